package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.ui.UIConst;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.jdom.Document;

/**
 * JDOMViewer is a Document viewer that uses a trimmed down internal document
 * class.
 * <P>It is possible to change the text of the viewer as in normal text viewers
 * (advanced users).</P>
 */
public class JDOMViewer extends TextViewer {

	/**
	 * There is one JDOMDocument per viewer. setContent swaps the JDOM tree inside it instead of
	 * replacing the text document.
	 */
	private JDOMDocument doc = new JDOMDocument();

	public JDOMViewer(Composite parent, int style, boolean editable) {
		super(parent,style);
		setDocument(doc);
		setEditable(editable);
	}
	
	/**
	 * Sets the new document to view and refreshes the state of the viewer.
	 * @param content
	 */
	public void setContent(Document content) {
		// Passes false because refresh() below regenerates both the text and the viewer.
		doc.setDocument(content,false);
		refresh();
	}
	
	/**
	 * Return the document as currently shown in viewer, parsed from the viewer's text.
	 * @return
	 * @throws XMLParsingException
	 */
	public Document getContent() throws XMLParsingException {
		// Reparses the current text, so edits made in the viewer reach the held JDOM document.
		// Malformed text throws XMLParsingException.
		return doc.getDocument(true);
	}

	public void refresh() {
		// The text must be regenerated from JDOM before the TextViewer redraws it.
		doc.refresh();
		super.refresh();
	}
	
	public void setEditable(boolean writable) {
		super.setEditable(writable);
		getControl().setBackground(
				new Color(getControl().getDisplay(), writable ? UIConst.COLOR_WHITE : UIConst.COLOR_LIGHTGRAY));
	}

	/**
	 * Document class for JDOMViewer
	 * 
	 */
	private static class JDOMDocument extends org.eclipse.jface.text.Document {
		private Document doc = null;
		
		/**
		 * Must call setDocument before showing document
		 */
		public JDOMDocument() {
			super();
		}
		
		/**
		 * Set new JDOM document. User may want to refresh at the same time
		 * @param doc JDOM document
		 * @param refresh Set to true to refresh view to show new document
		 */
		public void setDocument(Document doc, boolean refresh) {
			this.doc = doc;
			if (refresh)
				refresh();
		}
		
		/**
		 * @return the inner document
		 * @throws XMLParsingException Thrown if error reading XML
		 */
		public Document getDocument(boolean refresh) throws XMLParsingException {
			if (refresh) {
				Document d = XMLUtil.convertStringToJDOM(get());
				// The parsed root is detached and moved into the existing Document, so callers
				// holding that object see the edited content. This requires a non-null document
				// set earlier.
				doc.setRootElement(d.getRootElement().detach());
			}
			return doc;
		}
		
		public void refresh() {
			// Shows empty text while no document is set.
			if (doc == null)
				set("");
			else
				set(XMLUtil.convertJDomToString(doc));
		}
	}

}
