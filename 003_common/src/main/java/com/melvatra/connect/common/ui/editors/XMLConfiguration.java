/*
 * Sets up syntax colouring for a source viewer whose documents are partitioned by
 * XMLPartitionScanner. Each of the three content types gets its own RuleBasedScanner wrapped in a
 * DefaultDamagerRepairer. Tags use the TAG colour, with quoted values in STRING; comments use
 * COMMENT; plain text uses DEFAULT. All colours come from the shared ColorManager, which owns and
 * disposes them, so a given RGB always maps to the same Color.
 */
package com.melvatra.connect.common.ui.editors;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;

/**
 * Colours XML source: tags with their quoted attribute values and comments, over the partitions
 * of XMLPartitionScanner.
 */
public class XMLConfiguration extends TextSourceViewerConfiguration
{
	private static final RGB COMMENT = new RGB(128, 0, 0);
	private static final RGB STRING = new RGB(0, 128, 0);
	private static final RGB DEFAULT = new RGB(0, 0, 0);
	private static final RGB TAG = new RGB(0, 0, 128);

	private ColorManager colorManager;

	public XMLConfiguration(ColorManager colorManager)
	{
		this.colorManager = colorManager;
	}

	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer)
	{
		// Must name the same partitions the partition scanner produces, because only the listed
		// types are given a damager and repairer in the reconciler.
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE, XMLPartitionScanner.XML_COMMENT, XMLPartitionScanner.XML_TAG };
	}

	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer)
	{
		PresentationReconciler reconciler = new PresentationReconciler();

		RuleBasedScanner tagScanner = scanner(TAG);
		// Inside a tag, text between matching double or single quotes gets the STRING colour, and
		// a backslash escapes a quote. A quote that is not closed on the same line does not match,
		// and everything else in the tag gets the scanner's TAG default.
		tagScanner.setRules(new IRule[] {
			new SingleLineRule("\"", "\"", token(STRING), '\\'), //$NON-NLS-1$ //$NON-NLS-2$
			new SingleLineRule("'", "'", token(STRING), '\\') //$NON-NLS-1$ //$NON-NLS-2$
		});
		add(reconciler, tagScanner, XMLPartitionScanner.XML_TAG);

		add(reconciler, scanner(DEFAULT), IDocument.DEFAULT_CONTENT_TYPE);

		add(reconciler, scanner(COMMENT), XMLPartitionScanner.XML_COMMENT);
		return reconciler;
	}

	private Token token(RGB rgb)
	{
		// Each call makes a new Token, but the Color inside it is the cached one from
		// ColorManager.
		return new Token(new TextAttribute(colorManager.getColor(rgb)));
	}

	private RuleBasedScanner scanner(RGB rgb)
	{
		RuleBasedScanner scanner = new RuleBasedScanner();
		scanner.setDefaultReturnToken(token(rgb));
		return scanner;
	}

	private static void add(PresentationReconciler reconciler, RuleBasedScanner scanner, String contentType)
	{
		// One object acts as both damager and repairer, so the region marked as changed after an
		// edit is the same region that gets recoloured.
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(scanner);
		reconciler.setDamager(dr, contentType);
		reconciler.setRepairer(dr, contentType);
	}
}
