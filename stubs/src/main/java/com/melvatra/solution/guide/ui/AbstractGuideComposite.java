/*
 * Stands in for the guide host's page base class (another product that hosts 001's guide pages,
 * which cannot be had). A page reports its validity with fireValidationEvent; the host listens
 * for SWT.Modify events on the page: the event's text is the message, doit the validity, detail
 * the code and data the source.
 */
package com.melvatra.solution.guide.ui;

import com.melvatra.guide.objects.IImplementationModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public abstract class AbstractGuideComposite extends Composite {

	public AbstractGuideComposite(Composite parent) {
		super(parent, SWT.NONE);
	}

	public abstract void setObject(Object workingObject);

	public abstract boolean validate();

	public abstract Object getWorkingObject();

	public abstract Object[] getControlArguments();

	public abstract void setImplementationModel(IImplementationModel model);

	protected void fireValidationEvent(Object source, String message, int code, boolean valid) {
		Event event = new Event();
		event.data = source;
		event.text = message;
		event.detail = code;
		event.doit = valid;
		notifyListeners(SWT.Modify, event);
	}
}
