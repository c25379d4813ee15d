/*
 * A multi-page editor that monitors an adapter's streams: init accepts either its own input type
 * or a plain file input, which it wraps, and titles the tab with the adapter name. createPages
 * always adds a streams page and, only when the input's type equals the staging-area value, also
 * an events page. Both pages are built from the same input's host, workspace and adapter details.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Stream Monitor MultiPageEditor. The first page displays the streams of the adapter. In staging area mode, a second page is created that displays events.
 */
public class StreamMonitorEditor extends BasicMultiPageEditor {

	/** The editor ID */
	public static final String EDITOR_ID= StreamMonitorEditor.class.getName();

	/** An agent */
	public static final String TYPE_AGENT= "agent";
	/** A staging area */
	public static final String TYPE_STAGING_AREA= "stagingArea";

	/**
	 * Set once in init, before createPages reads it to decide whether to add the events page.
	 */
	private boolean stagingAreaMode= false;

	/**
	 * @see BasicMultiPageEditor#init(IEditorSite, IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		StreamMonitorEditorInput streamEditorInput= null;
		if (input instanceof StreamMonitorEditorInput){
			streamEditorInput= (StreamMonitorEditorInput) input;	
		}
		else if (input instanceof FileEditorInput){
			// Wrapping the file input lets every later cast of getEditorInput to
			// StreamMonitorEditorInput succeed.
			streamEditorInput= new StreamMonitorEditorInput(((FileEditorInput)input).getFile());
		}
		else
			throw new PartInitException(new StringBuffer().append(Messages.getString("StreamMonitorEditor.editorError")).append(' ').append(input.getClass().getName()).toString());


		// The wrapped input is passed on, so getEditorInput returns it from now on.
		super.init(site, streamEditorInput);

		// Needs an exact, case-sensitive match; any other type, such as "agent", gives a
		// streams-only editor.
		if (streamEditorInput.getType().equals(TYPE_STAGING_AREA))
			stagingAreaMode= true;

		String title= new StringBuffer().append(Messages.getString("StreamMonitorEditor.titleText")).append(streamEditorInput.getAdapterName()).toString();
		setPartName(title);
	}

	/**
	 * @see BasicMultiPageEditor#getContentLocation()
	 */
	protected IFile getContentLocation() {
		// Unwraps the editor input to the workspace file behind it.
		return ((StreamMonitorEditorInput)getEditorInput()).getFileEditorInput().getFile();
	}

	/**
	 * Add the optional Events page
	 * 
	 * @see BasicMultiPageEditor#createPages()
	 */
	protected void createPages() {
		createStreamsPage();
		if (stagingAreaMode)
			createStagingAreaPage();
	}

	private void createStagingAreaPage() {
		try {
			StreamMonitorEditorInput streamEditorInput= (StreamMonitorEditorInput) getEditorInput();
			// A failure to add this page is shown with showError and not thrown, so the streams
			// page added before it stays open.
			int idxEvents= addPage(new EventsPage(streamEditorInput.getHost(), streamEditorInput.getWorkspace(), streamEditorInput.getWorkspacePath(), streamEditorInput.getAdapterName()), getEditorInput());
			setPageText(idxEvents, Messages.getString("StreamMonitorEditor.eventsText"));
		}
		catch (PartInitException e) {
			showError(e.getMessage(), e);
		}
	}

	private void createStreamsPage() {
		try {
			StreamMonitorEditorInput streamEditorInput= (StreamMonitorEditorInput) getEditorInput();
			int idxStreams= addPage(
					new StreamsPage(streamEditorInput.getHost(), streamEditorInput.getWorkspace(), streamEditorInput.getWorkspacePath(), streamEditorInput.getAdapterName(), 
					streamEditorInput.getAdapterDef(), streamEditorInput.getBindingPath()), getEditorInput());
			setPageText(idxStreams,	Messages.getString("StreamMonitorEditor.streamsText"));
		}
		catch (PartInitException e) {
			showError(e.getMessage(), e);
		}
	}
}
