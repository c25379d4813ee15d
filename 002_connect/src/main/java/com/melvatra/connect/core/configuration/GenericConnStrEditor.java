/*
 * Builds a generic form of labelled text boxes for a connect string, one row per "component" child
 * element read in configure. configure must run before createControl, because createControl sizes
 * the text array from the components gathered there. onLoad, onSave and setFocus index that array,
 * so they need createControl to have run. Each box marks the editor dirty when edited; onLoad
 * copies stored values keyed by component name into the boxes, and onSave writes the trimmed box
 * contents back under the same names.
 */
package com.melvatra.connect.core.configuration;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.IConfigurable;
import com.melvatra.connect.configuration.editors.binding.ConnectStringEditorAdapter;

import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GenericConnStrEditor extends ConnectStringEditorAdapter implements IConfigurable
	{
	private static final long serialVersionUID = 1L;

	/**
	 * Filled by createControl in the same order as components, so index n is the box for the n-th
	 * component; null until createControl runs.
	 */
	private Text[]	text = null;
	/**
	 * Entries are appended by configure in the order of the configuration children; it never
	 * clears them, so a second call adds duplicates.
	 */
	private Vector	components = new Vector();
	/**
	 * Read by registerInfopops during createControl, so setInfopopLocation must be called before
	 * that to take effect.
	 */
	private String	pluginLocation = null;
	
	private class Component
		{
		private String	name = null;
		private String	label = null;
		
		/**
		 * The name attribute is the key for getValue and setValue and the help id suffix; the
		 * label attribute is the text shown beside the box.
		 */
		public Component(IConfigurationElement elt)
			{
			name = elt.getAttribute("name");
			label = elt.getAttribute("label");
			}
		
		public String getName()
			{
			return name;
			}
			
		public String getLabel()
			{
			return label;
			}
		}
	
	/**
	 * Lets subclasses read the trimmed text of the box at index, in component order; valid only
	 * after createControl.
	 */
	protected final String getText(int index)
		{
		return text[index].getText().trim();
		}
	
	public Control createControl(Composite parent)
		{
		text = new Text[components.size()];
		Composite main = new Composite(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;
		layout.marginWidth = 10;
		main.setLayout(layout);
		
		// With no components only a message label spanning both grid columns is shown, and the
		// text array has length zero.
		if (components.size() == 0)
			{
			Label l = new Label(main, SWT.LEFT);
			l.setText(Messages.getString("GenericConnStrEditor.noInfoNeeded"));
			
			GridData d = new GridData();
			d.horizontalSpan = 2;
			l.setLayoutData(d);
			}
			
		for (int cnt = 0; cnt < components.size(); cnt++)
			{
			Component c = (Component)components.get(cnt);
			new Label(main, SWT.LEFT).setText(c.getLabel());
			
			text[cnt] = new Text(main, SWT.BORDER|SWT.SINGLE);
			text[cnt].addModifyListener(new ModifyListener()
				{
				public void modifyText(ModifyEvent e)
					{
					// In SWT, Text.setText also sends modify events, so filling the boxes in
					// onLoad passes through here too.
					setDirty(true);
					}
				});
				
			// For this class a component named host gets the help id GenericConnStrEditor_host; a
			// subclass uses its own simple name.
			registerInfopops(text[cnt], c.getName());
				
			text[cnt].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			}
			
		return main;
		}

	public void onLoad()
		{
		for (int cnt = 0; cnt < components.size(); cnt++)
			{
			Component c = (Component)components.get(cnt);
			// Values are shown as stored, without trimming.
			text[cnt].setText(getValue(c.getName()));
			}
		}

	public void onSave()
		{
		for (int cnt = 0; cnt < components.size(); cnt++)
			{
			Component c = (Component)components.get(cnt);
			// Trimming means leading or trailing blanks typed into a box are not saved.
			setValue(c.getName(), text[cnt].getText().trim());
			}
		}

	public void configure(IConfigurationElement data)
		{
		IConfigurationElement[] children = data.getChildren("component");
		for (int cnt = 0; cnt < children.length; cnt++)
			components.add(new Component(children[cnt]));
		}

	public void setFocus()
		{
		// Guards against indexing the zero-length array when there are no components.
		if (components.size() != 0)
			text[0].setFocus();
		}

	protected final void registerInfopops(Object obj, String id)
		{
		String name = this.getClass().getName();

		// Keeps only the text after the last dot and appends an underscore; a name with no dot is
		// used whole, with no underscore.
		int i = name.lastIndexOf('.');
		if (i > -1)
			name = name.substring(i+1) + '_';

		CommonPlugin.registerInfopops(obj, name+id, pluginLocation);
		}
		
	public void setInfopopLocation(String location)
		{
		pluginLocation = location;
		}
	}
