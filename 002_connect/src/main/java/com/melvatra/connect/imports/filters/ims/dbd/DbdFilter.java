/*
 * Parses an IMS DBD source file with the Dbd parser and merges the resulting dbd element's
 * children into the caller's canonical XML. doFilter(String, ...) first builds the input chain
 * from the filter options: the plain import file, or a MacroFilterStream that trims columns,
 * either of them optionally wrapped in IgnoreLabels. It then runs the parser, dumps its tree and
 * copies the children across. init must be called before doFilter, because doFilter needs the
 * import manager to open the file. The Reader overload always throws.
 */
package com.melvatra.connect.imports.filters.ims.dbd;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.IFilter;
import com.melvatra.connect.imports.filters.MacroFilterStream;

import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Namespace;

public class DbdFilter implements IFilter{
			
	private Dbd dbdTest;				
	/**
	 * Keys are the dataset names already merged; the "true" values only mark presence. The map is
	 * never cleared, so a name seen in one doFilter call is also skipped in later calls on the
	 * same instance.
	 */
	private HashMap m_dataSetName;
	private ImportManager m_importManager;
		
	public DbdFilter()
	{				 	
		m_dataSetName = new HashMap ();
	}

	public void init(ImportManager importManager, Element metadata)throws ImportEngineException{
		m_importManager=importManager;

	}

	public void getDefaultData(Element data) throws ImportEngineException{
		
	}

	public void doFilter(String rawFileName, Element canonicXml, Element filterOptions) throws ImportEngineException {
		
		//Create the JavaCC Dbd parser over the (optionally filtered) input		
		Element filteredFile = null;
		boolean isDupDataSetDeclaration = false;
					
		// filterOptions must not be null and must carry all three attributes, because each value
		// is used with equalsIgnoreCase without a null check.
		String ignoreFirst6 = filterOptions.getAttributeValue("ignoreFirst6");
		String ignoreFrom72 = filterOptions.getAttributeValue("ignoreFrom72");
		String sIgnoreLabels = filterOptions.getAttributeValue("ignoreLabels");
		
		// MacroFilterStream is skipped only when both column options are "false". For example,
		// ignoreFirst6="true" with ignoreFrom72="false" goes to the else branch.
		if (ignoreFirst6.equalsIgnoreCase("false") && ignoreFrom72.equalsIgnoreCase("false")){
						
			if (sIgnoreLabels.equalsIgnoreCase("true"))
			{
				IgnoreLabels ignoreLabels = new IgnoreLabels(rawFileName, m_importManager);
				
				ignoreLabels.init();
							
				dbdTest = new Dbd(ignoreLabels);
			}
			else{
				
				InputStream inStrm = m_importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);
				
				dbdTest = new Dbd(inStrm);
			}
		}
		else{
			
			MacroFilterStream filterStream1 = new MacroFilterStream(rawFileName, ignoreFirst6, ignoreFrom72, m_importManager);
		
			filterStream1.init();
			
			if (sIgnoreLabels.equalsIgnoreCase("true"))
			{
				IgnoreLabels ignoreLabels = new IgnoreLabels(filterStream1);
				
				ignoreLabels.init();
				
				dbdTest = new Dbd(ignoreLabels);
			}
			else{
								
				dbdTest = new Dbd(filterStream1);
			}			
		}
		
		//Start running javaCC parser		
		try {			
			
			dbdTest.Start();

		    Dbd.getSimpleNode().initialize();				   

			//Set Filtered data 		  
	        Dbd.treeDump();
	     			
	        //get filtered data
	        filteredFile = Dbd.getSimpleNode().getRootElement().getChild("dbd");				        
	        						
	        //remove the child element from the filtered root
	        filteredFile.detach();				        			
			
	        //add the element to canonicXml
	        Namespace nsp = Namespace.getNamespace("dbd", "imsDefs");
	        // Declares the dbd prefix on canonicXml and tags it with type "dbd" before the parsed
	        // children are added.
	        canonicXml.addNamespaceDeclaration(nsp);
	        canonicXml.setAttribute("type", "dbd");				        
	        
	        // can't directly add the filtereFile to canonicXml due to Duplicate Dataset
	        for ( Iterator itr = filteredFile.getChildren().iterator(); itr.hasNext(); )
	        {
	        	// check if duplicate DataSet tag
	        	Element child = (Element)itr.next();
	        	// The flag is set only for dataset children and is reset after each child, so
	        	// every other kind of element is always copied.
	        	if (child.getName().equals("dataset"))
	        		isDupDataSetDeclaration = isDuplicateDatasetDeclaration(child);
	        		    		        	
	           // Each child is cloned because it still belongs to filteredFile, and JDOM rejects
	           // adding content that already has a parent.
	           if (!isDupDataSetDeclaration)
	        	   canonicXml.addContent((Element)child.clone()); 
	           isDupDataSetDeclaration = false;
	        }				          

		} catch (Throwable t) {
			// Every Throwable, parser errors included, reaches the caller as an
			// ImportEngineException.
			throw new ImportEngineException(t);
		}									
	}

	/**
	 * Returns true only for a named dataset already recorded on this instance; the first time a
	 * name appears it is recorded and false is returned. Datasets without a name are never treated
	 * as duplicates. For example, of two datasets named DS1, the first is copied and the second is
	 * dropped.
	 */
	private boolean isDuplicateDatasetDeclaration(Element child)
	{
		String sDataSetName =  child.getAttributeValue("name");
		
		if (sDataSetName != null){
			String test = (String)m_dataSetName.get(sDataSetName);
			
			if (test != null) return true;
			else m_dataSetName.put(sDataSetName, "true");
		}
		
		return false;
	}
	public void doFilter(Reader rawFileReader, Element canonicXml, Element filterOptions) throws ImportEngineException {
	
		throw new ImportEngineException("Error: constructor not implemented.");
	}	
}
