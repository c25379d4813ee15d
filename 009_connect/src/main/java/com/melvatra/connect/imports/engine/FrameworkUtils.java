package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.IStatus;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Static helpers for reading plugin configuration and keeping checkpoint copies of the import work
 * document.
 */
public class FrameworkUtils {

	/**
	 * Shared by every import manager in the JVM. Each checkpointed step appends its file name, and
	 * the same name can be appended more than once.
	 */
	private static Vector m_savedWorkDocumentsVector = new Vector();

	public void FramworkUtils() {
	
	}
	
	
	
	/**
	 * Extract the plugin XML element from a plugin file. 
	 * @param fileName
	 * @param dirName
	 * @return the plugin element, or null if it cannot be extracted
	 */
	public static Element getPluginElement(String fileName,String dirName){		
		// Returns null instead of throwing. Only read and parse errors are logged; a missing entry
		// or a wrong root element gives null silently.
		JarFile	jar;
		try{
			InputStream inStrm=(InputStream)WorkspaceManager.getObject(
					dirName + File.pathSeparator + fileName);
			jar=new JarFile(copyToTempFile(inStrm),false);
		}
		catch (Exception e){
			return null;
		}
		
		// The configuration must sit at this fixed path inside the archive.
		JarEntry jarEntry = jar.getJarEntry("PLUGIN-INF/config.xml");
		if (jarEntry == null)
		{
			return null;
		}
		
		Element rootElem;
		try{
			rootElem = XMLUtil.convertInputStreamToJDom(jar.getInputStream(jarEntry)).getRootElement(); 
		}
		catch(IOException ioe)
		{
			ImportPlugin.log(
					IStatus.ERROR, 
					"Error parsing file: "+
					fileName, 
					ioe);
			return null;
		} 
		catch (XMLParsingException xpe)
		{
			ImportPlugin.log(
				IStatus.ERROR, 
				"Error parsing file: " + 
				fileName, 
				xpe);			
			return null;
		}
		
		// Only a root element named "plugin" is accepted.
		if (!rootElem.getName().equals("plugin"))
		{
			return null;
		}
		
		return rootElem;
	}

	/**
	 * Copies the stream into a temporary archive file and closes the stream.
	 */
	private static File copyToTempFile(InputStream in) throws IOException {
		File tmp = File.createTempFile("plugin", ".jar");
		tmp.deleteOnExit();
		FileOutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		return tmp;
	}

	/**
	 * Extract the plugin XML element from a plugin configuration file. 
	 * @param configURL
	 * @return the plugin element
	 */
	public static Element getPluginElement(URL configURL) 
	throws ImportEngineException
	{
		// The path is used only in error messages.
		String path = configURL.getPath();
		Element rootElem;
		try
		{
			rootElem = XMLUtil.convertInputStreamToJDom(configURL.openStream()).getRootElement();
		}
		catch (Exception e)
		{
			throw new ImportEngineException(
					"Failed to process import information from plugin: " + 
					path + Messages.getString("FrameworkUtils.reasonMsg") + 
					e.getMessage());
		}
		
		if (!rootElem.getName().equals("plugin"))
		{
			throw new ImportEngineException(Messages.getString("FrameworkUtils.badConfigErrorMsg") + 
					path + Messages.getString("FrameworkUtils.badConfigFileErrorMsg"));
		}
		
		return rootElem;
	}
	
	/**
	 * 	store workdocument in a file in case the user decided to undo the last step.
	 *  the file name is constructed from current step ID. 
	 * @param impMg
	 * @param historyStepElement
	 * @return the saved file name, or null if the step is not a check point
	 * @throws ImportEngineException
	 */
	public static String setSavedWorkDocument( ImportManager impMg, 
		Element historyStepElement) throws ImportEngineException
	{
		// Assumes the script entry at the current step index is a StepProperties; anything else
		// throws ClassCastException.
		StepProperties stepProps = (StepProperties)impMg.getScript().elementAt(impMg.getCurrentStep());
	    	
	    String savedWorkDocumentFileName =null;
	   
	    //only if checkpoint is true 
	    if(stepProps.getCheckPoint() == true)
	    {	      
	        String stepId = impMg.getCurentStepID();	        
	        // For example, step ID "s3" gives "savedWorkDocument_step_s3.tmp".
	        savedWorkDocumentFileName = setSavedWorkDocumentFileName(stepId);
	        m_savedWorkDocumentsVector.add(savedWorkDocumentFileName);
	        // Records the file in the history step so later undo or cancel can locate it.
	        historyStepElement.setAttribute("savedImportStep", savedWorkDocumentFileName);
	        Document savedWorkDocument = impMg.getDocument();
	        impMg.createImportFile(savedWorkDocumentFileName, ImportManager.PROJECT_ROOT_FOLDER_TYPE, 
	        		savedWorkDocument);
	    }
	    
	    // Null when the current step is not a checkpoint.
	    return savedWorkDocumentFileName;
	}
	
	
	
	/**
	 * sets the file name to store a saved work document
	 * @param stepId
	 * @return the file name
	 */
	private static String setSavedWorkDocumentFileName(String stepId)
	{
		String savedFileName = "savedWorkDocument_step_"; //$NON-NLS-1$
		savedFileName = savedFileName.concat(stepId);
		savedFileName =savedFileName.concat(".tmp"); //$NON-NLS-1$
		return savedFileName;
	}
	
	/**
	 * 
	 * @return m_savedWorkDocumentsVector
	 */
	public static Vector getSavedWorkDocumentVector()
	{
		// Returns the shared vector itself, so changes made by a caller are seen everywhere.
		return m_savedWorkDocumentsVector; 
	}
}
