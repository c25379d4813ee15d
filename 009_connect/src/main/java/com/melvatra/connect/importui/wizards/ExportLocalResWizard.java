/*
 * Writes one workspace resource to a folder on the local disk. The constructor keeps the resource
 * path and adds a page with a folder picker; that page is complete only while a non-blank folder
 * is entered. performFinish builds the target file from the chosen folder and the resource's last
 * path segment. It then reads the resource from the workspace manager as an input stream and
 * copies it byte by byte into a buffered file output stream. A workspace or I/O failure shows an
 * error and keeps the wizard open.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.FolderBrowsePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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
 * Export resource to local disk wizard
 */
public class ExportLocalResWizard extends Wizard
{
	private String path = null;
	private Page page = null;
	
	
	public ExportLocalResWizard(String resourcePath)
	{
		setWindowTitle("Export Resource");
		
		setDefaultPageImageDescriptor(IconProvider.getImageDescriptor(
			"icons.objects.element48"));
		
		page = new Page();
		addPage(page);
		
		path = resourcePath;
	}


	public boolean performFinish()
	{
		// The file name is whatever follows the last separator. With / as separator,
		// a/b/report.xml gives idx 3 and name report.xml; a path with no separator refuses to
		// finish.
		int idx = path.lastIndexOf(File.separator);
		if (idx == -1)
			return false;
		
		String name = path.substring(idx + 1);
		
		String target = page.getFolder();
		// A separator is added only when the folder lacks one, so /tmp and /tmp/ both give
		// /tmp/report.xml.
		if (target.charAt(target.length() - 1) != File.separatorChar)
			target = target + File.separator;
		
		target = target + name;
		
		InputStream in = null;
		try
		{
			in = (InputStream) WorkspaceManager.getObject(path);
		} catch (WorkspaceException we)
		{
			MessageDialog.openError(getShell(), name, we.getMessage());
			return false;
		}
		
		BufferedOutputStream out = null;
		try
		{
			out = 
				new BufferedOutputStream(new FileOutputStream(target), 4096); 
			
			int b;
			while ((b = in.read()) != -1)
				out.write(b);
			
			out.flush();
			out.close();
			
		} catch (IOException io)
		{
			MessageDialog.openError(getShell(), name, io.getMessage());
			return false;
		} finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException e)
				{
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
				} catch (IOException e)
				{
				}
			}
		}
				
		return true;
	}
	
	private class Page extends WizardPage
	{
		private FolderBrowsePanel panel = null;
		
		public Page()
		{
			super("Page");
			setTitle("Select Folder");
			setDescription("Select folder resources will be exported to");
		}

		public void createControl(Composite parent)
		{
			Composite main = new Composite(parent, SWT.NONE);
			main.setLayout(new GridLayout());
			setControl(main);
			
			panel = new FolderBrowsePanel(main, "Resource",
					"Select folder to export resources to:");

			panel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateControls();
				}
			});
			
			panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			updateControls();
		}
		
		public String getFolder()
		{
			String name = panel.getFileName();
			// Input that is only whitespace counts as no folder, which keeps the page incomplete.
			if (name != null && name.trim().equals(""))
				name = null;
			return name;
		}
		
		private void updateControls()
		{
			setPageComplete(getFolder() != null);
		}
	}
}
