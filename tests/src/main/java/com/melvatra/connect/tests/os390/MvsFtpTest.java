/*
 * Runs the studio's FTPTransfer against a small FTP server in the test, which answers the
 * greeting, SYST and listing formats of an MVS host, and checks dataset listings, PDS member
 * listings, member downloads and member uploads. Each session binds the control socket on port 21,
 * starts one daemon thread that serves a single client, then creates the FTPTransfer, runs the
 * test body and disconnects. The server thread tracks a working prefix and the last PORT
 * arguments, and it shares the members map with the test, so an upload can be checked from the
 * test side.
 */
package com.melvatra.connect.tests.os390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * Browsing and transferring MVS datasets and PDS members with the studio's FTP transfer, against
 * an FTP server on 127.0.0.1 that answers like MVS: the SYST reply makes the transfer use the
 * mainframe platform's FTP host.
 */
public class MvsFtpTest {

	/**
	 * Listing returned for a prefix (a name ending in "."): one sequential (PS) dataset and one
	 * partitioned (PO) dataset; the server also searches it to decide whether a named dataset
	 * exists.
	 */
	private static final String DATASETS = "Volume Unit    Referred Ext Used Recfm Lrecl BlkSz Dsorg Dsname\r\n"
			+ "WRK001 3390   2023/11/07  1   15  FB      80  6160  PS  USER.DATA\r\n"
			+ "WRK001 3390   2024/01/15  2   45  FB      80 27920  PO  USER.PDS\r\n";

	/** Members of USER.PDS by name. */
	private final Map<String, String> members = new TreeMap<>(Map.of("PAYROLL", "PAY RECORD\r\n"));

	@Test
	public void browsesDatasetsAndTransfersPdsMembers() throws Exception {
		Path local = Files.createTempDirectory("mvs");
		session(ftp -> {
			// An empty name lists the working prefix USER., so the PS dataset must come back as a
			// file and the PDS as a directory.
			Entry[] datasets = ftp.dir("");
			assertEquals("USER.DATA", datasets[0].getName());
			assertFalse(datasets[0].isDirectory());
			assertTrue("a PDS is browsed as a directory", datasets[1].isDirectory());
			// The quotes mark a fully qualified dataset name; the server strips them before it
			// matches the name.
			Entry[] pds = ftp.dir("'USER.PDS'");
			assertEquals("PAYROLL", pds[0].getName());

			// Downloads member PAYROLL of the PDS into the temporary directory as payroll.txt.
			ftp.get("'USER.PDS'", "PAYROLL", local.toString(), "payroll.txt");
			assertEquals("PAY RECORD", Files.readString(local.resolve("payroll.txt")).trim());
			Files.writeString(local.resolve("new.txt"), "NEW RECORD\r\n");
			ftp.put(local.resolve("new.txt").toString(), "'USER.PDS'", "NEWMEM");
			// The whole member map is the failure message, so a member stored under an unexpected
			// name is visible.
			assertTrue(members.toString(), members.get("NEWMEM").contains("NEW RECORD"));
		});
	}

	@Test
	public void aMissingDatasetIsNoDirectory() throws Exception {
		// USER.MISSING is not in the dataset listing, so the server answers LIST with 550 and
		// isDir must be false.
		session(ftp -> assertFalse(ftp.isDir("'USER.MISSING'")));
	}

	/**
	 * Unlike Consumer, run may throw checked exceptions, so test bodies can call the transfer
	 * directly.
	 */
	private interface Session {
		void run(FTPTransfer ftp) throws Exception;
	}

	/** Logs on to the MVS server as the user and runs the session. */
	private void session(Session session) throws Exception {
		// The socket listens before the FTPTransfer is created, so the connection is accepted;
		// closing it in the outer finally frees the port for the next session.
		ServerSocket control = listen();
		try {
			FTPTransfer ftp = new FTPTransfer("127.0.0.1", "user", "secret");
			try {
				session.run(ftp);
			} finally {
				ftp.disconnect();
			}
		} finally {
			control.close();
		}
	}

	/** Listens on the FTP port of 127.0.0.1 (waiting while another test holds it). */
	private ServerSocket listen() throws Exception {
		// When port 21 is taken, the bind is retried every 200 ms, 51 times in all (about ten
		// seconds), before the BindException is rethrown.
		for (int tries = 0;; tries++) {
			try {
				// Backlog of one, bound to the loopback address, since each session has one
				// client.
				ServerSocket control = new ServerSocket(21, 1, InetAddress.getByName("127.0.0.1"));
				Thread t = new Thread(() -> serve(control));
				// A daemon thread does not keep the JVM alive if it is still blocked in accept.
				t.setDaemon(true);
				t.start();
				return control;
			} catch (BindException e) {
				if (tries == 50)
					throw e;
				Thread.sleep(200);
			}
		}
	}

	private void serve(ServerSocket control) {
		// Serves exactly one connection and then closes it.
		try (Socket s = control.accept()) {
			// A silent client makes the read throw after ten seconds, which ends the loop through
			// the catch.
			s.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			reply(out, "220 FTPD1 IBM FTP CS at TESTHOST");
			// Starts at the prefix that the PASS reply announces.
			String cwd = "USER.";
			String[] port = null;
			String line;
			while ((line = in.readLine()) != null) {
				// The command is the first word in upper case, and the argument is the rest after
				// one space with the quotes removed: "CWD 'USER.PDS'" gives CWD and USER.PDS,
				// while a bare "LIST" gives an empty argument.
				String cmd = line.split(" ")[0].toUpperCase();
				String arg = line.length() > cmd.length() ? line.substring(cmd.length() + 1).replace("'", "") : "";
				if (cmd.equals("USER"))
					reply(out, "331 Send password please.");
				else if (cmd.equals("PASS"))
					reply(out, "230 USER is logged on.  Working directory is \"USER.\".");
				else if (cmd.equals("SYST"))
					reply(out, "215 MVS is the operating system of this server. FTP Server is running on z/OS.");
				else if (cmd.equals("PWD"))
					reply(out, "257 \"'" + cwd + "'\" is working directory.");
				else if (cmd.equals("CWD")) {
					cwd = arg;
					reply(out, "250 \"'" + cwd + "'\" is the working directory name prefix.");
				} else if (cmd.equals("PORT")) {
					port = arg.split(",");
					reply(out, "200 Port request OK.");
				} else if (cmd.equals("LIST")) {
					// With no argument, the working prefix is listed. A target ending in "." gets
					// the dataset listing; any other target gets the member listing, built from
					// the current keys of members.
					String target = arg.isEmpty() ? cwd : arg;
					String listing = target.endsWith(".") ? DATASETS
							: " Name     VV.MM   Created       Changed      Size  Init   Mod   Id\r\n" + String.join("\r\n", members.keySet()) + "\r\n";
					// A name is accepted only if it appears as a whole last column of a dataset
					// row: "USER.PDS" matches " USER.PDS\r\n", while "USER.MISSING" gets 550.
					if (target.endsWith(".") || DATASETS.contains(" " + target + "\r\n"))
						send(out, port, listing.getBytes(StandardCharsets.US_ASCII));
					else
						reply(out, "550 No data sets found.");
				} else if (cmd.equals("RETR"))
					send(out, port, members.get(arg).getBytes(StandardCharsets.US_ASCII));
				else if (cmd.equals("STOR")) {
					// The 125 reply goes out before the data connection is opened to the address
					// from PORT.
					reply(out, "125 Storing data set " + cwd + "(" + arg + ")");
					try (Socket d = data(port); InputStream data = d.getInputStream()) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						data.transferTo(bytes);
						// The upload is stored under its member name, or replaces an existing
						// member of that name.
						members.put(arg, bytes.toString(StandardCharsets.US_ASCII));
					}
					reply(out, "250 Transfer completed successfully.");
				} else if (cmd.equals("QUIT")) {
					reply(out, "221 Quit command received. Goodbye.");
					// QUIT ends the loop, and try-with-resources closes the socket.
					break;
				} else
					reply(out, "200 OK");
			}
		} catch (Exception e) {
			// the client went away
		}
	}

	private static Socket data(String[] port) throws Exception {
		// PORT sends h1,h2,h3,h4,p1,p2: the first four join with dots into the host, and the port
		// is p1*256+p2, so p1=4 and p2=1 give port 1025.
		return new Socket(String.join(".", Arrays.copyOf(port, 4)), Integer.parseInt(port[4]) * 256 + Integer.parseInt(port[5]));
	}

	private static void send(PrintWriter out, String[] port, byte[] content) throws Exception {
		reply(out, "125 Sending data set");
		// Closing the data socket marks the end of the transfer for the client, before the 250
		// reply.
		try (Socket d = data(port)) {
			d.getOutputStream().write(content);
		}
		reply(out, "250 Transfer completed successfully.");
	}

	private static void reply(PrintWriter out, String text) {
		// Each reply ends in CRLF, as FTP requires, rather than the platform line separator that
		// println would write.
		out.print(text + "\r\n");
		out.flush();
	}
}
