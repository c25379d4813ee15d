package com.melvatra.connect.common.infrastructure.dataobjects.helpers;

import org.exolab.castor.builder.SourceGenerator;

/**
 * Data objects generator. Runs the Castor source generator to generate the
 * data object classes.
 * 
 */
public class DataObjectsSourceGenerator {

	/**
	 * Passes all arguments unchanged to Castor's source generator.
	 */
	public static void main(String[] args) {
		SourceGenerator.main(args);
	}
}
