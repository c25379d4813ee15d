/*
 * Base for view nodes that keeps its content and any extra properties in one map and exposes a
 * Name property to the Eclipse property sheet. Equality and hash code depend on the identity of
 * the content object, so two nodes wrapping the same object are equal. Drag, drop and clipboard
 * hooks default to unsupported or empty for subclasses to override. For renaming,
 * buildExistingObjectsList gathers a container's upper-cased child names and validate checks a
 * name against such a list, possibly prompting for another.
 */
package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public abstract class ViewNode implements IViewNode, IPropertySource {
	/**
	 * ID of the descriptor registered in the constructor; getPropertyValue answers only this ID.
	 */
	public static final Object PROPERTY_NAME = ViewNode.class.getName() + ".name";
	private Vector descriptors = new Vector();
	private String newName = null;
	/**
	 * Holds the content under the key content, plus whatever is stored with setProperty.
	 */
	private HashMap propertyMap = new HashMap();
	
	protected ViewNode(Object content)
	{
		// Null content is rejected at construction.
		if (content == null)
		  throw new IllegalArgumentException("content");
		setProperty("content", content);

		addPropertyDescriptor(new PropertyDescriptor(PROPERTY_NAME, "Name"));
	}
	public final Object getContent() {
		return getProperty("content");
	}
	public final Object getProperty(Object id) {
		return propertyMap.get(id);
	}
	public abstract String getNodeName();
	public abstract String getNodeIconName();

	protected void addPropertyDescriptor(IPropertyDescriptor p)
	{
		descriptors.add(p);
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return (IPropertyDescriptor[])descriptors.toArray(new IPropertyDescriptor[descriptors.size()]);
	}

	public Object getPropertyValue(Object id) {
		if (id.equals(PROPERTY_NAME))
			return getNodeName();
		return null;
	}

	public Object getEditableValue() {
		return null;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}
	
	public boolean supportDrag()
	{
		return false;
	}
	public boolean supportDrop()
	{
		return false;
	}
	public boolean supportDrop(Object sourceObject)
	{
		return false;
	}
	public boolean supportMove()
	{
		return false;
	}
	public boolean supportCopy()
	{
		return false;
	}
	public Object getDragObject()
	{
		return getContent();
	}
	public void handleCopy(ITreeNode sourceObj, ViewPart view) 
	{		
	}
	public void handleCut(ITreeNode sourceObj, ViewPart view) 
	{		
	}
	public void handleMove(ITreeNode sourceObj, ViewPart view) 
	{		
	}
	public void handlePaste(ITreeNode sourceObj, ViewPart view)
	{		
	}
	public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction)
	{	
	}
	public void resetPropertyValue(Object id) {
	}
	public void setPropertyValue(Object id, Object value) {
	}
	
	public boolean equals(Object o)
	{
		if (o == null || !(o instanceof ViewNode))
			return false;
		// Reference comparison: nodes are equal only when they wrap the very same content object,
		// consistent with the identity hash below.
		return getProperty("content") == ((ViewNode)o).getContent();
	}
	public int hashCode()
	{
		return System.identityHashCode(getContent());
	}
	public void setContent(Object content)
	{
		setProperty("content", content);
	}
	
	public void setProperty(Object id, Object value)
	{
		propertyMap.put(id, value);
	}
    public String getNodePath()
    { return null; }

	protected void showError(String message, Throwable e)
	{
		if (e != null)
			CommonPlugin.log(IStatus.ERROR, message, e);
		MessageDialog.openError(null, "Error", message); //$NON-NLS-1$
	}
	
    public boolean validate(String name, List namesList) {
    	// Cleared first so getNewName reports only a name chosen during this call.
    	newName = null;
    	boolean nameValid;
    	NameValidator validator=null;
    	IStatus st;
        validator = new NameValidator(namesList);
        validator.setFailOnEmpty(false);
        st = validator.validate(name);
        // When the status carries the uniqueness message, the user gets a rename dialog checked
        // against the same list; cancel returns false, otherwise the entered name is kept for
        // getNewName.
        if(st.getMessage().equals(NameValidator.UNIQUE_MESSAGE)){
        	InputDialog dlg = new InputDialog(new Shell(), "Rename", "", name, new NameValidator(namesList)); //$NON-NLS-1$ //$NON-NLS-2$
			if(dlg.open() == Window.CANCEL)
				return false;
			newName = dlg.getValue();
			return true;
        }else{
	        // Any other invalid status is shown in an error dialog and false is returned.
	        nameValid = NameValidator.isStatusValid(st);
	        if(!nameValid)
	        	showError(st.getMessage(), null);
	        
	        return nameValid;
        }

    }
    /**
     * Returns null when the container reports no children list.
     */
    public List buildExistingObjectsList(Object container) throws UIException{
    	List objectNames=null;      

    	try{
	        List children = ((ITreeNode)container).getChildren();
	        
	    	if(children != null){
	            objectNames = new ArrayList(children.size());
	            Iterator i = children.iterator();
	            while(i.hasNext())
	            	objectNames.add(((ViewNode)i.next()).getNodeName().toUpperCase());
	        }
	
	        return objectNames;
    	}catch (UIException e){
    		// Rethrown as a new UIException with the same message and cause.
    		throw new UIException(e.getMessage(), e.getCause());
    	}
    }
    
    public String getNewName(){
    	return newName;
    }
    public String getToolTip(){
    	return this.getNodeName();
    }
}
