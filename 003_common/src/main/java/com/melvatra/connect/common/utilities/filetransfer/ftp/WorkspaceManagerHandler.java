/*
 * Bridges a content handler to the workspace: reads return the object stored at a workspace path,
 * cast to an InputStream, and writes go through a private OutputStream that buffers bytes in
 * memory and stores them at its path on flush. Workspace failures reach callers as IOExceptions
 * that carry the original exception as their cause.
 */
package com.melvatra.connect.common.utilities.filetransfer.ftp;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.runtime.IStatus;

public class WorkspaceManagerHandler implements IContentHandler {
	public OutputStream handleGet(String path) throws IOException {
		return new WorkspaceManagerOutputStream(path);
	}

	public InputStream handlePut(String path) throws IOException {
		InputStream result = null;

		try {
			// The stored object must be an InputStream, or the cast throws ClassCastException.
			result = (InputStream) WorkspaceManager.getObject(path);
		} catch (WorkspaceException we) {
			IOException ie = new IOException(we.getMessage());
			ie.initCause(we);
			throw ie;
		}

		return result;
	}

	private static class WorkspaceManagerOutputStream extends OutputStream {
		/**
		 * Grows with every write and is never reset, so each flush stores everything written so
		 * far.
		 */
		private ByteArrayOutputStream out = new ByteArrayOutputStream();
		private String path = null;

		public WorkspaceManagerOutputStream(String path) {
			this.path = path;
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
		}

		@Override
		public void flush() throws IOException {
			InputStream in = new ByteArrayInputStream(out.toByteArray());

			try {
				// The first flush creates the resource with the unknown file type; later flushes
				// replace its content.
				if (!WorkspaceManager.resourceExist(path))
					WorkspaceManager.createObject(path, ProjectIdx.UNKNOWN_FILE_TYPE, in);
				else
					WorkspaceManager.updateObject(path, in);
			} catch (WorkspaceException we) {
				CommonPlugin.log(IStatus.ERROR, we.getMessage(), we);
				IOException ie = new IOException(we.getMessage());
				ie.initCause(we);
				throw ie;
			}
		}
	}
}
