/*
 * Turns single lines of an OS/390 FTP directory listing into FTPFile objects by trying four
 * patterns in turn: the dataset pattern given to the superclass, then the full member line, the
 * bare member name and the VSAM line. The first match sets the type and name, and for a non-PO
 * dataset also a date. A line matching none yields null. The three extra patterns are compiled
 * once in the constructor, and each matcher keeps its last match, which parseFTPEntry reads right
 * after matching.
 */
package com.melvatra.connect.platform.os390.ftp;

import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPFileListParser;

import java.text.MessageFormat;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class OS390FTPEntryParser extends FTPFileListParser {

	/**
	 * Twelve groups: the code reads groups 3, 4 and 5 as year, month and day, group 11 as the
	 * organization compared with PO, and group 12 as the name.
	 */
	private static final String REGEX = "([#0-9$A-Za-z_]+)" + //$NON-NLS-1$
			"\\s*(\\d+)" + "\\s*(\\d+)/(\\d+)/(\\d+)" + "\\s*(\\d+)" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"\\s*(\\d+)" + "\\s*([0-9A-Z]+)" + "\\s*(\\d+)" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"\\s*(\\d+)" + "\\s*([0-9A-Z]+)" + "\\s*([#A-Z][#A-Z0-9.]*)" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
			+ "\\s*"; //$NON-NLS-1$
	/**
	 * A token, a number, the literal word VSAM, then the name in group 3.
	 */
	private static final String VSAM_REGEX = "([#0-9$A-Za-z_]+)" + //$NON-NLS-1$
			"\\s*(\\d+)" + "\\s*VSAM" + "\\s*([#A-Z][#A-Z0-9.]*)" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\\s*"; //$NON-NLS-1$

	private Pattern vsamPattern = null;
	private PatternMatcher vsamMatcher = null;

	/**
	 * matches() must cover the whole trimmed entry, so only a line made of one name token fits.
	 */
	private static final String LIBRARY_REGEX = "([#0-9$A-Za-z_]+)" //$NON-NLS-1$
			+ "\\s*"; //$NON-NLS-1$

	private Pattern libPattern = null;
	private PatternMatcher libMatcher = null;

	/**
	 * The dot between the first two numbers is unescaped and accepts any character; only group 1,
	 * the name, is used.
	 */
	private static final String LIBRARY_FULL_REGEX = "([#0-9$A-Za-z_]+)" + //$NON-NLS-1$
			"\\s*(\\d+).(\\d+)" + //$NON-NLS-1$
			"\\s*(\\d+)/(\\d+)/(\\d+)" + //$NON-NLS-1$
			"\\s*(\\d+)/(\\d+)/(\\d+)" + //$NON-NLS-1$
			"\\s*(\\d+):(\\d+)" + //$NON-NLS-1$
			"\\s*(\\d+)" + //$NON-NLS-1$
			"\\s*(\\d+)" + //$NON-NLS-1$
			"\\s*(\\d+)" + //$NON-NLS-1$
			"\\s*([#0-9$A-Za-z_]+)" + //$NON-NLS-1$
			"\\s*"; //$NON-NLS-1$

	private Pattern libFullPattern = null;
	private PatternMatcher libFullMatcher = null;

	/**
	 * A MalformedPatternException becomes an IllegalArgumentException whose text is the matching
	 * Messages entry formatted with the failed pattern.
	 */
	public OS390FTPEntryParser() {
		super(REGEX);
		try {
			libMatcher = new Perl5Matcher();
			libPattern = new Perl5Compiler().compile(LIBRARY_REGEX);
		} catch (MalformedPatternException e) {
			throw new IllegalArgumentException(
					MessageFormat.format(
							Messages.OS390FTPEntryParser_Exception1,
							LIBRARY_REGEX));
		}
		try {
			libFullMatcher = new Perl5Matcher();
			libFullPattern = new Perl5Compiler().compile(LIBRARY_FULL_REGEX);
		} catch (MalformedPatternException e) {
			throw new IllegalArgumentException(
					MessageFormat.format(
							Messages.OS390FTPEntryParser_Exception2,
							LIBRARY_FULL_REGEX));
		}
		try {
			vsamMatcher = new Perl5Matcher();
			vsamPattern = new Perl5Compiler().compile(VSAM_REGEX);
		} catch (MalformedPatternException e) {
			throw new IllegalArgumentException(
					MessageFormat.format(
							Messages.OS390FTPEntryParser_Exception3, VSAM_REGEX));
		}
	}

	public FTPFile parseFTPEntry(String entry) {

		if (matches(entry)) {
			FTPFile f = new FTPFile();
			f.setRawListing(entry);
			String yr=group(3);
			String mo=group(4);
			String day=group(5);
			String dsorg = group(11);
			String name = group(12);
			// A PO dataset becomes a directory without timestamp; anything else is a file dated
			// from the line.
			if (dsorg.equalsIgnoreCase("PO")) {
				f.setType(FTPFile.DIRECTORY_TYPE);
				f.setName(name);
			} else {
				f.setType(FTPFile.FILE_TYPE);
				f.setName(name);
				Calendar cal = Calendar.getInstance();
				// clear() drops the current time so only the parsed date fields are set; month
				// text 7 is stored as MONTH 6.
				cal.clear();
				cal.set(Calendar.DAY_OF_MONTH, new Integer(day));
				// Calendar months are zero based
				cal.set(Calendar.MONTH, new Integer(mo) - 1);
				cal.set(Calendar.YEAR, new Integer(yr));
				f.setTimestamp(cal);
			}
			return f;
		}

		// The fallbacks test the trimmed entry, while setRawListing keeps the untrimmed line.
		if (libFullMatcher.matches(entry.trim(), libFullPattern)) {
			FTPFile f = new FTPFile();
			f.setRawListing(entry);
			MatchResult result = libFullMatcher.getMatch();
			String name = result.group(1);

			f.setType(FTPFile.FILE_TYPE);
			f.setName(name);

			return f;
		}

		if (libMatcher.matches(entry.trim(), libPattern)) {
			FTPFile f = new FTPFile();
			f.setRawListing(entry);
			MatchResult result = libMatcher.getMatch();
			String name = result.group(1);

			f.setType(FTPFile.FILE_TYPE);
			f.setName(name);

			return f;
		}

		if (vsamMatcher.matches(entry.trim(), vsamPattern)) {
			FTPFile f = new FTPFile();
			f.setRawListing(entry);
			MatchResult result = vsamMatcher.getMatch();
			String name = result.group(3);

			f.setType(FTPFile.FILE_TYPE);
			f.setName(name);

			return f;
		}

		return null;
	}
}
