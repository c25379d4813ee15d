package com.melvatra.connect.imports.commands.processors.vsam.createvsamindexes;

import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.filters.IFilter;

import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Collects VSAM file information for the files named by the table elements the XPath selects. One
 * getConfigInfo request covers the base files, and a second covers the AIX files those results
 * name.
 */
class GetVsamIndexesInfo {

	private Element m_workDocument;
	private String m_XPathString;
	private ImportManager m_importManager;
    private String m_importPath;
    private List m_fileInfoList;
    private String m_useNamespace;
    
	public GetVsamIndexesInfo() {
	}
		
	/**
	 * Must be called before processGetConfigInfo. It also clears any result list left from an
	 * earlier run.
	 */
	public void init(ImportManager importManager, String targetsXPath, String useNamespace) {
		m_workDocument = importManager.getWorkDocument();
		m_XPathString = targetsXPath;
		m_importManager = importManager;
        m_importPath = m_importManager.getBindingPath();
        m_fileInfoList = null;
        m_useNamespace = useNamespace;
	}

	/**
	 * Returns null when no selected table carries a filename. Otherwise base file entries come
	 * first, followed by the AIX entries.
	 */
	public List processGetConfigInfo() throws ImportEngineException {
        
        // retrieve file paths
        List importSourceList = getImportSourceList();
        List filePathList = getFilePathList( importSourceList );
        
		if ( filePathList.isEmpty() )	// no files to import
		    return null;
		
		// create a linked list to collect AIX file names while processing the base cluster
		LinkedList aixFilePathList = new LinkedList();		
		// The base round fills aixFilePathList as a side effect, so it has to run before the AIX
		// round.
		m_fileInfoList = executeGetConfigInfo( filePathList, aixFilePathList );	
		
		// process the AIX clusters
		if ( !aixFilePathList.isEmpty() ) {
			// A null list stops AIX collection here, so only one level of AIX files is followed.
			List aixFileInfoList = executeGetConfigInfo( aixFilePathList, null );
			m_fileInfoList.addAll( aixFileInfoList );
		}
			
        return m_fileInfoList;
	}

    private List getFilePathList(List importSourceList) {

        LinkedList filePathList = new LinkedList();
        Namespace idcamsNamespace = Namespace.getNamespace("idcams", "vsamDefs");

        // Iterate on importSource elements			
        Iterator impSrcItr = importSourceList.iterator();
        while (impSrcItr.hasNext()) {
            org.jdom.Element importSource = (org.jdom.Element) impSrcItr.next();
            
            // iterate on all table elements
            List tablesList = importSource.getChildren("table");
            Iterator tableItr = tablesList.iterator();
            while ( tableItr.hasNext() ) {
                Element table = (Element) tableItr.next();
                
                // get the file name ( as an attribute )
                String filePath;
                // Only the value "true", in any case, reads the namespaced attribute. Null or any
                // other value reads the plain one.
                if (m_useNamespace != null && m_useNamespace.equalsIgnoreCase("true"))
                    filePath = table.getAttributeValue("filename", idcamsNamespace);
                else
                    filePath = table.getAttributeValue("filename");
                
                if ( filePath == null )		// this is not a file table
                    continue;
                
                // search the filePathList to see if we already have this file
                boolean bFound = false;
                // The linear search keeps first-seen order and drops repeated file names.
                Iterator filePathItr = filePathList.iterator();
                while ( filePathItr.hasNext() ) {
                    String prevFilePath = (String) filePathItr.next();
                    if ( filePath.equals(prevFilePath) ) {
                        bFound = true;
                        break;
                    }
                }
                if ( !bFound )	// add to the list
                    filePathList.addLast(filePath);
            }
        }
        
        return filePathList;
    }

    private List getImportSourceList() throws ImportEngineException {
        
        try {
            // Any JaxenException from compiling or evaluating the expression becomes an
            // ImportEngineException. The selected nodes are cast to Element later, so the
            // expression must select elements.
            XPath path = new JDOMXPath(m_XPathString);
            return path.selectNodes(m_workDocument);
        }
        catch (JaxenException e) {
            throw new ImportEngineException(e);
        }
    }	
	
	
	// ==================================
	// Private 
	// ==================================
	
	private List executeGetConfigInfo(List filePathList, LinkedList aixFilePathList) throws ImportEngineException {
		
        Element getConfigInfo = createGetConfigInfoRequest( filePathList );
              
        Element getConfigInfoResponse = callWorkspaceManagerExecute( getConfigInfo );
        
        // A null response gives an empty list, so the caller's addAll still works.
        if ( getConfigInfoResponse != null )
            return getFileInfoList( getConfigInfoResponse, aixFilePathList );
        else
            return new LinkedList();
	}
	
    protected Element callWorkspaceManagerExecute( Element getConfigInfo )  throws ImportEngineException {
        
        try {
         	// ask the binding's workspace for the file information
         	return (Element) WorkspaceManager.execute(m_importPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_GET_CONFIG_INFO, getConfigInfo);
        }
        catch (Exception e) { // a failing datasource is reported as a warning
        	// Any failure of the workspace call is raised as a WarningException rather than an
        	// ImportEngineException.
        	throw new  WarningException(e);
        }               
    }

	// get the file info list for the given file path list
	// for AIX files add to aixFilePathList
	private List getFileInfoList(Element getConfigInfoResponse, LinkedList aixFilePathList) throws ImportEngineException {

		LinkedList fileInfoList = new LinkedList();
        
		// iterate on the getFileInfoResponse sub elements
        List getFileInfoResponseList = getConfigInfoResponse.getChildren("getFileInfoResponse");
        
		// fire the idcams filter for each getFileInfoResponse 
        IFilter idcamsFilter = m_importManager.createFilterProcessor("com.melvatra.filters.vsam.idcams");
        Iterator fileInfoItr = getFileInfoResponseList.iterator();
        while ( fileInfoItr.hasNext() ) {
            Element getFileInfoResponse = (Element) fileInfoItr.next();
            String curentFilePath = getFileInfoResponse.getAttributeValue("physicalPath");
            String curentFileInfo = getFileInfoResponse.getText();
            StringReader strRdr = new StringReader( curentFileInfo );
            Element filteredFile = new Element("idcams");
            // The filter is re-initialised before each response, so no state carries over between
            // files.
            idcamsFilter.init(m_importManager, null);
            idcamsFilter.doFilter(strRdr, filteredFile, null);
            
            // set the orginal file name ( as provided by GetConfigInfo )
            // (as opposed to the file name returned by the filter which is capitalized)
            filteredFile.setAttribute("filename", curentFilePath);
    
            // make sure we actually got results and not just an empty <idcams> element
            if (!filteredFile.hasChildren() )
                throw new WarningException( Messages.GetVsamIndexesInfo_noIdcamsFirFile + curentFilePath);

            // This is reached only when the filter produced children. A single empty result throws
            // above and discards every entry collected in this round.
            fileInfoList.add(filteredFile);
            
            // update list of AIX file paths
            if ( aixFilePathList != null )
            	updateAixFilePathList( filteredFile, aixFilePathList );
        }
        
        return fileInfoList;
	}


	// add any AIX files not yet in the list
	private void updateAixFilePathList(Element filteredFile, LinkedList aixFilePathList) {
		
		// get the AIX file paths
		Element cluster = filteredFile.getChild("cluster");
		// Responses without a cluster element contribute no AIX paths.
		if ( cluster == null )
			return; // this isn't a cluster
		
		Element associations = cluster.getChild("associations");
		if ( associations == null )
			return;	// no aix's
		
		List aixAssocList = associations.getChildren("aix");
		Iterator aixItr = aixAssocList.iterator();
		while ( aixItr.hasNext() ) {
			Element aix = (Element) aixItr.next();
			String aixFilePath = aix.getAttributeValue("name");
			if ( aixFilePath == null )		// ignore
				continue;
			
			// search the aixFilePathList to see if we already have this file
			boolean bFound = false;
			// Duplicates are checked against the whole list, including paths added earlier in this
			// same round.
			Iterator prevAixItr = aixFilePathList.iterator();
			while ( prevAixItr.hasNext() ) {
				String prevAixFile = (String) prevAixItr.next();
				if ( aixFilePath.equals(prevAixFile) ) {
					bFound = true;
					break;
				}
			}
			if ( !bFound )	// add to the list
				aixFilePathList.add( aixFilePath );
		}
	}

	private Element createGetConfigInfoRequest( List filePathList ) throws ImportEngineException {
        
        try {
            Element getConfigInfo = new Element("getConfigInfo");
                                   
            String bindingType = getBindingType(m_importManager);
                
            getConfigInfo.setAttribute("component", "datasource");
            // The type is the part of appliesTo after its first colon.
            getConfigInfo.setAttribute("type", bindingType);

        	// loop on all file paths
        	Iterator itr = filePathList.iterator();
        	while (itr.hasNext()) {
        	    String filePath = (String) itr.next();
        	    
        	    Element getFileInfo = new Element("getFileInfo");
        	    getFileInfo.setAttribute("physicalPath", filePath);
        	    getConfigInfo.addContent( getFileInfo );
          	}

            return getConfigInfo;
        }
        catch (Exception e) {
            // Any failure while building the request is wrapped as an ImportEngineException.
            throw new ImportEngineException(e);
        }
	}

    private String getBindingType(ImportManager m_importManager) {
        
        String appliesTo = m_importManager.appliesTo();
        
        // For example, "abc:xyz" gives index 3 and substring(4) = "xyz". With no colon the index
        // is -1, so substring(0) returns the whole string.
        int index = appliesTo.indexOf(':');
        
        return appliesTo.substring(index + 1);
    }

}
