/*
 * Reads the editor element of an adapter extension into three optional parts: schema, spec and
 * interaction settings. The constructor keeps only the first child of each kind. A kind that is
 * absent leaves its getter returning null, so callers must check. The inner classes are
 * non-static, which lets Spec use the outer extension when it loads the editor class.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;

public class AdapterEditorInfo	{
	
	private Spec spec = null;
	private Schema schema = null;
	private Interaction interaction = null;	
	private IExtension ext = null;
	
	
	AdapterEditorInfo(IConfigurationElement input)	{
		ext = input.getDeclaringExtension();

		IConfigurationElement[] list = null;
		list = input.getChildren("schema");
		// Only list[0] is used, so any further schema children are ignored.
		if (list != null && list.length > 0)	{ schema = new Schema(list[0]);}
		list = input.getChildren("spec");
		if (list != null && list.length > 0)	{ spec = new Spec(list[0]);	}
		list = input.getChildren("interaction");
		if (list != null && list.length > 0)	{ interaction = new Interaction(list[0]);}
	}
	
	public Schema getSchemaInfo()	{	return schema;	}
	public Spec getSpecInfo()	{	return spec;	}				
	public Interaction getInteractionInfo()	{	return interaction;	}
	
	
	public class Schema	{
		private boolean readOnly = false;
		
		Schema(IConfigurationElement input)	{
			// Boolean.valueOf gives true only for "true" in any case, so a missing or misspelled
			// attribute means not read-only.
			readOnly = Boolean.valueOf(input.getAttribute("readOnly")).booleanValue();
		}

		public boolean isReadOnly()	{	return	readOnly;	}
	}
	

	public class Spec	{
		private String editor = null;
		private boolean standalone = false;			
		private String title = null;
		
		Spec(IConfigurationElement input)	{
			editor = input.getAttribute("editor");
			standalone = Boolean.valueOf(input.getAttribute("standalone")).booleanValue();			
			title = input.getAttribute("title");
		}	

		/**
		 * An empty editor attribute counts as no editor, so getEditor returns null without trying
		 * to load anything.
		 */
		public boolean hasEditor()	{	return	(editor != null && editor.length() > 0);	}
		public IInteractionEditor getEditor()	{	
			if (!hasEditor())	return null;
			IInteractionEditor result = null;
			try	{
				// The class name is resolved against the declaring extension kept by the outer
				// instance.
				result = (IInteractionEditor)UIUtil.loadObject(ext, editor);
				return result;
			}	catch (UIException e)	{
				CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
				return null;
			}	catch (ClassCastException e)	{
				CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
				return null;
			}	
		}	
		
		public boolean isStandalone()	{	return	standalone;	}

		public boolean hasTitle()	{	return	(title != null &&  title.length() > 0);	}
		public String getTitle()	{ return	title;	}		
	}
	
	public class Interaction	{
		private boolean changeIO = false;

		Interaction(IConfigurationElement input) {
			// The attribute is inverted. readOnlyIO="true" makes changeIO false, and an absent or
			// any other value lets the IO change.
			changeIO = !Boolean.valueOf(input.getAttribute("readOnlyIO")).booleanValue();
		}

		public boolean canChangeIO()	{	return	changeIO;	}
		
	}	
}
