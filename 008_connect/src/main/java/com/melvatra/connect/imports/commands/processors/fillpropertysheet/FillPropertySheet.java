/*
 * init must run first, because processCommand uses all three fields it sets: the work document
 * taken from the ImportManager, the targetsXPath string and the name of the metadata's schema
 * child. processCommand then selects the first node that the XPath matches in the work document,
 * builds the new element from the step's attributes and swaps it in. getDefaultData and the two
 * overloads that take an IImportTable do nothing, and one of them returns null.
 */
package com.melvatra.connect.imports.commands.processors.fillpropertysheet;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;

import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Command processor of the property sheet panel: the attributes the panel saved on the step become
 * an element named after the step's schema (e.g. adapterSpec) in the import source that targetsXPath
 * selects, replacing an earlier one.
 */
public class FillPropertySheet implements ICommandProcessor {

	private Element m_workDocument;
	private String m_targetsXPathString;
	private String m_specName;

	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
		m_workDocument = importManager.getWorkDocument();
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
		// Throws NullPointerException if the metadata has no schema child, because getChild then
		// returns null.
		m_specName = metadata.getChild("schema").getAttributeValue("name");
	}

	public void getDefaultData(Element stepData) throws ImportEngineException {
	}

	public void processCommand(Element stepData) throws ImportEngineException {
		Element importSource;
		try {
			// The XPath string is compiled again on every call, and only the first matching node
			// is used.
			importSource = (Element) new JDOMXPath(m_targetsXPathString).selectSingleNode(m_workDocument);
		} catch (JaxenException e) {
			throw new ImportEngineException(e);
		}
		Element spec = new Element(m_specName);
		for (Iterator itr = stepData.getAttributes().iterator(); itr.hasNext();) {
			Attribute attribute = (Attribute) itr.next();
			// the step's own id and name are not properties
			if (!attribute.getName().equals("id") && !attribute.getName().equals("name"))
				spec.setAttribute((Attribute) attribute.clone());
		}
		// Removing first leaves only one element of this name, and adding at index 0 puts the new
		// one ahead of the source's other children.
		importSource.removeChildren(m_specName);
		importSource.getChildren().add(0, spec);
	}

	public Element processCommand(IImportTable table, Object params) throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
	}
}
