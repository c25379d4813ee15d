/*
 * Binds a DOM node to schema metadata (a SpecField or Record) and builds a tree of such nodes, so
 * a spec can be read, edited and written back as XML. The node kind and value type are worked out
 * lazily from the metadata, the parent and the DOM node, and cached, so metadata and parent should
 * be set before the first getNodeType or getFieldType call. getValue and setValue read and write
 * the DOM differently for attributes, array items and dialog elements, and fall back to schema
 * defaults. convertToDom and getSummaryChanges walk the tree and compare each leaf with its
 * default: only leaves whose value differs are emitted or cloned, unless convertToDom is asked for
 * all.
 */
package com.melvatra.connect.common.infrastructure.spec;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class SpecNode {

	/**
	 * DOM node holding this node's value; may be null until setValue or getNodeType creates an
	 * attribute for it.
	 */
	private Node domNode;
	private SpecNode parent;
	private Object nodeInfo; //SpecField or Record
	private boolean isHidden = false;
	/**
	 * Child order here is the order in which children are written by convertToDom.
	 */
	private List childsSpecNodes = new ArrayList(0);

	private String[] enumerations = null;
	/**
	 * -1 means not yet computed; getFieldType fills it on first call, and it stays -1 when the
	 * schema type matches none of the known names.
	 */
	private short nodeValueType = -1;
	/**
	 * -1 means not yet classified; getNodeType computes and caches the kind unless setNodeType set
	 * it first.
	 */
	private short nodeType = -1;
	private String name = null;
	private String defaultValue = null;
	/**
	 * True until getDefaultValue has run once; after that the cached defaultValue is returned even
	 * if nodeInfo changes.
	 */
	private boolean initDefault = true;
	private boolean internal = false;

	private SpecHandler handler;

	public static final short UNKNOWN_SPECNODE = -1;
	public static final short ELEMENT_SPECNODE = 0;
	public static final short ATTRIBUTE_SPECNODE = 1;
	public static final short ARRAY_SPECNODE = 2;
	public static final short ARRAY_ITEM_SPECNODE = 3;
	public static final short ARRAY_ELEMENT_SPECNODE = 4;
	public static final short AS_IS_SPECNODE = 5;
	public static final short ELEMENT_AS_ATTRIBUTE_SPECNODE = 6;

	public static final short VALUE_TYPE_UNSET = -1;
	public static final short VALUE_TYPE_UNKNOWN = 0;
	public static final short VALUE_TYPE_STRING = 1;
	public static final short VALUE_TYPE_NUMBER = 2;
	public static final short VALUE_TYPE_FLOAT = 3;
	public static final short VALUE_TYPE_BOOLEAN = 4;
	public static final short VALUE_TYPE_ENUM = 5;
	public static final short VALUE_TYPE_DIALOG = 6;
	public static final short VALUE_TYPE_XML = 7;

	public static final String VALUE_ENUM = "enum";
	public static final String VALUE_INT = "int";
	public static final String VALUE_LONG = "long";
	public static final String VALUE_SHORT = "short";
	public static final String VALUE_NUMERIC = "numeric";
	public static final String VALUE_STRING = "string";
	public static final String VALUE_BOOLEAN = "boolean";
	public static final String VALUE_BINARY = "binary";
	public static final String VALUE_DATE = "date";
	public static final String VALUE_DOUBLE = "double";
	public static final String VALUE_FLOAT = "float";
	public static final String VALUE_TIME = "time";
	public static final String VALUE_TIMESTAMP = "timestamp";
	public static final String VALUE_XML = "xml";
	public static final String VALUE_DIALOG = "dialog";


	public SpecNode(String name, SpecHandler handler) {
		this.name = name;
		this.handler = handler;
	}

	public void setHidden(boolean hidden) {
		isHidden = hidden;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public SpecNode getParent() {
		return parent;
	}

	public void setParnet(SpecNode node) {
		this.parent = node;
	}

	public Object getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(Object specField) {
		this.nodeInfo = specField;
	}

	public Node getDomNode() {
		return domNode;
	}

	public void setDomNode(Node n) {
		domNode = n;
	}

	/**
	 * Reads the text of the DOM node according to the node kind; element kinds have no own value
	 * here, so they always end in the default. An empty string counts as unset, so a blank
	 * attribute reports its schema default, e.g. a boolean field with no default gives "false".
	 */
	public String getValue() {
		String val = null;

		if (domNode != null) {
			switch (getNodeType()) {

				case ELEMENT_AS_ATTRIBUTE_SPECNODE :
					Element elm = (Element) domNode;

					// A dialog element holds either plain text or one embedded XML element; in the
					// second case the first child is serialized back to a string.
					Object obj = elm.getFirstChild();

					if (obj instanceof Text) {
						Text text = (Text) elm.getFirstChild();
						if (text != null) {
							val = text.getNodeValue();
						}
					} else {
						try {
							val =
								XMLUtil.convertDomToString((Node) obj, false);
						} catch (XMLParsingException e) {
							val = null;
						}
					}
					break;

				case ATTRIBUTE_SPECNODE :
					val = domNode.getNodeValue();
					break;

				case ARRAY_ITEM_SPECNODE :
					if (domNode.getFirstChild() != null) {
						val = domNode.getFirstChild().getNodeValue();
					}
					break;

			}
		}

		//fall back to the default value when no value is set
		if (val == null || val.length() == 0) {
			val = getDefaultValue();
		}

		return val;
	}

	/**
	 * Null or empty input clears the value instead of writing it; by the DOM standard, setting
	 * nodeValue on an Attr clears it, while on an Element it has no effect.
	 */
	public void setValue(String s) {
		if (s != null && s.length() > 0) {
			if (getNodeType() == ARRAY_ITEM_SPECNODE) {
				if (domNode.getFirstChild() != null)
					domNode.getFirstChild().setNodeValue(s);
				else {
					Document doc = domNode.getOwnerDocument();
					// The name is only the initial text; setNodeValue replaces it with the real
					// value on the next line.
					Text t = doc.createTextNode(getName());
					t.setNodeValue(s);
					domNode.appendChild(t);
				}
			} else if (domNode != null) {

				//special case when this type of attribute we remove all childs and add TEXT node...
				if (getNodeType() == ELEMENT_AS_ATTRIBUTE_SPECNODE) {
					NodeList nl = domNode.getChildNodes();
					// Removal runs backwards because the child NodeList is live, and forward
					// removal would shift the indices of the remaining children.
					for (int i = nl.getLength() - 1; i >= 0; i--) {
						domNode.removeChild(nl.item(i));
					}
					Document doc = domNode.getOwnerDocument();

					//try to parse object and create XML otherwise create TEXT node
					if (s.indexOf('<') != -1) {
						//try to parse XML
						try {
							Element objectContent =
								XMLUtil
									.convertStringToDOM(s)
									.getDocumentElement();

							// importNode is needed because the parsed element belongs to a
							// separate document and cannot be appended directly.
							Node n = doc.importNode(objectContent, true);
							domNode.appendChild(n);
						} catch (XMLParsingException xe) {
							//in case of problem just set text....
							Text t = doc.createTextNode(getName());
							t.setNodeValue(s);
							domNode.appendChild(t);
						}
					} else {
						Text t = doc.createTextNode(getName());
						t.setNodeValue(s);
						domNode.appendChild(t);
					}
				}else {
			    domNode.setNodeValue(s);
				}
			} else {
				// special case when there is no such attribute in XML
				// so we create an attribute with the current value
				Document doc = getParent().domNode.getOwnerDocument();
				Attr a = doc.createAttribute(getName());
				a.setValue(s);
				domNode = a;

			}
		} else {

			if (domNode != null) {
                      domNode.setNodeValue(null);
			}
		}
	}

	public List getChildsSpecNodes() {
		return childsSpecNodes;
	}

	public void addChild(SpecNode child) {
		childsSpecNodes.add(child);
	}

	public void removeChild(SpecNode child) {
		childsSpecNodes.remove(child);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setNodeType(short value) {
		nodeType = value;
	}

	/**
	 * Classifies by exact class, so subclasses of Record or SpecField match neither branch and the
	 * type stays -1 and is recomputed on each call. A SpecField under a parent SpecField that has
	 * an array becomes an array item; its own array makes it an array; type "dialog" makes it an
	 * element holding text or XML; anything else is an attribute.
	 */
	public short getNodeType() {
		if (nodeType == -1) {
			if (nodeInfo != null) {

				if (nodeInfo.getClass().equals(recordClass==null? (recordClass =loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Record")): recordClass)) {
					nodeType = ELEMENT_SPECNODE;
				} else if (
					nodeInfo.getClass().equals(specFieldClass==null? (specFieldClass = loadClass(
									"com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField"
								)): specFieldClass)) {

					//if the parent node is an array field then this node is an array item
					if (getParent() != null
						&& getParent().nodeInfo != null
						&& getParent().nodeInfo.getClass().equals(specFieldClass==null? (specFieldClass = loadClass(
										"com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField"
									)): specFieldClass)
						&& ((SpecField) getParent().nodeInfo).getArray()
							!= null) {
						nodeType = ARRAY_ITEM_SPECNODE;
					} else if (((SpecField) nodeInfo).getArray() != null) {
						nodeType = ARRAY_SPECNODE;
					} else if (
						((SpecField) nodeInfo).getType().equalsIgnoreCase(
							VALUE_DIALOG)) {
						nodeType = ELEMENT_AS_ATTRIBUTE_SPECNODE;
					} else {
						nodeType = ATTRIBUTE_SPECNODE;
					}
				}
			} else {
				if (domNode != null) {
					if (domNode.getNodeType() == Node.ATTRIBUTE_NODE) {
						{
							nodeType = ATTRIBUTE_SPECNODE;
						}
					} else {
						nodeType = ELEMENT_SPECNODE;
					}
				} else {
					//Create attribute node and attach it to the parent element
					Document doc = getParent().domNode.getOwnerDocument();
					Attr a = doc.createAttribute(getName());
					nodeType = ATTRIBUTE_SPECNODE;
					domNode = a;
					((Element) getParent().domNode).setAttributeNode(a);
				}
			}
		}

		return nodeType;
	}

	/**
	 * Enumerations set on the node take priority over the schema type. Type names match
	 * case-insensitively, e.g. "Double" and "float" both give VALUE_TYPE_FLOAT, and date and time
	 * values are handled as strings. Without a DOM node, or with non-SpecField metadata, the type
	 * is string.
	 */
	public short getFieldType() {
		if (nodeValueType == -1) {
			if (domNode != null) {
				if (enumerations != null) {
					nodeValueType = VALUE_TYPE_ENUM;
				} else {
					if (nodeInfo != null
						&& nodeInfo.getClass().equals(specFieldClass==null? (specFieldClass =loadClass(
										"com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField"
									)): specFieldClass)) {
						String type = ((SpecField) nodeInfo).getType();

						if (type.equalsIgnoreCase(VALUE_ENUM)) {
							nodeValueType = VALUE_TYPE_ENUM;
						} else if (
							type.equalsIgnoreCase(VALUE_STRING)
								|| type.equalsIgnoreCase(VALUE_DATE)
								|| type.equalsIgnoreCase(VALUE_TIMESTAMP)
								|| type.equalsIgnoreCase(VALUE_TIME)) {
							nodeValueType = VALUE_TYPE_STRING;
						} else if (type.equalsIgnoreCase(VALUE_FLOAT)
							|| type.equalsIgnoreCase(VALUE_DOUBLE)) {
							nodeValueType = VALUE_TYPE_FLOAT;
						} else if (type.equalsIgnoreCase(VALUE_BOOLEAN)) {
							nodeValueType = VALUE_TYPE_BOOLEAN;
						} else if (type.equalsIgnoreCase(VALUE_DIALOG)) {
							nodeValueType = VALUE_TYPE_DIALOG;
						} else if (type.equalsIgnoreCase(VALUE_XML)) {
							nodeValueType = VALUE_TYPE_XML;
						} else if (
							type.equalsIgnoreCase(VALUE_INT)
								|| type.equalsIgnoreCase(VALUE_LONG)
								|| type.equalsIgnoreCase(VALUE_SHORT)
								|| type.equalsIgnoreCase(VALUE_NUMERIC)) {
							nodeValueType = VALUE_TYPE_NUMBER;
						}
					} else {
						nodeValueType = VALUE_TYPE_STRING;
					}
				}
			} else {
				nodeValueType = VALUE_TYPE_STRING;
			}
		}
		return nodeValueType;
	}

	/**
	 * Computed once: the SpecField default, else "false" for boolean fields, else the empty
	 * string, so the result is never null.
	 */
	public String getDefaultValue() {
		if (initDefault) {
			if (nodeInfo != null
				&& nodeInfo.getClass().equals(specFieldClass==null? (specFieldClass = loadClass(
								"com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField"
							)): specFieldClass)) {
				this.defaultValue = ((SpecField) nodeInfo).getDefault();
				String type = ((SpecField) nodeInfo).getType();

				if (this.defaultValue == null
					&& type != null
					&& type.equalsIgnoreCase(SpecNode.VALUE_BOOLEAN)) {
					this.defaultValue = "false";
				}
			}

			if (defaultValue == null) {
				this.defaultValue = "";
			}

			initDefault = false;
		}

		return defaultValue;
	}

	/**
	 * Linear scan by exact name; with duplicate names the first child wins, and a null name throws
	 * NullPointerException.
	 */
	public SpecNode getChildNode(String nodeName) {

		for (int i = 0; i < childsSpecNodes.size(); i++) {
			SpecNode cNode = (SpecNode) childsSpecNodes.get(i);
			if (nodeName.equals(cNode.getName())) {
				return cNode;
			}
		}

		return null;
	}

	public String getChildValue(String nodeName) {
		SpecNode cNode = getChildNode(nodeName);
		if (cNode != null) {
			return cNode.getValue();
		} else {
			return null;
		}
	}

	/**
	 * Unlike getChildValue, an unknown child name is an error, reported with the name as the
	 * message.
	 */
	public void setChildValue(String nodeName, String nodeValue) {
		SpecNode cNode = getChildNode(nodeName);
		if (cNode == null) {
			throw new IllegalArgumentException(nodeName);
		}
		cNode.setValue(nodeValue);
	}

	/**
	 * Nested elements are filled first, then every child, element or not, gets its own default
	 * written through setValue.
	 */
	public void setDefaults() {

		for (int i = 0; i < childsSpecNodes.size(); i++) {
			SpecNode cNode = (SpecNode) childsSpecNodes.get(i);
			if (cNode.getNodeType() == ELEMENT_SPECNODE) {
				cNode.setDefaults();
			}
			String dValue = cNode.getDefaultValue();
			cNode.setValue(dValue);
		}
	}

	/**
	 * Shares the DOM node, metadata and enumeration array by reference; parent, children, cached
	 * kinds and default are not carried over and are recomputed lazily on the clone.
	 */
	private SpecNode cloneNode() {
		SpecNode newNode = new SpecNode(name, getHandler());
		newNode.isHidden = isHidden;
		newNode.domNode = domNode;
		newNode.nodeInfo = nodeInfo;
		newNode.enumerations = enumerations;
		return newNode;
	}

	/**
	 * Returns a new tree rooted at a clone of this node; the original tree is not changed.
	 */
	public SpecNode getSummaryChanges() {
		SpecNode cloneRoot = this;

		return cloneDirtyNodes(cloneRoot);
	}

	/**
	 * Element children are always cloned, even when none of their leaves changed, so the clone
	 * keeps the full element structure. Other children are cloned only when isDirty reports a
	 * change, and only element clones get their parent link set.
	 */
	private SpecNode cloneDirtyNodes(SpecNode rNode) {

		SpecNode rootCloneNode = rNode.cloneNode();

		for (int i = 0; i < rNode.getChildsSpecNodes().size(); i++) {
			SpecNode cNode = (SpecNode) rNode.getChildsSpecNodes().get(i);

			if (cNode.getNodeType() == ELEMENT_SPECNODE) {
				SpecNode cCloneNode = cloneDirtyNodes(cNode);
				rootCloneNode.addChild(cCloneNode);
				cCloneNode.parent = rootCloneNode;
			} else {
				if (cNode.isDirty() != null) {
					SpecNode cCloneNode = cNode.cloneNode();
					rootCloneNode.addChild(cCloneNode);
				}
			}
		}

		return rootCloneNode;
	}

	/**
	 * Returns the current value when it differs from the default, else null; e.g. an int field
	 * with default "10" holding "10" is not dirty, while "12" returns "12".
	 */
	private String isDirty() {

		String val = getValue();

		if (val.equals(getDefaultValue())) {
			val = null;
		}
		return val;
	}

	public SpecHandler getHandler() {
		return handler;
	}

	public void setEnumerations(String[] enumerations) {
		this.enumerations = enumerations;
	}

	public String[] getEnumerations() {
		return enumerations;
	}

	/**
	 * Writes this node into doc and returns the element that received the output; for attribute,
	 * dialog and array-item kinds that is parentElm itself.
	 */
	public Node convertToDom(Document doc, Element parentElm, boolean all) {

		if (getNodeType() == ATTRIBUTE_SPECNODE) {
			if (this.isDirty() != null) {
				parentElm.setAttribute(getName(), getValue());
			}
		} else {
			if (getNodeType() == ELEMENT_AS_ATTRIBUTE_SPECNODE) {
				if (this.isDirty() != null) {
					Element elm = doc.createElement(getName());

					if (getValue().indexOf('<') != -1) {
						//try to parse XML
						try {
							Element objectContent =
								XMLUtil
									.convertStringToDOM(getValue())
									.getDocumentElement();

							Node n = doc.importNode(objectContent, true);
							elm.appendChild(n);
						} catch (XMLParsingException xe) {
							//in case of problem just set text....
							Text t = doc.createTextNode(getName());
							t.setNodeValue(getValue());
							elm.appendChild(t);
						}
					} else {
						Text t = doc.createTextNode(getName());
						t.setNodeValue(getValue());
						elm.appendChild(t);
					}
					parentElm.appendChild(elm);
				}
			} else {

				// An array item with no children writes its value as bare text into the wrapper
				// element created by handleChildNode.
				if (getNodeType() == ARRAY_ITEM_SPECNODE) {

					List cSpecNodes = getChildsSpecNodes();
					if (cSpecNodes == null || cSpecNodes.size() == 0) {
						Text t = doc.createTextNode(getName());
						t.setNodeValue(getValue());
						parentElm.appendChild(t);
					} else {
						for (int j = 0; j < cSpecNodes.size(); j++) {
							SpecNode csNode = (SpecNode) cSpecNodes.get(j);
							handleChildNode(csNode, doc, parentElm, all);
						}
					}
				} else {

					// With no parent given, a new element named after this node is created, so a
					// nested element produces its own tag while an array writes its items straight
					// into the given parent.
					Element parent = parentElm;
					if (parent == null) {
						parent = doc.createElement(getName());
					}

					List cSpecNodes = getChildsSpecNodes();
					for (int i = 0; i < cSpecNodes.size(); i++) {
						SpecNode csNode = (SpecNode) cSpecNodes.get(i);
						handleChildNode(csNode, doc, parent, all);

					}
					return parent;
				}
			}
		}

		return parentElm;
	}

	private void handleChildNode(
		SpecNode csNode,
		Document doc,
		Element elm,
		boolean all) {
		// AS_IS nodes are never chosen by getNodeType and appear only through setNodeType; their
		// DOM node is copied deep into doc unchanged.
		if (csNode.getNodeType() == AS_IS_SPECNODE) {
			Node n = doc.importNode(csNode.getDomNode(), true);
			if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
				elm.setAttributeNode((Attr) n);
			} else {
				elm.appendChild(n);
			}
		} else {
			if (csNode.getNodeType() == ELEMENT_SPECNODE) {
				Node n = csNode.convertToDom(doc, null, all);
				elm.appendChild(n);
			} else {
				if (csNode.getNodeType() == ARRAY_SPECNODE) {
					csNode.convertToDom(doc, elm, all);
				} else {
					// Each array item gets a wrapper element named after its SpecField, or after
					// the parent array node when the metadata has no name or is a Record.
					if (csNode.getNodeType() == ARRAY_ITEM_SPECNODE) {
						String name = null;
						Object o = csNode.getNodeInfo();
						if (o != null && !o.getClass().equals(recordClass==null? (recordClass =loadClass(
										"com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Record"
									)): recordClass)) {
							name = ((SpecField) o).getName();
						}
						if (name == null) {
							name = csNode.getParent().getName();
						}

						Element textElement = doc.createElement(name);

						csNode.convertToDom(doc, textElement, all);
						elm.appendChild(textElement);
					} else {
						// The all flag forces every plain attribute and dialog child to be
						// written, defaults included; otherwise only changed values appear.
						if (all || csNode.isDirty() != null) {

							if (csNode.getNodeType()==ELEMENT_AS_ATTRIBUTE_SPECNODE) {
								
								String val = csNode.getValue();

								Element chChElem = doc.createElement(csNode.getName());
								elm.appendChild(chChElem);
								
								if (val.indexOf('<') != -1) {
									//try to parse XML
									try {
										Element objectContent =
											XMLUtil
												.convertStringToDOM(val)
												.getDocumentElement();

										Node n = doc.importNode(objectContent, true);
										chChElem.appendChild(n);
									} catch (XMLParsingException xe) {
										//in case of problem just set text....
										Text t = doc.createTextNode(getName());
										t.setNodeValue(val);
										chChElem.appendChild(t);
									}
								} else {
									Text t = doc.createTextNode(getName());
									t.setNodeValue(val);
									chChElem.appendChild(t);
								}
								
								
								
							}else {
							elm.setAttribute(
								csNode.getName(),
								csNode.getValue());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Removes only the first child with that name; the break stops the loop right after removal,
	 * so shifted indices are never visited.
	 */
	public void removeArrayItem(String name) {

		List l = getChildsSpecNodes();
		for (int i = 0; i < l.size(); i++) {
			SpecNode n = (SpecNode) l.get(i);
			if (name.equals(n.getName())) {
				l.remove(i);
				break;
			}
		}
	}

	/**
	 * Reads the cached nodeType field rather than calling getNodeType, so the logical name is used
	 * only after the kind has been computed or set; otherwise the plain name is returned.
	 */
	public String getLogicalName() {
		if (nodeInfo != null
			&& (nodeType == ATTRIBUTE_SPECNODE
				|| nodeType == ELEMENT_AS_ATTRIBUTE_SPECNODE)) {
			String name = ((SpecField) nodeInfo).getLogicalName();

			if (name == null) {
				name = this.name;
			}

			return name;
		} else {
			return name;
		}
	}

	public boolean isInternal() {
		return internal;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}

	/**
	 * Lazily resolved class objects used for the exact-class checks above; both are filled on
	 * first use by loadClass.
	 */
	static Class recordClass;
	static Class specFieldClass;
	
	/**
	 * Turns a missing class into a NoClassDefFoundError that keeps the ClassNotFoundException as
	 * its cause, so callers need no checked exception handling.
	 */
	static Class loadClass(String name){
		try{
			return Class.forName(name);
		}catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
		}
	}

}
