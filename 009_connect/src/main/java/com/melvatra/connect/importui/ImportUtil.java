package com.melvatra.connect.importui;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.imports.engine.IImportEngine;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.importui.commands.AbstractCommand;

import java.io.File;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.jdom.Document;

/**
 * Utility class to provide convenient UI methods for accessing Import UI
 * 
 */
public class ImportUtil {

    /**
     * The constructor is private, so the static methods are reached only through the class.
     */
    private ImportUtil() {
        // no constructor to avoid instantiation
    }

    /**
     * Get all avaialble Import managers for the given Datasource type. This is
     * equal to
     * IImportEngine.getImportManagers("datasource:"+ds.getType())
     * 
     * @param ds the datasource
     * @return list of Import managers to be used to populate selection wizard
     */
    public static IImportManagerInfo[] getImportManagers(Datasource ds) {
       // Every engine accessor here logs a warning and returns null when the shared import engine
       // is absent. Callers must handle a null result.
       IImportEngine engine = ImportPlugin.getEngine();
       if ( engine == null ){
    	   ImportPlugin.log(IStatus.WARNING, Messages.getString("ImportUtil.sharedImportEngineAbsentWarning"), null);      //$NON-NLS-1$
    	   return null;
       }
       // The lookup key is "datasource:" followed by the datasource type. For example, type "ODBC"
       // gives "datasource:ODBC". The adapter overload uses "adapter:" the same way.
       return engine.getImportManagers("datasource:"+ds.getType()); //$NON-NLS-1$
    }
    
    /**
     * Get all avaialble Import managers for the given Adapter type. This is
     * equal to
     * IImportEngine.getImportManagers("adapter:"+adapter.getType())
     * 
     * @param adapter the adapter
     * @return list of Import managers to be used to populate selection wizard
     */
    public static IImportManagerInfo[] getImportManagers(Adapter adapter) {
    	IImportEngine engine = ImportPlugin.getEngine();
    	if ( engine == null ){
    		ImportPlugin.log(IStatus.WARNING, Messages.getString("ImportUtil.sharedImportEngineAbsentWarning"), null);      //$NON-NLS-1$
    		return null;
    	}
    	return engine.getImportManagers("adapter:"+adapter.getType()); //$NON-NLS-1$
    }

    /**
     * Get import manager to be used for the given existing ImportState
     * 
     * @param importState import state to be loaded to import manager
     * @return import manager
     */
    public static IImportModel getImportModel(Document importState) {
    	IImportEngine engine = ImportPlugin.getEngine();
    	if ( engine == null ){
    		ImportPlugin.log(IStatus.WARNING, Messages.getString("ImportUtil.sharedImportEngineAbsentWarning"), null);      //$NON-NLS-1$
    		return null;
    	}
    	return engine.getImportManager(importState)
    				;
    }
    
    /**
	 * Get import model to be used in the wizard
	 * 
	 * @param importInfo importInfo for the given mamanger/subtype
	 * @param dsname parent 
	 * @param name name of the new object
	 * @return corresponding import model
	 */
    public static IImportModel getImportModel(IImportManagerInfo importInfo, String dsname, String name) {
    	IImportEngine engine = ImportPlugin.getEngine();
    	if ( engine == null ){
    		ImportPlugin.log(IStatus.WARNING, Messages.getString("ImportUtil.sharedImportEngineAbsentWarning"), null);      //$NON-NLS-1$
    		return null;
    	}
    	return engine.getImportManager(importInfo, dsname, name);
    }
    
    
    private static Object loadObject(String name) throws ImportException{
    	// The extension point id is the import plugin id plus ".importcommands". If no such point
    	// is registered, no command can be loaded.
    	IExtensionPoint  pt = Platform.getExtensionRegistry().getExtensionPoint(ImportPlugin.getID()+".importcommands"); //$NON-NLS-1$
    	if (pt == null)
            throw new ImportException(Messages.getString("ImportUtil.NoExtensionImportCommandsDefinedErrorMsg")); //$NON-NLS-1$
    	IExtension[] extensions = pt.getExtensions();
    	IExtension ext = null;
    	String className = null;
    	// Both loops stop at the first "command" element whose id matches. Across all extensions,
    	// the first match wins, and later duplicates are never seen.
    	for (int cnt = 0; cnt<extensions.length && ext == null; cnt++){
    		IConfigurationElement[] conf = extensions[cnt].getConfigurationElements();
    		for ( int c = 0; c <conf.length && className == null; c++){
    			if ( conf[c].getName().equals("command") ) //$NON-NLS-1$
    				if ( conf[c].getAttribute("id").equals(name) ){ //$NON-NLS-1$
    					ext = extensions[cnt];
    					className = conf[c].getAttribute("class"); //$NON-NLS-1$
    				}
    		}
    	}
    	
        if ( ext == null )
        	throw new ImportException(Messages.getString("ImportUtil.noSuchCommandErrorMsg") + name+"'"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // This is reached when the matching command element has no class attribute.
        if ( className == null )
         	throw new ImportException(Messages.getString("ImportUtil.noClassNameSpecifiedErrorMsg") + name + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        
        
        // The class is loaded through the contributing extension found above. Loader failures are
        // rethrown as ImportException.
        try {
        	return UIUtil.loadObject(ext, className);	
        } catch ( UIException ue){
        	throw new ImportException(ue);
        } catch ( ClassCastException cce){
        	throw new ImportException( Messages.getString("ImportUtil.notICommandPanelErrorMsg") + className, cce); //$NON-NLS-1$
        }
    }
    
    /**
     * Get the command panel for the given ID
     * 
     * @param id panel ID
     * @return the panel
     * @throws ImportException if cannot be located
     */
    public static ICommandPanel getCommandPanel(String id)
            throws ImportException {
        // The cast happens here, after loadObject returns. A class that does not implement
        // ICommandPanel throws ClassCastException from this line.
        return ((ICommandPanel) loadObject(id));
    }

    /**
     * Get the command UI for the given ID
     * 
     * @param id panel ID
     * @return the UI object
     * @throws ImportException if cannot be located
     */
    public static AbstractCommand getCommandUI(String id) throws ImportException {
        return ((AbstractCommand) loadObject(id));
    }

    /**
     * Get the folder containing the import
     * 
     * @param imp full import path
     * @return containing folder
     */
    public static String getImportFolder(String imp) {
        // The split uses File.separator, so the path must use the platform separator. A path
        // without one throws IllegalArgumentException. On Unix, "/a/b/imp" gives "/a/b".
        int delim = imp.lastIndexOf(File.separator);
        if (delim == -1)
            throw new IllegalArgumentException();
        return imp.substring(0, delim);
    }

    /**
     * Get the path to the "inputs" of the import
     * 
     * @param imp full import path
     * @return full path to the containing folder
     */
    public static String getInputPath(String imp) {
        return ImportNode.getInputPath(getImportFolder(imp));
    }

    /**
     * Get the path to the "outputs" of the import
     * 
     * @param imp full import path
     * @return full path to the containing folder
     */
    public String getOutputPath(String imp) {
        return ImportNode.getOutputPath(getImportFolder(imp));
    }

    /**
     * Get the folder containing the import
     * 
     * @param imp full import path
     * @return containing folder name
     */
    public static String getInputFolder(String imp) {
        // This gives the same result as getImportFolder: everything before the last
        // File.separator.
        int delim = imp.lastIndexOf(File.separator);
        if (delim == -1)
            throw new IllegalArgumentException();
        return imp.substring(0, delim);
    }

    /**
     * General handling for errors
     * 
     * @param shell shell of the parent window
     * @param e exception or error to be logged
     */
    public static void showError(Shell shell, Exception e) {
        // With no shell, the error is neither shown nor logged.
        if (shell == null) { // No parent
            return;
        }

        MessageDialog.openError(shell,
            Messages.getString("ImportUtil.ErrorTitle"), e.getMessage()); //$NON-NLS-1$
        // The log entry is written only after the user closes the modal error dialog.
        ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
    }

    /**
     * General handling for errors
     * 
     * @param shell shell of the parent window
     * @param msg error message to be shown and logged
     */
    public static void showError(Shell shell, String msg) {
        if (shell == null) { // No parent
            return;
        }

        MessageDialog.openError(shell,
            Messages.getString("ImportUtil.ErrorTitle"), msg); //$NON-NLS-1$
        ImportPlugin.log(IStatus.ERROR, msg, null);
    }
    
    /**
	 * @param importPath - import definition path
	 * @return parent object (datasource/adapter)
	 * @throws WorkspaceException
	 */
	public static Object getWorkingObject(String importPath) throws WorkspaceException{
		// Three trailing segments are removed, leaving the import's parent object. On Unix,
		// ".../ds/imports/imp/imp" gives ".../ds". The path needs at least three separators, or
		// substring throws.
		String path = importPath;
		path = path.substring(0, path.lastIndexOf(File.separator));
		path = path.substring(0, path.lastIndexOf(File.separator));
		path = path.substring(0, path.lastIndexOf(File.separator)); 
		return WorkspaceManager.getObject( path );
	}
    
}
