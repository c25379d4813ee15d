/*
 * Tree node for an import folder that shows its input and output files, either directly or grouped
 * under Input and Output container nodes. getChildren loads the file names of both folders as
 * unknown-type nodes, reusing one list per folder that the container nodes hold as their content.
 * Static helpers build the import's folder, descriptor file, input and output paths from a parent
 * path and a name, and the type property is read from the descriptor's XML. The inner containers
 * answer false to supportDrop but still handle drops: outputs validate names, while inputs refuse
 * existing files and copy or move through the workspace.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.jdom.Document;
import org.jdom.Element;

public class ImportNode extends PathTreeNode{
	/**
	 * Property key for the import's type, shown as Type and answered by getPropertyValue from the
	 * descriptor file.
	 */
	public final static Object PROPERTY_TYPE = PathTreeNode.class.getName() + ".type"; 
	/**
	 * Bits of the children filter; both are set by default.
	 */
	public static final int CHILDREN_INPUTS   = 0x02;
	public static final int CHILDREN_OUTPUTS  = 0x04;
	
	private int children = CHILDREN_OUTPUTS | CHILDREN_INPUTS;
	/**
	 * Reused on every getChildren call and cleared first, so a container from an earlier call sees
	 * its list emptied and refilled.
	 */
	private Vector inputs = new Vector();
	private Vector outputs = new Vector();

	public ImportNode(String path,
			  						ITreeNode parentNode) {
		super(
				path,
				parentNode,
		  		"icons.objects.import16");
		
		addPropertyDescriptor(new PropertyDescriptor(PROPERTY_TYPE, "Type"));
		//show folders by default
		setShowFolders(true);
	}
	
	public boolean hasChildren() {
		return true;
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public ImportNode setChildrenFilter(int filter){
		this.children = filter;
		return this;
	}
	
	public List getChildren() throws UIException {
		Vector result = new Vector();
		Vector content = null;
		ITreeNode parent = this;
		
		if ((children & CHILDREN_INPUTS) == CHILDREN_INPUTS) {
			// With folders shown, the files go into the container and are parented to it;
			// otherwise they go straight into the result with this node as parent.
			if (getShowFolders()){
				content = inputs;
				content.clear();
				parent = new InputsNode(content);
				result.add(parent);
			}else
				content = result;
			// Names are loaded as unknown file type from the input folder; a null list adds
			// nothing.
			List i = 
				loadChildren(
						ProjectIdx.UNKNOWN_FILE_TYPE, 
						((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.INPUT_FOLDER_TYPE)).getName());
			if (i != null)
				for(int cnt = 0; cnt < i.size(); cnt++)
					content.add(new UnknownNode((String)i.get(cnt), parent));		
		}

		if ((children & CHILDREN_OUTPUTS) == CHILDREN_OUTPUTS) {
			if (getShowFolders()){
				content = outputs;
				content.clear();
				parent = new OutputsNode(content);
				result.add(parent);
			}else
				content = result;
			List i = 
				loadChildren(
						ProjectIdx.UNKNOWN_FILE_TYPE,
						((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.OUTPUT_FOLDER_TYPE)).getName());
			if (i != null)
				for(int cnt = 0; cnt < i.size(); cnt++)
					content.add(new UnknownNode((String)i.get(cnt), parent));		
		}

		return result;
		
	}
	
	public Object getPropertyValue(Object id){
		if (id.equals(PROPERTY_TYPE)){
			IFile file = null;
			Document doc;

			try{
				// The descriptor file is found through getObjectPath; any workspace error is shown
				// and yields an empty string.
				file = WorkspaceManager.getFile(getObjectPath());
				file.getFullPath();
			} catch (WorkspaceException we) {
				showError(we.getMessage(), we);
				return "";
			}

			try{
				doc = WorkspaceManager.getContent(file);
				Element element = doc.getRootElement();

				// Only a root element named importProject counts; its description attribute is
				// returned, which is null if the attribute is absent.
				if(!element.getName().equals("importProject"))
					return "";

				return element.getAttributeValue("description");
			}catch(WorkspaceException we){
				showError(we.getMessage(), we);
				return "";
			}
		}

		return super.getPropertyValue(id);
	}

	public String getObjectPath(){
		// Splits the path into its last segment and the part before the second-to-last separator.
		// For example, /proj/imports/imp1 gives parent /proj and name imp1, so the result is
		// /proj, the imports folder, imp1, then imp1 plus the import extension. A path with no
		// separator throws IllegalStateException, and the split needs at least two separators.
		String path = getPath();
		int index = path.lastIndexOf(File.separatorChar);
		if (index == -1)
			throw new IllegalStateException();
		return getObjectPath(
			path.substring(0, path.lastIndexOf(File.separatorChar, index - 1)),
			path.substring(index + 1));
	}
	
	/**
	 * Joins parent, the imports folder name and name with separators.
	 */
	public static String getFolderPath(String parent, String name) {
		return parent + 
		File.separator + 
		((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.IMPORTS_FOLDER_TYPE)).getName() +
		File.separator +
		name;
	}

	/**
	 * The descriptor file sits inside the import's own folder and repeats its name, followed by
	 * the import file extension.
	 */
	public static String getObjectPath(String parent, String name) {
		return getFolderPath(parent, name) + 
		File.separator +
		name +
		((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.IMPORT_FILE_TYPE)).getExtName();
	}
	
	/**
	 * Input and output folders are direct children of this node's path.
	 */
	public String getInputPath(){
		return getInputPath(getPath());
	}
	
	public static String getInputPath(String parentPath) {
		return parentPath + File.separator + 
		((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.INPUT_FOLDER_TYPE)).getName();
	}

	public String getOutputPath(){
		return getOutputPath(getPath());
	}
	
	public static String getOutputPath(String parentPath) {
		return parentPath + File.separator + 
		((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.OUTPUT_FOLDER_TYPE)).getName();
	}

	public class OutputsNode extends ContainerNode{

		public OutputsNode(List content) {
			super("Output"
					, "icons.objects.output16",
					content,
					ImportNode.this
					);
		}

		public String getPath(){
			return ImportNode.this.getOutputPath();
		}

		public boolean supportDrop(Object ob){
			return false;
		}
		
		public void handleDrop(ITreeNode sourceObj, 
				DropTargetEvent event, ViewPart view, int dropAction) {

			//validate
			try {
				// If validation itself throws, the error is shown and the drop still goes ahead.
				if(!validate(sourceObj.getNodeName(), buildExistingObjectsList(this)))
					return;
			} catch (UIException e) {
				showError("Validation Failed", e);
			}

			// Only a copy refreshes the parent in the view here.
			if (dropAction == DND.DROP_MOVE) //cut
				handleMove(sourceObj, view);
			else{//copy
				handleCopy(sourceObj, view);
				//refresh the view
				((TreeViewPart)view).refresh(getParent());
			}

		}
		
		/**
		 * Clears and refills the shared list in place, parenting the new nodes to this container.
		 */
		public void reloadContent() throws UIException{
			List content = (List)getContent();
			content.clear();
			List i = 
				ImportNode.this.loadChildren(
						ProjectIdx.UNKNOWN_FILE_TYPE,
						((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.OUTPUT_FOLDER_TYPE)).getName());
			if (i != null)
				for(int cnt = 0; cnt < i.size(); cnt++)
					content.add(new UnknownNode((String)i.get(cnt), this));		
			}

		public void refresh() {
			try {
				reloadContent();
			} catch (UIException e) {
				showError(e.getMessage(), e);
			}
		}


	}
	public class InputsNode extends ContainerNode{
		
		public InputsNode(List content) {
			super("Input"
					, "icons.objects.input16",
					content,
					ImportNode.this
					);
		}

		public String getPath(){
			return ImportNode.this.getInputPath();
		}

		public boolean supportDrop(Object ob){
			return false;
		}
		
		public void handleDrop(ITreeNode sourceObj, 
				DropTargetEvent event, ViewPart view, int dropAction) {

			String path = getPath() + File.separator + sourceObj.getNodeName();

			// A file with the same name already in the input folder blocks the drop.
			if (WorkspaceManager.resourceExist(path)){
				MessageDialog.openError(new Shell(), "Error", "File alredy exist");
				return;
			}

			if (dropAction == DND.DROP_MOVE) //cut
				handleMove(sourceObj, view);
			else{//copy
				handleCopy(sourceObj, view);
				//refresh the view
				((TreeViewPart)view).refresh(getParent());
			}

		}

		public void handleCopy(ITreeNode sourceObj, ViewPart view) {
			copyObject(sourceObj);
		}

		private boolean copyObject(ITreeNode sourceObj) {

			// The source is read as a stream and written under the same name into the input folder
			// as an unknown file.
			String path = ((PathTreeNode)sourceObj).getPath();
			Object ob = null;
			try {
				ob = WorkspaceManager.getObject(path);
			} catch(WorkspaceException e) {
				MessageDialog.openError(new Shell(), "Error", e.getMessage());
				return false;
			}
			
			InputStream inputStream = (InputStream)ob;

			String targetPath = getPath() + File.separator + sourceObj.getNodeName();
			try {
				WorkspaceManager.createObject(targetPath, ProjectIdx.UNKNOWN_FILE_TYPE, inputStream);
			} catch(WorkspaceException e) {
				MessageDialog.openError(new Shell(), "Error", e.getMessage());
				return false;
			}
			return true;
		}
		
		public void handleMove(ITreeNode sourceObj, ViewPart view) {

			// The source is deleted only after a successful copy, so a failed copy leaves it in
			// place.
			if (!copyObject(sourceObj))
				return;
			
			try {
				WorkspaceManager.deleteObject(((PathTreeNode)sourceObj).getPath());
			} catch(WorkspaceException e) {
				MessageDialog.openError(new Shell(), "Error", e.getMessage());
				return;
			}
		}
		
		public void reloadContent() throws UIException{
			List content = (List)getContent();
			content.clear();
			List i = 
				ImportNode.this.loadChildren(
						ProjectIdx.UNKNOWN_FILE_TYPE, 
						((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.INPUT_FOLDER_TYPE)).getName());
			if (i != null)
				for(int cnt = 0; cnt < i.size(); cnt++)
					content.add(new UnknownNode((String)i.get(cnt), this));		
			}

		public void refresh() {
			try {
				reloadContent();
			} catch (UIException e) {
				showError(e.getMessage(), e);
			}
		}


	}
}
