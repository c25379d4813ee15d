package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.infrastructure.plugin.AdapterEditorInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.AdapterUtil;

import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Multi-page editor for one adapter definition. Pages are general, then optional interaction (with
 * an optional spec page), schema, optional record, and the source page always last.
 */
public class AdapterEditor extends BasicMultiPageEditor {

	/**
	 * Editor ID
	 */
	public static final String	EDITOR_ID = AdapterEditor.class.getName();
	
	/**
	 * Editor input type - adapter
	 */
	public static final String	TYPE_ADAPTER = "adapter";
	
	/**
	 * Editor input type - record 
	 */
	public static final String	TYPE_RECORD = "record";
	
	/**
	 * Editor input type - schema 
	 */
	public static final String	TYPE_SCHEMA = "schema";
	
	/**
	 * Editor input type - interaction 
	 */
	public static final String	TYPE_INTERACTION = "interaction";
	
	private AdapterDef adapter = null;
	private AdapterInfo info = null;
	/**
	 * Stays null when the adapter info has no schema file or the schema fails to load; pages then
	 * receive a null handler.
	 */
	private SpecHandler handler = null;
	
	/**
	 * Page indices are -1 until the page has been added.
	 */
	private int idxGeneral = -1;
	private int idxInteraction = -1;
	private int idxIntSpec = -1;
	private int idxSchema = -1;
	private int idxRecord = -1;
	
	private boolean event = false;
	
	/**
	 * Standard constructor
	 */
	public AdapterEditor() {
		super();
	}

	/**
	 * Initialize editor
	 * @param site Active site
	 * @param editorInput Editor input
	 * @throws PartInitException
	 * @see org.eclipse.ui.IEditorPart#init(IEditorSite, IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {
		// convert editor input
		AdapterEditorInput input = null;
		// A plain file input is wrapped so it opens on the adapter itself with no object name.
		if(editorInput instanceof AdapterEditorInput){
			input = (AdapterEditorInput)editorInput;
		}else if(editorInput instanceof FileEditorInput){
			input = new AdapterEditorInput(((FileEditorInput)editorInput).getFile());
		}else{
			throw new PartInitException(Messages.getString("AdapterEditor.initEditorInputError") + " " + editorInput.getClass().getName());
		}
		
		// initialize superclass
		super.init(site, input);
		
		// load adapter contents
		String path = getContentPath();
		try{
			adapter = (AdapterDef)WorkspaceManager.getObject(path);
		}catch(WorkspaceException we){
			// On a load failure the editor registration for this path is undone before init fails.
			WorkspaceManager.unregisterEditor(path);
			throw new PartInitException(Messages.getString("AdapterEditor.initEditorAdapterError"), we);
		}
		setContent(adapter);
		
		// determine adapter type
		try{
			info = AdapterUtil.getInfo(path, adapter);
		}catch(Exception e){
			throw new PartInitException(e.getMessage());
		}
		event = AdapterNode.isEvent(adapter);
		
		// set part name
		String title = adapter.getName();
		// Static adapters get a read-only suffix in both the part name and the content
		// description.
		if(info != null && info.isStatic()){
			title += Messages.getString("AdapterEditor.rReadOnlyTxt");
		}
		setPartName(title);
		setContentDescription(title);
	}
	
	/**
	 * Process unmarshalled object when content is loaded for editing.
	 * Implementations may override this method to customize operation
	 * @param obj Freshly unmarshalled object
	 */
	protected void onUnmarshalling(Object obj){
		((AdapterDef)obj).removeAllInteraction();
	}

	/**
	 * Get Eclipse IFile of the editor content
	 */
	protected IFile getContentLocation(){
		// The cast holds because init always converts the input to an AdapterEditorInput.
		return ((AdapterEditorInput)getEditorInput()).getFileEditorInput().getFile();
	}
	
	/**
	 * Create editor pages (NOT SWT controls)
	 * @see org.eclipse.ui.part.MultiPageEditorPart#createPages()
	 */
	protected void createPages(){
		// prepare specification handler (if available)
		if(info != null){
			URL url = info.getSchemaFile();
			if(url != null){
				try{
					handler = new SpecHandler();
					handler.setSchema(url);
				}catch(SpecHandlerException e){
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		
		// create static pages
		createGeneralPage();
		// Only general and schema pages exist at first; interaction and record pages are added
		// when such an object is first opened.
		createSchemaPage();
		
		// check if user wishes to work in source mode
		String[] cfg = CommonPlugin.getInstance().getPreference("com.melvatra.connect.ui.MetadataPreferencePage");
		// The first preference value decides whether the source page is skipped.
		boolean skipSource = cfg[0].equalsIgnoreCase("true");
		createSourcePage(((AdapterEditorInput)getEditorInput()).getFileEditorInput(), skipSource);
		
		// determine proper active page (not the default sequential one)
		AdapterEditorInput input = (AdapterEditorInput)getEditorInput();
		// Opens the page for the object named in the input instead of the first page.
		updatePages(input.getObjectType(), input.getObjectName());
	}
	
	/**
	 * Update editor pages based on input
	 * @param type Opened object type
	 * @param name Opened object name
	 */
	public void updatePages(String type, String name){
		// determine selection type
		if(type.equals(TYPE_ADAPTER)){
			// selecting adapter - show general page
			setActivePage(idxGeneral);
		}else if(type.equals(TYPE_INTERACTION)){
			// find interaction
			Interaction[] list = adapter.getInteraction();
			Interaction i = null;
			// The first name match wins. A null name never matches, so the active page stays
			// unchanged.
			for(int cnt = 0; cnt < list.length && i == null; cnt ++){
				if(list[cnt].getName().equals(name)){
					i = list[cnt];
				}
			}

			// found interaction
			if(i != null){
				if(idxInteraction == -1){
					// event interaction page is not there - must re-create all pages (because we may have rec page already)
					removePage(1);
					removePage(1);
					if(idxRecord != -1) removePage(1);
					
					createInteractionPage();
					createSchemaPage();
					if(idxRecord != -1) createRecordPage();
					// check if user wishes to work in source mode
					String[] cfg = CommonPlugin.getInstance().getPreference("com.melvatra.connect.ui.MetadataPreferencePage");
					boolean skipSource = cfg[0].equalsIgnoreCase("true");
					createSourcePage(((AdapterEditorInput)getEditorInput()).getFileEditorInput(), skipSource);
				}
				// Reached after the rebuild above, so idxInteraction points at the interaction
				// page.
				InteractionPage p = (InteractionPage)getEditor(idxInteraction);
				if(p.getInteraction() != i){
					if(p.isDirty()){
						// Cancelling leaves the page, its interaction and the editor input
						// untouched.
						if(!confirmPartChange()){
							return;
						}
					}
					p.setInteraction(i);
					// The spec page exists only when the interaction editor is standalone.
					if(idxIntSpec != -1){
						((SpecPage)getEditor(idxIntSpec)).setInteraction(i);
					}
				}
				setActivePage(idxInteraction);
			}
		}else if(type.equals(TYPE_SCHEMA)){
			setActivePage(idxSchema);
		}else if(type.equals(TYPE_RECORD)){
			// find record
			Schema schema = adapter.getSchema();
			if(schema != null){
				AdpRecord[] list = schema.getRecord();
				AdpRecord r = null;
				for(int cnt = 0; cnt < list.length && r == null; cnt ++){
					if(list[cnt].getName().equals(name)){
						r = list[cnt];
					}
				}
	
				// found record
				if(r != null){
					if(idxRecord == -1){
						// The source page is always last. It is removed so the record page lands
						// before it, then re-added.
						removePage(getPageCount() - 1);
						createRecordPage();
						// check if user wishes to work in source mode
						String[] cfg = CommonPlugin.getInstance().getPreference("com.melvatra.connect.ui.MetadataPreferencePage");
						boolean skipSource = cfg[0].equalsIgnoreCase("true");
						createSourcePage(((AdapterEditorInput)getEditorInput()).getFileEditorInput(), skipSource);
					}
					RecordPage p = (RecordPage)getEditor(idxRecord);
					if(p.getRecord() != r){
						if(p.isDirty()){
							if(!confirmPartChange()){
								return;
							}
						}
						p.setRecord(r);
					}
					
					setActivePage(idxRecord);
				}
			}
		}
		// The input is replaced even if no object matched, so saved state restores the requested
		// type and name.
		AdapterEditorInput newInput = new AdapterEditorInput(getContentLocation(), type, name); 
		setInput(newInput);
		pageChange(getActivePage());
	}
	
	/**
	 * Create general adapter page
	 */
	void createGeneralPage(){
		try{
			GeneralPage p = new GeneralPage(adapter, handler);
			idxGeneral = addPage(p, getEditorInput());
			setPageText(idxGeneral, Messages.getString("AdapterEditor.generalTxt"));
		}catch(PartInitException e){
			showError(e.getMessage(), e);
		}
	}
	
	/**
	 * Create interaction page
	 */
	private void createInteractionPage(){
		try{
			// determine interaction info
			AdapterEditorInfo.Spec i = null;
			if(info != null){
				AdapterEditorInfo e = info.getEditorInfo();
				if(e != null){
					i = e.getSpecInfo();
				}
			}
			// Standalone needs spec info that both has an editor and is marked standalone.
			boolean standalone = (i != null && i.hasEditor() && i.isStandalone());
			
			// initialize interaction edit page
			idxInteraction = addPage(new InteractionPage(this, adapter, handler), getEditorInput());
			setPageText(idxInteraction, standalone ? Messages.getString("AdapterEditor.interaction1Txt") : Messages.getString("AdapterEditor.interactionTxt"));
			
			// check if we need to initialize spec viewer
			if(standalone){
				SpecPage p = new SpecPage(adapter, WorkspaceManager.getOSFullPath(getContentLocation()));
				idxIntSpec = addPage(p, getEditorInput());
				setPageText(idxIntSpec, i.hasTitle() ? i.getTitle() : Messages.getString("AdapterEditor.interaction2Txt"));
			}
			
		}catch(Exception e){
			showError(e.getMessage(), e);
		}
	}

	/**
	 * Create schema page
	 */
	private void createSchemaPage(){
		try{
			SchemaPage p = new SchemaPage(adapter);
			idxSchema = addPage(p, getEditorInput());
			setPageText(idxSchema, Messages.getString("AdapterEditor.schemaTxt"));
		}catch(PartInitException e){
			showError(e.getMessage(), e);
		}
	}

	/**
	 * Create record page
	 */
	private void createRecordPage(){
		try{
			RecordPage p = new RecordPage(adapter, handler);
			idxRecord = addPage(p, getEditorInput());
			setPageText(idxRecord, Messages.getString("AdapterEditor.recordTxt"));
		}catch(PartInitException e){
			showError(e.getMessage(), e);
		}
	}

	/**
	 * Display confirmation dialog
	 * @return True if user wishes to proceed and false otherwise
	 */
	private boolean confirmPartChange(){
		MessageDialog dlg = new MessageDialog(getSite().getShell(), Messages.getString("AdapterEditor.confirmSaveTxt"), null, Messages.getString("AdapterEditor.confirmSaveMsg"), 
											  MessageDialog.QUESTION, new String[]{Messages.getString("AdapterEditor.yesTxt"), Messages.getString("AdapterEditor.cancelTxt")}, 0);
		int res = dlg.open();
		// Button 0 is Yes. Closing the dialog any other way returns a different value and cancels
		// the change.
		if(res == 0){
			// Saving first keeps the pending edits of the current object before the page switches.
			doSave(null);
			return true;
		}
		return false;
	}

	/**
	 * Return true if opened adapter is of Event adapter type
	 * @return True if adapter is an event adapter
	 */
	public boolean isEvent(){
		return event;
	}
	
	
	/**
	 * Force editor contents to be reloaded from Workspace Manager (required
	 * to preserve dirty state in some cases)
	 * @param clearDirty True to clear dirty flag and false otherwise
	 */
	public void reloadContent(boolean clearDirty){
		super.reloadContent(clearDirty);
		
		// update adapter reference in pages
		adapter = (AdapterDef)getContent();
		// The last page is the source page, which is not an AdapterPage, so it is skipped. Every
		// other page must be an AdapterPage.
		for(int i = 0; i < getPageCount() - 1; i ++){
			AdapterPage p = (AdapterPage)getEditor(i);
			p.setAdapter(adapter);
		}
	}

	/**
	 * Save editor contents
	 * @param monitor Progress monitor (may be null)
	 */
	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);
		// The workspace command runs only after a successful save. Its failure does not affect the
		// save.
		if(!errorDuringSaveOccured){
			try{
				WorkspaceManager.execute(getContentPath(), WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_REFRESH, "");
			}catch(WorkspaceException e){
				// ignored
			}
		}
	}
}
