/*
 * Opens the workbench preference dialog on the studio page and on the Configuration page and
 * drives their controls. Each test checks the stored preference arrays, and the data sources test
 * also checks what the Configuration Explorer lists for a design machine. designMachine creates
 * that machine once and removeMachine deletes it; each test restores the preferences it changed in
 * a finally block.
 */
package com.melvatra.connect.tests.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.configuration.preferences.ConfigurationPreferencePage;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/** The Configuration preference page and what the Configuration Explorer shows by it. */
public class PreferenceTest {

	private static final String M = "prefm";
	private static ConfigurationView view;

	@BeforeClass
	public static void designMachine() throws Exception {
		Machine machine = new Machine();
		machine.setName(M);
		machine.setIsLiveMachine(false);
		WorkspaceManager.createProject(null, machine);
		view = UI.showView(ConfigurationView.VIEW_ID);
		view.refresh();
	}

	@AfterClass
	public static void removeMachine() {
		UI.select(view.getViewer(), "Machines", M);
		UI.answer("OK");
		UI.page().activate(view);
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions.machine.RemoveMachine");
	}

	private static List<String> dataSources() {
		ITreeContentProvider content = (ITreeContentProvider) view.getViewer().getContentProvider();
		Object[] children = content.getChildren(UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources"));
		return Arrays.stream(children).map(n -> ((ITreeNode) n).getNodeName()).toList();
	}

	/** Opens Window > Preferences on the page, sets the system data sources box and presses Apply and Close. */
	private static void showSystemDataSources(boolean show) {
		// Blocking is turned off so open returns and the controls can be driven from here.
		// UI.click sends the selection event that setSelection does not, and the dialog is closed
		// with Apply and Close.
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(UI.page().getWorkbenchWindow().getShell(),
				ConfigurationPreferencePage.PREFERENCE_PAGE_ID, null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Button box = UI.find(dialog.getShell(), Button.class, "Show system data sources");
		box.setSelection(show);
		UI.click(box);
		UI.press(dialog.getShell(), "Apply and Close");
		UI.spin(0);
	}

	@Test
	public void studioPageOpensAndAppliesAnOlderSixValuePreference() {
		String id = MelvatraStudioPreferencePage.MELVATRA_STUDIO_PREFERENCE_PAGE_ID;
		String[] kept = CommonPlugin.getInstance().getPreference(id);
		// A six-value array is stored. With it the connection timeout must read 60. After the page
		// is opened and applied, stored elements 8, 9 and 10 (the copyOfRange end is exclusive)
		// must be 60, 120 and false.
		CommonPlugin.getInstance().setPreference(id, new String[] { "false", "true", "false", "false", "null", "null" });
		try {
			assertEquals("60", MelvatraStudioPreferencePage.getConnectionTimeout());
			PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(UI.page().getWorkbenchWindow().getShell(), id, null, null);
			dialog.setBlockOnOpen(false);
			dialog.open();
			UI.press(dialog.getShell(), "Apply and Close");
			UI.spin(0);
			String[] stored = CommonPlugin.getInstance().getPreference(id);
			assertEquals(Arrays.toString(stored), "[60, 120, false]", Arrays.toString(Arrays.copyOfRange(stored, 8, 11)));
		} finally {
			CommonPlugin.getInstance().setPreference(id, kept);
		}
	}

	@Test
	public void systemDataSourcesAreShownByThePreferenceAndTheQueryToolSlotIsKept() {
		// SYS must be absent before and after the test and present only while the box is checked;
		// while it is checked, the stored Configuration preference must be exactly four strings.
		assertTrue(dataSources().toString(), !dataSources().contains("SYS"));
		showSystemDataSources(true);
		try {
			assertTrue(dataSources().toString(), dataSources().contains("SYS"));
			assertArrayEquals(new String[] { "false", "false", "true", "true" },
					CommonPlugin.getInstance().getPreference(ConfigurationPreferencePage.PREFERENCE_PAGE_ID));
		} finally {
			showSystemDataSources(false);
		}
		assertTrue(dataSources().toString(), !dataSources().contains("SYS"));
	}
}
