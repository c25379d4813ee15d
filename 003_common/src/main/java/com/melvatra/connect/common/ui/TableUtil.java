/*
 * Gathers static helpers for tables and the project tree: setting up table columns with a
 * TableLayout, reading and setting viewer selections of tree nodes, and classifying workspace
 * paths. getTargetPath resolves a 'datasource:target' reference by walking binding, datasource and
 * shortcut nodes, and follows synonyms to the object they point to.
 */
package com.melvatra.connect.common.ui;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class TableUtil {
	
	/**
	 * Table kinds returned by getTableType, chosen by which project folder name appears in a path.
	 */
	public static final int ADD_TABLE_TYPE = 0;
	public static final int NATIVE_TABLE_TYPE = 1;
	public static final int LOCAL_COPY_TABLE_TYPE = 2;
	public static final int EXTENDED_TABLE_TYPE = 3;
	
	/**
	 * Target kinds returned by getTargetType, which returns -1 when no keyword matches.
	 */
	public static final int TABLE_TARGET = 0;
	public static final int VIEW_TARGET = 1;
	public static final int SYNONYM_TARGET = 2;
	
	private TableUtil() {
	}
	
	public static void initTable(Table table, String[] cols, boolean expand) {
		initTable(table, cols, null, null, expand);
	}
	
	public static void initTable(Table table, String[] cols, Integer[] widths, boolean expand) {
		initTable(table, cols, widths, null, expand);
	}
	
	public static void initTable(Table table, String[] cols, Integer[] widths, 
		Integer[] styles, boolean expand) {
		TableColumn column;
		TableLayout tl;
		int width;
		int style;
		int cnt;
		int colWidth;

		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
		if (cols == null) {
			return;
		}

		tl = new TableLayout();
		// The default weight splits 100 evenly by integer division, e.g. 3 columns get 33 each.
		colWidth = 100 / cols.length;
		for (cnt = 0; cnt < cols.length; cnt++) {
			style = SWT.NULL;
			// A style or width entry is used only if its array is long enough and the entry is
			// non-null, so short or sparse arrays fall back to the defaults.
			if (styles != null && cnt < styles.length && styles[cnt] != null) {
				style = styles[cnt].intValue();
			}
			column = new TableColumn(table, style);
			column.setText(cols[cnt]);
			width = colWidth;
			if (widths != null && cnt < widths.length && widths[cnt] != null) {
				width = widths[cnt].intValue();
				// With expand, the given width is both the weight and the minimum pixel width, so
				// columns share extra space; without it the column gets a fixed, resizable pixel
				// width.
				if (expand) {
					tl.addColumnData(new ColumnWeightData(width, widths[cnt].intValue()));
				} else {
					tl.addColumnData(new ColumnPixelData(widths[cnt].intValue(), true));
				}
			} else {
				// Columns without a width get the even weight with a 20 pixel minimum.
				tl.addColumnData(new ColumnWeightData(width, 20));
			}
		}
		table.setLayout(tl);
	}
	
	/**
	 * Returns the selected nodes whose class is exactly nodeClass (subclasses don't count), or all
	 * of them when nodeClass is null, and null for an empty or unmatched selection; selected
	 * elements must implement ITreeNode for the array copy.
	 */
	public static ITreeNode[] getSelection(ContentViewer viewer, Class nodeClass) {
		ISelection sel;
		
		sel = viewer.getSelection();
		if (sel != null && sel instanceof IStructuredSelection && !sel.isEmpty()) {
			Object node = ((IStructuredSelection)sel).getFirstElement();
			// If the first selected element has the wrong class the whole result is null, even
			// when later elements would match.
			if (nodeClass != null && node.getClass() != nodeClass) {
				return null;
			}
			ArrayList result = new ArrayList();
			Object[] nodes = ((IStructuredSelection)sel).toArray();
			for (int cnt = 0; cnt < nodes.length; cnt++) {
				if (nodeClass != null && nodes[cnt].getClass() != nodeClass) {
					continue;
				}
				result.add(nodes[cnt]);
			}
			if (result.size() == 0) {
				return null;
			}
			return (ITreeNode[])result.toArray(new ITreeNode[result.size()]);
		}
		return null;
	}
	
	public static void setSelection(ContentViewer viewer, ITreeNode node) {
		if (node != null) {
			viewer.setSelection(new StructuredSelection(node));
		} else {
			viewer.setSelection(null);
		}
	}
	
	public static void setSelection(ContentViewer viewer, ITreeNode parent, String child) {
		ITreeContentProvider prov;
		Object[] children;
		ITreeNode n;
		
		// The content provider must be an ITreeContentProvider; the first child whose node name
		// equals child exactly, case included, is selected, otherwise the selection is cleared.
		prov = (ITreeContentProvider)viewer.getContentProvider();
		children = prov.getChildren(parent);
		for (int cnt = 0; cnt < children.length; cnt++) {
			n = (ITreeNode)children[cnt];
			if (n.getNodeName().equals(child)) {
				TableUtil.setSelection(viewer, n);
				return;
			}
		}
		
		viewer.setSelection(null);
	}
	
	/**
	 * 
	 * @param path
	 * @return one of the table type constants declared at the beginning of the class.
	 */
	public static int getTableType(String path) {
		int tablesIdx = -1;
		
		// Folder names are tried as plain substrings in the order tables, native tables, cached
		// tables, and the first hit wins; a path matching none is treated as native.
		tablesIdx = path.indexOf(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName());
		
		if (tablesIdx != -1) {
			return TableUtil.ADD_TABLE_TYPE;
		}
		
		tablesIdx = path.indexOf(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE)).getName());

		if (tablesIdx != -1) {
			return TableUtil.NATIVE_TABLE_TYPE;
		}
		
		tablesIdx = path.indexOf(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.CACHED_TABLES_FOLDER_TYPE)).getName());
		
		if (tablesIdx != -1) {
			return TableUtil.LOCAL_COPY_TABLE_TYPE;
		}
		
		return TableUtil.NATIVE_TABLE_TYPE;
	}

	/**
	 * Returns the resolved path of a target (table/synonym/etc.).
	 * @param src - 'datasourceShortcutName:target'
	 * @param path - path in project manager (needed for relative reference).
	 * @return String (which is the path) or null if could not resolve the target.
	 */
	public static String getTargetPath(String src, String path, boolean continu) {
		// src must contain a colon: the part before it names a datasource or shortcut, the part
		// after it the target.
		int index = src.indexOf(":"); //$NON-NLS-1$

		DataSourceNode dsNode = null;
		DatasourceShortcutNode dssNode = null;

		/* getting the datasource shortcut name */
		String dsName = src.substring(0, index);

		String datasourcesFolderName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		// The binding path is what precedes the datasources folder name, minus the one separator
		// before it, e.g. a/b/F/c with F as that folder name gives a/b.
		int datasourcesIdx = path.indexOf(datasourcesFolderName);

		/* getting binding name */
		path = path.substring(0, datasourcesIdx - 1); /* deleting 'datasources' */

		/* getting the dssNode */
		BindingNode b = new BindingNode(path, null);
		// Only datasources and shortcuts are listed and matched to dsName ignoring case; the first
		// match decides whether a shortcut still has to be resolved.
		b.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES | BindingNode.CHILDREN_DATASOURCES_SHORTCUT);

		try {
			List l = b.getChildren();

			for (int i = 0; i < l.size(); i++) {
				TreeNode ob = (TreeNode) l.get(i);

				if (dsName.equalsIgnoreCase(ob.getNodeName())) {
					if (ob instanceof DatasourceShortcutNode) {
						dssNode = (DatasourceShortcutNode) ob;
						break;
					} else {
						dsNode = (DataSourceNode) ob;
						break;
					}
				}
			}
		} catch (UIException e1) {
			 return null;
		}

		/* getting dsNode if the local datasource name is different from the
		 * name in the shortcut */
		if (dssNode != null) {
			String dssPath = null;
			
			try {
				// A shortcut points to a datasource in another binding, so its resolved path gives
				// that binding, where the datasource is found by its remote name, which may differ
				// from the shortcut's local name.
				dssPath = dssNode.resolveTargetDatasourcePath(true, true);
			} catch (WorkspaceException e2) {
				// Unlike the other failures, a shortcut that can't be resolved is also shown to
				// the user in an error dialog before returning null.
				MessageDialog.openError(new Shell() ,
						"Error", //$NON-NLS-1$
						e2.getMessage());
				return null;
			}

			String bindingPath = dssPath.substring(0, dssPath.indexOf(datasourcesFolderName) - 1);
			BindingNode bn = new BindingNode(bindingPath, null);

			try {
				List l = bn.getChildren();
				String str = ((Datasource) dssNode.getContent()).getRemoteName();

				/* got the remote name (as oposed to local datasource name */
				for (int i = 0; i < l.size(); i++) {
					TreeNode ob = (TreeNode) l.get(i);

					if (str.equalsIgnoreCase(ob.getNodeName())) {
						dsNode = (DataSourceNode) ob;
						break;
					}
				}

			} catch (UIException e1) {
				 return null;
			}
		}

		/* getting target node (table/view/etc.) */
		String tarName = src.substring(index + 1, src.length());
		// The target name is trimmed and, like datasource names, matched ignoring case.
		tarName = tarName.trim();
		TreeNode node = null;

		if (dsNode == null) {
			return null;
		}

		try {
			List l = dsNode.getChildren();

			for (int i = 0; i < l.size(); i++) {
				if (tarName.equalsIgnoreCase(((TreeNode) l.get(i)).getNodeName())) {
					node = (TreeNode) l.get(i);
					break;
				}
			}
		} catch (UIException e) {
			return null;
		}

		if (node == null) {
			return null;
		}

		String comPath = ((PathTreeNode) node).getPath();

		// When continu is set, a path containing synonym is loaded as a Synonym and its own
		// 'datasource:target' is resolved relative to the synonym's path; the recursive call
		// passes true, so chains of synonyms are followed until a non-synonym path or a failure.
		if (comPath.indexOf("synonym") != -1 && continu) {
			Synonym synonym = null;
			
			try {
				synonym = (Synonym) WorkspaceManager.getObject(comPath);
			} catch (Exception e) {
				// no synonym will be found
				return null;
			}
			
			String SynonymSrc = synonym.getTarget();
			return  getTargetPath(SynonymSrc, comPath, true);
		}

		return comPath;
	}

	/**
	 * Keywords are checked in order and later hits overwrite earlier ones, so synonym beats view
	 * beats table, e.g. a path with both view and table gives VIEW_TARGET; nativeTables needs its
	 * own check because its capital T doesn't match table.
	 */
	public static int getTargetType(String path) {
		int targetType = -1;

		if (path.indexOf("table") != -1) {
			targetType = TableUtil.TABLE_TARGET;
		}

		if (path.indexOf("nativeTables") != -1) {
			targetType = TableUtil.TABLE_TARGET;
		}

		if (path.indexOf("view") != -1) {
			targetType = TableUtil.VIEW_TARGET;
		}

		if (path.indexOf("synonym") != -1) {
			targetType = TableUtil.SYNONYM_TARGET;
		}

		return targetType;
	}

}
