/*
 * An editor input with nothing to load. It reports a name and an image and returns a read-only
 * storage whose contents are always empty. It has no path, no persistable element and no adapters,
 * and exists always returns false.
 */
package com.melvatra.connect.runtime.editors;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;

/**
 * Editor input of a runtime editor that has no file behind it: only a name and an image. Its
 * storage is empty.
 */
public class RuntimeEditorInput implements IStorageEditorInput {
	private String name = null;
	private ImageDescriptor image = null;

	public RuntimeEditorInput(String name, ImageDescriptor image) {
		this.name = name;
		this.image = image;
	}

	public IStorage getStorage() {
		// A new storage is made on each call, and getContents returns a fresh empty stream each
		// time, so a reader always sees zero bytes.
		return new IStorage() {
			public InputStream getContents() {
				return new ByteArrayInputStream(new byte[0]);
			}

			public IPath getFullPath() {
				// Null: the storage has no workspace path.
				return null;
			}

			public String getName() {
				return name;
			}

			public boolean isReadOnly() {
				return true;
			}

			public <T> T getAdapter(Class<T> adapter) {
				return null;
			}
		};
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return image;
	}

	public String getName() {
		return name;
	}

	public IPersistableElement getPersistable() {
		// Null, so the workbench does not save this input to restore it later.
		return null;
	}

	/**
	 * The tool tip is the name itself.
	 */
	public String getToolTipText() {
		return name;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}
}
