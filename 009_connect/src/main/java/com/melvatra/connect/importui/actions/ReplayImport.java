/*
 * Re-runs the import stored in the selected import node's file. It loads the file's XML document
 * from the workspace and derives the import model from it. The model's replay then runs inside a
 * workspace modify operation with an indeterminate progress monitor. Errors at each stage are
 * shown, and after the operation, whether or not it failed, the metadata view is refreshed if it
 * is open.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.metadata.views.MetadataView;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.jdom.Document;

public class ReplayImport extends ImportAction {

	public void run(IAction action) {

		ImportNode node = (ImportNode) getSelection(ImportNode.class);
		if (node == null) {
			return;
		}
		IFile file = null;
		Document doc = null;
		try {
			file = WorkspaceManager.getFile(node.getObjectPath());
			doc = WorkspaceManager.getContent(file);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			return;
		}

		// A null model means no import model could be derived from the document. The file name is
		// appended to the message, followed by a closing quote.
		final IImportModel model = ImportUtil.getImportModel(doc);
		if (model == null) {
			String errMsg = Messages
					.getString("ReplayImport.importModelNotFoundErrorMsg") //$NON-NLS-1$
					+ file.getName() + "'"; //$NON-NLS-1$
			showError(errMsg, new Exception(errMsg));
			return;
		}
		
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor)
					throws InvocationTargetException {
				try {
					monitor.beginTask(Messages
							.getString("ReplayImport.replayingImportMsg"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
					model.replay();
				} catch (Exception e) {
					// Wrapping the exception in InvocationTargetException is how
					// WorkspaceModifyOperation's execute passes failures out, and the finally
					// block ends the monitor even on failure.
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			}
		};

		// The catch does not return, so the refresh below also runs after a failed replay.
		try {
			WorkspaceManager.run(op, false);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
		}
		MetadataView view = getMetadataView(false);
		if (view != null) {
			// The node to refresh comes from the superclass's getImportNode(false).
			view.refresh(getImportNode(false));
		}
	}
}
