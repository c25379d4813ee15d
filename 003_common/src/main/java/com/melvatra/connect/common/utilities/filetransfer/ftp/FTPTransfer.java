package com.melvatra.connect.common.utilities.filetransfer.ftp;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.PlatformInfo;
import com.melvatra.connect.common.utilities.ClassLoaderUtil;
import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.Messages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Vector;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Wraps one FTPClient connection plus the FTPHost chosen for the server's platform. Nearly every
 * member delegates to ftpHost, which connect sets, and both constructors call connect.
 */
public class FTPTransfer {

	/**
	 * Marker meaning "detect the platform from the SYST reply". connect compares with equals, so
	 * callers must pass this exact localized string, or null, to ask for detection.
	 */
	public static final String UNDEFINED_TYPE = Messages.getString("FTPTransfer.automaticDetect");

	/**
	 * Values for setCopyMode. Any value other than BINARY_COPY selects ASCII.
	 */
	public final static int TEXT_COPY = 1;
	public final static int BINARY_COPY = 2;

	private String server = null;
	private String username = null;
	private String userDir = null;
	private String rootDir = null;
	private Entry rootEntry = null;
	private FTPHost ftpHost = null;
	private IContentHandler handler = new FileSystemHandler();
	private String replyMessage = null;

	/**
	 * Closes the connection when the object is collected, if the caller never called disconnect.
	 */
	protected void finalize() throws Throwable {
		disconnect();
	}

	/**
	 * <p>Constructs a new object for transferring files to and from a remote host using FTP
	 * @param server 		host name or IP address of machine to connect to.
	 * @param username	 	user name for login.
	 * @param password	 	password for user name.
	 * @throws FileTransferException 
	 */
	public FTPTransfer(String server, String username, String password, String type) throws FileTransferException {
		connect(server, username, password, type);
	}

	/**
	 * <p>Constructs a new object for transferring files to and from a remote host using FTP
	 * @param server 		host name or IP address of machine to connect to.
	 * @param username	 	user name for login.
	 * @param password	 	password for user name.
	 * @throws FileTransferException 
	 */
	public FTPTransfer(String server, String username, String password) throws FileTransferException {
		connect(server, username, password);
	}

	/**
	 * <p>Establish a connection with the FTP server, and log in
	 * @param server 		host name or IP address of machine to connect to.
	 * @param username	 	user name for login.
	 * @param password	 	password for user name.
	 * @throws FileTransferException 
	 */
	public void connect(String server, String username, String password) throws FileTransferException {
		connect(server, username, password, UNDEFINED_TYPE);
	}

	/**
	 * <p>Establish a connection with the FTP server, and log in. 
	 * and creates a correct "FTPHost" object. If the type of FTP server cannot
	 * be determined by this command, a default "FTPHost" object is created.
	 * 
	 * @param server 		host name or IP address of machine to connect to.
	 * @param username	 	user name for login.
	 * @param password	 	password for user name.
	 * @param type 			type of FTP    
	 * @throws FileTransferException 
	 */
	public void connect(String server, String username, String password, String type)
			throws FileTransferException {
		FTPClient ftp = new FTPClient();

		this.server = server;

		// 	Connect to host
		try {
			ftp.connect(this.server);
		} catch (SocketException e) {
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotConnect") + this.server + ": " //$NON-NLS-2$
					+ e.toString());
		} catch (IOException e) {
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotConnect") + this.server + ": "
					+ e.toString());
		}

		// After connection attempt, you should check the reply code to verify success.
		int reply = ftp.getReplyCode();
		// FTPClient.connect returns even when the server greets with a refusal, so only a 2xx
		// greeting counts as connected.
		if (!FTPReply.isPositiveCompletion(reply)) {
			disconnect(ftp);
			throw new FileTransferException(Messages.getString("FTPTransfer.connectionRefused") + server); //$NON-NLS-1$
		}

		// Log-in
		this.username = username;
		try {
			ftp.login(this.username, password);
		} catch (IOException e) {
			disconnect(ftp);
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotLogin") + this.username + ": "
					+ e.toString()); //$NON-NLS-1$
		}

		// Only a 530 reply is treated as a rejected login. The boolean returned by login is not
		// consulted.
		if (ftp.getReplyCode() == FTPReply.NOT_LOGGED_IN) {
			disconnect(ftp);
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotLogin") + this.username); //$NON-NLS-1$
		}

		// Null or the marker triggers detection. Any other value must be a platform name
		// registered with CommonPlugin.
		if ((type == null) || type.equals(UNDEFINED_TYPE)) {
			// Try to detect type of server
			String systemType;
			try {
				systemType = ftp.getSystemName();
			} catch (IOException e) {
				disconnect(ftp);
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotGetSystemName") + ": " //$NON-NLS-2$
						+ e.toString());
			}

			// A null SYST reply is grouped with OpenVMS. Candidates are tried in order and the
			// first with a loadable plugin wins.
			if ((systemType == null) || (systemType.indexOf("OpenVMS") >= 0)) {
				try {
					tryLoadFTPHostObject(systemType, new String[] { "Alpha OpenVMS", "VAX" });
				} catch (FileTransferException e) {
					// Every failure after connect closes the socket before rethrowing, because the
					// client is not yet attached to ftpHost.
					disconnect(ftp);
					throw e;
				}
			} else if (systemType.startsWith("MVS")) {
				try {
					loadFTPHostObject("Mainframe");
				} catch (FileTransferException e) {
					disconnect(ftp);
					throw e;
				}
			} else if (systemType.startsWith("Windows_NT")) {
				try {
					loadFTPHostObject("Microsoft Windows");
				} catch (FileTransferException e) {
					disconnect(ftp);
					throw e;
				}
			} else if (systemType.startsWith("UNIX")) {
				try {
					// Order matters: when several of these plugins are installed, the earliest in
					// this list is used.
					tryLoadFTPHostObject(systemType, new String[] { "DG-UX", "HP Tru64", "HP-UX", "IBM AIX", "Linux",
							"Sun Solaris" });
				} catch (FileTransferException e) {
					disconnect(ftp);
					throw e;
				}
			} else {
				// Unrecognised systems get the generic FTPHost rather than failing.
				ftpHost = new FTPHost();
			}
		} else { // Use client defined type of FTP server
			try {
				loadFTPHostObject(type);
			} catch (FileTransferException e) {
				disconnect(ftp);
				throw e;
			}
		}

		// From here ftpHost owns the client. disconnect, isConnected and all delegating methods
		// reach the connection through this field.
		ftpHost.ftpClient = ftp;

		try {
			// Records the login directory before any directory change.
			userDir = ftpHost.ftpClient.printWorkingDirectory();
		} catch (IOException e) {
			disconnect();
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotPWD") + ": " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// rootDir comes from the host object, not from PWD. put and get return to it afterwards.
		rootDir = ftpHost.getRootName();
		// Kind 2 marks a directory and 1 a file, as in dir.
		rootEntry = new Entry("", rootDir, Entry.DIRECTORY); //$NON-NLS-1$
	}

	//
	// 	Disconnect from host
	//
	private void disconnect(FTPClient ftp) {
		// A null client is ignored, so a second disconnect does nothing. Close errors are
		// swallowed because the client is dropped anyway.
		if (ftp != null) {
			try {
				ftp.disconnect();
			} catch (IOException ee) {
			}

			if (ftpHost != null) {
				// Clearing this is what isConnected and the null checks in put, get and dir
				// observe.
				ftpHost.ftpClient = null;
			}
		}
	}

	//
	// 	Disconnect from host
	//
	public void disconnect() {
		disconnect(ftpHost.ftpClient);
	}

	//
	// Sets the copy mode
	//
	public void setCopyMode(int mode) throws FileTransferException {
		try {
			// FTP transfer type is session state, so it stays in effect for later transfers on
			// this connection.
			ftpHost.ftpClient.setFileType(mode == BINARY_COPY ? FTPClient.BINARY_FILE_TYPE : FTPClient.ASCII_FILE_TYPE);
		} catch (IOException e) {
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotSetFileType") + ": " //$NON-NLS-2$
					+ e.toString());
		}
	}

	//
	// 	Copy file to remote host. An empty <toDirectory> leaves the current
	// 	working directory unchanged.
	//
	public void put(String fromFile, String toDirectory, String toFile) throws FileTransferException {
		if (ftpHost.ftpClient == null) {
			replyMessage = Messages.getString("FTPTransfer.noConnection"); //$NON-NLS-1$
			throw new FileTransferException(replyMessage);
		}

		// A null or whitespace-only toDirectory uploads into the current remote directory. A value
		// equal to rootDir goes through changeToRoot.
		if (!isEmpty(toDirectory)) {
			if (toDirectory.equals(rootDir)) {
				changeToRoot();
			} else {
				if (!changeDirectory(toDirectory)) {
					throw new FileTransferException(Messages.getString("FTPTransfer.cannotCD") + ": " + toDirectory); //$NON-NLS-2$
				}
			}
		}

		final String string = ": "; //$NON-NLS-1$
		try {
			// handlePut opens the local source. A missing file surfaces as FileNotFoundException,
			// reported apart from other I/O errors.
			InputStream inputStream = handler.handlePut(fromFile);
			try {
				if (!ftpHost.ftpClient.storeFile(toFile, inputStream)) {
					// replyMessage keeps the server text for getReplyMessage. The thrown exception
					// carries only a generic message.
					replyMessage = ftpHost.ftpClient.getReplyString();
					// Runs even when toDirectory was blank. A failure here is ignored so the put error
					// is the one thrown.
					try {
						changeToRoot();
					} catch (FileTransferException e1) {
					}

					throw new FileTransferException(Messages.getString("FTPTransfer.cannotPut")); //$NON-NLS-1$
				}
			} finally {
				inputStream.close();
			}
		} catch (java.io.FileNotFoundException e) {
			replyMessage = Messages.getString("FTPTransfer.fileNotFound") + fromFile + string + e.toString(); //$NON-NLS-2$
			throw new FileTransferException(Messages.getString("FTPTransfer.fileNotFound")); //$NON-NLS-1$
		} catch (IOException e) {
			replyMessage = Messages.getString("FTPTransfer.cannotRead") + fromFile + string + e.toString(); //$NON-NLS-2$
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotRead")); //$NON-NLS-1$
		} finally {
			// Restores root after success or failure. An exception from changeToRoot here replaces
			// the one in flight.
			if (!isEmpty(toDirectory)) {
				changeToRoot();
			}

		}
	}

	//
	// 	Copy file from remote host. If passed "" as the <fromDirectory> parameter, the current 
	// 	working directory is used. A "" value for <toDirectory>, the current working directory 
	// 	is used.
	//
	public void get(String fromDirectory, String fromFile, String toDirectory, String toFile)
			throws FileTransferException {
		if (ftpHost.ftpClient == null) {
			replyMessage = Messages.getString("FTPTransfer.noConnection"); //$NON-NLS-1$
			throw new FileTransferException(replyMessage);
		}

		// A null or blank fromDirectory reads from the current remote directory, and the root is
		// then not restored.
		if (!isEmpty(fromDirectory)) {
			try {
				if (!ftpHost.ftpClient.changeWorkingDirectory(fromDirectory)) {
					replyMessage = Messages.getString("FTPTransfer.cannotCD") + fromDirectory; //$NON-NLS-1$
					throw new FileTransferException(replyMessage);
				}
			} catch (IOException e) {
				replyMessage = Messages.getString("FTPTransfer.cannotCD") //$NON-NLS-1$
						+ fromDirectory + ": " //$NON-NLS-1$
						+ e.toString();
				throw new FileTransferException(replyMessage);
			}
		}

		String localFileName;
		if (!isEmpty(toDirectory)) {
			// e.g. toDirectory "C:\tmp" and toFile "a.dat" give "C:\tmp\a.dat" on Windows. A blank
			// toDirectory leaves toFile relative to the process working directory.
			localFileName = toDirectory + File.separatorChar + toFile;
		} else {
			localFileName = toFile;
		}

		final String string = ": "; //$NON-NLS-1$
		try {
			// With FileSystemHandler this creates or truncates the local file before any data
			// arrives.
			OutputStream outputStream = handler.handleGet(localFileName);
			try {
				if (!ftpHost.ftpClient.retrieveFile(fromFile, outputStream)) {
					replyMessage = ftpHost.ftpClient.getReplyString();

					if (!isEmpty(fromDirectory)) {
						try {
							changeToRoot();
						} catch (FileTransferException e1) {
						}
					}

					throw new FileTransferException(Messages.getString("FTPTransfer.cannotGet") //$NON-NLS-1$
							+ fromFile + " --> " + localFileName + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				// retrieveFile does not flush, and a workspace handler stores the content on flush.
				outputStream.flush();
			} finally {
				outputStream.close();
			}
		} catch (java.io.FileNotFoundException e) {
			replyMessage = Messages.getString("FTPTransfer.fileNotFound") + fromFile + string + e.toString(); //$NON-NLS-2$
			throw new FileTransferException(Messages.getString("FTPTransfer.fileNotFound")); //$NON-NLS-1$
		} catch (IOException e) {
			replyMessage = Messages.getString("FTPTransfer.cannotRead") + fromFile + string + e.toString(); //$NON-NLS-2$
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotRead")); //$NON-NLS-1$
		} finally {
			if (!isEmpty(fromDirectory)) {
				changeToRoot();
			}

		}
	}

	//
	// 	Change the existing directory on the remote machine to the one named by <directory>
	//
	public boolean changeDirectory(String directory) throws FileTransferException {
		// Blank or null is a no-op that reports success. Otherwise the server's refusal comes back
		// as false rather than an exception.
		if (!isEmpty(directory)) {
			try {
				return ftpHost.ftpClient.changeWorkingDirectory(directory);
			} catch (IOException e) {
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotCD") //$NON-NLS-1$
						+ directory + ": " //$NON-NLS-1$
						+ e.toString());
			}
		}

		return true;
	}

	//
	// Change to the parent of the current directory  
	//
	public boolean changeToParent() throws FileTransferException {
		try {
			return ftpHost.ftpClient.changeToParentDirectory();
		} catch (IOException e) {
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotCD") + ": " //$NON-NLS-2$
					+ e.toString());
		}
	}

	/**
	 * Get the current directory name 
	 * @return name of current directory
	 * @throws FileTransferException 
	 */
	public String getCurrentDirectory() throws FileTransferException {
		return ftpHost.getCurrentDirectory();
	}

	//
	//   Returns the entries of a directory on the remote host, or null if
	//   the listing is empty.
	//
	public Entry[] dir(String directory) throws FileTransferException {
		// Null is returned only when the server lists nothing. If every entry is ignored, e.g.
		// only "." and "..", the result is an empty array.
		if (ftpHost.ftpClient == null) {
			throw new FileTransferException(Messages.getString("FTPTransfer.noConnection")); //$NON-NLS-1$
		}

		FTPFile[] ftpFiles = ftpHost.list(directory);

		if ((ftpFiles == null) || (ftpFiles.length == 0)) {
			return null;
		}

		// Every entry records the host's current directory as its parent.
		String directoryName = getCurrentDirectory();
		Vector vector = new Vector();
		for (int i = 0; i < ftpFiles.length; i++) {
			if (!ftpHost.ignoreEntry(ftpFiles[i])) {
				if (ftpFiles[i].isDirectory()) {
					// Directory names pass through ftpHost.directoryName; file names are kept as
					// listed.
					vector.add(new Entry(directoryName, dirName(ftpFiles[i].getName()), Entry.DIRECTORY));
				} else {
					vector.add(new Entry(directoryName, ftpFiles[i].getName(), Entry.FILE));
				}
			}
		}

		Entry[] ret = new Entry[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			ret[i] = (Entry) (vector.get(i));
		}

		return ret;
	}

	private String dirName(String name) {
		return ftpHost.directoryName(name);
	}

	private static boolean isEmpty(String name) {
		// Whitespace-only counts as empty, so " " never changes directory.
		return (name == null) || (name.trim().length() == 0);
	}

	public boolean isConnected() {
		// Reports only whether a client is attached; the socket is not probed.
		return ftpHost.ftpClient != null;
	}

	public String getServer() {
		return server;
	}

	public boolean canHandleAbsoulteDir() {
		return ftpHost.canHandleAbsoulteDir();
	}

	public void changeToRoot() throws FileTransferException {
		// Hosts accepting absolute paths go straight to rootDir. Others climb one level per step
		// until PWD matches, stopping with an exception at the first refused or failed parent
		// change.
		if (canHandleAbsoulteDir()) {
			if (!changeDirectory(rootDir)) {
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotCD") + ": " + rootDir); //$NON-NLS-2$
			}

			return;
		}

		String cdir;
		String lastDir = null;
		while (true) {
			try {
				cdir = ftpHost.ftpClient.printWorkingDirectory();
			} catch (IOException e) {
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotPWD") + ": " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// Case-insensitive, so "/Data" matches a rootDir of "/data".
			if (cdir.equalsIgnoreCase(rootDir)) {
				break;
			}
			if (cdir.equals(lastDir)) {
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotCDToParent")); //$NON-NLS-1$
			}
			lastDir = cdir;

			try {
				if (!ftpHost.ftpClient.changeToParentDirectory()) {
					throw new FileTransferException(Messages.getString("FTPTransfer.cannotCDToParent")); //$NON-NLS-1$
				}
			} catch (IOException ee) {
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotCDToParent") + ": " //$NON-NLS-2$
						+ ee.toString());
			}
		}
	}

	public String getUsername() {
		return username;
	}

	public String getReplyString() {
		return ftpHost.ftpClient.getReplyString();
	}

	public String getLocalFileName(String name) {
		return ftpHost.formatName(name);
	}

	public String getFullPathName(Entry entry) {
		return ftpHost.getFullPathName(entry);
	}

	public Entry getRootEntry() {
		return rootEntry;
	}

	public String getUserDir() {
		return userDir;
	}

	public String getRootDir() {
		return rootDir;
	}

	public static String[] getSupportedTypes() {
		// Names of every platform registered with CommonPlugin, usable as the type argument of
		// connect.
		Object[] objects = CommonPlugin.getPlatformTypes().getAvailablePlatformTypes().toArray();
		String[] types = new String[objects.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = (String) objects[i];
		}

		return types;
	}

	public String formatName(String name) {
		return ftpHost.formatName(name);
	}

	private void loadFTPHostObject(String type) throws FileTransferException {
		String platformType = type;
		// "hp nonstop", in any case, is served by the HP-UX platform plugin.
		if (type.equalsIgnoreCase("hp nonstop")) {
			platformType = "HP-UX";
		}
		// Both lookups must succeed. An unregistered name fails with invalidPlatformType before
		// any class is loaded.
		String pluginName = CommonPlugin.getPlatformTypes().getDeclaringPluginIdByPlatformName(platformType);
		if (pluginName == null) {
			throw new FileTransferException(
					Messages.getString("FTPTransfer.invalidPlatformType") + ": " + platformType);
		}
		PlatformInfo platformTypeInfo = CommonPlugin.getPlatformTypes().getPlatformInfoByName(platformType);
		if (platformTypeInfo == null) {
			throw new FileTransferException(
					Messages.getString("FTPTransfer.invalidPlatformType") + ": " + platformType);
		}
		String hostClassName = platformTypeInfo.getFtpHost();

		// Create correct FTPHost
		if (isEmpty(hostClassName)) {
			ftpHost = new FTPHost();
		} else {
			try {
				// Loaded through the declaring plugin's class loader. Any failure, including a
				// class that is not an FTPHost, becomes FileTransferException.
				ftpHost = (FTPHost) ClassLoaderUtil.loadPluginObject(pluginName, hostClassName);
			} catch (Exception e) {
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotCreateHostObject") + ", " //$NON-NLS-2$
						+ hostClassName + ": " + e.toString()); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Keeps the first platform name that loads. Individual failures are swallowed, and only a
	 * generic error is thrown if none loads.
	 */
	private void tryLoadFTPHostObject(String systemType, String[] types) throws FileTransferException {
		for (int i = 0; i < types.length; i++) {
			try {
				loadFTPHostObject(types[i]);
				return;
			} catch (FileTransferException e) {
			}
		}

		throw new FileTransferException(Messages.getString("FTPTransfer.noPlatformPluginForSystem"));
	}

	/**
	 * set content handler 
	 * @param contentHandler new content handler 
	 */
	public void setContentHandler(IContentHandler contentHandler) {
		// Takes effect for subsequent put and get calls.
		handler = contentHandler;
	}

	public String getReplyMessage() {
		// Set by put and get on failure and never cleared, so it can describe an earlier failure.
		return replyMessage;
	}

	public void setRootDir(String rootDir) throws FileTransferException {
		try {
			// rootDir and rootEntry change only if this CD succeeds.
			String path = ftpHost.getAbsolutePath(rootDir);
			if (!ftpHost.ftpClient.changeWorkingDirectory(path)) {
				throw new FileTransferException(Messages.getString("FTPTransfer.cannotCD") + ": " + rootDir); //$NON-NLS-2$
			}
		} catch (IOException e) {
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotCD") + ": " + rootDir); //$NON-NLS-2$
		}
		this.rootDir = rootDir;
		rootEntry = new Entry("", rootDir, Entry.DIRECTORY); //$NON-NLS-1$
	}

	/**
	 * Check if local path is a valid path (from root)
	 * 
	 * @param path - local path
	 * @return - if valid return true, else false;
	 */

	public boolean isPathValid(String path) throws FileTransferException {
		return ftpHost.isPathValid(path);
	}

	public boolean isPathValid(String dirName, String path) throws FileTransferException {
		return ftpHost.isPathValid(dirName, path);
	}

	/**
	 * Check if a local name is a name of a directory 
	 * @param name - local path
	 * @return - true if it names a directory or is empty
	 */

	public boolean isDir(String name) {
		// Null or "" stands for the current directory and counts as a directory. Whitespace-only
		// names go to the host.
		if ((name == null) || (name.length() == 0)) {
			return true;
		} else {
			return ftpHost.isDirectory(name);
		}
	}

	/**
	 * Check if a local name is a name of a directory 
	 * @param dirName - local path
	 * @param name - file or directory name
	 * @return - true if it names a directory
	 */

	public boolean isDir(String dirName, String name) {
		return ftpHost.isDirectory(dirName, name);
	}

	/**
	 * Format a full path name 
	 * @param dirName - local path
	 * @return formatted path name
	 */

	public String formatFullPathName(String dirName) {
		return ftpHost.formatFullPathName(dirName);
	}

	/**
	 * Format a full path name relative to a given entry 
	 * @param prefix - parent entry
	 * @param dirName - local path
	 * @return formatted path name
	 */

	public String formatFullPathName(Entry prefix, String dirName) {
		return ftpHost.formatFullPathName(prefix, dirName);
	}

	public boolean isCaseSensetive() {
		return ftpHost.isCaseSensitive();
	}

	public String getNamePrefix(Entry prefix) {
		return ftpHost.getNamePrefix(prefix);
	}
}
