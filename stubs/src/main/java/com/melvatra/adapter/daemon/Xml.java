/*
 * Part of the stand-in for the remote daemon (see Daemon): XML helpers.
 */
package com.melvatra.adapter.daemon;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.resource.ResourceException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class Xml {

	private Xml() {
	}

	static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Document parse(String text) throws ResourceException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
		} catch (Exception e) {
			throw new ResourceException("Cannot read XML: " + e.getMessage());
		}
	}

	static Document parse(File file) throws ResourceException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			strip(doc.getDocumentElement());
			return doc;
		} catch (Exception e) {
			throw new ResourceException("Cannot read " + file + ": " + e.getMessage());
		}
	}

	/** Drops the indentation that write adds, so elements hold only elements or only text. */
	private static void strip(Element e) {
		boolean hasElements = !children(e, null).isEmpty();
		for (Node n = e.getFirstChild(); n != null;) {
			Node next = n.getNextSibling();
			if (hasElements && n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0)
				e.removeChild(n);
			else if (n instanceof Element)
				strip((Element) n);
			n = next;
		}
	}

	static void write(Document doc, File file) throws ResourceException {
		try {
			file.getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			t.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			throw new ResourceException("Cannot write " + file + ": " + e.getMessage());
		}
	}

	/** The element children of e named tag (all of them when tag is null); none when e is null. */
	static List<Element> children(Element e, String tag) {
		List<Element> list = new ArrayList<Element>();
		if (e != null)
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && (tag == null || n.getNodeName().equals(tag)))
					list.add((Element) n);
		return list;
	}

	/** All elements reached from e by the path of child names. */
	static List<Element> all(Element e, String... path) {
		List<Element> level = new ArrayList<Element>();
		level.add(e);
		for (String step : path) {
			List<Element> next = new ArrayList<Element>();
			for (Element l : level)
				next.addAll(children(l, step));
			level = next;
		}
		return level;
	}

	static Element first(Element e, String... path) {
		List<Element> found = all(e, path);
		return found.isEmpty() ? null : found.get(0);
	}

	/** A new element of its own document, to be returned as an interaction's answer. */
	static Element answer(String name) {
		Document doc = newDocument();
		Element e = doc.createElement(name);
		doc.appendChild(e);
		return e;
	}

	static Element add(Element parent, String name, String... attributes) {
		Element e = parent.getOwnerDocument().createElement(name);
		for (int i = 0; i + 1 < attributes.length; i += 2)
			if (attributes[i + 1] != null)
				e.setAttribute(attributes[i], attributes[i + 1]);
		parent.appendChild(e);
		return e;
	}
}
