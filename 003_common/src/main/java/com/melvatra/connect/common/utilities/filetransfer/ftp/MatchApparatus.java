/*
 * Compiles one ORO Perl5 pattern at construction and then matches lines against it. matches stores
 * the match result and group reads it, so group always answers for the latest matches call.
 */
package com.melvatra.connect.common.utilities.filetransfer.ftp;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Matches whole listing lines against one Perl5 regular expression and hands out the groups of the
 * last match.
 */
public class MatchApparatus
{
	private Pattern pattern = null;
	private PatternMatcher matcher = null;
	private MatchResult result = null;

	/**
	 * A regex that does not compile gives an IllegalArgumentException.
	 */
	public MatchApparatus(String regex)
	{
		try {
			matcher = new Perl5Matcher();
			pattern = new Perl5Compiler().compile(regex);
		} catch (MalformedPatternException e) {
			throw new IllegalArgumentException("Unparseable regex supplied: " + regex); //$NON-NLS-1$
		}
	}

	/**
	 * True when the whole line, without its leading and trailing blanks, matches the regex.
	 */
	public boolean matches(String s)
	{
		// Cleared first, so a failed match leaves no groups from an earlier line.
		result = null;
		// Perl5Matcher.matches needs the whole trimmed string to match, not a part of it: with the
		// test's digits-dash-digits pattern, " 12-34 " matches and "12-34x" does not.
		if (matcher.matches(s.trim(), pattern)) {
			result = matcher.getMatch();
		}
		return result != null;
	}

	/**
	 * The text of a group of the last successful match, or null when the last line did not match.
	 */
	public String group(int matchnum)
	{
		if (result == null) {
			return null;
		}
		// Group 0 is the whole match and 1 onward are the parenthesized groups.
		return result.group(matchnum);
	}
}
