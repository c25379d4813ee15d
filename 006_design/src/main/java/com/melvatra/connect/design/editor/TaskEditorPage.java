package com.melvatra.connect.design.editor;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.forms.editors.FormMultiPageEditor;
import com.melvatra.connect.design.commands.AbstractCommand;
import com.melvatra.connect.design.xml.objects.CommandModel;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.ScrolledPageBook;

/**
 * A single form page that shows the current command of the task in a page book, with back and next
 * actions in the form toolbar.
 */
public class TaskEditorPage extends FormPage
{
	private Action backAction = null;
	private Action nextAction = null;

	private TaskEditorInput editorInput = null;

	private ScrolledPageBook commandsPageBook = null;

	public TaskEditorPage(FormMultiPageEditor editor)
	{
		super(editor, "taskWizardPage", Messages.getString("TaskEditorPage.taskDescription")); //$NON-NLS-1$

		// The editor input must be a TaskEditorInput, otherwise this throws ClassCastException.
		this.editorInput = (TaskEditorInput) editor.getEditorInput();
	}

	protected void setTitle(String title) {
		// the part's constructor names it through setTitle too, before the form exists
		if (getManagedForm() != null)
			getManagedForm().getForm().setText(title);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.editor.FormPage#createFormContent(org.eclipse.ui.forms.IManagedForm)
	 */
	protected void createFormContent(IManagedForm managedForm)
	{
		ScrolledForm mainForm = managedForm.getForm();
		mainForm.setBackgroundImage(IconProvider.getImage("icons.general.form_banner")); //$NON-NLS-1$

		mainForm.getBody().setLayout(new GridLayout(1, false));

		// navigation buttons
		createNavigationButtons();

		// command form
		commandsPageBook = managedForm.getToolkit().createPageBook(mainForm.getBody(), SWT.H_SCROLL | SWT.V_SCROLL);
		// The page book fills the single-column body and scrolls both ways, so large command forms
		// stay reachable.
		commandsPageBook.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Runs after the navigation buttons exist, because updateControlState uses nextAction.
		showCurrentCommand();
	}

	/**
	 * Navigates to previous page (command) in task
	 */
	protected void performBack()
	{
		AbstractCommand currCommand = editorInput.getCurrentCommand();
		// Going back saves only a complete command. Edits to an incomplete one are not saved.
		if (currCommand.isComplete()) // save only a completed command
			currCommand.doSave();

		// switch to previous page
		editorInput.previousCommand();

		// show new command page
		showCurrentCommand();
	}

	/**
	 *  Checks that back operation is valid
	 * @return true if there is a previous command
	 */
	protected boolean canBack()
	{
		return editorInput.hasPreviousCommand();
	}

	/**
	 * Activates to next page (command) in task. If this is the last page then the
	 * editor will close.
	 */
	protected void performNext()
	{
		AbstractCommand currCommand = editorInput.getCurrentCommand();
		// Saved without a completeness check here; the next action already checked canNext.
		currCommand.doSave();

		try
		{
			// switch to next page
			if (editorInput.hasNextCommand())
			{
				editorInput.nextCommand();
				// show new command page
				showCurrentCommand();
			}
			else
			{
				// On the last command (whose next icon is the check mark), next closes the editor
				// with save set to true.
				getEditor().close(true);
			}
		}
		catch (UIException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 *  Checks that next operation is valid
	 * @return true if the current command is complete
	 */
	protected boolean canNext()
	{
		// check if current command is complete - all mandatory fields exists
		return editorInput.getCurrentCommand().isComplete();
	}

	/**
	 * Show the current command selected
	 */
	private void showCurrentCommand()
	{
		// get the current command
		AbstractCommand currCommand = editorInput.getCurrentCommand();

		CommandModel model = currCommand.getModel();

		// Controls are created once per command, on a page keyed by the model name. Later visits
		// only show that page again, under the command's title.
		if (!currCommand.isCommandContainerLoaded())
		{
			Composite commandPage = commandsPageBook.createPage(model.getName());
			currCommand.init(getManagedForm(), commandPage);
			currCommand.createControl();
		}
		setTitle(model.getDescription());
		setTitleToolTip(model.getHelp());

		// show it
		commandsPageBook.showPage(model.getName());

		// update buttons
		updateControlState();
	}

	/**
	 * Creates next and back buttons in the form's toolbar
	 */
	private void createNavigationButtons()
	{
		ScrolledForm mainForm = getManagedForm().getForm();

		mainForm.getToolBarManager().add(new Separator("navigation"));

		// Checked against the first command only. A task whose first command has no next id never
		// gets a back action.
		if (editorInput.hasNextCommand()) // only needed when the task has more than one command
		{
			backAction = new Action("back", IconProvider.getImageDescriptor("icons.actions.back16")) //$NON-NLS-1$
			{
				public void run()
				{
					if (canBack())
						performBack();
				}
			};
			mainForm.getToolBarManager().appendToGroup("navigation", backAction);
		}

		nextAction = new Action("next", IconProvider.getImageDescriptor("icons.actions.next16"))
		{
			public void run()
			{
				if (canNext())
					performNext();
			}
		};
		mainForm.getToolBarManager().appendToGroup("navigation", nextAction);

		mainForm.updateToolBar();
	}

	/**
	 * Update control state, i.e. enabling/disabling back and next and changing
	 * icon of next according to the current page
	 */
	private void updateControlState()
	{
		// update next button icon
		if (editorInput.hasNextCommand())
			nextAction.setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.next16"));
		else
			nextAction.setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.check16"));

		// backAction is null when the task was created without it.
		if (backAction != null)
		{
			// update back button state
			if (editorInput.hasPreviousCommand())
				backAction.setEnabled(true);
			else
				backAction.setEnabled(false);
		}

		// update next button state
		if (!editorInput.getCurrentCommand().isComplete())
			nextAction.setEnabled(false);
		else
			nextAction.setEnabled(true);
	}
}
