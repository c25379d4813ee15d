/*
 * Checks that FilterStream, which reads the file through ImportManager.getImportFile, drops the
 * sequence columns and returns every byte as an unsigned value.
 */
package com.melvatra.connect.imports.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.imports.engine.ImportManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class FilterStreamTest {

	@Test
	public void cutsSourceColumnsAndReadsEveryByteAsUnsigned() throws Exception {
		final String line = "000100 01  KUNDE-NAME PIC X(10) VALUE 'M\u00fcller \u00ff'.                    KUND0001";
		ImportManager importManager = new ImportManager() {
			public InputStream getImportFile(String fileName, int folderType) {
				// Returns the same bytes for any name and folder type; getBytes uses the platform
				// default encoding, so the accented letters give bytes above 127.
				return new ByteArrayInputStream(line.getBytes());
			}
		};
		FilterStream stream = new FilterStream("kunde.cpy", "true", "true", importManager);
		stream.init();

		ByteArrayOutputStream read = new ByteArrayOutputStream();
		int b;
		while ((b = stream.read()) != -1) {
			// A byte returned as a signed negative value would fail here, and -1 would end the
			// loop early.
			assertTrue(b >= 0 && b <= 255);
			read.write(b);
		}
		// substring(6, 72) keeps indexes 6 to 71, so the first six columns and everything from
		// column 73 on are dropped, and a newline ends the line.
		assertEquals(line.substring(6, 72) + "\n", new String(read.toByteArray()));
	}
}
