/*
 * Holds the file being edited together with an object built from its content, loaded through
 * WorkspaceManager. The object is either a JDOM Document or any other non-null Serializable, which
 * the code treats as a Castor object. getContentAsXML turns the object into editor text, and
 * updateContent parses edited text back into that same object. The object's kind is recorded once
 * and picks the conversion in both directions.
 */
package com.melvatra.connect.common.ui.editors;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.Serializable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.jdom.Document;

/** 
 * Input element for multi-page editor. 
 */
public class XMLEditorInput extends FileEditorInput {
	
    /**
     * Marks a kind not yet known; it stays so while content is null, because only non-null content
     * is classified.
     */
    private static final int UNDETIRMIND_OBJECT_TYPE = -1;
    private static final int JDOM_OBJECT = 0;
    private static final int CASTOR_OBJECT = 1;
    
    private Serializable content = null;  
    private int objType = UNDETIRMIND_OBJECT_TYPE;

    /** 
     * Create a new input element.
     *
     * @param input the file editor input whose file content is edited
     */
    public XMLEditorInput(FileEditorInput input) throws WorkspaceException	{
        // Content is read before the file input exists, so a WorkspaceException from the workspace
        // manager stops construction.
        this(input, WorkspaceManager.getContent(input.getFile()));
    }
    

    XMLEditorInput(IEditorInput input, Serializable content) {
        // The input must be an IFileEditorInput; anything else fails this cast with a
        // ClassCastException.
        super(((IFileEditorInput)input).getFile());
        
        this.content = content; 
        determinContentType();
    }

    private void determinContentType() {
    	
        // Document is tested before the plain non-null test, so a JDOM Document is never classed
        // as Castor; null content leaves objType as it was.
        if (content instanceof Document) {
        	objType = JDOM_OBJECT;
        } else if (content != null) {
        	objType = CASTOR_OBJECT;
        }  
    }
    
    /**
     * Replaces only the object; objType keeps the kind found earlier.
     */
    void setContent(Serializable content) {
    	this.content = content;
    }
    
    /**
     * Returns the XML of this input element.
     *
     * @return the XML of the content
     * @throws CoreException one of the Castor Marshal exception
     */
    String getContentAsXML() throws CoreException {
        // For null content a message string is returned in place of XML, before any type dispatch.
        if (content == null) { 
        	return Messages.getString("XMLEditorInput.noInputMsg"); //$NON-NLS-1$
        }
        
        switch (objType) {
	        case UNDETIRMIND_OBJECT_TYPE:
	        	// Content is non-null here, so classifying sets JDOM or Castor and the recursive
	        	// call takes that branch, only one level deep.
	        	determinContentType();
	        	return getContentAsXML();
	        	
	        case JDOM_OBJECT:
	        	return XMLUtil.convertJDomToString((Document)content);
	        case CASTOR_OBJECT: 
	        	try {
	        		return XMLUtil.convertCastorToString(content);
	        	} catch(Exception e) {
				    // Marshal failures are wrapped in a CoreException tagged with the plug-in ID,
				    // and the original error is kept as its cause.
				    throw new CoreException(new Status(IStatus.ERROR, 
				    		CommonPlugin.getID(), 0, Messages.getString("XMLEditorInput.marshalErrors"), e)); //$NON-NLS-1$
	        	}	
        	default: return content.toString();
        }
    }
    
    /**
     * Updates the source according to the XML given
     */
    Serializable updateContent(String xml) throws XMLParsingException  {
        // The text is parsed into the existing object, and the same reference is returned; with
        // kind still unknown nothing is parsed and content comes back unchanged.
        switch(objType) {
	        case JDOM_OBJECT: 
	        	XMLUtil.convertStringToJDOM(xml, (Document)content);
	        	break;
	        case CASTOR_OBJECT: 
	        	XMLUtil.convertStringToCastor(xml, content);
    	}
        
        return content;
    }    
}
