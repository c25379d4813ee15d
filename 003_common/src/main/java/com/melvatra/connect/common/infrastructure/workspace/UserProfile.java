/*
 * Encrypts and decrypts the passwords kept in a user's authenticators, and maintains one master
 * password for the whole profile. Both directions build a DesCipher key in saltPwd by mixing the
 * master password with the upper-cased resource and user name. To decrypt a value, the same
 * resource, user name, master password and authenticator type must be given as when it was
 * encrypted. Cipher bytes are stored as letters, two per byte, and the callers wrap them in
 * brackets. The master password itself is recorded as an extra authenticator for resource SYS,
 * holding the master password encrypted under itself; encryptAllUserProfile rewrites that entry,
 * and isProfileEncrypted and validatePassword read it.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticators;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.des.DesCipher;
import com.melvatra.des.EncryptedInputStream;
import com.melvatra.des.EncryptedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class UserProfile
{
	/**
	 * Code of 'A' in the platform default charset; bytesToAscii adds each 4-bit nibble to it, so
	 * every nibble becomes one of the sixteen letters A to P.
	 */
	private static final int CHAR_A_ASCII_VAL = (int)"A".getBytes()[0];
    
    /**
     * Prepended to the resource for encryption-key authenticators, so such an entry gets a
     * different key from a password entry with the same resource name.
     */
    private static final String ENCRYPTION_KEY_PREFIX = "enckey:";
    
    static final String BRACKET_OPEN = "(";
    static final String BRACKET_CLOSE  = ")";
    
    /**
     * Substituted wherever a master password is null or empty; encryptAllUserProfile tests by
     * reference whether this very array was substituted.
     */
    public static final char[] DEFAULT_PASSWORD = "DEFAULT_PASSWORD_PLACEHOLDER".toCharArray();

	/**
	 * saltPwd zero-pads shorter keys to this length.
	 */
	private static final int MIN_KEY_LEN = 8;
	
	/**
	 * Derives the cipher key: each master password char is cut to its low 8 bits, then the
	 * resource bytes and after them the user name bytes are folded into the key cyclically, each
	 * position XORed with the input byte and increased by the previous result. Example: master
	 * "ab" (97, 98), resource "X" (88), no user name: 97 XOR 88 = 57, plus 0 gives 57, so the key
	 * is 57, 98 padded with zeros to 8 bytes.
	 */
	private byte [] saltPwd (char [] xMasterPassword, String xUserName, String xResource) {
		
		// Callers substitute DEFAULT_PASSWORD first, so they do not reach this null result.
		if (xMasterPassword == null  || xMasterPassword.length == 0)
		{
			return null;
		}

		byte [] lMasterPassword = null;
		if (xMasterPassword != null) {
			lMasterPassword = new byte [xMasterPassword.length];
			
			for (int i = 0; i < lMasterPassword.length; i++) {
				lMasterPassword[i] = (byte) xMasterPassword[i];
			}
		}
		
		byte [] lUserNamebytes = null;
		byte [] lResourcebytes = null;
		
		if (xUserName != null) {
			lUserNamebytes = xUserName.toUpperCase().getBytes();
		}
		
		if (xResource != null) {
			lResourcebytes = xResource.toUpperCase().getBytes();
		}
		
		// The key position is shared by both loops, so the user name continues where the resource
		// stopped instead of starting again at position 0.
		int lPwdIdx = 0;
		int lTmpKeyIndex = 0;
		byte [] lEncKey = lMasterPassword;
		byte lPrevValue = 0;		
		
		if (lResourcebytes != null && lResourcebytes.length > 0) {
		
			while (lTmpKeyIndex < lResourcebytes.length) 
			{ 
				// Wrap around when the input is longer than the key.
				if (lPwdIdx == lEncKey.length) 
				{ 
					lPwdIdx = 0; 
				} 
				lEncKey[lPwdIdx] ^= lResourcebytes[lTmpKeyIndex++]; 
				lEncKey[lPwdIdx] += lPrevValue; 
				// A zero result is replaced by a fixed nonzero byte, so no mixed position is left
				// at zero.
				if (lEncKey[lPwdIdx] == 0) 
				{ 
					lEncKey[lPwdIdx] = (byte) 0xB4; 
				} 
				lPrevValue = lEncKey[lPwdIdx++]; 
			}
		}
		
		if (lUserNamebytes != null && lUserNamebytes.length > 0) {
			lTmpKeyIndex = 0;
			while (lTmpKeyIndex < lUserNamebytes.length) 
			{ 
				if (lPwdIdx == lEncKey.length) 
				{ 
					lPwdIdx = 0; 
				} 
				lEncKey[lPwdIdx] ^= lUserNamebytes[lTmpKeyIndex++]; 
				lEncKey[lPwdIdx] += lPrevValue; 
				if (lEncKey[lPwdIdx] == 0) 
				{ 
					lEncKey[lPwdIdx] = (byte) 0xA6; 
				} 
				lPrevValue = lEncKey[lPwdIdx++]; 
			}
		}
		
		byte[] lEncryCihperKey = null;
	
		// Keys shorter than MIN_KEY_LEN are copied into a zero-filled array of that length; longer
		// keys are returned whole.
		if (lEncKey.length < MIN_KEY_LEN) 
		{ 
			lEncryCihperKey = new byte[MIN_KEY_LEN];

			for (int i = 0; i < lEncKey.length; i++) 
			{ 
				lEncryCihperKey[i] = lEncKey[i]; 
			} 
		} 
		else 
		{ 
			lEncryCihperKey = lEncKey; 
		} 
		
		return lEncryCihperKey;
	}

	/**
	 * Writes each byte as two letters counted from 'A', high nibble first. Example: 60 (0x3C)
	 * gives "DM", and -1 is taken as 255 and gives "PP". The output is always twice the input
	 * length.
	 */
	private char [] bytesToAscii(byte [] pBytesArr) {
		
		int len = pBytesArr.length;

		char pAsciiBuf[] = new char[len*2];  

		int lByte = -1;
		
         for (int i = 0; i < len; i++){ 
              if (pBytesArr[i] < 0) 
              { 
                  lByte = (256 + pBytesArr[i]); 
              }
              else 
              { 
                  lByte = pBytesArr[i]; 
              }
              pAsciiBuf[i * 2] = (char)((lByte >> 4) + CHAR_A_ASCII_VAL); 
              pAsciiBuf[i * 2 + 1] = (char)((lByte & 0x0F) + CHAR_A_ASCII_VAL); 
        }
         return pAsciiBuf;
	}
	
	/**
	 * Reverses bytesToAscii two letters at a time; subtraction binds tighter than the shift and
	 * the mask here, so "DM" gives (3 << 4) + 12 = 60. A trailing odd letter is ignored.
	 */
	private byte [] asciiToBytes(String pAsciiStr) 
	{ 
	    byte lAsciiBytes[] = pAsciiStr.getBytes(); //converts to ASCII bytes array
	    int len = lAsciiBytes.length / 2; 
	 
        byte lBytesBuf[] = new byte[len];
         
        for (int i = 0; i < len; i++)
        { 
            lBytesBuf[i] = (byte) ( (lAsciiBytes[i * 2] - CHAR_A_ASCII_VAL << 4) + (lAsciiBytes[i * 2 + 1] - CHAR_A_ASCII_VAL & 0x0F)); 
        }
        
        return lBytesBuf; 
	}
	
	/**
	 * Returns xPassword unchanged when it holds no "(" followed later by ")"; otherwise decrypts
	 * the letters between the first "(" and the next ")" with the key built from the same inputs
	 * that encryptPassword takes.
	 */
	public char [] decryptPassword(String xResource, String xUserName, String xPassword, char [] xMasterPassword , int xAuthenticatorType) throws UserProfileException {
		
		String lResource = null;
		char [] lMasterPassword = null;
		
		// For SYS the resource is left out of the key, matching encryptPassword.
		if (xResource.equalsIgnoreCase("SYS"))
		{
			lResource = null;
		}
		else
		{
			if (xAuthenticatorType == AuthenticatorType.ENCRYPTIONKEY_TYPE) 
			{
				lResource = ENCRYPTION_KEY_PREFIX + xResource;
			}
			else 
			{
				lResource = xResource;
			}
		}
		
		if (xMasterPassword == null || xMasterPassword.length == 0)
		{	
		    lMasterPassword = DEFAULT_PASSWORD;
		}
		else 
		{
			lMasterPassword = xMasterPassword;
		}
		
		String lPassword = null;

        if (xPassword.indexOf(BRACKET_OPEN) >= 0 && xPassword.indexOf(BRACKET_CLOSE, xPassword.indexOf(BRACKET_OPEN)) >= 0) {
            lPassword = xPassword.substring(xPassword.indexOf(BRACKET_OPEN) + 1, xPassword.indexOf(BRACKET_CLOSE, xPassword.indexOf(BRACKET_OPEN)));
        }
        else {
            lPassword = xPassword;
            return lPassword.toCharArray();
        }
		
		
    	// The encrypted password is kept between brackets; make sure that there is actually something to decrypt.
    	if (lPassword.length() == 0) {

    		return null;
    	}
    	
    	byte [] lEncKey = null;

		lEncKey = saltPwd(lMasterPassword, xUserName, lResource);	

    	ByteArrayInputStream lByteInputStream = null;
    	EncryptedInputStream lEncInputStream = null;
    	
    	char[] lDecryptedPasswordChar = null; 

		byte [] lPasswordBytes = asciiToBytes(lPassword);

   		lByteInputStream = new ByteArrayInputStream(lPasswordBytes);
    	
    	// A single read of at most 128 bytes; the spare last byte stays zero, so even a full
    	// 128-byte result is followed by a terminator.
    	byte [] lBuffer = new byte[129];
    	
    	try {
			lEncInputStream = new EncryptedInputStream(new DesCipher(lEncKey), lByteInputStream);
			lEncInputStream.read(lBuffer, 0, 128);
		} catch (IOException e) {
			throw new UserProfileException(Messages.getString("UserProfile.decryptResourceErrorMsg")+xResource+Messages.getString("UserProfile.resourceSuffixErrorMsg")+e.getMessage(), e);
		}

		int lEndIndex = 0; 
		
		// the decrypted password ends at the first zero byte
		for (; lEndIndex < lBuffer.length && (lBuffer[lEndIndex] != 0); lEndIndex++)	{}
		
		lDecryptedPasswordChar = new char[lEndIndex];
		
		for (int i=0; i<lEndIndex; i++) {
			lDecryptedPasswordChar[i] = (char)lBuffer[i];
		}
		
		return lDecryptedPasswordChar;		
	}
	
	/**
	 * Returns the cipher text as letters A to P without brackets, or "" for a null password; the
	 * key is built exactly as in decryptPassword.
	 */
	public String encryptPassword(String xResource, String xUserName, char [] xPassword, char [] xMasterPassword , int xAuthenticatorType) throws UserProfileException {
		
		char [] lMasterPassword = null;
		String lResource = null;
		
		if (xPassword == null) {
			return "";
		}
		
		if (xMasterPassword == null || xMasterPassword.length == 0) {
			lMasterPassword = DEFAULT_PASSWORD;
		}
		else {
			lMasterPassword = xMasterPassword;
		}
		
		if (xResource.equalsIgnoreCase("SYS"))
		{
			lResource = null;
		}
		else
		{
			if (xAuthenticatorType == AuthenticatorType.ENCRYPTIONKEY_TYPE)
			{
				lResource = ENCRYPTION_KEY_PREFIX + xResource;
			}
			else
			{
				lResource = xResource;
			}
		}
		byte [] lEncKey = saltPwd(lMasterPassword, xUserName, lResource);
		ByteArrayOutputStream lByteOutputStream = new ByteArrayOutputStream();

		EncryptedOutputStream lEncryptedOutStream = null;
		// The clear text is encoded with the platform default charset.
		byte [] lPasswordBytes = new String(xPassword).getBytes();
		
		try {
			lEncryptedOutStream = new EncryptedOutputStream(new DesCipher(lEncKey), lByteOutputStream);
			lEncryptedOutStream.write(lPasswordBytes, 0, lPasswordBytes.length);
			// Flushed before the byte array is read, so data held by the encrypting stream reaches
			// lByteOutputStream.
			lEncryptedOutStream.flush();
			
		} catch (IOException e) {
			throw new UserProfileException(Messages.getString("UserProfile.encriptResourceErrorMsg")+xResource+Messages.getString("UserProfile.resourceSuffixErrorMsg")+e.getMessage(), e);
		}

		char[] lAsciiBytesBuffer =	bytesToAscii(lByteOutputStream.toByteArray());
	
		return new String(lAsciiBytesBuffer);
	}


	/**
	 * @param user
	 * @param xOldMasterPassword null is legal value, read default pwd
	 * @param xNewMasterPassword null is legal value, set default pwd
	 */
	void encryptAllUserProfile(User user, char [] xOldMasterPassword, char [] xNewMasterPassword) throws UserProfileException {
		
		// Re-encrypts every non-SYS authenticator password from the old master password to the new
		// one and stores it in brackets, then replaces the SYS entry. A SYS entry is written only
		// for a non-default new master, so switching back to the default leaves the profile
		// without one.
		char [] lOldMasterPassword = null;
		char [] lNewMasterPassword = null;
		
		if (xOldMasterPassword == null || xOldMasterPassword.length == 0) {
			lOldMasterPassword = DEFAULT_PASSWORD;
		}
		else {
			lOldMasterPassword = xOldMasterPassword;
		}
		
		if (xNewMasterPassword == null || xNewMasterPassword.length == 0) {
			lNewMasterPassword = DEFAULT_PASSWORD;
		}
		else {
			lNewMasterPassword = xNewMasterPassword;
		}
		
		
		// Compares the arguments as passed, before substitution; equal arrays, or two nulls, leave
		// the profile untouched.
		if (Arrays.equals(xOldMasterPassword ,xNewMasterPassword)) {
			return;
		}	
		
		Authenticators authenticators = user.getAuthenticators();
		
		if(authenticators == null){
			authenticators = new Authenticators();
			user.setAuthenticators(authenticators);
		}
		
		// The SYS index is recorded and removed after the loop, so removal does not shift the
		// entries still being visited.
		int indexSystdp = -1;
		
		for(int i=0; i<authenticators.getAuthenticatorCount(); i++){
			
			Authenticator auth = authenticators.getAuthenticator(i);

			if (auth.getResource().equalsIgnoreCase("SYS")) {
				
				indexSystdp = i;
			}
			else {
	
				// Entries without brackets come back as their plain text and are encrypted from
				// it.
				char [] lClearPassword = decryptPassword(auth.getResource(), auth.getUsername(), auth.getPassword(), lOldMasterPassword, auth.getAuthenticatorType().getType());
				
				String lEncryptedPwd = encryptPassword(auth.getResource(), auth.getUsername(), lClearPassword, lNewMasterPassword, auth.getAuthenticatorType().getType());
				
				auth.setPassword(BRACKET_OPEN + lEncryptedPwd + BRACKET_CLOSE);
			}
		}
		
		
		if(indexSystdp >=0)
		{
			//the SYS entry is re-created below for a non default password
			authenticators.removeAuthenticator(indexSystdp);	
		}
		
		// Reference comparison: true only when the DEFAULT_PASSWORD array itself was substituted
		// above or passed in.
		if (lNewMasterPassword != DEFAULT_PASSWORD)
		{
			Authenticator sysAuth = new Authenticator();
			sysAuth.setResource("SYS");
	
			// The SYS entry holds the new master password encrypted under itself with no user name
			// and type 0; validatePassword recomputes the same value to check a password.
			String lEncryptedPwd = encryptPassword("SYS", null, lNewMasterPassword, lNewMasterPassword, 0);
			String temp = BRACKET_OPEN + lEncryptedPwd + BRACKET_CLOSE;
			sysAuth.setPassword(temp);
			
			authenticators.addAuthenticator(sysAuth);
		}
	}
	
	/**
	 * A profile counts as encrypted when any authenticator has resource SYS, compared
	 * case-insensitively.
	 */
	boolean isProfileEncrypted(User xUser) 
	{
		Authenticators lAuthenticators = xUser.getAuthenticators();

		if(lAuthenticators == null){
			return false;
		}

		for(int i=0; i<lAuthenticators.getAuthenticatorCount(); i++)
		{
			Authenticator lAuthenticator = lAuthenticators.getAuthenticator(i);

			if ("SYS".equalsIgnoreCase(lAuthenticator.getResource())) 
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Accepts the default password for a profile with no authenticators or no SYS entry. When a
	 * SYS entry exists, it accepts only a password whose self-encryption matches the stored value.
	 * A non-default password on a profile without SYS is rejected.
	 */
	boolean validatePassword(User xUser, char [] xCurrentPassword) throws UserProfileException 
	{
		char[] lMasterPassword;
		String lEncryptedPwd;
		Authenticators lAuthenticators = xUser.getAuthenticators();
		boolean lNoAuthenticators = false;
		
		if(lAuthenticators == null || lAuthenticators.getAuthenticatorCount()==0)
		{
			lNoAuthenticators = true;
		}
		
		if (xCurrentPassword == null || xCurrentPassword.length == 0)
		{
			lMasterPassword = DEFAULT_PASSWORD;
		}
		else
		{
			lMasterPassword = xCurrentPassword;
		}
	
		if ( lNoAuthenticators && Arrays.equals(lMasterPassword ,DEFAULT_PASSWORD) )
	    {
            // an empty profile is accessible with the default password
		    return true; 
		}
		
		if (!lNoAuthenticators)
		{
			for(int i=0; i<lAuthenticators.getAuthenticatorCount(); i++)
			{
				Authenticator lAuthenticator = lAuthenticators.getAuthenticator(i);

				if ("SYS".equalsIgnoreCase(lAuthenticator.getResource())) 
				{
					lEncryptedPwd = BRACKET_OPEN + encryptPassword("SYS", null, lMasterPassword, lMasterPassword, 0) + BRACKET_CLOSE;
					return lAuthenticator.getPassword().equals(lEncryptedPwd);
				}
			}
		}
		//without a SYS authenticator the profile is protected by the default password only
		
		if (Arrays.equals(lMasterPassword ,DEFAULT_PASSWORD))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Clears every stored password except the SYS entry, so the master password check keeps
	 * working.
	 */
	void removeAllPassword(User xUser)
	{
		Authenticators lAuthenticators = xUser.getAuthenticators();

		if(lAuthenticators == null){
			return;
		}

		for(int i=0; i<lAuthenticators.getAuthenticatorCount(); i++)
		{
			Authenticator lAuthenticator = lAuthenticators.getAuthenticator(i);

			if ("SYS".equalsIgnoreCase(lAuthenticator.getResource())) 
			{
				continue;
			}

			lAuthenticator.setPassword(null);
		}
	}

}
