/*
 * Holds a version string, which is null until setVersion is called.
 */
package com.melvatra.connect.common.infrastructure.transport;

	public class AdminInfo {
		
		private String version = null;
		
		public String getVersion() {
			return version;
		}
		
		public void setVersion(String value)  {
			version = value;
		}
	}
