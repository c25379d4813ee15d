/*
 * Shows one data source of a binding as a tree node and builds its child folders (imports, stored
 * procedures, tables, views, synonyms, procedures) from the workspace, filtered by a bit mask.
 * getChildren and the inner container classes list workspace members through loadChildren, which
 * resolves a subfolder under this data source's folder path. Which tables are listed depends on
 * the machine version read in the constructor and on the data source type information. The
 * containers copy and move objects between data sources by drag and drop: handleCopy writes a
 * converted duplicate and sets the shared copyCreated flag, which handleMove reads before deleting
 * the source. The node also loads, saves and deletes CDC entries kept in cdcContext.xml in its
 * folder, and answers the attribute tests used for menus and icons.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCEntry;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.transport.Version;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.dialogs.ShowInformationDialog;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;
import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.common.utilities.ImportManagers;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Tree node whose content object is a Datasource. When folders are shown, getChildren recreates
 * the six container fields on every call, and getChildByName hands out whichever container
 * instances are current at that moment.
 */
public class DataSourceNode extends VirtualNode {
	/**
	 * Container for views. Its list is the Vector passed to the constructor, which getChildren
	 * reuses across rebuilds. Its parent is always the enclosing data source node.
	 */
	public class DBViewsNode extends ContainerNode {
		public DBViewsNode(List content) {
			super("Views", "icons.objects.tables16", content, DataSourceNode.this);
		}

		@Override
		public String getNodePath() {
			// Appends the views folder name from the workspace descriptor to the data source node
			// path, so the container path follows the workspace folder layout.
			String dsPath = DataSourceNode.this.getNodePath();
			return new StringBuffer(dsPath).append(File.separator)
					.append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.VIEWS_FOLDER_TYPE)).getName()).toString();
		}

		@Override
		public void handleCopy(ITreeNode sourceObj, ViewPart view) {
			// A pending name from getNewName overrides the dragged object's name; when there is
			// none, the copy keeps the source name.
			String nodeName = (getNewName() != null) ? getNewName() : sourceObj.getNodeName();
			View source = ((DBViewNode) sourceObj).getView();
			View copyView = null;
			// Reset before any work, so that a failed conversion or a failed create leaves the
			// flag false and handleMove then skips deleting the source.
			copyCreated = false;
			try {
				// Duplicates the source through XMLUtil so that the setName call below renames
				// only the copy and never the original view. If the conversion fails, the error is
				// shown and nothing is written.
				copyView = (View) XMLUtil.convertCastorToCastor(source, source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			copyView.setName(nodeName);

			// The target is this container's data source folder, not the source's folder, so a
			// drop onto another data source writes the object there.
			DataSourceNode currentDS = (DataSourceNode) this.getParent();
			String p = currentDS.getFolderPath();
			String path = DBViewNode.getObjectPath(p, nodeName);
			try {
				WorkspaceManager.createObject(path, ProjectIdx.VIEW_FILE_TYPE, copyView);
				// Set only after createObject returns normally, so handleMove deletes the source
				// only when the copy really exists.
				copyCreated = true;
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
			}
		}

		@Override
		public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction) {
			// validate checks the dropped name against the names already in this container; a
			// false result cancels the drop before anything is copied.
			try {
				if (!validate(sourceObj.getNodeName(), buildExistingObjectsList(this))) {
					return;
				}
			} catch (UIException e) {
				showError("Validation Failed", e);
			}

			// DROP_MOVE goes through handleMove, which does its own refreshing. Any other action
			// copies the object and then refreshes this data source node so the new view appears.
			if (dropAction == DND.DROP_MOVE) {
				handleMove(sourceObj, view);
			} else {
				handleCopy(sourceObj, view);
				((TreeViewPart) view).refresh(getParent());
			}
		}

		@Override
		public void handleMove(ITreeNode sourceObj, ViewPart view) {
			// A move is a copy followed by a delete. The source is removed only when handleCopy
			// set copyCreated, so a failed copy never loses the original.
			handleCopy(sourceObj, view);
			if (!copyCreated) {
				return;
			}

			// After deleting, both the source's data source node (the grandparent of the dragged
			// node) and this container's data source node are refreshed, so both trees show the
			// change.
			DBViewNode viewNode = ((DBViewNode) sourceObj);
			try {
				WorkspaceManager.deleteObject(viewNode.getPath());
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}

			((TreeViewPart) view).refresh(sourceObj.getParent().getParent());
			((TreeViewPart) view).refresh(getParent());
		}

		@Override
		public boolean supportDrop(Object ob) {
			// Accepts only a DBViewNode whose parent is exactly a DBViewsNode; getClass().equals
			// rejects subclasses. The binding must also allow the target data source's type.
			if (ob instanceof DBViewNode) {
				DataSourceNode ds = (DataSourceNode) this.getParent();
				String type = ds.getDataSource().getType();
				boolean res = CommonPlugin.isDatasourceApplicable(DataSourceNode.this.getBindingPath(), type);
				if (res && ((ITreeNode) ob).getParent().getClass().equals(DBViewsNode.class)) {
					return true;
				}
			}

			return false;
		}

		@Override
		public void reloadContent() throws UIException {
			// The shared list is cleared in place and then refilled, so every holder of this
			// Vector sees the new children. A null member list leaves it empty.
			List content = (List) this.getContent();

			content.clear();

			List v = DataSourceNode.this.loadChildren(ProjectIdx.VIEWS_FOLDER_TYPE, ProjectIdx.VIEW_FILE_TYPE);
			if (v != null) {
				for (int cnt = 0; cnt < v.size(); cnt++) {
					content.add(new DBViewNode((String) v.get(cnt), this));
				}
			}
		}
	} /* end - class DBViewsNode */

	/** machine version, decides which folder structure applies */
	private int version = Version.VERSION_40000;

	/** true when the last container copy created its object */
	private boolean copyCreated = false;

	/**
	 * Container for imports. It lists import folders (IMPORT_FOLDER_TYPE members rather than
	 * files) and adds no drag-and-drop handling of its own.
	 */
	public class ImportsNode extends ContainerNode {
		public ImportsNode(List content) {
			super("Imports", "icons.objects.import16", content, DataSourceNode.this);
		}

		@Override
		public String getNodePath() {
			String dsPath = DataSourceNode.this.getNodePath();
			// Appends the imports folder name to the data source node path.
			return new StringBuffer(dsPath).append(File.separator).append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.IMPORTS_FOLDER_TYPE)).getName()).toString();
		}

		@Override
		public void reloadContent() throws UIException {
			List content = (List) this.getContent();

			content.clear();

			// One ImportNode is created per import folder found under the data source folder.
			List i = DataSourceNode.this.loadChildren(ProjectIdx.IMPORTS_FOLDER_TYPE, ProjectIdx.IMPORT_FOLDER_TYPE);
			if (i != null) {
				for (int cnt = 0; cnt < i.size(); cnt++) {
					content.add(new ImportNode((String) i.get(cnt), this));
				}
			}
		}
	} /* end - class ImportsNode */

	/**
	 * Container for stored procedures. It uses the same copy, move and drop flow as DBViewsNode,
	 * but writes STORED_PROCEDURE_FILE_TYPE objects.
	 */
	public class StoredProceduresNode extends ContainerNode {
		public StoredProceduresNode(List content) {
			super("Stored Procedures", "icons.objects.tables16", content, DataSourceNode.this);
		}

		@Override
		public String getNodePath() {
			String dsPath = DataSourceNode.this.getNodePath();
			return new StringBuffer(dsPath).append(File.separator)
					.append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE)).getName()).toString();
		}

		@Override
		public void handleCopy(ITreeNode sourceObj, ViewPart view) {
			// A name from getNewName wins over the name of the dragged node.
			String nodeName = (getNewName() != null) ? getNewName() : sourceObj.getNodeName();
			StoredProcedure source = ((StoredProcedureNode) sourceObj).getStoredProcedure();
			StoredProcedure copySp = null;
			// Cleared first so that handleMove sees false whenever this copy does not finish.
			copyCreated = false;
			try {
				copySp = (StoredProcedure) XMLUtil.convertCastorToCastor(source, source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			copySp.setName(nodeName);

			DataSourceNode currentDS = (DataSourceNode) this.getParent();
			String p = currentDS.getFolderPath();
			String path = StoredProcedureNode.getObjectPath(p, nodeName);
			try {
				// The copy goes into this data source's folder at the path that
				// StoredProcedureNode.getObjectPath builds from the folder and the chosen name.
				WorkspaceManager.createObject(path, ProjectIdx.STORED_PROCEDURE_FILE_TYPE, copySp);
				copyCreated = true;
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
			}
		}

		@Override
		public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction) {
			try {
				// A name already present among this container's objects stops the drop.
				if (!validate(sourceObj.getNodeName(), buildExistingObjectsList(this))) {
					return;
				}
			} catch (UIException e) {
				showError("Validation Failed", e);
			}

			// A move deletes the source only after a successful copy; a copy just refreshes this
			// data source.
			if (dropAction == DND.DROP_MOVE) {
				handleMove(sourceObj, view);
			} else {
				handleCopy(sourceObj, view);
				((TreeViewPart) view).refresh(getParent());
			}
		}

		@Override
		public void handleMove(ITreeNode sourceObj, ViewPart view) {
			// handleCopy resets and sets copyCreated, and this line depends on that ordering.
			handleCopy(sourceObj, view);
			if (!copyCreated) {
				return;
			}

			// The cast relies on supportDrop having admitted only StoredProcedureNode sources.
			StoredProcedureNode spNode = ((StoredProcedureNode) sourceObj);
			try {
				WorkspaceManager.deleteObject(spNode.getPath());
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}

			((TreeViewPart) view).refresh(sourceObj.getParent().getParent());
			((TreeViewPart) view).refresh(getParent());
		}

		@Override
		public boolean supportDrop(Object ob) {
			// Only stored procedures coming from another StoredProceduresNode, and only when the
			// binding allows this data source type.
			if (ob instanceof StoredProcedureNode) {
				DataSourceNode ds = (DataSourceNode) this.getParent();
				String type = ds.getDataSource().getType();
				boolean res = CommonPlugin.isDatasourceApplicable(DataSourceNode.this.getBindingPath(), type);
				if (res && ((ITreeNode) ob).getParent().getClass().equals(StoredProceduresNode.class)) {
					return true;
				}
			}

			return false;
		}

		@Override
		public void reloadContent() throws UIException {
			List content = (List) this.getContent();

			content.clear();

			// The list is rebuilt from the stored procedures folder each time the container is
			// reloaded.
			List p = DataSourceNode.this.loadChildren(ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE, ProjectIdx.STORED_PROCEDURE_FILE_TYPE);
			if (p != null) {
				for (int cnt = 0; cnt < p.size(); cnt++) {
					content.add(new StoredProcedureNode((String) p.get(cnt), this));
				}
			}
		}
	} /* end - class StoredProceduresNode */

	/**
	 * Container for synonyms. It follows the same copy, move and drop rules as the other
	 * containers, but for SYNONYM_FILE_TYPE objects.
	 */
	public class SynonymsNode extends ContainerNode {
		public SynonymsNode(List content) {
			super("Synonyms", "icons.objects.tables16", content, DataSourceNode.this);
		}

		@Override
		public String getNodePath() {
			String dsPath = DataSourceNode.this.getNodePath();
			return new StringBuffer(dsPath).append(File.separator)
					.append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.SYNONYMS_FOLDER_TYPE)).getName()).toString();
		}

		@Override
		public void handleCopy(ITreeNode sourceObj, ViewPart view) {
			String nodeName = (getNewName() != null) ? getNewName() : sourceObj.getNodeName();
			// The cast assumes supportDrop accepted a SynonymNode.
			Synonym source = ((SynonymNode) sourceObj).getSynonym();
			Synonym copySynonym = null;
			copyCreated = false;
			try {
				copySynonym = (Synonym) XMLUtil.convertCastorToCastor(source, source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			copySynonym.setName(nodeName);

			DataSourceNode currentDS = (DataSourceNode) this.getParent();
			String p = currentDS.getFolderPath();
			String path = SynonymNode.getObjectPath(p, nodeName);
			try {
				// The workspace write happens in the target data source's folder; on failure the
				// error is shown and copyCreated stays false.
				WorkspaceManager.createObject(path, ProjectIdx.SYNONYM_FILE_TYPE, copySynonym);
				copyCreated = true;
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
			}
		}

		@Override
		public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction) {
			try {
				// Name validation runs against the existing synonyms before either a copy or a
				// move.
				if (!validate(sourceObj.getNodeName(), buildExistingObjectsList(this))) {
					return;
				}
			} catch (UIException e) {
				showError("Validation Failed", e);
			}

			if (dropAction == DND.DROP_MOVE) {
				handleMove(sourceObj, view);
			} else {
				handleCopy(sourceObj, view);
				((TreeViewPart) view).refresh(getParent());
			}
		}

		@Override
		public void handleMove(ITreeNode sourceObj, ViewPart view) {
			// The copy must succeed before the source synonym is deleted.
			handleCopy(sourceObj, view);
			if (!copyCreated) {
				return;
			}

			SynonymNode synNode = ((SynonymNode) sourceObj);
			try {
				WorkspaceManager.deleteObject(synNode.getPath());
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}

			((TreeViewPart) view).refresh(sourceObj.getParent().getParent());
			((TreeViewPart) view).refresh(getParent());
		}

		@Override
		public boolean supportDrop(Object ob) {
			// Requires a SynonymNode whose parent is exactly a SynonymsNode, plus an applicable
			// data source type.
			if (ob instanceof SynonymNode) {
				DataSourceNode ds = (DataSourceNode) this.getParent();
				String type = ds.getDataSource().getType();
				boolean res = CommonPlugin.isDatasourceApplicable(DataSourceNode.this.getBindingPath(), type);
				if (res && ((ITreeNode) ob).getParent().getClass().equals(SynonymsNode.class)) {
					return true;
				}
			}

			return false;
		}

		@Override
		public void reloadContent() throws UIException {
			List content = (List) this.getContent();

			content.clear();

			// A null member list leaves the container empty.
			List s = DataSourceNode.this.loadChildren(ProjectIdx.SYNONYMS_FOLDER_TYPE, ProjectIdx.SYNONYM_FILE_TYPE);
			if (s != null) {
				for (int cnt = 0; cnt < s.size(); cnt++) {
					content.add(new SynonymNode((String) s.get(cnt), this));
				}
			}
		}
	} /* end - class SynonymsNode */

	/**
	 * Container for procedures, with the same drag-and-drop flow as the other containers, for
	 * PROCEDURE_FILE_TYPE objects.
	 */
	public class ProceduresNode extends ContainerNode {
		public ProceduresNode(List content) {
			super("Procedures", "icons.objects.tables16", content, DataSourceNode.this);
		}

		@Override
		public String getNodePath() {
			String dsPath = DataSourceNode.this.getNodePath();
			return new StringBuffer(dsPath).append(File.separator)
					.append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName()).toString();
		}

		@Override
		public void handleCopy(ITreeNode sourceObj, ViewPart view) {
			String nodeName = (getNewName() != null) ? getNewName() : sourceObj.getNodeName();
			// The cast relies on supportDrop admitting only ProcedureNode sources.
			Procedure source = ((ProcedureNode) sourceObj).getProcedure();
			Procedure copyProc = null;
			copyCreated = false;
			try {
				copyProc = (Procedure) XMLUtil.convertCastorToCastor(source, source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			copyProc.setName(nodeName);

			DataSourceNode currentDS = (DataSourceNode) this.getParent();
			String p = currentDS.getFolderPath();
			String path = ProcedureNode.getObjectPath(p, nodeName);
			try {
				// Only a normal return from createObject marks the copy as created.
				WorkspaceManager.createObject(path, ProjectIdx.PROCEDURE_FILE_TYPE, copyProc);
				copyCreated = true;
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
			}
		}

		@Override
		public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction) {
			try {
				// Stops the drop when validate rejects the name.
				if (!validate(sourceObj.getNodeName(), buildExistingObjectsList(this))) {
					return;
				}
			} catch (UIException e) {
				showError("Validation Failed", e);
			}

			if (dropAction == DND.DROP_MOVE) {
				handleMove(sourceObj, view);
			} else {
				handleCopy(sourceObj, view);
				((TreeViewPart) view).refresh(getParent());
			}

		}

		@Override
		public void handleMove(ITreeNode sourceObj, ViewPart view) {
			// The source is deleted only when the copy above set copyCreated.
			handleCopy(sourceObj, view);
			if (!copyCreated) {
				return;
			}

			ProcedureNode procedureNode = ((ProcedureNode) sourceObj);
			try {
				WorkspaceManager.deleteObject(procedureNode.getPath());
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}

			((TreeViewPart) view).refresh(sourceObj.getParent().getParent());
			((TreeViewPart) view).refresh(getParent());
		}

		@Override
		public boolean supportDrop(Object ob) {
			// Accepts ProcedureNode sources from another ProceduresNode when the binding allows
			// this data source type.
			if (ob instanceof ProcedureNode) {
				DataSourceNode ds = (DataSourceNode) this.getParent();
				String type = ds.getDataSource().getType();
				boolean res = CommonPlugin.isDatasourceApplicable(DataSourceNode.this.getBindingPath(), type);
				if (res && ((ITreeNode) ob).getParent().getClass().equals(ProceduresNode.class)) {
					return true;
				}
			}

			return false;
		}

		@Override
		public void reloadContent() throws UIException {
			List content = (List) this.getContent();

			content.clear();

			// The procedures folder is read again and one ProcedureNode is added per file.
			List s = DataSourceNode.this.loadChildren(ProjectIdx.PROCEDURES_FOLDER_TYPE, ProjectIdx.PROCEDURE_FILE_TYPE);
			if (s != null) {
				for (int cnt = 0; cnt < s.size(); cnt++) {
					content.add(new ProcedureNode((String) s.get(cnt), this));
				}
			}
		}
	} /* end - class ProceduresNode */

	/**
	 * Container for tables. It adds menu attribute tests and stricter drop rules, and
	 * reloadContent delegates to getTables so the version and type rules apply.
	 */
	public class TablesNode extends ContainerNode {
		public TablesNode(List content) {
			super("Tables", "icons.objects.tables16", content, DataSourceNode.this);
		}

		@Override
		public String getNodePath() {
			String dsPath = DataSourceNode.this.getNodePath();
			return new StringBuffer(dsPath).append(File.separator)
					.append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName()).toString();
		}

		@Override
		public boolean testAttribute(Object target, String name, String value) {
			// Answers two table-specific tests before deferring to the base class. value is parsed
			// with Boolean.valueOf, so anything other than "true" (ignoring case) means false.
			// Example: canMoveTable returning true with value "TRUE" gives true.
			if (name.equals("canMoveTable")) //$NON-NLS-1$
			{
				return canMoveTable() == Boolean.valueOf(value).booleanValue();
			}
			if (name.equals("isADD")) //$NON-NLS-1$
			{
				return DataSourceNode.this.isADD() == Boolean.valueOf(value).booleanValue();
			}

			return super.testAttribute(target, name, value);
		}

		/**
		 * True only for native data sources. Because isNative is false for ADD types, tables of an
		 * ADD data source report false here.
		 */
		public boolean canMoveTable() {
			if (DataSourceNode.this.isNative())
				return true;
			else
				return false;
		}

		@Override
		public void handleCopy(ITreeNode sourceObj, ViewPart view) {
			String nodeName = (getNewName() != null) ? getNewName() : sourceObj.getNodeName();
			// The cast assumes a TableNode was dropped, which supportDrop ensures.
			Table source = ((TableNode) sourceObj).getTable();
			Table copyTable = null;
			copyCreated = false;
			try {
				copyTable = (Table) XMLUtil.convertCastorToCastor(source, source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			copyTable.setName(nodeName);

			DataSourceNode currentDS = (DataSourceNode) this.getParent();
			String p = currentDS.getFolderPath();
			String path = TableNode.getObjectPath(p, nodeName);
			try {
				// Tables are written as TABLE_FILE_TYPE under this data source's folder.
				WorkspaceManager.createObject(path, ProjectIdx.TABLE_FILE_TYPE, copyTable);
				copyCreated = true;
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
			}
		}

		@Override
		public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction) {
			try {
				// Name validation runs against the tables already in this container.
				if (!validate(sourceObj.getNodeName(), buildExistingObjectsList(this))) {
					return;
				}
			} catch (UIException e) {
				showError("Validation Failed", e);
			}

			if (dropAction == DND.DROP_MOVE) {
				handleMove(sourceObj, view);
			} else {
				handleCopy(sourceObj, view);
				((TreeViewPart) view).refresh(getParent());
			}
		}

		@Override
		public void handleMove(ITreeNode sourceObj, ViewPart view) {
			// The copy comes first; without copyCreated the source table stays in place.
			handleCopy(sourceObj, view);
			if (!copyCreated) {
				return;
			}

			// The source path comes from the dragged TableNode and is deleted only after the copy
			// exists.
			TableNode table = ((TableNode) sourceObj);
			try {
				WorkspaceManager.deleteObject(table.getPath());
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}

			((TreeViewPart) view).refresh(sourceObj.getParent().getParent());
			((TreeViewPart) view).refresh(getParent());
		}

		@Override
		public boolean supportDrop(Object ob) {
			// Unlike the other containers, the type checked here is the source table's data
			// source. The target data source must also be an ADD type.
			if (ob instanceof TableNode) {
				TableNode tn = (TableNode) ob;
				// Two levels up from a TableNode is its data source node, because the table's
				// parent is a TablesNode.
				DataSourceNode ds = (DataSourceNode) tn.getParent().getParent();
				boolean valid = DataSourceNode.this.isADD();
				boolean res = CommonPlugin.isDatasourceApplicable(DataSourceNode.this.getBindingPath(), ds.getDataSource().getType());
				if (valid && res && ((ITreeNode) ob).getParent().getClass().equals(TablesNode.class)) {
					return true;
				}
			}

			return false;
		}

		@Override
		public void reloadContent() throws UIException {
			List content = (List) this.getContent();

			content.clear();
			// getTables clears content itself before filling it and picks the folder by version
			// and type.
			DataSourceNode.this.getTables(content, this);
		}
	}

	/**
	 * Extension point id that getChildren scans to find import managers.
	 */
	public static final String IMPORT_PLUGIN_ID = "com.melvatra.connect.importui";

	/**
	 * Data sources folder name, read once from the workspace descriptor when the class loads.
	 * getDatasourceName searches paths for it.
	 */
	private static final String DATASOURCES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();

	/**
	 * Property ids are the class name plus a suffix, which keeps them distinct from the ids of
	 * other property sources.
	 */
	public static final Object PROPERTY_PATH = new StringBuffer(DataSourceNode.class.getName()).append(".path").toString(); //$NON-NLS-1$ 

	public static final Object PROPERTY_READ_ONLY = new StringBuffer(DataSourceNode.class.getName()).append(".readOnly").toString(); //$NON-NLS-1$

	/**
	 * Child filter bits for setChildrenFilter. Each kind of child is a separate power of two, so
	 * masks combine with |.
	 */
	public static final int CHILDREN_IMPORTS = 2;

	public static final int CHILDREN_STORED_PROCEDURES = 4;

	public static final int CHILDREN_TABLES = 8;

	public static final int CHILDREN_VIEWS = 16;

	public static final int CHILDREN_SYNONYMS = 32;

	public static final int CHILDREN_PROCEDURES = 64;

	/**
	 * Not a folder of its own. When set, table, view and synonym nodes are told to show their
	 * columns, and together with exactly CHILDREN_ALL_TABLES it makes ADD tables into
	 * SQLTableNodes.
	 */
	public static final int CHILDREN_TABLES_CLOUMN = 128;

	public static final int CHILDREN_VIRTUAL_TABLES = 256;
	
	/**
	 * Both table bits: 256 | 8 = 264. getChildren shows the Tables container when either bit is
	 * present.
	 */
	public static final int CHILDREN_ALL_TABLES = CHILDREN_VIRTUAL_TABLES | CHILDREN_TABLES;

	public static final String TABLE_TYPE = "tableType";

	/**
	 * Returns the path segment right after the first occurrence of the data sources folder name,
	 * or null when the name does not occur.
	 */
	public static String getDatasourceName(String anyDatasourcePath) {
		int idx = anyDatasourcePath.indexOf(DATASOURCES);
		if (idx == -1) {
			return null;
		}

		// The + 1 skips the separator after the folder name. Example: with folder name D and path
		// b/D/orders/tables, this gives orders/tables, and cutting at the next separator yields
		// orders.
		String name = anyDatasourcePath.substring(idx + DATASOURCES.length() + 1);
		idx = name.indexOf(File.separatorChar);
		if (idx != -1) {
			name = name.substring(0, idx);
		}

		return name;
	}

	/**
	 * When true, getNodeIconName shows the link icon regardless of type.
	 */
	public boolean isDummyDataSource = false;

	/**
	 * The default is every child bit except CHILDREN_TABLES_CLOUMN: 2|4|8|16|32|64|256 = 382 (8 is
	 * already included by CHILDREN_ALL_TABLES).
	 */
	private int children = CHILDREN_IMPORTS | CHILDREN_STORED_PROCEDURES | CHILDREN_TABLES | CHILDREN_VIEWS | CHILDREN_SYNONYMS | CHILDREN_PROCEDURES | CHILDREN_ALL_TABLES;

	/**
	 * The container instances that getChildByName returns. When folders are shown, getChildren
	 * replaces each with a new container over the same Vector.
	 */
	private ImportsNode imports = new ImportsNode(new Vector());

	private StoredProceduresNode storedProcedures = new StoredProceduresNode(new Vector());

	private TablesNode tables = new TablesNode(new Vector());

	private DBViewsNode views = new DBViewsNode(new Vector());

	private SynonymsNode synonyms = new SynonymsNode(new Vector());

	private ProceduresNode procedures = new ProceduresNode(new Vector());

	/**
	 * datasource information 
	 * e.g. type, typeId
	 */
	private DataSourceInfo dataSourceInfo = null;

	/**
	 * Uses the Datasource's own name as the node name.
	 */
	public DataSourceNode(Datasource ds, String binding, ITreeNode p) {
		this(ds, binding, p, ds.getName());
	}

	/**
	 * datasourceName becomes the node name and may differ from ds.getName(). getNodePath uses the
	 * node name, while getFolderPath uses the Datasource name. Without a binding, version keeps
	 * its VERSION_40000 default.
	 */
	public DataSourceNode(Datasource ds, String binding, ITreeNode p, String datasourceName) {
		super(ds, datasourceName, binding, p, "icons.objects.datasource16"); //$NON-NLS-1$

		setLightIconName("icons.objects.datasourceLight16");
		addPropertyDescriptor(new PropertyDescriptor(PROPERTY_PATH, Messages.getString("DataSourceNode.propPath"))); //$NON-NLS-1$
		if (binding != null) {
			try {
				// The machine version string from the workspace must parse as an int. It decides
				// whether native, cached and virtual tables are listed and whether metadata is
				// editable.
				version = Integer.parseInt(WorkspaceManager.getMachineVersion(getFolderPath()));
			} catch (NumberFormatException e1) {
				showError("Failed to preform the operation", e1);
				return;
			} catch (WorkspaceException e1) {
				showError("Failed to preform the operation", e1);
				return;
			}
		}

		addPropertyDescriptor(new PropertyDescriptor(PROPERTY_READ_ONLY, Messages.getString("DataSourceNode.propReadOnly")));
	}
	/**
	 * Reads cdcContext.xml from the data source folder. A missing file yields a new empty context,
	 * not null, and parse errors are rethrown as WorkspaceException.
	 */
	public CDCContext loadCDCContext() throws WorkspaceException {
		String contextFile = getFolderPath() + File.separatorChar + "cdcContext.xml"; //$NON-NLS-1$
		if (WorkspaceManager.resourceExist(contextFile)) {
			try {
				return (CDCContext) XMLUtil.convertInputStreamToCastor("com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext", (InputStream) WorkspaceManager.getObject(contextFile));
			} catch (XMLParsingException xpe) {
				throw new WorkspaceException(xpe);
			}
		}

		return new CDCContext();
	}

	/**
	 * Updates the file when it exists and creates it otherwise, so loading and then saving works
	 * the first time too.
	 */
	public void saveCDCContext(CDCContext context) throws WorkspaceException {
		String contextFile = getFolderPath() + File.separatorChar + "cdcContext.xml"; //$NON-NLS-1$
		if (WorkspaceManager.resourceExist(contextFile)) {
			WorkspaceManager.updateObject(contextFile, context);
		} else {
			WorkspaceManager.createObject(contextFile, ProjectIdx.UNKNOWN_FILE_TYPE, context);
		}
	}

	/**
	 * Returns the entry names in file order, or null rather than an empty array when the context
	 * has no entries.
	 */
	public String[] getCDCNames() throws WorkspaceException {
		String[] entries = null;

		CDCContext context = loadCDCContext();
		int size = context.getCDCEntryCount();
		if (size > 0) {
			entries = new String[size];
			for (int i = 0; i < size; i++) {
				CDCEntry entry = context.getCDCEntry(i);
				entries[i] = entry.getName();
			}
		}

		return entries;
	}
	
	/**
	 * Opens the dialog later on the UI thread through asyncExec, so the caller returns at once.
	 * The map keys fill the CDC name column and the values fill the description column, with
	 * widths 20 and 80.
	 */
	private void promptErrorMessage(final String title, final String message, final Map map) {
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				new ShowInformationDialog(new Shell(), title, MessageDialog.getDefaultImage(), message, 1, new String[] { "CDC name", "Error description" }, new int[] {20, 80}, map).open();
			}
		});
	}

	/**
	 * Each name is deleted on its own. A failure is recorded against that name and the loop
	 * continues, and all failures are reported together in one dialog.
	 */
	public void deleteCDC(String[] cdcNames) throws WorkspaceException {
	
		Map errMap = new HashMap();
		
		for (int i = 0; i < cdcNames.length; i++) {
			try {
				deleteCDC(cdcNames[i]);
			} catch (WorkspaceException e) {
				errMap.put(cdcNames[i], e.getMessage());
			}
		}
				
		if (!errMap.isEmpty()) 
			promptErrorMessage("Error", "Errors occurred while deleting the following CDC entries:", errMap);
	}
	
	/**
	 * Only the first entry with a matching name is handled. Its resources are removed, the entry
	 * is dropped and the file is saved. A name with no entry changes nothing and saves nothing.
	 */
	public void deleteCDC(String cdcName) throws WorkspaceException {
		CDCContext context = loadCDCContext();

		// Elements containing the daemon file extension denote workspaces inside a daemon file.
		// bndIdentifier is the full binding file name, used to spot binding files among the other
		// elements.
		String wsIdentifier = ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.DAEMON_FILE_TYPE)).getExtName();
		Xfile binding = ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.BINDING_FILE_TYPE));
		String bndIdentifier = new StringBuffer().append(binding.getName()).append(binding.getExtName()).toString();

		for (int i = 0; i < context.getCDCEntryCount(); i++) {
			CDCEntry entry = context.getCDCEntry(i);
			if (cdcName.equals(entry.getName())) {
				// delete the resources
				int size = entry.getCDCElementCount();
				if (size > 0) {
					Vector elements = new Vector();
					Hashtable wsElements = new Hashtable();
					Vector bindingFolders = new Vector();
					int idx;
					for (int j = 0; j < size; j++) {
						String element = entry.getCDCElement(j).getPath();
						// For a workspace element, the part before the last separator is the
						// daemon path and the last segment is the workspace name. Grouping means
						// each daemon is loaded and saved once. Example: P/ws1 and P/ws2 become P
						// -> [ws1, ws2].
						if (element.indexOf(wsIdentifier) != -1) {
							String daemonPath = element.substring(0, element.lastIndexOf(File.separatorChar));
							String wsName = element.substring(element.lastIndexOf(File.separatorChar) + 1);
							Vector v = (Vector) wsElements.get(daemonPath);
							if (v == null) {
								v = new Vector();
								wsElements.put(daemonPath, v);
							}
							v.add(wsName);
						} else {
							elements.add(element);
							// A binding file on a machine that is not live also queues the folder
							// holding it for deletion; idx - 1 drops the separator in front of the
							// file name.
							if (((idx = element.indexOf(bndIdentifier)) != -1) && !WorkspaceManager.getMachine(element).getIsLiveMachine()) {
								bindingFolders.add(element.substring(0, idx - 1));
							}
						}
					}

					// Plain elements are deleted in one batch, before the workspaces and the
					// binding folders.
					int ii = elements.size();
					if (ii > 0) {
						String[] path = new String[ii];
						for (int t = 0; t < ii; t++) {
							path[t] = (String) elements.get(t);
						}
						WorkspaceManager.deleteObjects(path);
					}

					if (!wsElements.isEmpty()) {
						deleteCDCWorkspaces(wsElements);
					}

					// Binding folders are deleted last, after the files inside them have already
					// been removed.
					if (bindingFolders.size() > 0) {
						String[] path = new String[bindingFolders.size()];
						for (int r = 0; r < bindingFolders.size(); r++) {
							path[r] = (String) bindingFolders.get(r);
						}
						WorkspaceManager.deleteObjects(path);
					}
				}

				// delete the entry
				context.removeCDCEntry(i);
				// Reached only when the batch deletes did not throw. A WorkspaceException from
				// deleteObjects propagates and leaves the entry in the file.
				saveCDCContext(context);
				return;
			}
		}
	}

	/**
	 * For each daemon, removes the named workspaces from the daemon object. It saves the daemon
	 * and sends a reload-configuration request over the runtime connection only if something was
	 * removed. Failures are logged per daemon and do not stop the remaining daemons.
	 */
	private void deleteCDCWorkspaces(Hashtable wsElements) {
		Enumeration keys = wsElements.keys();
		while (keys.hasMoreElements()) {
			String daemonPath = (String) keys.nextElement();

			Vector wsNames = (Vector) wsElements.get(daemonPath);

			try {
				Daemon daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
				Workspaces workspaces = daemon.getWorkspaces();

				boolean removed = false;
				for (int i = 0; i < workspaces.getWorkspaceCount(); i++) {
					Workspace workspace = workspaces.getWorkspace(i);
					for (int j = 0; j < wsNames.size(); j++) {
						String wsName = (String) wsNames.get(j);
						if (wsName.equals(workspace.getName())) {
							// After a removal the next workspace shifts into index i, so the i--
							// below re-examines that index instead of skipping it.
							workspaces.removeWorkspace(i);
							removed = true;
							i--;
							break;
						}
					}
				}

				// Untouched daemons are neither saved nor reloaded.
				if (removed) {
					WorkspaceManager.updateObject(daemonPath, daemon);
					WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
				}
			} catch (WorkspaceException e) {
				CommonPlugin.log(IStatus.ERROR, new StringBuffer("Failed to remove CDC workspaces from daemon ").append(daemonPath).toString(), e);
			}
		}
	}

	/**
	 * The type is compared ignoring case.
	 */
	public boolean isRemote() {
		return "REMOTE".equalsIgnoreCase(getDataSource().getType());
	}

	/**
	 * Both the name SYS and the type DSM must match, ignoring case. SYS data sources refuse drag,
	 * move and copy.
	 */
	public boolean isSys() {
		return (getDataSource().getName().equalsIgnoreCase("SYS") && getDataSource().getType().equalsIgnoreCase("DSM"));
	}

	/**
	 * Delegates to the type information, and is false when getDataSourceInfo finds none.
	 */
	public boolean isADD() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.isADD();
	}
	
	/**
	 * An ADD data source is never native, even when its type is relational.
	 */
	public boolean isNative() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}

		return isADD() ? false : info.isRelational();
	}

	/**
	 * Compares the type name, not the type ID.
	 */
	public boolean isVsamCics() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeName().equalsIgnoreCase("VSAM (CICS)");
	}

	/**
	 * A DSM-type data source counts as virtual; this includes SYS.
	 */
	public boolean isVirtual() {
		return getDataSource().getType().equalsIgnoreCase("DSM");
	}

	public boolean isNotExtendedMetadata() {
		return getDataSource().getNoExtendedMetadata();
	}
	public boolean isLocalCopy() {
		return getDataSource().getLocalCopy();
	}

	public boolean isNativeAndLocalCopyOff() {		
		return isNative() && !isLocalCopy();
	}

	/**
	 * The checks run in order and the first match wins, so a dummy or remote source shows the link
	 * icon even if it is also virtual or native.
	 */
	public String getNodeIconName() {
		if (isDummyDataSource()) {
			return "icons.objects.dslink16";
		} else if (isRemote()) {
			return "icons.objects.dslink16";
		} else if (isVirtual()) {
			return "icons.objects.virtualDatasource16";
		} else if (isNativeAndLocalCopyOff()) {
			return "icons.objects.nativeDatasourc16";
		} else {
			return super.getNodeIconName();
		}
	}

	/**
	 * Rereads the binding through the nearest BindingNode ancestor and replaces this node's
	 * content with the data source whose name matches the node name, ignoring case. Nothing
	 * changes when there is no binding node or no match.
	 */
	public void reloadDatasource() throws UIException {
		BindingNode parent = getBindingNode();
		if (parent != null) {
			Binding binding = parent.reloadBinding();
			Datasources datasources = binding.getDatasources();
			if (datasources != null) {
				Enumeration en = datasources.enumerateDatasource();
				while (en.hasMoreElements()) {
					Datasource ds = (Datasource) en.nextElement();
					if (ds.getName().equalsIgnoreCase(getNodeName())) {
						setProperty("content", ds);
						break;
					}
				}
			}
		}
	}

	/**
	 * Walks up all ancestors, so it works whether or not container folders sit in between.
	 */
	private BindingNode getBindingNode() {
		for (ITreeNode p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof BindingNode) {
				return (BindingNode) p;
			}
		}
		return null;
	}

	public Binding getBinding() {
		BindingNode parent = getBindingNode();
		if (parent != null) {
			return parent.getBinding();
		}
		return null;
	}

	/**
	 * The binding path is the node's real file path, which getFolderPath extends with the data
	 * sources folder and the data source name.
	 */
	public String getBindingPath() {
		return getRealFilePath();
	}

	public Datasource getDataSource() {
		return (Datasource) getContent();
	}

	/**
	 * Replaces the whole mask. Example: CHILDREN_TABLES | CHILDREN_TABLES_CLOUMN (136) shows only
	 * tables, each with its columns; 0 makes hasChildren false.
	 */
	public void setChildrenFilter(int filter) {
		children = filter;
	}

	/**
	 * Lists extended table files only for native sources with extended metadata enabled. In every
	 * other case, and on a listing failure, it returns null.
	 */
	public List getExtendedTables() {
		List res = null;
		if (isNative() && !isNotExtendedMetadata()) {
			try {
				res = loadChildren(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE, ProjectIdx.EXTENDED_TABLE_FILE_TYPE);
			} catch (UIException e) {
				showError("Failed to get list of tables", e);
				return null;
			}
		}
		return res;
	}

	/**
	 * Lists the cached tables folder only for native sources with local copy on; otherwise it
	 * returns null.
	 */
	public List getCachedTables() {
		List res = null;
		if (isNative() && isLocalCopy()) {
			try {
				res = loadChildren(ProjectIdx.CACHED_TABLES_FOLDER_TYPE, ProjectIdx.TABLE_FILE_TYPE);
			} catch (UIException e) {
				showError("Failed to get list of tables", e);
				return null;
			}
		}
		return res;
	}

	/**
	 * Builds the children in a fixed order: imports, stored procedures, tables, views, synonyms,
	 * procedures, each only if its bit is set. With folders shown, each kind goes into its
	 * container, which becomes the parent of those nodes; otherwise the nodes go straight into
	 * result with this node as parent.
	 */
	public List getChildren() throws UIException {

		Vector result = new Vector();
		Vector content = null;
		ITreeNode parent = this;

		if ((children & CHILDREN_IMPORTS) == CHILDREN_IMPORTS) {
			boolean importsFound = false;
			try {
				// Imports appear only when an import manager registered under IMPORT_PLUGIN_ID
				// handles "datasource:" plus this type. Any exception during the lookup is shown,
				// and imports are then left out.
				ImportManagers.scanForPlugins(IMPORT_PLUGIN_ID);

				// Find if import manager for this data source exist
				IImportManagerInfo[] info = ImportManagers.getImportManagers(new StringBuffer("datasource:").append(getDataSource().getType()).toString());
				if (info != null && info.length > 0) {
					importsFound = true;
				}

			} catch (Exception e) {
				showError(e.getMessage(), e);
			}

			if (importsFound) {
				if (getShowFolders()) {
					// The existing Vector is cleared and wrapped in a new container, so the
					// previous and the new container instance share the same list.
					content = (Vector) imports.getContent();
					content.clear();
					imports = new ImportsNode(content);
					result.add(imports);

					parent = imports;
				} else {
					content = result;
				}

				List i = loadChildren(ProjectIdx.IMPORTS_FOLDER_TYPE, ProjectIdx.IMPORT_FOLDER_TYPE);
				if (i != null) {
					for (int cnt = 0; cnt < i.size(); cnt++) {
						content.add(new ImportNode((String) i.get(cnt), parent));
					}
				}
			}
		}

		if ((children & CHILDREN_STORED_PROCEDURES) == CHILDREN_STORED_PROCEDURES) {
			if (getShowFolders()) {
				content = (Vector) storedProcedures.getContent();
				content.clear();
				storedProcedures = new StoredProceduresNode(content);
				result.add(storedProcedures);

				parent = storedProcedures;
			} else {
				content = result;
			}

			List p = loadChildren(ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE, ProjectIdx.STORED_PROCEDURE_FILE_TYPE);
			if (p != null) {
				for (int cnt = 0; cnt < p.size(); cnt++) {
					content.add(new StoredProcedureNode((String) p.get(cnt), parent));
				}
			}
		}

		// Either table bit shows the Tables container; getTables decides which tables fill it.
		if (((children & CHILDREN_TABLES) == CHILDREN_TABLES)|| ((children & CHILDREN_VIRTUAL_TABLES) == CHILDREN_VIRTUAL_TABLES)) {
			if (getShowFolders()) {
				content = (Vector) tables.getContent();
				content.clear();

				tables = new TablesNode(content);
				result.add(tables);

				parent = tables;
			} else {
				// Without folders a fresh Vector is needed, because getTables clears the list it
				// is given. Passing result would wipe the children already added, so the tables
				// are appended afterwards with addAll.
				content = new Vector();
			}
			content.clear();
			getTables(content, parent);
			if (!getShowFolders()) {
				result.addAll(content);
			}
		}

		if ((children & CHILDREN_VIEWS) == CHILDREN_VIEWS) {
			if (getShowFolders()) {
				content = (Vector) views.getContent();
				content.clear();
				views = new DBViewsNode(content);
				result.add(views);

				parent = views;
			} else {
				content = result;
			}

			List v = loadChildren(ProjectIdx.VIEWS_FOLDER_TYPE, ProjectIdx.VIEW_FILE_TYPE);
			if (v != null) {
				for (int cnt = 0; cnt < v.size(); cnt++) {
					DBViewNode node = new DBViewNode((String) v.get(cnt), parent);
					content.add(node);

					// The column bit makes each view node list its columns.
					if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
						node.setChildrenFilter(DBViewNode.CHILDREN_COLUMNS);
					}
				}
			}
		}

		if ((children & CHILDREN_SYNONYMS) == CHILDREN_SYNONYMS) {
			if (getShowFolders()) {
				content = (Vector) synonyms.getContent();
				content.clear();
				synonyms = new SynonymsNode(content);
				result.add(synonyms);

				parent = synonyms;
			} else {
				content = result;
			}

			List s = loadChildren(ProjectIdx.SYNONYMS_FOLDER_TYPE, ProjectIdx.SYNONYM_FILE_TYPE);
			if (s != null) {
				for (int cnt = 0; cnt < s.size(); cnt++) {
					SynonymNode node = new SynonymNode((String) s.get(cnt), parent);
					content.add(node);

					if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
						node.setChildrenFilter(SynonymNode.CHILDREN_COLUMNS);
					}
				}
			}
		}

		if ((children & CHILDREN_PROCEDURES) == CHILDREN_PROCEDURES) {
			if (getShowFolders()) {
				content = (Vector) procedures.getContent();
				content.clear();
				procedures = new ProceduresNode(content);
				result.add(procedures);

				parent = procedures;
			} else {
				content = result;
			}

			List s = loadChildren(ProjectIdx.PROCEDURES_FOLDER_TYPE, ProjectIdx.PROCEDURE_FILE_TYPE);
			if (s != null) {
				for (int cnt = 0; cnt < s.size(); cnt++) {
					content.add(new ProcedureNode((String) s.get(cnt), parent));
				}
			}
		}

		return result;
	}

	/**
	 * ADD sources list the tables folder. Other sources need machine version 40200 or later, and
	 * then use cached tables for native sources with local copy on, otherwise native plus extended
	 * tables when extended metadata is on, otherwise plain native tables. Non-native, non-ADD
	 * sources get no regular tables. Virtual tables are added from version 46000.
	 */
	private void getTables(List content, ITreeNode parent) throws UIException {
		List tableItems = null;
		List virtualTableItems = null;
	
		if (((children & CHILDREN_TABLES) == CHILDREN_TABLES)) {
			if (isADD()) {
				// SQL-format nodes are used only when the mask is exactly 264 | 128 = 392. Any
				// other bit set, such as the default views bit, makes this false.
				boolean isSQLFormatRequired = (children == (CHILDREN_ALL_TABLES | CHILDREN_TABLES_CLOUMN));
				tableItems = loadChildren(ProjectIdx.TABLES_FOLDER_TYPE, ProjectIdx.TABLE_FILE_TYPE);
				if (tableItems != null) {
					content.clear();
					for (int cnt = 0; cnt < tableItems.size(); cnt++) {
						TableNode table;
						if (isSQLFormatRequired) {
							table = new SQLTableNode((String) tableItems.get(cnt), parent);
						} else {
							table = new TableNode((String) tableItems.get(cnt), parent);
						}
						content.add(table);
						if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
							table.setChildrenFilter(TableNode.CHILDREN_COLUMNS);
						}
					}
				}
			} else if (version >= Version.VERSION_40200) {
				// Check if local copy is on - use tables folder
				if (isNative() && isLocalCopy()) {
					tableItems = loadChildren(ProjectIdx.CACHED_TABLES_FOLDER_TYPE, ProjectIdx.TABLE_FILE_TYPE);
					if (tableItems != null) {
						content.clear();
						for (int cnt = 0; cnt < tableItems.size(); cnt++) {
							TableNode table = new TableNode((String) tableItems.get(cnt), parent);
							content.add(table);
							if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
								table.setChildrenFilter(TableNode.CHILDREN_COLUMNS);
							}
						}
					}
				}
				else if (isNative() && !isNotExtendedMetadata()) { // Check if extended metadata for Native data source is enabled
						// Both lists come from the native tables folder, filtered by file type
						// into regular table files and extended table files.
						List nativeList = loadChildren(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE, ProjectIdx.TABLE_FILE_TYPE);
						List extList = loadChildren(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE, ProjectIdx.EXTENDED_TABLE_FILE_TYPE);
						content.clear();
						
						boolean nativeTablesExist = (nativeList != null 
							&& !nativeList.isEmpty());
							if ((extList != null 
								&& !extList.isEmpty()))	{
							for (Iterator i = extList.iterator(); i.hasNext();) {
								String extTablePath = (String) i.next();
								TableNode table = new TableNode(extTablePath, parent);
								
								// It's difficult to determine if table is extended metatada 
								// or native within tree node. 
								// Therefore we use an additional flag to resolve this case
								table.setExtendedTable(true);
								content.add(table);
								
								if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
									table.setChildrenFilter(TableNode.CHILDREN_COLUMNS);
								}
								
								int pos;
								// A native entry with the identical path is removed, so that table
								// is listed once, as the extended node.
								if (nativeTablesExist && (pos = nativeList.indexOf(extTablePath)) != -1) {
									nativeList.remove(pos);
								}
							}	
						}						
							
						// The remaining native tables follow after all the extended ones.
						if (nativeTablesExist) {
							for (Iterator i = nativeList.iterator(); i.hasNext();) {
								String nativeTablePath = (String) i.next();
								TableNode table = new TableNode(nativeTablePath, parent);
								content.add(table);
								
								if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
									table.setChildrenFilter(TableNode.CHILDREN_COLUMNS);
							}
						}
					}
				}
				else if (isNative()) {
						tableItems = loadChildren(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE, ProjectIdx.TABLE_FILE_TYPE);
						if (tableItems != null) {
						content.clear();
						for (int cnt = 0; cnt < tableItems.size(); cnt++) {
							TableNode table = new TableNode((String) tableItems.get(cnt), parent);
							content.add(table);
							if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
								table.setChildrenFilter(TableNode.CHILDREN_COLUMNS);
							}
						}
					}
				}		
			} 
		}
		// Virtual tables need both their bit and machine version 46000 or later, and they are
		// added after whatever the regular branch produced.
		if (((children & CHILDREN_VIRTUAL_TABLES) == CHILDREN_VIRTUAL_TABLES) && (version >= Version.VERSION_46000)) {
			virtualTableItems = loadChildren(ProjectIdx.VIRTUAL_TABLES_FOLDER_TYPE, ProjectIdx.VIRTUAL_TABLE_FILE_TYPE);
			if (virtualTableItems != null) {
				for (int cnt = 0; cnt < virtualTableItems.size(); cnt++) {
					SQLTableNode table = new SQLTableNode((String) virtualTableItems.get(cnt), parent);
					// a virtual table replaces the native table of the same name
					StringBuffer sb = new StringBuffer((String) virtualTableItems.get(cnt));
					// The first virtualTables in the path is swapped for nativeTables; for
					// example, a/virtualTables/t becomes a/nativeTables/t. Any content entry equal
					// to a TableNode on that path is then dropped.
					int virtualTableIndex = sb.indexOf("virtualTables");
					int virtualTableStrLength = "virtualTables".length();
					String virtualToNative = sb.replace(virtualTableIndex, virtualTableIndex + virtualTableStrLength, "nativeTables").toString();
					TableNode tn = new TableNode(virtualToNative, parent);
					if (content.contains(tn)) {
						content.remove(tn);
					}
					content.add(table);
					if ((children & CHILDREN_TABLES_CLOUMN) == CHILDREN_TABLES_CLOUMN) {
						table.setChildrenFilter(TableNode.CHILDREN_COLUMNS);
					}
				}
			}
		}
	}

	public boolean hasChildren() {
		return (children != 0);
	}

	/**
	 * Null when the node has no real file path. getDataSourceInfo then returns null, which makes
	 * the type predicates false.
	 */
	public String getFolderPath() {
		if (getRealFilePath() != null) {
			return getFolderPath(getRealFilePath(), getDataSource());
		} else {
			return null;
		}
	}

	/**
	 * Example: binding b, data sources folder name D and data source orders give b/D/orders with
	 * the platform separator.
	 */
	public static String getFolderPath(String binding, Datasource ds) {
		return new StringBuffer().append(binding).append(File.separator).append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE))
				.getName()).append(File.separator).append(ds.getName()).toString();
	}

	/**
	 * Lists members of the given file type in the named subfolder of this data source folder. On a
	 * WorkspaceException it shows the error and rethrows it wrapped in UIException, so
	 * getChildren's callers see the failure.
	 */
	public List loadChildren(int folder, int file) throws UIException {
		try {
			return WorkspaceManager.getMembers(new StringBuffer().append(getFolderPath()).append(File.separator).append(((Xfolder) WorkspaceManager.getDescriptor(folder)).getName()).toString(),
					file);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			throw new UIException(we);
		}
	}

	@Override
	public boolean hasFilter() {
		return true;
	}

	/**
	 * From machine version 40200 on, metadata is always editable; below that only ADD types are. A
	 * failed type lookup is logged and counts as not editable.
	 */
	public boolean canEditMetadata() {
		boolean canEdit = false;
		Datasource ds = getDataSource();
		DataSourceInfo info = null;

		try {
			info = CommonPlugin.getDatasourceTypes(getFolderPath()).getByTypeID(ds.getType());
		} catch (Exception e) {
			CommonPlugin.log(IStatus.ERROR, "Can not determine if metadata is editabe . Assuming not.", e);
		}
		if (version < Version.VERSION_40200) {
			if (info != null) {
				canEdit = info.isADD();
			}
		} else {
			canEdit = true;
		}

		return canEdit;
	}

	/**
	 * The read-only flag is returned as the string "true" or "false".
	 */
	public Object getPropertyValue(Object id) {
		if (id.equals(PROPERTY_PATH)) {
			return getFolderPath();
		}
		if (id.equals(PROPERTY_READ_ONLY)) {
			return Boolean.toString(getDataSource().getReadOnly());
		}

		return super.getPropertyValue(id);
	}

	/**
	 * Each attribute name maps to one predicate. Because the value goes through Boolean.valueOf, a
	 * test for "true" matches when the predicate holds, and any other value matches when it does
	 * not. Unknown names go to the base class.
	 */
	@Override
	public boolean testAttribute(Object target, String name, String value) {
		if (name.equals("isADD")) {
			return isADD() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isSys")) { //$NON-NLS-1$
			return isSys() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isNative")) { //$NON-NLS-1$
			return isNative() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isVirtual")) { //$NON-NLS-1$
			return isVirtual() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isVsamCics")) { //$NON-NLS-1$
			return isVsamCics() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isDb2MfCli")) { //$NON-NLS-1$
			return isDb2MfCli() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isDb400")) { //$NON-NLS-1$
			return isDb400() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isADDQUEUE")) { //$NON-NLS-1$
			return isADDQUEUE() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isDisam")) {
			return isDisam() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isProcedue")) {
			return isProcedue() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isNatural")) {
			return isNatural() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isCics")) {
			return isCics() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isIms")) { //$NON-NLS-1$
			return isIms() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isVsam")) { //$NON-NLS-1$
			return isVsam() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("supportConnectLogCDC")) { //$NON-NLS-1$
			return supportConnectLogCDC() == Boolean.valueOf(value).booleanValue();
		} else if (name.equals("isMsSql")) { //$NON-NLS-1$
			return isMsSql() == Boolean.valueOf(value).booleanValue();
		}else if (name.equals("isDb2")) { //$NON-NLS-1$
			return isDb2() == Boolean.valueOf(value).booleanValue();
		}else if (name.equals("isOracle8")) { //$NON-NLS-1$
			return isOracle8() == Boolean.valueOf(value).booleanValue();
		}else if (name.equals("isEnableQueryManager")) { //$NON-NLS-1$
			return isEnableQueryManager() == Boolean.valueOf(value).booleanValue();
		}else if (name.equals("supportAdabassCDC")) { //$NON-NLS-1$
			return supportAdabassCDC() == Boolean.valueOf(value).booleanValue();
		}else if (name.equals("supportOracleCDC")) { //$NON-NLS-1$
			return supportOracleCDC() == Boolean.valueOf(value).booleanValue();
		}
		return super.testAttribute(target, name, value);
	}

	/**
	 * Requires type ID ORACLE8 and the OraCDCA adapter being applicable to this binding.
	 */
	private boolean supportOracleCDC() {
		DataSourceInfo info = getDataSourceInfo();
		if (info != null && info.getTypeID().equalsIgnoreCase("ORACLE8")) {
			return CommonPlugin.isAdapterApplicable(getBindingPath(), "OraCDCA");
		}
		return false;
	}

	/**
	 * Either of the two Adabas type IDs qualifies, provided the ADABASCDCA adapter applies to this
	 * binding.
	 */
	private boolean supportAdabassCDC() {
		DataSourceInfo info = getDataSourceInfo();
		if (info != null) {
			String type = info.getTypeID();
			if (type.equalsIgnoreCase("ADABAS") || type.equalsIgnoreCase("ADD-ADABAS")) {
				return CommonPlugin.isAdapterApplicable(getBindingPath(), "ADABASCDCA");
			}
		}
		return false;
	}

	private boolean isCics() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("CICS");

	}

	private boolean isNatural() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("NATURAL");

	}

	/**
	 * Compares the type name. So do isOracle8, isADDQUEUE, isDb400, isDb2MfCli and isVsamCics,
	 * while the other predicates compare the type ID.
	 */
	private boolean isDisam() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeName().equalsIgnoreCase("DISAM");

	}

	/**
	 * A prefix match ignoring case, so any type name starting with ORACLE8 counts.
	 */
	private boolean isOracle8() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeName().toUpperCase().startsWith("ORACLE8".toUpperCase());

	}

	/**
	 * Reads entry 3 of the configuration preference page; the result does not depend on this data
	 * source.
	 */
	private boolean isEnableQueryManager() {
		return MelvatraStudioPreferencePage.getValue("com.melvatra.connect.ui.ConfigurationPreferencePage", 3);
	}

	private boolean isProcedue() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("PROCEDURE");

	}

	private boolean isADDQUEUE() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeName().equalsIgnoreCase("Queue");

	}

	/**
	 * NATURAL and CICS types qualify, and so does every ADD type except ADD-DISAM.
	 */
	public boolean isSupportSimpleProcedure() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("NATURAL") || info.getTypeID().equalsIgnoreCase("CICS") || (isADD() && !info.getTypeID().equalsIgnoreCase("ADD-DISAM"));

	}

	private boolean isDb400() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeName().equalsIgnoreCase("DB400");

	}

	private boolean isDb2MfCli() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeName().equalsIgnoreCase("DB2 CLI (Mainframe)");

	}

	/**
	 * Any of the three IMS type IDs counts.
	 */
	private boolean isIms() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("IMSDB-DBCTL") || info.getTypeID().equalsIgnoreCase("IMSDB-DBDC") 
			|| info.getTypeID().equalsIgnoreCase("IMSDB-DLI");
	}
	private boolean isVsam() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("ADD-VSAM");
	}
	private boolean supportConnectLogCDC() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.supportConnectLogCDC();
	}
	private boolean isMsSql() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("MSSQL") || info.getTypeID().equalsIgnoreCase("MSSQLODBC");
	}
	private boolean isDb2() {
		DataSourceInfo info = getDataSourceInfo();
		if (info == null) {
			return false;
		}
		return info.getTypeID().equalsIgnoreCase("DB2");
	}
	/**
	 * Dragging is offered only when the active view's class name is the configuration view and the
	 * source is not SYS. supportMove applies the same rule.
	 */
	public boolean supportDrag() {
		if (isSys()) {
			return false;
		}
		IWorkbench workbench = CommonPlugin.getInstance().getWorkbench();
		IViewPart view = UIUtil.getActiveView(workbench);
		if (view == null) {
			return false;
		}
		String c = view.getClass().getName();
		return c.equals("com.melvatra.connect.configuration.views.ConfigurationView"); //$NON-NLS-1$
	}
	
	public boolean supportMove() {
		if (isSys()) {
			return false;
		}
		IWorkbench workbench = CommonPlugin.getInstance().getWorkbench();
		IViewPart view = UIUtil.getActiveView(workbench);
		if (view == null) {
			return false;
		}
		String c = view.getClass().getName();
		return c.equals("com.melvatra.connect.configuration.views.ConfigurationView"); //$NON-NLS-1$
	}
		
	/**
	 * The data source node itself never accepts drops; its containers handle them.
	 */
	public boolean supportDrop(Object ob) {
		return false;
	}

	public boolean supportCopy() {
		return !isSys();
	}

	/**
	 * Looks the type up again on every call and stores the result in dataSourceInfo. If the lookup
	 * throws, the error is logged and the value stored by an earlier call, or null, is returned.
	 */
	public DataSourceInfo getDataSourceInfo() {
		String folderPath = getFolderPath();
		if (folderPath == null)
			return null;
		Datasource datasource = this.getDataSource();		
		try {
			dataSourceInfo = CommonPlugin.getDatasourceTypes(folderPath).getByTypeID(datasource.getType());
		} catch (Exception e) {
			CommonPlugin.log(IStatus.ERROR, "Can not determine if metadata is editabe . Assuming not.", e);
		}
		return dataSourceInfo;
	}
	
	/**
	 * The same lookup without caching and without catching exceptions.
	 */
	public static DataSourceInfo getDataSourceInfo(String folderPath, Datasource datasource){		
		return CommonPlugin.getDatasourceTypes(folderPath).getByTypeID(datasource.getType());
	}

	/**
	 * Maps a workspace folder name to the current container. Both the tables and the native tables
	 * folder names map to the Tables container, and any other name gives null.
	 */
	@Override
	public TreeNode getChildByName(String name) {
		String tablesName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		String nativeTables = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE)).getName();
		if (name.equals(tablesName) || name.equals(nativeTables)) {
			return (TreeNode) tables;
		}
		String importsName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.IMPORTS_FOLDER_TYPE)).getName();
		if (name.equals(importsName)) {
			return (TreeNode) imports;
		}
		
		String storedProceduresName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE)).getName();
		if(name.equals(storedProceduresName))
		{
			return (TreeNode) storedProcedures;
		}
		
		String viewsName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.VIEWS_FOLDER_TYPE)).getName();
		if(name.equals(viewsName))
		{
			return (TreeNode) views;
		}
		
		String synonymsName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.SYNONYMS_FOLDER_TYPE)).getName();
		if(name.equals(synonymsName))
		{
			return (TreeNode) synonyms;
		}
		
		String proceduresName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();
		if(name.equals(proceduresName))
		{
			return (TreeNode) procedures;
		}
		
		return null;
	}
	
	public int getVersion()
	{
		return version;
	}

	/**
	 * Full path of the data source node: binding path, data sources folder
	 * and data source name.
	 */
	public String getNodePath(){
		// Uses the node name, which can differ from the Datasource name that getFolderPath uses.
		String dataSourcesName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		return new StringBuffer().append(getBindingPath()).append(File.separator).append(dataSourcesName).append(File.separator).append(getNodeName()).toString();
	}
	public boolean isDummyDataSource() {
		return isDummyDataSource;
	}
	/**
	 * Only the icon choice in getNodeIconName reads this flag.
	 */
	public void setDummyDataSource(boolean isDummyDataSource) {
		this.isDummyDataSource = isDummyDataSource;
	}

}
