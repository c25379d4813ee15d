/*
 * Reads and writes single root attributes of Castor-bound Config and InteractionSpec objects. Each
 * method converts the object to a JDOM document through XMLUtil and works on the root element; the
 * setters then convert the changed document back into a new object of the matching class. Setters
 * return that new object and leave the argument unchanged, so callers must use the return value.
 * On an XMLParsingException, setters and getters alike print the stack trace and return null.
 */
package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

public class ConfigHelper {

	/**
	 * Lazily filled by the setters with the Class looked up by name; only its name is passed on to
	 * XMLUtil.
	 */
	static Class configClass;
	static Class interactionSpecClass;
	
	public static Config setConfigAttribute(Config config, String name, String value) {
		try {
			Document doc = XMLUtil.convertCastorToJDom(config) ;
			Element ele = doc.getRootElement();
			
			// Either branch leaves the root attribute name holding value.
			if (ele.getAttribute(name) == null) {
				//Add Attribute
				Attribute att = new Attribute(name, value);
				ele.setAttribute(att);
			}
			else {
				//Modify Attribute
				ele.setAttribute(name, value);
			}
			
			return (Config) XMLUtil.convertJDomToCastor(doc, (configClass == null ? configClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config") : configClass).getName());
		} catch (XMLParsingException e) {
			
			e.printStackTrace();
		}

		return null;
	}
	
	public static String getConfigAttributeValue(Config config, String name) {
		try {
			Document doc = XMLUtil.convertCastorToJDom(config) ;
			Element ele = doc.getRootElement();
			
			// Returns null when the root has no attribute with that name, the same value returned
			// on a parse failure.
			return ele.getAttributeValue(name);
			
		} catch (XMLParsingException e) {
			
			e.printStackTrace();
		}

		return null;		
	}
	
	public static InteractionSpec setInteractionSpecAttribute(InteractionSpec is, String name, String value) {
		try {
			Document doc = XMLUtil.convertCastorToJDom(is) ;
			Element ele = doc.getRootElement();
			
			if (ele.getAttribute(name) == null) {
				//Add Attribute
				Attribute att = new Attribute(name, value);
				ele.setAttribute(att);
			}
			else {
				//Modify Attribute
				ele.setAttribute(name, value);
			}
			
			return (InteractionSpec) XMLUtil.convertJDomToCastor(doc, (interactionSpecClass == null ? interactionSpecClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec") : interactionSpecClass).getName());
		} catch (XMLParsingException e) {
			
			e.printStackTrace();
		}

		return null;
	}
	
	public static String getInteractionSpecAttributeValue(InteractionSpec is, String name) {
		try {
			Document doc = XMLUtil.convertCastorToJDom(is) ;
			Element ele = doc.getRootElement();
			
			return ele.getAttributeValue(name);
			
		} catch (XMLParsingException e) {
			
			e.printStackTrace();
		}

		return null;
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			// Turns the checked lookup failure into an Error, keeping the ClassNotFoundException
			// as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
		}
		
	}
}
