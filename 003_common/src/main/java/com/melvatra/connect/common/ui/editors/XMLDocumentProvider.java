/*
 * Supplies documents for the XML source editor. Each document gets a partitioner that splits out
 * tag and comment regions, plus a listener that marks the owning XMLEditor dirty when the text
 * stops matching its input's XML. Content comes from an XMLEditorInput's XML, or, for a plain file
 * input, from wrapping the file in an XMLEditorInput first. A failure in that wrapping is reported
 * as a CoreException.
 */
package com.melvatra.connect.common.ui.editors;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.ui.part.FileEditorInput;

public class XMLDocumentProvider extends FileDocumentProvider {
    /**
     * The XML editor whose dirty flag the document listener reads and sets.
     */
    private XMLEditor editor = null;
    
    public XMLDocumentProvider( XMLEditor editor ) {
        this.editor = editor;
    }
    protected IDocument createDocument(Object element) throws CoreException {
    	IDocument document = super.createDocument(element);
    	if (document != null) {
    		// Text is split into the two named types, tag and comment; text outside those regions
    		// gets the default content type.
    		IDocumentPartitioner partitioner =
    			new FastPartitioner(
    				new XMLPartitionScanner(),
    				new String[] {
    					"__xml_tag",
    					"__xml_comment" });
    		partitioner.connect(document);
    		document.setDocumentPartitioner(partitioner);
    	}
    	
        document.addDocumentListener( new IDocumentListener() {
            public void documentAboutToBeChanged(DocumentEvent event) {
            }
            
            public void documentChanged(DocumentEvent event) {
                // An editor already dirty stays so: its content is not turned into XML on each key.
                if ( editor.isDirty() )
                    return;
                // If getting the XML throws a CoreException, equals stays false and the editor is
                // marked dirty.
                boolean equals = false;
                try {
                    equals =
                        ( event.getDocument() != null )
                        ? event.getDocument().get().equals( ((XMLEditorInput)editor.getEditorInput()).getContentAsXML() )
                        : false;
                } catch (CoreException e) {
                }
                
                // A change that leaves the text the editor holds (its input's content as XML, as a
                // reload of the saved file sets it) is no change; any other marks the owning XML
                // editor dirty.
                if ( !equals )
                    editor.setDirty( true );
            }
        });
        
    	return document;
    }
    
    protected boolean setDocumentContent( IDocument document, IEditorInput editorInput, String encoding) throws CoreException
    {
		if ( editorInput instanceof XMLEditorInput )
        {
			document.set( ((XMLEditorInput)editorInput).getContentAsXML());
        }
			
            
		else if ( editorInput instanceof FileEditorInput )
        {
			try {
				// A plain file input is wrapped in an XMLEditorInput to obtain its XML. Any
				// failure is rethrown as a CoreException carrying this plugin's ID and the
				// cantSetDocumentInput message.
				document.set( new XMLEditorInput((FileEditorInput)editorInput).getContentAsXML() );
			} catch (Exception e) {
			    throw new CoreException( 
			            new Status( 
			                    IStatus.ERROR, 
			                    CommonPlugin.getID(), 
			                    0, 
			                    Messages.getString( "XMLDocumentProvider.cantSetDocumentInput" ), //$NON-NLS-1$
			                    e ) );
			}
        }
        
        return true;
    }

}
