/*
 * Tests OS390FTPHost and OS390FTPEntryParser against MVS-style FTP output. One test runs a small
 * FTP server on a loopback socket in a daemon thread. It answers the commands FTPClient sends with
 * a fixed dataset LIST reply, and the test checks what host.list makes of that reply. The other
 * tests parse a member listing directly and check how names are quoted and shortened. The control
 * socket is kept in a field so that closeServer can close it after each test.
 */
package com.melvatra.connect.platform.os390.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.utilities.filetransfer.Entry;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Test;

public class OS390FTPHostTest {

	/**
	 * The listing has a header and four rows: a sequential dataset, a partitioned one, a VSAM
	 * entry with no dates, and a migrated entry. host.list is expected to return only the first
	 * three.
	 */
	private static final String DATASET_LISTING =
		"Volume Unit    Referred Ext Used Recfm Lrecl BlkSz Dsorg Dsname\r\n"
		+ "WRK001 3390   2023/11/07  1   15  FB      80  6160  PS  USER.DATA\r\n"
		+ "WRK001 3390   2024/01/15  2   45  FB      80 27920  PO  USER.PDS\r\n"
		+ "WRK002 3390                                      VSAM USER.KSDS\r\n"
		+ "Migrated                                              USER.OLD\r\n";

	private ServerSocket control;

	@After
	public void closeServer() throws Exception {
		if (control != null) control.close();
	}

	@Test
	public void listsTheDatasetsOfAnMvsServer() throws Exception {
		startServer(DATASET_LISTING);
		FTPClient ftp = new FTPClient();
		// A 5000 ms default timeout makes a stuck server fail the test instead of blocking it.
		ftp.setDefaultTimeout(5000);
		ftp.connect(InetAddress.getByName("127.0.0.1"), control.getLocalPort());
		assertTrue(ftp.login("user", "secret"));
		// In passive mode the client sends PASV and then connects to the data port the server
		// opens.
		ftp.enterLocalPassiveMode();
		OS390FTPHost host = new OS390FTPHost();
		host.setFtpClient(ftp);
		try {
			FTPFile[] files = host.list("'USER.'");
			assertEquals(3, files.length);
			assertEquals("USER.DATA", files[0].getName());
			// A PS dataset is a plain file, while the PO dataset below is reported as a directory.
			assertFalse(files[0].isDirectory());
			// The timestamp comes from the Referred column, 2023/11/07; the month is the Calendar
			// constant NOVEMBER.
			assertEquals(2023, files[0].getTimestamp().get(Calendar.YEAR));
			assertEquals(Calendar.NOVEMBER, files[0].getTimestamp().get(Calendar.MONTH));
			assertEquals(7, files[0].getTimestamp().get(Calendar.DAY_OF_MONTH));
			assertEquals("USER.PDS", files[1].getName());
			assertTrue(files[1].isDirectory());
			assertEquals("USER.KSDS", files[2].getName());
			assertFalse(files[2].isDirectory());
			// The root name is the argument given to list, with its quotes.
			assertEquals("'USER.'", host.getRootName());
		} finally {
			ftp.disconnect();
		}
	}

	@Test
	public void parsesPdsMembersWithAndWithoutStatistics() throws Exception {
		// PAYROLL carries ISPF statistics, while LOADMOD is a bare name.
		String listing = " Name     VV.MM   Created       Changed      Size  Init   Mod   Id\r\n"
			+ "PAYROLL   01.03 2023/05/02 2024/01/15 10:31    120   100     5 USER01\r\n"
			+ "LOADMOD\r\n";
		FTPFile[] files = new OS390FTPEntryParser().parseFileList(new ByteArrayInputStream(listing.getBytes("US-ASCII")));
		assertEquals(2, files.length);
		assertEquals("PAYROLL", files[0].getName());
		assertEquals("LOADMOD", files[1].getName());
		// PDS members are files, whether or not statistics are present.
		assertFalse(files[0].isDirectory());
		assertFalse(files[1].isDirectory());
	}

	@Test
	public void quotesDatasetNamesAndPdsMembers() {
		OS390FTPHost host = new OS390FTPHost();
		// With an empty parent, the name is simply quoted.
		assertEquals("'USER.DATA'", host.getFullPathName(new Entry("", "USER.DATA", Entry.FILE)));
		// A parent that ends in a period is joined directly: 'USER.' and DATA give 'USER.DATA'.
		assertEquals("'USER.DATA'", host.getFullPathName(new Entry("'USER.'", "DATA", Entry.FILE)));
		// A parent without the trailing period makes the entry a member in parentheses.
		assertEquals("'USER.PDS(PAYROLL)'", host.getFullPathName(new Entry("'USER.PDS'", "PAYROLL", Entry.FILE)));
		// A new name under a directory becomes one more qualifier.
		assertEquals("'USER.PDS.NEW'", host.formatFullPathName(new Entry("", "USER.PDS", Entry.DIRECTORY), "NEW"));
		// The leading digit and the underscore are dropped and # is kept: 9x_y#z becomes xy#z.
		assertEquals("xy#z", host.formatName("9x_y#z"));
		// The name is cut to eight characters: PAYROLL12345 becomes PAYROLL1.
		assertEquals("PAYROLL1", host.formatName("PAYROLL12345"));
	}

	/** Answers one client the way an MVS FTP server does, with the given LIST reply. */
	private void startServer(final String listing) throws Exception {
		// Port 0 picks a free port; a backlog of 1 on loopback is enough for the single client.
		control = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable() {
			public void run() {
				// Only one connection is accepted, and it is closed when the loop ends.
				try (Socket s = control.accept()) {
					// A 5000 ms read timeout ends readLine with an exception, which the catch
					// below swallows.
					s.setSoTimeout(5000);
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true);
					// The 220- line continues the reply and the final 220 line ends it; FTPClient
					// reads this greeting on connect.
					out.print("220-FTPD1 IBM FTP CS at TESTHOST\r\n220 Connection will close if idle for more than 5 minutes.\r\n");
					out.flush();
					ServerSocket data = null;
					String line;
					while ((line = in.readLine()) != null) {
						// Only the verb is compared, upper-cased. Arguments are ignored, so any
						// user and password log in.
						String cmd = line.split(" ")[0].toUpperCase();
						if (cmd.equals("USER")) reply(out, "331 Send password please.");
						else if (cmd.equals("PASS")) reply(out, "230 USER is logged on.  Working directory is \"USER.\".");
						else if (cmd.equals("SYST")) reply(out, "215 MVS is the operating system of this server. FTP Server is running on z/OS.");
						else if (cmd.equals("PWD")) reply(out, "257 \"'USER.'\" is working directory.");
						else if (cmd.equals("PASV")) {
							// A new data socket is opened for every PASV.
							data = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
							data.setSoTimeout(5000);
							int p = data.getLocalPort();
							// The port is split into its high and low bytes: 50000 gives 195,80,
							// since 195*256+80 = 50000.
							reply(out, "227 Entering Passive Mode (127,0,0,1," + (p >> 8) + "," + (p & 255) + ")");
						} else if (cmd.equals("LIST")) {
							// LIST uses the socket from the preceding PASV; without one, data is
							// null. The data connection is closed after the listing so the client
							// sees the end of the data before the 250 reply.
							reply(out, "125 List started OK");
							try (Socket d = data.accept()) {
								OutputStream os = d.getOutputStream();
								os.write(listing.getBytes("US-ASCII"));
							}
							data.close();
							reply(out, "250 List completed successfully.");
						} else if (cmd.equals("QUIT")) {
							reply(out, "221 Quit command received. Goodbye.");
							// After QUIT the loop ends and the socket closes.
							break;
						} else reply(out, "502 Command not implemented.");
					}
				} catch (Exception e) {
					// the client went away
				}
			}
		});
		// Daemon, so a thread still waiting in accept does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Each reply ends in CRLF and is flushed at once, because the client waits for every reply
	 * line.
	 */
	private static void reply(PrintWriter out, String text) {
		out.print(text + "\r\n");
		out.flush();
	}
}
