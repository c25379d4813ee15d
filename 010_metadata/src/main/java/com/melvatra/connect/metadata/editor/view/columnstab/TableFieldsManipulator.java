/*
 * A manipulator that does no work: conversion in either direction yields null, finish does
 * nothing, and isCommandEnabled returns false for every command and object.
 */
package com.melvatra.connect.metadata.editor.view.columnstab;

import com.melvatra.connect.common.infrastructure.manipulator.Manipulator;
import com.melvatra.connect.common.infrastructure.manipulator.ManipulatorCommand;
import com.melvatra.connect.common.infrastructure.manipulator.ManipulatorException;

import org.jdom.Element;

public class TableFieldsManipulator extends Manipulator {

	public void finish() {
		// Nothing to do
	}

	public Object convertJDomToObject(Element element)
			throws ManipulatorException {
		// This is a dummy manipulator
		return null;
	}

	public Element convertObjectToJDom(Object object)
			throws ManipulatorException {
		// This is a dummy manipulator
		return null;
	}

	public boolean isCommandEnabled(ManipulatorCommand command, Object object) {
		return false;
	}
}
