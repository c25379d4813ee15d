/*
 * Copies files chosen from the local disk into a workspace folder. The constructor fixes the
 * target folder prefix and adds one page, whose file panel controls whether the page is complete.
 * performFinish turns each chosen file into a workspace path, a file type and an open input
 * stream, then hands the three arrays to the workspace manager in one call. If that call throws,
 * an error dialog is shown and the wizard stays open.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.MultipleFilesSelectionPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Add from local disk resource wizard
 */
public class AddLocalResWizard extends Wizard
{
	private String path = null;
	private Page page = null;
	
	
	public AddLocalResWizard(String folder)
	{
		setWindowTitle("Add Resource");
		
		setDefaultPageImageDescriptor(IconProvider.getImageDescriptor(
			"icons.objects.element48"));
		
		page = new Page();
		addPage(page);
		
		// Ending the prefix with the separator lets performFinish append bare file names. With /
		// as separator, folder proj/res gives proj/res/, and a chosen file /home/u/a.txt becomes
		// proj/res/a.txt.
		path = folder + File.separator;
	}


	public boolean performFinish()
	{
		String[] names = page.getNames();
		
		// The three arrays are parallel: index cnt in each describes the same selected file.
		String[] paths = new String[names.length];
		int[] types = new int[names.length];
		InputStream[] contents = new InputStream[names.length];
		
		for (int cnt = 0; cnt < names.length; cnt++)
		{
			File source = new File(names[cnt]);
			paths[cnt] = path + source.getName();
			// resource file object type
			types[cnt] = ProjectIdx.UNKNOWN_FILE_TYPE;
			try
			{
				contents[cnt] = new FileInputStream(source);
			} catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
		
		try
		{
			// Returning false after the error dialog keeps the wizard open.
			WorkspaceManager.createObjects(paths, types, contents);
		} catch (Exception e)
		{
			MessageDialog.openError(getShell(), "Error", e.getMessage());
			return false;
		}
		
		return true;
	}
	
	private class Page extends WizardPage
	{
		private MultipleFilesSelectionPanel panel = null;
		
		public Page()
		{
			super("Page");
			setTitle("Select Resources");
			setDescription("Select resources to be added");
		}

		public void createControl(Composite parent)
		{
			Composite main = new Composite(parent, SWT.NONE);
			main.setLayout(new GridLayout());
			setControl(main);
			
			panel = new MultipleFilesSelectionPanel(main, "Resource",
					"Select resources to be added", 
					new String[] {}, 
					-1);

			panel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateControls();
				}
			});
			
			panel.setLayoutData(new GridData(GridData.FILL_BOTH));
			
			// Sets the initial completion state before any panel event fires.
			updateControls();
		}
		
		/**
		 * A null from the panel becomes an empty array, so callers can read its length without a
		 * null check.
		 */
		public String[] getNames()
		{
			String[] names = panel.getFileNames();
			if (names == null)
				names = new String[] {};
			return names;
		}
		
		private void updateControls()
		{
			// The page is complete once at least one file is chosen.
			setPageComplete(getNames().length > 0);
		}
	}
}
