/*
 * Splits XML text into comment and tag partitions for XMLConfiguration. Text that neither rule
 * matches falls into the default content type.
 */
package com.melvatra.connect.common.ui.editors;

import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits an XML document into comments, tags and the text between them.
 */
public class XMLPartitionScanner extends RuleBasedPartitionScanner
{
	public static final String XML_COMMENT = "__xml_comment"; //$NON-NLS-1$
	public static final String XML_TAG = "__xml_tag"; //$NON-NLS-1$

	public XMLPartitionScanner()
	{
		IToken comment = new Token(XML_COMMENT);
		IToken tag = new Token(XML_TAG);
		// The order matters: the comment rule must come first, because the tag rule also matches
		// text starting with "<" and would take a comment as a tag ending at its first ">".
		setPredicateRules(new IPredicateRule[] {
			new MultiLineRule("<!--", "-->", comment), //$NON-NLS-1$ //$NON-NLS-2$
			new MultiLineRule("<", ">", tag) //$NON-NLS-1$ //$NON-NLS-2$
		});
	}
}
