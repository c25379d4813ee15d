/*
 * Fills the table multi-page editor's content with a Table object loaded from the workspace file
 * at the content path. Any exception during loading is shown through showError rather than
 * propagated.
 */
package com.melvatra.connect.metadata.editor.model;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import org.eclipse.core.resources.IFile;

public class NativeTableEditor extends TableMultiPageEditor {

	protected void initContent() {

		try {
			IFile file = WorkspaceManager.getFile(getContentPath());
			// loads the table object stored in the workspace file (object type 37)
			Object ob = WorkspaceManager.getObject(file, ProjectIdx.TABLE_FILE_TYPE);
			// If the loaded object is not a Table, the cast throws, the error is reported below,
			// and setContent is never called.
			setContent((Table)ob);
		} catch (Exception e) {
			showError(e.getMessage(), e);
		}
	}

}
