package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.jdom.IllegalDataException;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This is the Connect's repository for XML parsing functionality
 *
 */
public class XMLUtil 
{	
	/*
	 * Encoding used for all XML conversions.
	 */
	public final static String DEFAULT_ENCODING = "UTF-8"; 
	
	/*
	 * Resolves every external entity and external DTD to empty content.
	 */
	private static final EntityResolver emptyEntityResolver = new EntityResolver()
	{
		public InputSource resolveEntity(String publicId, String systemId)
		{
			return new InputSource(new StringReader(""));
		}
	};
	
	/**
	 * These instances are shared by every caller. JAXP does not promise that a DocumentBuilder is
	 * thread-safe, so concurrent use needs outside coordination.
	 */
	private static SAXBuilder jDomSaxbuilder = new SAXBuilder();
	private static DOMBuilder jDomDomBuilder = new DOMBuilder();
	/**
	 * Indents three spaces, writes newlines and encodes as UTF-8.
	 */
	private static XMLOutputter canonicalXmlOutputter= new XMLOutputter("   ", true, DEFAULT_ENCODING);
	private static DOMOutputter domOutputter = new DOMOutputter();
	
	private static DOMWriter canonicalDomWriter = new  DOMWriter(true);
	private static DOMWriter domWriter = new DOMWriter(false);
	
	private static DocumentBuilder domBuilder;
	
	/**
	 * Runs after emptyEntityResolver is set because it is declared above. If setup fails,
	 * domBuilder stays null and every DOM parse or newDomDocument call fails.
	 */
	static
	{
		jDomSaxbuilder.setEntityResolver(emptyEntityResolver);
		try 
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			
			dbf.setNamespaceAware(true);
			// keep external entities from being resolved while parsing
			try
			{
				// If the parser does not support these features, the builder is still created with
				// its default entity handling.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException pce)
			{
				// the parser does not support these features
			}
			domBuilder = dbf.newDocumentBuilder();
			// Also covers the external DTD reference, which resolves to empty content instead of
			// being fetched.
			domBuilder.setEntityResolver(emptyEntityResolver);
		} 
		catch (Exception e) 
		{
			CommonPlugin.log(IStatus.ERROR, "Failed to initialize Document Builder", e);
		}
	}

	// prevent any instantiation
	private XMLUtil(){}

	private static Unmarshaller createUnmarshaller(Class objectClass)
	{
		Unmarshaller um = new Unmarshaller(objectClass);
		um.setEntityResolver(emptyEntityResolver);
		return um;
	}

    /**
     * Convert Dom node and its descendants to string.
     * 
     * @param node is the dom node to convert.
     * @param canonical is true the output would be canonical, false otherwise
     * @return string representation of the DOM node.
     */
	public static String convertDomToString(Node node, boolean canonical) 
		throws XMLParsingException
	{
		// Canonical and plain output use separate shared writers.
		if (canonical)
		{
			return canonicalDomWriter.toXMLString(node);
		}
		return domWriter.toXMLString(node);
	}

    /**
     * Convert Dom node and its descendants to InputStream.
     * 
     * @param node is the dom node to convert.
     * @param canonical is true the output would be canonical, false otherwise
     * @return InputStream with the XML of the DOM node.
     */
	public static InputStream convertDomToInputStream(Node node, boolean canonical)
		throws XMLParsingException
	{
		if (canonical)
		{
			return canonicalDomWriter.getInputStream(node);
		}
		return domWriter.getInputStream(node);
	}

    /**
     * Method to create a Castor XML binding object from Dom node.
     * This method creates a new Castor XML object from class "type" with the
     * provided dom contents.
     *
     * @param node The XML DOM node with the Castor xml contents.
     * @param castorObjectClass is the class of the castor object to create.
     * This class has to have default constructor.
     * @return Object. Castor XML binding object unmarshalled from the DOM node 
     * receive.
     * @throws  XMLParsingException in case of any failure.
     */
	public static Object convertDomToCastor(Node node, Class castorObjectClass) 
		throws XMLParsingException 
	{
		Object castorObject;
		
		try {
			castorObject = Unmarshaller.unmarshal(castorObjectClass, node);
		} catch (MarshalException me) {
			throw new XMLParsingException(me);
		} catch (ValidationException ve) {
			throw new XMLParsingException(ve);
		}

		return castorObject;
	}

    
	/**
	 * Convert dom node to JDOM element.
	 * 
	 * @param element is the DOM element to convert.
	 * @return Object - JDOM is the returned datatype.
	 * @see com.melvatra.connect.common.utilities.XMLUtil#convertJDomToDom(org.jdom.Element)
	 */
	public static Object convertDomToJDom(Element element)
	{
		try
		{
			// JDOM rejects some content that DOM accepts. The fallback writes the element out and
			// parses it again with SAX, and any failure becomes an unchecked IllegalStateException
			// carrying only the message.
			return jDomDomBuilder.build(element);
		}
		catch(IllegalDataException e)
		{
			try 
			{
				String xml = convertDomToString(element, false);
				return convertStringToJDOM(xml).getRootElement();
			} 
			catch (XMLParsingException xpe) 
			{
				throw new IllegalStateException(xpe.getMessage());
			}
		}
	}

	public static Object convertDomToJDom(Document doc)
	{
		return jDomDomBuilder.build(doc);
	}

    /**
     * Method to fill a Castor XML binding object from Dom node.
     * @param node The XML DOM node with the Castor xml contents.
     * @param castorObject is the castor object to unmarshal into.
     * @return Object. Castor XML binding object unmarshalled from the DOM 
     * node receive.
     * @throws  XMLParsingException in case of any failure.
     * @see com.melvatra.connect.common.utilities.XMLUtil#convertCastorToDom(Object, Node) 
     */
	public static Object convertDomToCastor(Node node, Object castorObject) 
		throws XMLParsingException 
	{
		try 
		{
			// Unmarshals into the given instance and returns the filled object, not a new one.
			Unmarshaller unmarsh = new Unmarshaller(
				castorObject);
			return unmarsh.unmarshal(node);
		} 
		catch (MarshalException me) 
		{
			throw new XMLParsingException(me);
		} 
		catch (ValidationException ve) 
		{
			throw new XMLParsingException(ve);
		}
	}

    /**
     * Method to get a DOM Document from a string xml.
     * @param xml String. The XML string.
     * @return DOMDocument. The dom document of the xml string.
     */
	public static Document convertStringToDOM(String xml)
		throws XMLParsingException
	{
		InputStream is = null;
		try 
		{
			is = new ByteArrayInputStream(xml.getBytes(DEFAULT_ENCODING));
			return convertInputStreamToDOM(is);
		} catch (UnsupportedEncodingException use) {
			throw new XMLParsingException(use);
		}
	}

    /**
     * Method to get a DOM Document from InputStream.
     * @param content is the InputStream the XML is read from.
     * @return DOMDocument. The dom document of the xml string.
     */
	public static Document convertInputStreamToDOM(InputStream content)
		throws XMLParsingException
	{
		try
		{
			InputSource is = new InputSource(content);
			is.setEncoding(DEFAULT_ENCODING);
			// Every failure, including one from a null domBuilder, reaches the caller as
			// XMLParsingException.
			return domBuilder.parse(is);
		}
		catch(Exception e)
		{
			throw new XMLParsingException(e);
		}
	}

    /**
     * Method to get a DOM Document from file.
     * @param filePath String. The XML file path.
     * @return DOMDocument. The dom document of the xml string.
     */
	public static Document convertFileToDOM(String filePath)
		throws XMLParsingException
	{
		try
		{
			FileInputStream fis = new FileInputStream(filePath);
			Document doc = convertInputStreamToDOM(fis);
			
			fis.close();
			
			return doc;
		}
		catch(Exception e)
		{
			throw new XMLParsingException(e);
		}
	}
	
	public static Document newDomDocument()
	{
		return domBuilder.newDocument();
	}

    /**
     * Method to get a raw bytes of the Castor XML binding object.
     * @param obj The XML binding object.
     * @return byte[]. raw bytes of the Castor XML binding object.
     * @throws XMLParsingException in case of any error.
     * @see com.melvatra.connect.common.utilities.XMLUtil#convertCastorToString(Object) 
     * @see com.melvatra.connect.common.utilities.XMLUtil#convertStringToCastor(String, Object) 
     */	
	public static byte[] convertCastorToByteArray(Object obj) 
		throws XMLParsingException 
	{
		InputStream stream = null;

		try 
		{		
			stream = convertCastorToInputStream (obj);
			
			int size = stream.available();
			byte[]buffer = new byte[size];

			stream.read(buffer);
			return buffer;
		}
		catch (IOException e) 
		{
			throw new XMLParsingException(e);
		}
		finally
		{
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					//DO NOTHING
				}
		}
	}
	
	/**
	 * Generate a string representation of the Castor object.
	 */
	public static String convertCastorToString(Object obj) 
		throws XMLParsingException
	{
		Node node = convertCastorToDom(obj, null);
		return convertDomToString(node, false);
	}

	public static Node convertCastorToDom(Object object, Node fragment) 
		throws XMLParsingException 
	{
		// With no target node, a new Document is created, and that Document is what gets returned.
		if (fragment == null)
			fragment = XMLUtil.newDomDocument();

		try 
		{
			Marshaller.marshal(object, fragment);
	
			return fragment;
		} catch (MarshalException me) {
			throw new XMLParsingException(me);
		} catch (ValidationException ve) {
			throw new XMLParsingException(ve);
		}
	}
	
	public static InputStream convertCastorToInputStream (Object obj) 
		throws XMLParsingException 
	{
		Node node = convertCastorToDom(obj, null);
		return convertDomToInputStream(node, false);
	}

    /**
     * Method to fill a Castor XML binding object from an XML string.
     * The difference with convertDomToCastor method is 
     * that it gets the XML from a string.
     * @param xml String. The XML string with the Castor XML contents.
     * @param object The XML binding object to unmarshal into.
     */
	public static void convertStringToCastor(String xml, Object object) 
		throws XMLParsingException 
	{
		StringReader sr;

		try 
		{
			sr = new StringReader (xml);
			InputSource is = new InputSource(sr);
			
			// SAX ignores this encoding because the source is a character reader. The string's
			// characters are parsed as they are.
			is.setEncoding(DEFAULT_ENCODING);

			Unmarshaller um = new Unmarshaller(object);
			um.setEntityResolver(emptyEntityResolver);
			um.unmarshal(is);
		}
		catch (MarshalException me)
		{
			throw new XMLParsingException(me);
		} 
		catch (ValidationException ve) 
		{
			throw new XMLParsingException(ve);
		}
	}

	public static Serializable convertStringToCastor(Class objectClass , String xml) 
		throws XMLParsingException 
	{
		StringReader sr;

		try 
		{
			sr = new StringReader (xml);
			InputSource is = new InputSource(sr);
			
			is.setEncoding(DEFAULT_ENCODING);

			// The cast throws an unwrapped ClassCastException if objectClass does not produce a
			// Serializable object.
			return (Serializable)createUnmarshaller(objectClass).unmarshal(is);
		}
		catch (MarshalException me)
		{
			throw new XMLParsingException(me);
		} 
		catch (ValidationException ve) 
		{
			throw new XMLParsingException(ve);
		}
	}

	public static Object convertInputStreamToCastor(String objectClassName, InputStream content)
		throws XMLParsingException
	{
		try
		{
			// Class.forName resolves the name with this class's loader, so the class must be
			// visible to it.
			return convertInputStreamToCastor(Class.forName(objectClassName), content);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new XMLParsingException(cnfe);
		}
	}
	
	public static Object convertInputStreamToCastor(Class objectClass, InputStream content)
		throws XMLParsingException
	{
		try 
		{
			InputSource is = new InputSource(content);
			is.setEncoding(DEFAULT_ENCODING);

			// Every call gets a new Unmarshaller with the empty entity resolver.
			return createUnmarshaller(objectClass).unmarshal(is);
		}
		catch (MarshalException me) 
		{
			throw new XMLParsingException(me);
		} 
		catch (ValidationException ve) 
		{
			throw new XMLParsingException(ve);
		}
	}

	public static Object convertByteArrayToCastor(String objectClassName , byte[] content )
		throws XMLParsingException 
	{
		return convertInputStreamToCastor(objectClassName, new ByteArrayInputStream(content));
	}

	/**
	 * Unmarshalls XML binding object of class objectClass from 
	 * the URL provided.
	 */
	public static Object convertURLToCastor(Class objectClass, URL url)
		throws XMLParsingException
	{
		InputStream input = null;
		
		try
		{
			// The stream is closed in finally whether unmarshalling succeeds or fails.
			input = url.openStream();
			return convertInputStreamToCastor(objectClass, input);
		}
		catch (MalformedURLException mue)
		{
			throw new XMLParsingException(mue);
		}
		catch (IOException ioe)
		{
			throw new XMLParsingException(ioe);
		}
		finally
		{
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					//DO NOTHING
				}
		}
	}

	public static Object convertFileToCastor(Class objectClass, File file)
		throws XMLParsingException 
	{
		InputStream input = null;
		
		try
		{
			input = new FileInputStream(file);
			return convertInputStreamToCastor(objectClass, input);
		}
		catch (IOException ioe)
		{
			throw new XMLParsingException(ioe);
		}
		finally
		{
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					//DO NOTHING
				}
		}
	}

	public static org.jdom.Document convertCastorToJDom(Object obj)
		throws XMLParsingException
	{
		// The cast holds because a null fragment makes convertCastorToDom return a new Document.
		Document doc =  (Document)convertCastorToDom (obj, null);
		return (org.jdom.Document)convertDomToJDom (doc);
	}
	
	/**
	 * Builds a JDOM object out of given stream
	 */
	public static org.jdom.Document convertInputStreamToJDom(InputStream is)
		throws XMLParsingException 
	{
		try 
		{
			InputSource source = new InputSource(is);
			source.setEncoding(DEFAULT_ENCODING);
			
			return jDomSaxbuilder.build (source);
		}
		catch (JDOMException jde) {
			throw new XMLParsingException(jde);
		}
	}
	/**
	 * Method to convert a Castor XMl binding object into other
	 * one.
	 *
	 *@param sourceObj The Castor XML binding object to convert.
	 *@param destClass The class of the target Castor XML binding object.
	 *@return Castor object converted from the sourceObj
	 *@throws XMLParsingException in case of failure to convert.
	 */
	 public static Object convertCastorToCastor(Object sourceObj, Class destClass) 
	 	throws XMLParsingException 
	 {
		//builds dom
		Node node = convertCastorToDom (sourceObj, null);
		//unmarshal into another class
		return convertDomToCastor (node, destClass);
	}

	/**
	 * Builds castor object out of jdom
	 */
	public static Object convertJDomToCastor (org.jdom.Document document, String objectClassName)
		throws XMLParsingException 
	{
		return convertInputStreamToCastor(objectClassName, convertJDomToInputStream(document));
	}
	
	public static Object convertJDomToCastor (org.jdom.Element element, String objectClassName)
		throws XMLParsingException 
	{
		org.jdom.Document document = new org.jdom.Document();
		// Clones the element so the caller's element is not moved out of its own document.
		document.setRootElement(((org.jdom.Element)element.clone()).detach());
		return convertInputStreamToCastor(objectClassName, 
			convertJDomToInputStream(document));
	}
	
	public static InputStream convertJDomToInputStream(org.jdom.Document document)
		throws XMLParsingException 
	{
		try 
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			canonicalXmlOutputter.output(document, baos);
		
			// The whole document is held in memory before the stream is returned.
			byte[] byteArray = baos.toByteArray();
		
			return new ByteArrayInputStream(byteArray);
		} 
		catch (IOException ioe) 
		{
			throw new XMLParsingException(ioe);
		}
	}
	
	/**
	 * Building dom out of jdom.
	 * 
	 * @param element is the JDOM element to convert.
	 * @return Object - Document is the returned datatype.
	 * @see com.melvatra.connect.common.utilities.XMLUtil#convertDomToJDom(Element)
	 */
	public static Object convertJDomToDom (org.jdom.Element element)
		throws XMLParsingException 
	{
		try 
		{
			return domOutputter.output(element);
		} catch (JDOMException e) {
			throw new XMLParsingException(e);
		}
	}
	
	public static String convertJDomToString (org.jdom.Document document)
	{
		return canonicalXmlOutputter.outputString(document);
	}
	
	public static String convertJDomToString (org.jdom.Element element)
	{
		org.jdom.Document document = new org.jdom.Document();
		// Clones the element so it can become the root here without taking it from its current
		// parent.
		document.setRootElement((org.jdom.Element)element.clone());
		return canonicalXmlOutputter.outputString(document);
	}
	
	public static void convertStringToJDOM(String xml, org.jdom.Document doc) 
		throws XMLParsingException 
	{
		org.jdom.Document docTmp = convertStringToJDOM(xml);
		// The root must be detached first because a JDOM element can have only one parent. It
		// replaces doc's existing root.
		doc.setRootElement(docTmp.getRootElement().detach());
	}
	
	public static org.jdom.Document convertStringToJDOM(String xml) 
		throws XMLParsingException 
	{
		StringReader sr;
		try 
		{
			sr = new StringReader (xml);
			InputSource is = new InputSource(sr);
			is.setEncoding(DEFAULT_ENCODING);
			return jDomSaxbuilder.build (is);
		} 
		catch (JDOMException je) 
		{
			throw new XMLParsingException(je);
		}
	}
	
	/**
	 * Creates JDOM Document out of given URLs file
	 */
	public static org.jdom.Document buildJDomFromURL(URL url)
		throws XMLParsingException
	{
		try {
			// The document's own encoding is used here, and external entities still resolve to
			// empty content.
			return jDomSaxbuilder.build(url);
		}
		catch (JDOMException jde) {
			throw new XMLParsingException(jde);
		}
	}
		
	/**
	 * Convert Eclipse configuration element to a JDOM document
	 */
	public static org.jdom.Document convertConfigToJDOM(IConfigurationElement config) 
	{
		String[] names = null;
		// Copies attributes first, then child elements recursively, then the text value after the
		// children. A null text adds nothing.
		org.jdom.Element root = new org.jdom.Element(config.getName());
		
		names = config.getAttributeNames();
		
		for(int attr = 0; attr < names.length; attr++) 
		{
			root.setAttribute(names[attr], config.getAttributeAsIs(names[attr]));
		}
		
		IConfigurationElement[] childs = config.getChildren();
		
		for(int ch = 0; ch < childs.length; ch++) 
		{
			// Each child comes back as the root of its own temporary Document and must be detached
			// before it can be added here.
			root.addContent(convertConfigToJDOM(childs[ch]).detachRootElement());
		}
		
		String text = config.getValueAsIs();
		
		if(text != null) 
		{
			root.addContent(text);
		}
		
		return new org.jdom.Document(root);
	}

	public static void writeToFile(File file, String content, boolean append) 
		throws FileNotFoundException, UnsupportedEncodingException, IOException
	{
		// With append true the content goes at the end of the file. Either way it is written as
		// UTF-8.
		OutputStreamWriter writer = new OutputStreamWriter(
			new FileOutputStream(file, append) , DEFAULT_ENCODING);
		
		writer.write(content);
		writer.close();
	}
	
	public static void writeCastorToURL (Object castorObj, URL url)
		throws XMLParsingException 
	{
		FileOutputStream outputer = null;
		try 
		{
			// Only the URL's path part is used, as a local file path. The file is truncated and
			// rewritten only once the object is marshalled.
			File file = new File(url.getPath());
			byte[] bytes = convertCastorToByteArray(castorObj);
			outputer = new FileOutputStream(file, false);
			outputer.write (bytes);
		}
		catch (FileNotFoundException fnfe) {
			throw new XMLParsingException(fnfe);
		} 
		catch (IOException ioe) {
			throw new XMLParsingException(ioe);
		}
		finally
		{
			if (outputer != null)
				try {
					outputer.close();
				} catch (IOException e) {
					//DO NOTHING
				}
		}
	}
	
	
	/**
	 * Persists provided Castor XML object to given file. 
	 * If file does 
	 * not exist, the method will try to create it. The resulting 
	 * files contents 
	 * will contain a string serialized representation of 
	 * <b>castorObj</b>.
	 * 
	 * @param castorObj 
	 * @param file
	 * @throws XMLParsingException
	 */
	public static void writeCastorToFile (Object castorObj, File file)
		throws XMLParsingException 
	{
		FileOutputStream outputer = null;
		try 
		{
			// Creates the file when it is missing. A failed create is reported as
			// FileNotFoundException and then wrapped.
			if (!file.isFile())
				if (!file.createNewFile())
					throw new FileNotFoundException("Failed to create file: " + file.getAbsolutePath());
			
			// The whole object is marshalled to bytes before the file is opened, so a marshalling
			// failure leaves the file's contents as they were.
			byte[] bytes = convertCastorToByteArray(castorObj);
			outputer = new FileOutputStream(file, false);
			outputer.write (bytes);
		}
		catch (FileNotFoundException fnfe) {
			throw new XMLParsingException(fnfe);
		} 
		catch (IOException ioe) {
			throw new XMLParsingException(ioe);
		}
		finally
		{
			if (outputer != null)
				try {
					outputer.close();
				} catch (IOException e) {
					//DO NOTHING
				}
		}
	}
	
	public static String storeWhitespaces(String text) 
	{
		// Only the "\r\n" pair and tabs are replaced, so "a\r\nb\tc" becomes "a/r/nb/tc". A lone
		// "\n" or "\r" is left as it is.
		String result = text.replaceAll("\r\n","/r/n");
		return result.replaceAll("\t","/t");
	}

	
	public static String restoreWhitespaces(String text) 
	{
		// Any "/r/n" or "/t" already in the text is also turned into whitespace.
		String result = text.replaceAll("/r/n", "\r\n");		  
		return result.replaceAll("/t", "\t");
	}
	
	/*
	 * Escapes the XML special characters, quotes and backslash of the text.
	 */
	public static String forXML(String text)
	{
		// For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. An empty string gives an
		// empty result.
		StringBuffer result = new StringBuffer();
		
		StringCharacterIterator iterator = new StringCharacterIterator(text);
		char character = iterator.current();
		while (character != CharacterIterator.DONE)
		{
			if (character == '<') 
			{
				result.append("&lt;");
			}
			else if (character == '>') 
			{
				result.append("&gt;");
			}
			else if (character == '\"') 
			{
				result.append("&quot;");
			}
			else if (character == '\'') 
			{
				result.append("&#039;");
			}
			else if (character == '\\') 
			{
				result.append("&#092;");
			}
			else if (character == '&') 
			{
				result.append("&amp;");
			}
			else 
			{
				result.append(character);
			}
			
			character = iterator.next();
		}
		
		return result.toString();
	}

}
