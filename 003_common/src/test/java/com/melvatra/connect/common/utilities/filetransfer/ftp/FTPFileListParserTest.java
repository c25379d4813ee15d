/*
 * Tests FTPFileListParser through a minimal subclass, and tests MatchApparatus directly, with
 * listings given as bytes.
 */
package com.melvatra.connect.common.utilities.filetransfer.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.Test;

public class FTPFileListParserTest
{
	/** Lines such as "d  src" or "-  a.txt": a type letter, blanks, then the name. */
	private static class SimpleParser extends FTPFileListParser
	{
		SimpleParser()
		{
			super("([d-])\\s+(\\S+)");
		}

		public FTPFile parseFTPEntry(String entry)
		{
			if (!matches(entry))
				return null;
			FTPFile file = new FTPFile();
			file.setType(group(1).equals("d") ? FTPFile.DIRECTORY_TYPE : FTPFile.FILE_TYPE);
			file.setName(group(2));
			return file;
		}
	}

	@Test
	public void listingKeepsMatchingLinesOnly() throws Exception
	{
		// Once trimmed, only "  d  src  " and "-  a.txt" match. The total line, the empty line and
		// the free text get null from parseFTPEntry, and the test expects them left out with the
		// rest kept in listing order.
		String listing = "total 3\n  d  src  \n\nnot a listing line\n-  a.txt\n";
		FTPFile[] files = new SimpleParser().parseFileList(new ByteArrayInputStream(listing.getBytes("US-ASCII")), "US-ASCII");

		assertEquals(2, files.length);
		assertEquals("src", files[0].getName());
		assertEquals(FTPFile.DIRECTORY_TYPE, files[0].getType());
		assertEquals("a.txt", files[1].getName());
		assertEquals(FTPFile.FILE_TYPE, files[1].getType());
	}

	@Test
	public void wholeLineMustMatchAndFailureClearsGroups()
	{
		MatchApparatus apparatus = new MatchApparatus("(\\d+)-(\\d+)");

		assertEquals(true, apparatus.matches(" 12-34 "));
		assertEquals("34", apparatus.group(2));
		assertFalse(apparatus.matches("12-34x"));
		// The failed match cleared the result, so the groups from " 12-34 " are gone.
		assertNull(apparatus.group(1));
	}
}
