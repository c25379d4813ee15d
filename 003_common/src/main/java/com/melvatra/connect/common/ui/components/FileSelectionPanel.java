package com.melvatra.connect.common.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Defines a component used to manage set of file names
 */
public abstract class FileSelectionPanel extends Composite {

    /**
     * Id given in every ActionEvent this panel fires. The COMMAND_ strings are its commands.
     */
    public static final int ACTION_FILES_CHANGED = 0;

    public static final String COMMAND_FILES_ADDED = "Add";
    public static final String COMMAND_FILES_REMOVED = "Remove";
    public static final String COMMAND_FILES_CHANGED = "Change";

    private Vector listeners = new Vector();
    private String[] extensions = null;
    /**
     * Defaults to a file dialog. setBrowser swaps in another source, as FolderBrowsePanel does.
     */
    private Browser browser = new FileSystemBrowser();

    /**
     * Creates a new instance of file selection panel
     * @param parent - parent component
     * @param ext - extensions
     */
    protected FileSelectionPanel(Composite parent, String[] ext) {
        super(parent, SWT.NONE);
        setBackground(parent.getBackground());
        // ext must not be null. Each entry becomes a filter pattern, e.g. {"txt","xml"} gives
        // {"*.txt","*.xml"}, and an empty array gives no filters.
        extensions = new String[ext.length];
        for (int cnt = 0; cnt < ext.length; cnt++)
            extensions[cnt] = "*." + ext[cnt];
    }
    /**
     * Called to get the list of file names from the panel
     * @return - array of file names
     */
    public abstract String[] getFileNames();
    /**
     * Called to set the file names in the panel
     * @param fileNames - array of file names
     */
    public abstract void setFileNames(String[] fileNames);

    /**
     * Adds action listener. This listener is activated whenever some action is done inside
     * the selection panel that may change the internal content of the panel (e.g. adding files).
     * The listener provides the following information:
     *  id - ACTION_FILES_CHANGED
     *  command - COMMAND_FILES_ADDED, COMMAND_FILES_REMOVED
     * @param listener - action listener to add
     */
    public final void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes action listener
     * @param listener - action listener to remove
     */
    public final void removeActionListener(ActionListener listener) {
        listeners.remove(listener);
    }
    /**
     * Fires an action event. For internal use.
     * @param id - id of the action. to be determined by the sub-class
     * @param cmd - cmd of the action. to be determined by the sub-class
     */
    protected final void fireActionEvent(int id, String cmd) {
        // Listeners are called in the order added, on the calling thread.
        ActionEvent event = new ActionEvent(this, id, cmd);
        for (int cnt = 0; cnt < listeners.size(); cnt++) {
            ActionListener l = (ActionListener) listeners.get(cnt);
            l.actionPerformed(event);
        }
    }
    /**
     * Return a string array with valid extensions.
     * @return - string array with valid extensions
     */
    protected final String[] getExtensions() {
        // Returns the internal array itself, so changes by the caller affect later dialogs.
        return extensions;
    }

    public void setBrowser(Browser b){
        browser = b;
    }

    protected String[] doBrowse(boolean single, Object obj){
    	return browser.doBrowse(getShell(), single, obj); 
    }

    public interface Browser {
        String[] doBrowse(Shell shell, boolean single, Object obj);
    }
    /**
     * default FIle system browser
     * 
     */
    public class FileSystemBrowser implements Browser{
        public String[] doBrowse(Shell shell, boolean single, Object obj) {
            // Uses the panel's shell, not the shell argument. A single selection drops SWT.MULTI.
            FileDialog dlg = new FileDialog(FileSelectionPanel.this.getShell(), SWT.OPEN | (single ? SWT.NONE : SWT.MULTI));
            dlg.setFilterExtensions(getExtensions());
            if (single){
                // In single mode the dialog opens on the first current file name.
                String [] names = getFileNames();
                if (names != null && names.length > 0){
                    dlg.setFileName(names[0]);
                }
            }
            // Cancel gives null, not an empty array.
            if (dlg.open() == null) return null;
            Vector results = new Vector();
            String[] names = dlg.getFileNames();
            String path = dlg.getFilterPath();
            // The dialog returns bare names plus one folder, so the separator is ensured, e.g.
            // "C:\data" and "a.txt" give "C:\data\a.txt".
            if (!path.endsWith(File.separator)) path += File.separator;
            for (int cnt = 0; cnt < names.length; cnt++) {
                results.add(path + names[cnt]);
            }
            return (String[]) results.toArray(new String[results.size()]);
        }
    }
}
