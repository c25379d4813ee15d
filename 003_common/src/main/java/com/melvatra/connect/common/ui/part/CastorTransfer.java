package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Handles the transfer of Castor objects when performing cut/copy/paste,
 * drag/drop or any other operation.
 */
public class CastorTransfer extends ByteArrayTransfer
{
	/**
	 * This is created first because static fields initialize in textual order, and TYPE_NAME below
	 * reads _instance.hashCode().
	 */
	private static CastorTransfer _instance = new CastorTransfer ();
	/**
	 * The load time and instance hash make the name differ between runs. registerType maps it to a
	 * platform type id.
	 */
	private static final String TYPE_NAME = "castor_type" + System.currentTimeMillis () + //$NON-NLS-1$
			":" + _instance.hashCode(); //$NON-NLS-1$
	/**
	 * Set by the last javaToNative call and used by nativeToJava to rebuild the object. Because
	 * the transfer is one shared instance, a paste uses the class of the most recent copy.
	 */
	private String castorClassName = null;
	/**
	 * This must stay after TYPE_NAME. Placed above it, the name would still be null when
	 * registered.
	 */
	private static final int TYPE_ID = registerType (TYPE_NAME);

	protected int[] getTypeIds ()
	{
		return new int[] { TYPE_ID };
	}

	protected String[] getTypeNames ()
	{
		return new String[] { TYPE_NAME };
	}

	public static CastorTransfer getInstance ()
	{
		return _instance;
	}


	/**
	 * This implementation of <code>javaToNative</code> converts Castor
	 * objects to a platform specific representation.  For
	 * additional information see
	 * <code>org.eclipse.swt.dnd.Transfer#javaToNative</code>.
	 *
	 * @param object the objects to be converted; type
	 * 	<code>Object[]</code>
	 * @param transferData an empty <code>TransferData</code> object which
	 * 	will be filled in on return with the platform specific format of
	 * 	the data
	 *
	 * @see org.eclipse.swt.dnd.Transfer#javaToNative
	 */
	public void javaToNative (Object object, TransferData transferData) {
		//object not consistent with transfer type
		if (object == null) {
			return;
		}
		if (isSupportedType (transferData)) {
			// object must be a non-empty Object[]. Anything else throws ClassCastException or
			// ArrayIndexOutOfBoundsException.
			Object[] myTypes = (Object[])object;
			// Only the first element's class is recorded, so all elements are expected to share
			// it.
			castorClassName = myTypes[0].getClass ().getName ();
			// Each object is written as its length and its XML, one after the other.
			ByteArrayOutputStream out = new ByteArrayOutputStream ();
			DataOutputStream writeOut = new DataOutputStream (out);
			for (int i = 0, length = myTypes.length; i < length; i++) {
				try {
					byte[] buffer = XMLUtil.convertCastorToByteArray (myTypes[i]);
					writeOut.writeInt (buffer.length);
					writeOut.write (buffer);
				} catch (XMLParsingException xpe) {
					// Conversion errors are logged here, not thrown to the caller.
					CommonPlugin.log (IStatus.ERROR, xpe.getMessage (), xpe);
				} catch (IOException ioe) {
					CommonPlugin.log (IStatus.ERROR, ioe.getMessage (), ioe);
				}
			}
			super.javaToNative (out.toByteArray () , transferData);      
		}
	}

	/**
	 * This implementation of <code>nativeToJava</code> converts a platform
	 * specific representation of an object back to a Castor object.
	 * For additional information see
	 * <code>org.eclipse.swt.dnd.Transfer#nativeToJava</code>.
	 *
	 * @param transferData the platform specific representation of the data
	 * 	to be converted
	 *
	 * @return the converted Castor objects, in an <code>Object[]</code>, if
	 * 	the conversion was successful; otherwise null
	 *
	 * @see org.eclipse.swt.dnd.Transfer#nativeToJava
	 */
	public Object nativeToJava (TransferData transferData) {
		if (isSupportedType (transferData)) {
			byte[] buffer = (byte[])super.nativeToJava (transferData);
			if (buffer == null) {
				// Returns null when there is no native data of this type.
				return null;
			}
			Object ob = null;
			try {
				// Relies on castorClassName from an earlier javaToNative in this VM. A conversion
				// failure is logged and yields null.
				DataInputStream readIn = new DataInputStream (new ByteArrayInputStream (buffer));
				Vector obs = new Vector ();
				while (readIn.available () > 0) {
					byte[] bytes = new byte[readIn.readInt ()];
					readIn.readFully (bytes);
					obs.add (XMLUtil.convertByteArrayToCastor (castorClassName, bytes));
				}
				ob = obs.toArray ();
			} catch (XMLParsingException xpe) {
				CommonPlugin.log (IStatus.ERROR, xpe.getMessage (), xpe);
			} catch (IOException ioe) {
				CommonPlugin.log (IStatus.ERROR, ioe.getMessage (), ioe);
			}
			return ob;
		}
		return null;
	}

}
