/*
 * Serializes DOM nodes through a JAXP identity Transformer, as a String or as bytes in
 * XMLUtil.DEFAULT_ENCODING, and rethrows transform errors as XMLParsingException.
 */
package com.melvatra.connect.common.utilities;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Writes a DOM node and its descendants as XML text. Only a whole document, written not canonical,
 * gets an XML declaration: a node within one is written as a fragment that can be embedded.
 */
public class DOMWriter
{
	private boolean canonical;

	public DOMWriter(boolean canonical)
	{
		this.canonical = canonical;
	}

	public String toXMLString(Node node) throws XMLParsingException
	{
		try {
			// Each call builds a new factory and transformer, so calls share no transformer state.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The same encoding names the declaration here and encodes the bytes in
			// getInputStream, so a reader of those bytes finds a declaration that matches them.
			transformer.setOutputProperty(OutputKeys.ENCODING, XMLUtil.DEFAULT_ENCODING);
			// Example: canonical false with a Document gives "no", so the declaration is written,
			// while an Element gives "yes".
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, canonical || !(node instanceof Document) ? "yes" : "no"); //$NON-NLS-1$ //$NON-NLS-2$
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException te) {
			throw new XMLParsingException(te);
		}
	}

	public InputStream getInputStream(Node node) throws XMLParsingException
	{
		try {
			return new ByteArrayInputStream(toXMLString(node).getBytes(XMLUtil.DEFAULT_ENCODING));
		} catch (UnsupportedEncodingException uee) {
			throw new XMLParsingException(uee);
		}
	}
}
