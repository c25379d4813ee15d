/*
 * Lets a user build a list of distinct strings in a list viewer, with a column of Add, Remove and
 * Remove All buttons beside it. The viewer's content provider is given m_list, which the button
 * handlers change directly. Every edit is followed by a viewer refresh and then updateControls,
 * which sets which buttons are enabled. Callers can preload the list with addList or
 * addListAsString. They read it back as the live list or as one delimited string.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.view.ListContentProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class AddItemsToListComposite extends ModifiableComposite {
	/**
	 * getListOfValues returns this same object, so callers share it rather than getting a copy.
	 */
	private List m_list = new ArrayList();	
	private ListViewer m_listViewer = null;	
	private Button m_removeBtn = null;
	private Button m_removeAllBtn = null;
	
	public AddItemsToListComposite(Composite parent, int style) {
		super(parent,style);
		setLayout (new GridLayout (2, false));
		// The list is built first so it takes the left, growing column of the two-column grid and
		// the buttons take the right one.
		buildList(this);
		buildButtons(this);
	}
	
	private void buildButtons(Composite composite) {
		Composite buttons = new Composite(composite, SWT.NONE);
		buttons.setLayout(new GridLayout(1, false));
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		
		Button add = new Button(buttons, SWT.PUSH);
		add.setText(Messages.getString("AddItemsToListComposite.AddTxt"));
		GridData data = new GridData();
		data.widthHint = 60;
		add.setLayoutData(data);
		
		add.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				InputDialog input = new InputDialog(getShell(), Messages.getString("AddItemsToListComposite.addValuesTitle"), 
						Messages.getString("AddItemsToListComposite.inputDialogTxt"), "", //$NON-NLS-2$
						new IInputValidator() {
							@Override	
							public String isValid(String newText) {
								// Only an exact duplicate is rejected, so an empty entry is
								// accepted unless the list already holds one.
								if (m_list.contains(newText)) {
									return Messages.getString("AddItemsToListComposite.duplicateValuesErrorTxt"); 
								}
								return null;
							}
				});
				
				// On Cancel the list stays unchanged, but updateControls still runs.
				if (input.open() == InputDialog.OK) {
					m_list.add(input.getValue());					
					m_listViewer.refresh();
				}
				updateControls();
			}
		});
		
		m_removeBtn = new Button(buttons, SWT.PUSH);
		m_removeBtn.setText(Messages.getString("AddItemsToListComposite.removeTxt"));
		data = new GridData();
		data.widthHint = 60;
		m_removeBtn.setLayoutData(data);
		
		m_removeBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!MessageDialog.openConfirm(getShell(), Messages.getString("AddItemsToListComposite.removeDialofTitle"), Messages.getString("AddItemsToListComposite.removeDialogTxt"))) {
					return;
				}
				// The viewer allows several selected rows, but only the first is removed.
				// List.remove drops the first equal string.
				if (!m_listViewer.getSelection().isEmpty()) {
					String del = ((IStructuredSelection) m_listViewer.getSelection()).getFirstElement().toString();
					m_list.remove(del);					
					m_listViewer.refresh();
				}
				updateControls();				
			}
		});
		
		// Both remove buttons start disabled because nothing is selected and the list starts
		// empty.
		m_removeBtn.setEnabled(false);
		m_removeAllBtn = new Button(buttons, SWT.PUSH);
		m_removeAllBtn.setText(Messages.getString("AddItemsToListComposite.removeAllTxt"));
		data = new GridData();
		data.widthHint = 60;
		m_removeAllBtn.setLayoutData(data);
		
		m_removeAllBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!MessageDialog.openConfirm(getShell(), Messages.getString("AddItemsToListComposite.removeAllDialogTitle"), Messages.getString("AddItemsToListComposite.removeAllDialogTxt"))) {
					return;
				}				
				m_list.clear();					
				m_listViewer.refresh();
				updateControls();								
			}
		});
		m_removeAllBtn.setEnabled(false);
	}
	
	/**
	 * Enables Remove only while a row is selected and Remove All only while the list has entries.
	 * Each button handler calls this after its change.
	 */
	protected void updateControls()
	{
		if (m_listViewer.getSelection().isEmpty()) {
			m_removeBtn.setEnabled(false);
		} else {
			m_removeBtn.setEnabled(true);
		}
		
		if (m_list.isEmpty()) {
			m_removeAllBtn.setEnabled(false);
		} else {
			m_removeAllBtn.setEnabled(true);
		}
	}	
		
	private void buildList(Composite composite) {
		m_listViewer = new ListViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		m_listViewer.setContentProvider(new ListContentProvider(m_list));
		m_listViewer.setLabelProvider(new ListLabelProvider());
		m_listViewer.setInput(getShell());		
		m_listViewer.addSelectionChangedListener(new ISelectionChangedListener() {
 			public void selectionChanged(SelectionChangedEvent event) {
				// The null checks cover events that arrive before buildButtons has created the
				// button. This listener only enables Remove; disabling it again is left to
				// updateControls.
				if (m_removeBtn != null && m_listViewer != null && m_listViewer.getSelection() != null && !m_listViewer.getSelection().isEmpty()) {
				    m_removeBtn.setEnabled(true);
				}
			}
		});
		
		GridData gdText = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gdText.heightHint = 100;
		gdText.widthHint = 100;
		m_listViewer.getControl().setLayoutData(gdText);		
	}
	
	/** label provider for the list viewer */
	private class ListLabelProvider extends LabelProvider {
		public String getText(Object element) {
			return (element == null)? "" : element.toString(); //$NON-NLS-1$
		}
	}
	
	public List getListOfValues(){
		return m_list;
	}
	
	/**
	 * Puts the delimiter between items, with none after the last. For example, ["a","b","c"] with
	 * "," gives "a,b,c", and an empty list gives "".
	 */
	public String getListAsString(String delimiter){
		String output = "";		 //$NON-NLS-1$
		if (m_list.isEmpty()) {
			return output;
		}
		for (int i = 0; i < m_list.size()-1; i++) {
			output += m_list.get(i) + delimiter; 
		}
		output += m_list.get(m_list.size()-1);
		return output;
	}
	
	/**
	 * Stores each item's toString and does not check for duplicates, unlike the Add dialog.
	 */
	public void addList(List items){
		for (int i = 0; i < items.size(); i++) {
			m_list.add(items.get(i).toString());
		}
		m_listViewer.refresh();
	}
	
	public void addListAsString(String items, String delimiter){
		// StringTokenizer treats every character of delimiter as a separator and skips empty
		// tokens, so "a,,b" with "," yields "a" and "b". Items containing a delimiter character
		// split apart, so they do not survive a round trip through getListAsString.
		StringTokenizer  tokenizer = new StringTokenizer(items, delimiter); 

		while (tokenizer.hasMoreElements()) { 
			m_list.add(tokenizer.nextElement());
		} 
		m_listViewer.refresh();
	}
	
}
