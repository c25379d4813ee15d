/*
 * Builds one file-picker panel for each "inputFile" element of the step metadata and saves the
 * chosen names as "files"/"name" elements. Each input's description and extensions come from a
 * file-types element, which an XPath finds in the import state. buildContent must run before load,
 * save or updateComplete, since it fills the parallel arrays input and panels, where index i in
 * one describes the same input as index i in the other. Any change in a panel marks the step dirty
 * and rechecks completeness. Browsing opens a wizard over the import folder's inputs.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.components.FileSelectionPanel;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.MultipleFilesSelectionPanel;
import com.melvatra.connect.importui.SingleFileSelectionPanel;
import com.melvatra.connect.importui.wizards.SelectFilesWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

public class FilesSelection extends CommandPanelAdaptor {

	/**
	 * Combines one inputFile element with the fileType entry of the same name; minOccurs and
	 * maxOccurs stay -1 when absent, and a maxOccurs of "*" also leaves -1, which is read as
	 * unbounded.
	 */
	private static class InputInfo {
		private String type = null;
		private String desc = null;
		private Vector extensions = new Vector();
		private int minOccurs = -1;
		private int maxOccurs = -1;
		
		public InputInfo(Element info, Element types) throws ImportException {
			type = info.getAttributeValue("type");
			if (type == null)
				throw new ImportException("'type' attribute absent");
			
			List typeElements = types.getChildren("fileType");
			Element typeInfo = null;
			// The loop stops at the first fileType whose name matches, so any later entry with the
			// same name is ignored.
			for (int cnt=0 ; cnt<typeElements.size() && typeInfo==null ; cnt++) {
				Element e = (Element)typeElements.get(cnt);
				if (type.equals(e.getAttributeValue("name")))
					typeInfo = e;
			}
			if (typeInfo == null)
				throw new ImportException("no type information found for type '" + type + "'");
			
			desc = typeInfo.getAttributeValue("description");
			String extString = typeInfo.getAttributeValue("extensions");
			if (extString != null) {
				// The default StringTokenizer delimiters split on whitespace, so "csv txt" yields
				// two extensions.
				StringTokenizer tok = new StringTokenizer(extString);
				while (tok.hasMoreTokens())
					extensions.add(tok.nextToken());
			}
				
			String min = info.getAttributeValue("minOccurs");
			if (min != null) {
				try {
					minOccurs = Integer.parseInt(min);
				} catch (NumberFormatException nfe) {
					throw new ImportException("'minOccurs': not an integer", nfe);
				}
			}
			
			String max = info.getAttributeValue("maxOccurs");
			if (max != null) {
				try {
					// "*" skips parsing and keeps -1, which isMutiple treats as no upper limit.
					if (!max.equals("*"))
						maxOccurs = Integer.parseInt(max);
				} catch (NumberFormatException nfe) {
					throw new ImportException("'maxOccurs': not an integer", nfe);
				}
			}
		}

		public String getTypeName() {
			return type;
		}
		
		public String getTypeDescription() {
			return desc;
		}
		
		public String[] getExtensions() {
			return (String[])extensions.toArray(new String[extensions.size()]);
		}
		
		public boolean isOptional() {
			// An absent minOccurs (-1) or 0 makes the input optional; minOccurs="1" makes it
			// required.
			return minOccurs < 1;
		}
		
		public boolean isMutiple() {
			// An absent maxOccurs or "*" (-1), or a value such as 3, selects a multiple-file
			// panel; 1 or 0 selects a single-file panel.
			return maxOccurs == -1 || maxOccurs > 1;
		}
		
		public int getMaxOccurs() {
			return maxOccurs;
		}
	}
	
	/**
	 * Index-aligned with panels: input[i] holds the rules for panels[i].
	 */
	private InputInfo[] input = null;

	private FileSelectionPanel[] panels = null;
	
	/**
	 * Default folder passed to every panel built in buildContent.
	 */
	private String path = null;
	
	/**
	 * @see CommandPanelAdaptor#buildContent(Composite, Element, boolean)
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {
		Element types = null;
		String typesPath = metadata.getAttributeValue("fileTypesXPath");
		if (typesPath == null)
			throw new ImportException("'fileTypesXPath' attribute absent");
		try {
			// The XPath is evaluated against the import state, and the result is cast to Element,
			// so the expression must select an element node.
			types = (Element)(new JDOMXPath(typesPath)).selectSingleNode(getImportState());
		} catch (JaxenException je) {
			throw new ImportException(typesPath, je);
		}
		
		// panel default path: the "input" folder under the import path
		path = new StringBuffer().append(((ImportManager)getModel()).getImportPath()).append(File.separator).append("input").toString();
		
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		panel.setLayout(layout);
		
		List children = metadata.getChildren("inputFile");
		input = new InputInfo[children.size()];
		panels = new FileSelectionPanel[children.size()];
		
		for (int cnt = 0 ; cnt < children.size() ; cnt++) {
			input[cnt] = new InputInfo((Element)children.get(cnt), types);
			
			Group group = new Group(panel, SWT.NONE);
			group.setBackground(panel.getBackground());
			group.setLayout(new GridLayout());
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			// Multiple-file groups grab vertical space and fill both ways; single-file groups only
			// fill horizontally.
			if (input[cnt].isMutiple()) 
				gridData = new GridData(GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
			group.setLayoutData(gridData);
			
            String caption = new StringBuffer().append(input[cnt].getTypeName()).append(":").toString();
            // For description "Orders" with maxOccurs 1 and no minOccurs, this gives "Select
            // Orders file (optional):"; with maxOccurs -1 it says "files".
            String prompt = new StringBuffer().append("Select ").append(input[cnt].getTypeDescription())
            											.append(input[cnt].getMaxOccurs() == 1 ? " file" : " files")
            											.append(input[cnt].isOptional() ? " (optional)" : "").append(":").toString();
			
			if (input[cnt].isMutiple()) {
				panels[cnt] = new MultipleFilesSelectionPanel(group, caption, prompt, input[cnt].getExtensions(),
																	  input[cnt].getMaxOccurs(), path, formLookFeel);
			} else {
				panels[cnt] = new SingleFileSelectionPanel(group, caption, prompt, input[cnt].getExtensions(),
																									 path, formLookFeel);
			}
			// The title and prompt passed here are not kept by SelectBrowser.
			SelectBrowser browser  = new SelectBrowser(caption,prompt);
			panels[cnt].setBrowser(browser);
			
			// Every name change in a panel rechecks whether all required inputs are filled and
			// flags unsaved changes.
			panels[cnt].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event)  {
					// new filename was set
					updateComplete();
					setDirty(true);
				}
			});
			panels[cnt].setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | 
																				  GridData.FILL_BOTH));
		}
		
		// Sets the initial completeness from the panels' state right after they are built.
		updateComplete();
	}
	
	/**
	 * @see CommandPanelAdaptor#load(Element)
	 */
	public void load(Element elt) throws ImportException {
		// clean UI
		for (int cnt = 0 ; cnt < panels.length ; cnt++)
			panels[cnt].setFileNames(null);
		
		// Each "files" element is routed to the panel whose input type matches its type attribute;
		// types with no element keep the cleared panel.
		List fileElements = elt.getChildren("files");
		for (int cnt = 0 ; cnt < fileElements.size() ; cnt++) {
			Element e = (Element)fileElements.get(cnt);
			String type = e.getAttributeValue("type");
			if (type == null)
				throw new ImportException("type attribute absent");
			
			Vector names = new Vector();
			List nameElements = e.getChildren("name");
			for (int id = 0 ; id < nameElements.size() ; id++) {
				String name = ((Element)nameElements.get(id)).getText();
				// Names that are blank after trimming are dropped, and kept names are stored
				// trimmed.
				if (name != null && !name.trim().equals("")) {
					names.add(name.trim());
				}
			}
			// findType throws for an unknown type; if two elements share a type, the later one
			// replaces the earlier names.
			panels[findType(type)].setFileNames((String[])names.toArray(new String[names.size()]));
		}
		
		// Marks the step clean after loading, so only later edits count as changes.
		setDirty(false);
	}

	/**
	 * @see CommandPanelAdaptor#save(Element)
	 */
	public void save(Element elt) throws ImportException {
		// Clearing first keeps repeated saves from piling up old "files" elements.
		elt.removeChildren();
		
		for (int cnt = 0 ; cnt < panels.length ; cnt++) {
			String[] names = panels[cnt].getFileNames();
			Element e = new Element("files").setAttribute("type", input[cnt].getTypeName());
			for (int id = 0; id < names.length; id++) {
				String name = names[id];
				if (name != null && name.trim().length() > 0) {
					e.addContent(new Element("name").setText(name.trim()));
				}
			}
			// An input with no non-blank names is left out entirely, which load reads back as an
			// empty panel.
			if (e.hasChildren())
				elt.addContent(e);
		}
	}
	
	/** 
	 * Finds the type identified by the given name between <code>input</code>
	 * files types
	 * 
	 * @param type <code>String</code> the name of the required input
	 * file type
	 * @return <code>int</code> the index of type
	 * @throws ImportException if no type was found
	 */
	private int findType(String type) throws ImportException {
		// Linear search by type name; returns the first match, matching the index into panels.
		for (int cnt = 0 ; cnt < input.length ; cnt++)
			if (type.equals(input[cnt].getTypeName()))
				return cnt;
		
		throw new ImportException("file type '" + type + "' undefined");
	}

	private void updateComplete() {
		boolean complete = true;
		
		// The loop stops at the first required input found empty.
		for (int cnt = 0 ; cnt < panels.length && complete ; cnt++) {
			if (input[cnt] != null && !input[cnt].isOptional()) {
				String[] names = panels[cnt].getFileNames();
				// Only the first name is checked: {"", "b.csv"} counts as incomplete, while
				// {"a.csv", ""} counts as complete.
				complete = (names.length > 0 && names[0] != null && !names[0].trim().equals(""));
			}
		}
		
		setPanelComplete(complete);
	}
	
	public class SelectBrowser implements FileSelectionPanel.Browser {
        
	    public SelectBrowser(String title, String prompt) {}
	    
	    /**
	     * obj is the current selection: null becomes an empty list, a List is passed on as the
	     * preselection, and any other type returns null without opening a dialog.
	     */
	    public String[] doBrowse(Shell shell, boolean single, Object obj) {
			List files;
			if (obj == null)
				files = new ArrayList(0);
			else if (obj instanceof List)
				files = (List)obj;
			else
				return null;
			
			// The wizard browses the import folder, shows only input children and hides folders;
			// single is passed through unchanged.
			SelectFilesWizard wizard = new SelectFilesWizard(
					new ImportNode(ImportUtil.getImportFolder(getImportPath()), null)
							.setChildrenFilter(ImportNode.CHILDREN_INPUTS)
							.setShowFolders(false),
				files,
				single);
			int res = new WizardDialogEx(shell, wizard).open();
			// A cancelled dialog returns null rather than an empty array.
			if (res != Window.OK)
				return null;
			
			Object[] filesArr = wizard.getSelectedFiles().toArray();
			String[] results = new String[filesArr.length];
			// Each selected item is cast to String, so the wizard's selection must contain only
			// strings.
			for (int cnt=0 ; cnt<filesArr.length ; cnt++)
				results[cnt] = (String)filesArr[cnt];
			return results;
		}
	}
}
