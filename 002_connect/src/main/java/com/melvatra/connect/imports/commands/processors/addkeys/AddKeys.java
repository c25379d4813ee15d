/*
 * Adds key definitions from a user-input "keys" element to the keys element in the work document
 * that the records XPath selects. A key is skipped when a key with the same name, ignoring case,
 * is already there. New keys are copies of the input, and a copy without a size gets size "0". The
 * two-argument constructor or init must set the work document and XPath before processCommand.
 */
package com.melvatra.connect.imports.commands.processors.addkeys;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 * 
 * AddKeys command.
 * 
 */
public class AddKeys implements ICommandProcessor
{
	/**
	 * Root the records XPath is evaluated against.
	 */
	private Element m_workDocument;
	private String  m_recordsXPathString;

	
	/**
	 * Leaves both fields null; init must be called before processCommand.
	 */
	public AddKeys()
	{
		
	}
	
	public AddKeys(Element workDocument , Element metadata)
	{
		m_workDocument = workDocument;
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
	}

	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager , Element metadata)
	{
		m_workDocument = importManager.getWorkDocument();
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data)
	{
	}

	
	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException
	{
		// Any exception ends the command and is reported to the caller.
		try
		{	
			Element inputKeys = userInput.getChild("keys");
			XPath path = new JDOMXPath(m_recordsXPathString);
			Element keys = (Element) path.selectSingleNode(m_workDocument);
			List inputKeysList = inputKeys.getChildren();
			// Live child list of the target element, so adding to it attaches the key. Keys added
			// earlier in this loop count as existing: input names "ID" then "id" add only the
			// first.
			List keysList = keys.getChildren();
			
			Iterator itr = inputKeysList.iterator();
			while(itr.hasNext())
			{		
				Element inputKey = (Element)itr.next();
				String keyName = inputKey.getAttributeValue("name");			
				if (!keyExist(keyName, keysList))
				{
					addKey(inputKey, keysList);
				}
			}
		}
		catch(Exception e)
		{
			throw new ImportEngineException(e);
		}
	}
	
	/**
	 * Cloning leaves the input untouched and gives a detached element that the list will accept.
	 */
	private void addKey(Element inputKey, List keysList)
	{
		Element key = (Element)inputKey.clone();
		// An existing size is kept as is, even an empty one; only an absent attribute is
		// defaulted.
		String size = key.getAttributeValue("size");
		if (size == null)
		{
			key.setAttribute("size", "0");		//Keys without a size get size 0.
		}
		keysList.add(key);
	}
	
	private boolean keyExist(String name, List keysList)
	{
		Iterator itr = keysList.iterator();
		while(itr.hasNext())
		{
			Element key = (Element)itr.next();
			String keyName = key.getAttributeValue("name");
			// A stored key without a name never matches; a null input name throws
			// NullPointerException, which processCommand wraps.
			if (name.equalsIgnoreCase(keyName))
			{
				return true;
			}
		}
		return false;
	}

	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element processCommand(IImportTable table, Object params)
			throws ImportEngineException
	{
		// Does nothing and returns null.
		return null;
	}

	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException
	{
		
	}

}
