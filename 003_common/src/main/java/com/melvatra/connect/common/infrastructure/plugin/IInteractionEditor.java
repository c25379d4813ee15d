/*
 * Contract for a modifiable SWT editor of an Interaction under an AdapterDef and binding name. It
 * builds its control in a parent Composite and moves data between page and object through the
 * onUpdate callbacks. It reports whether it is complete and saves through onSave, which may fail
 * with PageSaveException.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.events.IModifiable;
import com.melvatra.connect.common.ui.part.PageSaveException;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public interface IInteractionEditor extends IModifiable {
	public void init(AdapterDef adaptDef, String bindingName);
	
	public void reinit(AdapterDef adapterDef, String newBinding);
	
	public Control createControl(Composite parent);
	
	public void setInteraction(Interaction interaction);
	
	public void onUpdatePage() throws UIException;
	
	public void onUpdateObject() throws UIException;
	
	public void onUpdateControls();
	
	public void onSave(Shell shell)  throws PageSaveException;
	
	public boolean isComplete();

}
