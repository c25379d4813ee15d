/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * a CCI MappedRecord over one XML element. Keys are read by their form: "@a" (or a bare "a") is
 * attribute a, "#c" the first child element c as a record, "#c[]" all child elements c as a
 * Vector of records, "c[]" the texts of the child elements c as String[], "##text" the element's
 * text.
 */
package com.melvatra.adapter.core;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.MappedRecord;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CoreMappedRecord extends AbstractMap implements MappedRecord {

	private static final long serialVersionUID = 1L;

	private Element dom;
	private String description;

	public CoreMappedRecord(Element dom) {
		this.dom = dom;
	}

	public Element getDom() throws ResourceException {
		return dom;
	}

	public void setDom(Element dom) {
		this.dom = dom;
	}

	public Object get(Object key) {
		String k = (String) key;
		if (dom == null)
			return null;
		if (k.equals("##text"))
			return dom.getTextContent();
		if (k.startsWith("#")) {
			if (k.endsWith("[]")) {
				Vector<Object> v = new Vector<Object>();
				for (Element c : children(k.substring(1, k.length() - 2)))
					v.add(new CoreDomRecord(c));
				return v;
			}
			Vector<Element> list = children(k.substring(1));
			return list.isEmpty() ? null : new CoreDomRecord(list.get(0));
		}
		if (k.endsWith("[]")) {
			Vector<Element> list = children(k.substring(0, k.length() - 2));
			String[] texts = new String[list.size()];
			for (int i = 0; i < texts.length; i++)
				texts[i] = list.get(i).getTextContent();
			return texts;
		}
		String name = k.startsWith("@") ? k.substring(1) : k;
		return dom.hasAttribute(name) ? dom.getAttribute(name) : null;
	}

	public Object put(Object key, Object value) {
		String k = (String) key;
		Object old = get(k);
		if (k.equals("##text")) {
			dom.setTextContent(value == null ? "" : value.toString());
		} else if (k.endsWith("[]")) {
			String name = k.substring(k.startsWith("#") ? 1 : 0, k.length() - 2);
			for (Element c : children(name))
				dom.removeChild(c);
			if (value instanceof Object[]) {
				for (Object o : (Object[]) value) {
					Element c = dom.getOwnerDocument().createElement(name);
					if (o instanceof CoreMappedRecord)
						c = (Element) dom.getOwnerDocument().importNode(((CoreMappedRecord) o).dom, true);
					else
						c.setTextContent(String.valueOf(o));
					dom.appendChild(c);
				}
			}
		} else if (k.startsWith("#")) {
			for (Element c : children(k.substring(1)))
				dom.removeChild(c);
			if (value instanceof CoreMappedRecord)
				dom.appendChild(dom.getOwnerDocument().importNode(((CoreMappedRecord) value).dom, true));
		} else {
			String name = k.startsWith("@") ? k.substring(1) : k;
			if (value == null)
				dom.removeAttribute(name);
			else
				dom.setAttribute(name, value.toString());
		}
		return old;
	}

	public Set entrySet() {
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		if (dom != null) {
			NamedNodeMap attrs = dom.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
				map.put("@" + ((Attr) attrs.item(i)).getName(), ((Attr) attrs.item(i)).getValue());
			for (Node n = dom.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					map.put("#" + n.getNodeName() + "[]", get("#" + n.getNodeName() + "[]"));
		}
		return map.entrySet();
	}

	private Vector<Element> children(String name) {
		Vector<Element> list = new Vector<Element>();
		for (Node n = dom.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(name))
				list.add((Element) n);
		return list;
	}

	public String getRecordName() {
		return dom == null ? null : dom.getNodeName();
	}

	public void setRecordName(String name) {
		if (dom != null && !dom.getNodeName().equals(name))
			dom = (Element) dom.getOwnerDocument().renameNode(dom, null, name);
	}

	public String getRecordShortDescription() {
		return description;
	}

	public void setRecordShortDescription(String description) {
		this.description = description;
	}

	public Object clone() {
		return new CoreDomRecord(dom == null ? null : (Element) dom.cloneNode(true));
	}
}
