package com.melvatra.connect.importui.editor;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.ImportUtil;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;
import org.jdom.Document;

/**
 * The editor input.
 */
public class EditorInput implements IEditorInput, IPersistableElement {
	
		
    /**
     * Wrapped file input; existence, name, tooltip, adapters and equality all delegate to it.
     */
    private IFileEditorInput input = null;
    /**
     * Null until passed to the constructor or filled by loadImportModel. hasModel tests this
     * field.
     */
    private IImportModel model = null;
    private ImportNode node = null;
    
    private boolean editManipulator = false;
    private boolean solutionImport = false;
    private String editManipulatorTable = null;
    
    /**
     * Stored as given by the setter; this class does not copy the list.
     */
    private List tablesList = null;

    
	/**
	 * Creates the editor input.
	 * @param file
     * @param node
	 */
    public EditorInput(IFile file, ImportNode node) {
        // No model yet, so loadImportModel must run before getModel returns one. The node may also
        // be null.
        this(file, null, node);
    }
    
    /**
     * Creates the input with specified import state
     */
    public EditorInput(IFile file, IImportModel model, ImportNode node) {
        this.input = new FileEditorInput(file);
        this.model = model;
        this.node = node;
    }
    
    /**
     * Returns the file.
     */
    public IFile getFile() {
        return input.getFile();
    }
    
    /**
     * Returns the file editor input.
     */
    public IFileEditorInput getFileEditorInput() {
    	return this.input;
    }
    
    /**
     * True if the model is created for this object
     */
    public boolean hasModel() {
    	return model != null;
    }
    
    /**
     * Returns the import model.
     */
    public IImportModel getModel() {
    	return this.model;
    }
    
    /**
     * Loads the import model.
     */
    public void loadImportModel() throws ImportException {
        // Loads at most once. An existing model, including one passed to the constructor, is kept
        // and the file is not read again.
        if (model != null) {
        	return;
        }
        
        // load content
        Document doc = null;
        try {
            doc = WorkspaceManager.getContent(input.getFile());
        }
        catch (WorkspaceException we) {
            // Workspace failures are rethrown as ImportException, so callers handle a single
            // exception type.
            throw new ImportException(we);
        }

        // create the model
        this.model = ImportUtil.getImportModel(doc);
        
        // if null - this is not an import file
        if (model == null) {
            // ImportUtil gives null when the document holds no import model. The closing quote
            // after the file name pairs with the message text.
            throw new ImportException(Messages.getString("EditorInput.importModelNotFoundErrorMsg") + input.getFile().getName() + "'");
        }
    }

    /**
     * Returns the tree node (can be null).
     */
    public ImportNode getTreeNode() {
        return this.node;
    }

    /**
     * Returns whether the input exists.
     */
    public boolean exists() {
        return input.exists();
    }

    /**
     * Returns image descriptor.
     */
    public ImageDescriptor getImageDescriptor() {
        return IconProvider.getImageDescriptor("icons.objects.import16");
    }

    /**
     * Returns display name.
     */
    public String getName() {
        String name = input.getName();

        // remove extension
        int delim = name.lastIndexOf('.');
        // Cuts at the last dot, e.g. "orders.imp" gives "orders" and "a.b.c" gives "a.b". A name
        // without a dot is unchanged, and ".x" gives "".
        if (delim != -1) {
            name = name.substring(0,delim);
        }

        return name;
    }
    
    /**
     * Returns null - this input is not persisted through this method.
     */
    public IPersistableElement getPersistable() {
    	// The workbench asks getPersistable what to record, so with null it does not record this
    	// input. saveState is reached only by direct calls.
    	return null;
    }

    /**
     * Saves the state.
     */
    public void saveState(IMemento memento) {
        EditorInputFactory factory = new EditorInputFactory();
        factory.saveState(this, memento);
    }
    
    public String getFactoryId() {
    	// Same id that EditorInputFactory publishes, so a memento written by saveState is read
    	// back by that factory.
    	return EditorInputFactory.FACTORY_ID;
    }

    /**
     * Returns the tooltip text.
     */
    public String getToolTipText() {
        return input.getToolTipText();
    }

    public Object getAdapter(Class adapter) {
        return input.getAdapter(adapter);
    }
    
    public boolean equals(Object o) {
        if (o instanceof EditorInput) {
            EditorInput i = (EditorInput)o;
            // Equality depends on the wrapped file only; model, node and flags are ignored. An
            // input also equals a plain IFileEditorInput for the same file.
            return input.equals(i.getFileEditorInput());
        }
        else if (o instanceof IFileEditorInput) {
            IFileEditorInput i = (IFileEditorInput)o;
            return input.equals(i);
        }
        
        return false;
    }


	public boolean isEditManipulator()
	{
		return editManipulator;
	}


	public void setEditManipulator( boolean editManipulator )
	{
		this.editManipulator = editManipulator;
	}


	public boolean isSolutionImport()
	{
		return solutionImport;
	}


	public void setSolutionImport( boolean solutionImport )
	{
		this.solutionImport = solutionImport;
	}


	/**
	 * @return the editManipulatorTable
	 */
	public String getEditManipulatorTable() {
		return editManipulatorTable;
	}


	/**
	 * @param editManipulatorTable the editManipulatorTable to set
	 */
	public void setEditManipulatorTable(String editManipulatorTable) {
		this.editManipulatorTable = editManipulatorTable;
	}


	/**
	 * @return the tablesList
	 */
	public List getTablesList() {
		return tablesList;
	}


	/**
	 * @param tablesList the tablesList to set
	 */
	public void setTablesList(List tablesList) {
		this.tablesList = tablesList;
	}




	
}
