package com.melvatra.connect.common.infrastructure.monitor;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class handles the format of monitor events
 * 
 */
public class MonitorFormat {

	/**
	 * Both stay null if the factory lacks DOM source or result support. In that case format
	 * returns an error text instead of throwing.
	 */
	private static Transformer eventTransformer = null;
	private static Transformer logTransformer = null;
	
	/**
	 * Loads the event and log stylesheets into transformers
	 */
	static
	{
		// First create a transformer according to information in the
		// stylesheet
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		
		if (transformerFactory
				.getFeature(DOMSource.FEATURE)
				&& transformerFactory
						.getFeature(DOMResult.FEATURE))
		{
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setNamespaceAware(true);

			try
			{
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

				// create the event transformer
				URL eventsFile = CommonPlugin
						.getRelativeResourceURL("eventsRuntime.xsl");
				String EVENTS_XSL_FILE = eventsFile.getPath();
				
				InputStream is = eventsFile.openStream();

				Document eventsXSLDoc = docBuilder.parse(is);
				is.close();
				
				DOMSource eventsXSLDomSource = new DOMSource(eventsXSLDoc);
				// The system id gives the stylesheet a base location for resolving its relative
				// imports and includes.
				eventsXSLDomSource.setSystemId(EVENTS_XSL_FILE);
				eventTransformer = transformerFactory.newTransformer(eventsXSLDomSource);
				
				// now create the log events transformer
				URL logsFile = CommonPlugin
						.getRelativeResourceURL("eventsRuntimeLogs.xsl");
				String LOG_XSL_FILE = logsFile.getPath();

				is = logsFile.openStream();

				Document logXSLDoc = docBuilder.parse(is);
				is.close();
				
				DOMSource logXSLDomSource = new DOMSource(logXSLDoc);
				logXSLDomSource.setSystemId(LOG_XSL_FILE);
				logTransformer = transformerFactory.newTransformer(logXSLDomSource);
			}
			catch (Exception e)
			{
				// A failure here fails class initialization, so every later use of MonitorFormat
				// fails too.
				throw new IllegalStateException(e.getMessage());
			}
		}
		
	}
		
	/**
	 * Formats an event or log XML node according to a stylesheet.
	 * 
	 * @param xmlDoc the event or log DOM node
	 * @param isLoggingContent do we need to use the logging or events stylesheet?
	 * @return The formatted string
	 */
	public static String format(Node xmlDoc, boolean isLoggingContent)
	{
		Transformer transformer = isLoggingContent ? logTransformer : eventTransformer; 
		
		if (transformer == null)
			return "Unable to process event. XSL transformer was not properly initialized.";
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		String result;
		try 
		{
			synchronized (transformer)
			{
				transformer.transform(new DOMSource(xmlDoc), new StreamResult(buffer));
			}
			// The bytes are decoded as UTF-8, so the stylesheets' output encoding must be UTF-8.
			result = buffer.toString("UTF-8");
		} 
		catch (Exception e) 
		{
			// Failures are returned as text, never thrown.
			result = "Unable to process event. " + e.getMessage();
		}
	    return result;
	}	
			
}
