/*
 * Drives the studio preference page and the XML editor through their real UI in the running
 * workbench. The preference test opens the dialog twice, so the second opening checks the value
 * stored by the first Apply and Close. It ends by restoring the default, so later runs start from
 * it again. The editor test builds a throwaway project and file and removes them whatever the
 * outcome.
 */
package com.melvatra.connect.tests.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.editors.XMLEditor;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.tests.UI;

/** The studio preference page and the XML editor. */
public class StudioJobsTest {

	private static final String PAGE = MelvatraStudioPreferencePage.MELVATRA_STUDIO_PREFERENCE_PAGE_ID;
	private static final String SAVE_PASSWORD = "Save password";

	/**
	 * Opens the dialog filtered to this one page and returns at once because blocking is off, so
	 * the test can drive the dialog while it is shown.
	 */
	private static PreferenceDialog openPreferences() {
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(UI.display().getActiveShell(), PAGE,
				new String[] { PAGE }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		UI.spin(0);
		return dialog;
	}

	private static Button check(PreferenceDialog dialog, String text) {
		return UI.find(dialog.getShell(), Button.class, text);
	}

	/**
	 * SWT's setSelection sends no Selection event, so the state is flipped first and the click is
	 * fired after it, letting the page's listener read the new value.
	 */
	private static void click(Button button) {
		button.setSelection(!button.getSelection());
		UI.click(button);
	}

	@Test
	public void preferencePageStartsFromItsDefaultsAndKeepsItsValues() {
		PreferenceDialog dialog = openPreferences();
		assertTrue(check(dialog, SAVE_PASSWORD).getSelection());
		click(check(dialog, SAVE_PASSWORD));
		UI.press(dialog.getShell(), "Apply and Close");
		assertFalse(MelvatraStudioPreferencePage.getIsSavePassword());

		dialog = openPreferences();
		try {
			assertFalse(check(dialog, SAVE_PASSWORD).getSelection());
			UI.press(dialog.getShell(), "Restore Defaults");
			assertTrue(check(dialog, SAVE_PASSWORD).getSelection());
			UI.press(dialog.getShell(), "Apply and Close");
		} finally {
			// A passing run has already closed the dialog with Apply and Close, after which
			// getShell is null; this close only matters when an assertion fails midway.
			if (dialog.getShell() != null)
				dialog.close();
		}
		// Reads the stored preference array directly, proving that Restore Defaults was persisted
		// and not just shown in the checkbox.
		assertEquals("true", CommonPlugin.getInstance().getPreference(PAGE)[MelvatraStudioPreferencePage.PROP_SAVE_PROFILE_PASSWORD]);
	}

	@Test
	public void xmlEditorShowsAWorkspaceXmlFile() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("xmlEditorTest");
		project.create(null);
		project.open(null);
		IEditorPart editor = null;
		try {
			IFile file = project.getFile("sample.xml");
			file.create(new ByteArrayInputStream("<sample><item name=\"first\"/></sample>".getBytes()), true, null);
			editor = IDE.openEditor(UI.page(), file, XMLEditor.EDITOR_ID);
			UI.spin(0);
			assertTrue(editor instanceof XMLEditor);
			String shown = ((ITextEditor) editor).getDocumentProvider().getDocument(editor.getEditorInput()).get();
			assertTrue(shown, shown.contains("<item name=\"first\""));
		} finally {
			// Closing without saving and force-deleting the project leave nothing behind, so the
			// next run can create a project under the same name.
			if (editor != null)
				UI.page().closeEditor(editor, false);
			project.delete(true, null);
		}
	}
}
