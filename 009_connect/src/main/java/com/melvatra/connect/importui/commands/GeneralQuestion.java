package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.importui.ImportException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.jdom.Element;

/**
 * <code>GeneralQuestion</code> provides a way to get an answer from the user 
 * for any question.
 * Ui elements are created and the answer attribute defines the relevant 
 * radiobutton (initial value: Yes).
 */
public class GeneralQuestion extends CommandPanelAdaptor {
	
	/**
	 * @see Button
	 */
	private Button yesButton = null;

	/**
	 * @see Button
	 */
	private Button noButton = null;

	/**
	 * Holds the current user response. Initial value is 'y' for Yes
	 */
	private String ans = "y";
	
	/**
	 * Written as the "question" attribute on save. It is empty until buildContent runs.
	 */
	String questionID = "";

	/**
	 * @see CommandPanelAdaptor#buildContent(Composite, Element, boolean)
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {
		String info = metadata.getChildText("info");
		if (info == null)
			info = "";
		
		// The metadata must contain a "question" element with a "message" child, otherwise this
		// throws a NullPointerException.
		Element questionIDElement = metadata.getChild("question");
		questionID = questionIDElement.getAttributeValue("id");
		String questionTitle = questionIDElement.getAttributeValue("title");
		Element messageElement = questionIDElement.getChild("message");
		String message = messageElement.getText();
		
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		panel.setLayout(layout);
		
		Group group = new Group(panel, SWT.NONE);
		group.setBackground(panel.getBackground());
		layout = new GridLayout();
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		group.setLayout(layout);
		group.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL |
											   							 GridData.HORIZONTAL_ALIGN_FILL |
											   							 GridData.VERTICAL_ALIGN_BEGINNING));
		
		Label infoLabel = new Label(group, SWT.WRAP | SWT.LEFT | SWT.HORIZONTAL);
		infoLabel.setText(info);
		infoLabel.setBackground(group.getBackground());
		infoLabel.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL |
																GridData.HORIZONTAL_ALIGN_FILL |
																GridData.VERTICAL_ALIGN_BEGINNING));
		Group questionGroup = new Group(panel, SWT.NONE);
		GridData grid = new GridData(GridData.GRAB_HORIZONTAL |
		  				   									 GridData.HORIZONTAL_ALIGN_FILL |
		  				   									 GridData.VERTICAL_ALIGN_BEGINNING);
		group.setBackground(panel.getBackground());
		layout = new GridLayout();
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		questionGroup.setLayout(layout);
		questionGroup.setLayoutData(grid);
		if (questionTitle != null){
			questionGroup.setText(questionTitle+":");
		} else {
			questionGroup.setText("Question:");
		}
		
		Label questionLabel = new Label(questionGroup, SWT.NONE);
		questionLabel.setText(message);

		// "No" is first for actual order of appearance
		if (formLookFeel) {
			noButton = UIUtil.getToolkit().createButton(questionGroup, "No", SWT.RADIO);
		} else {
			noButton = new Button(questionGroup, SWT.RADIO);
			noButton.setText("No");
		}
		noButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onAnswer();
			}
		});
		
		if (formLookFeel) {
			yesButton = UIUtil.getToolkit().createButton(questionGroup, "Yes", SWT.RADIO);
		} else {
			yesButton = new Button(questionGroup, SWT.RADIO);
			yesButton.setText("Yes");
		}
		yesButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onAnswer();
			}
		});
		// Matches the initial ans of "y". Setting the selection from code fires no selection
		// event, so this does not mark the panel dirty.
		yesButton.setSelection(true);
		
		setPanelComplete(true);
	}
	
	/**
	 * Handles the user response (sets <code>ans</code> according to the user
	 * selection)
	 */
	private void onAnswer() {
		// A radio change notifies both the old and the new button. Both calls read the
		// already-updated state, and the comparison with ans keeps the second call from doing
		// anything more.
		if (yesButton.getSelection()) {
			// set the panel state to dirty only if there was a change to the answer;
			// when the user doesn't change the current answer the state is not dirty.
			if (!ans.equals("y"))
				setDirty(true);
			
			ans = "y";
		}
		else {
			if (!ans.equals("n"))
				setDirty(true);
			ans = "n";
		}
	}
	
	/**
	 * @see CommandPanelAdaptor#load(Element)
	 */
	public void load(Element elt) throws ImportException {
		// With no "answer" element, the previous answer and selection stay. Any text other than
		// "n" selects Yes, but ans keeps the raw text until the user clicks.
		Element child = elt.getChild("answer");
		if (child != null) {
			ans = child.getText();
			if (ans != null) {
				if (ans.equals("n")) { 
					noButton.setSelection(true);
					yesButton.setSelection(false);
				} else {
					yesButton.setSelection(true);
					noButton.setSelection(false);
				}
			}
		}
		
	}

	/**
	 * @see CommandPanelAdaptor#save(Element)
	 */
	public void save(Element elt) throws ImportException {
		// Replaces all content with a single "answer" element.
		elt.removeChildren();
		Element e = new Element("answer");
		e.setAttribute("question", questionID);
		e.setText(ans);
		elt.addContent(e);
	}
}
