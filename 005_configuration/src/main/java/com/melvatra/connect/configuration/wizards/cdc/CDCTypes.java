package com.melvatra.connect.configuration.wizards.cdc;

/**
 * Object kind codes 0 to 13. The four SA agent codes follow the non-SA ones in the same order, so
 * each SA code is its non-SA code plus 4, e.g. BINDING_AGENT 0 and SA_BINDING 4.
 */
public interface CDCTypes {

	final int BINDING_AGENT = 0; // Binding Agent non - SA
	final int ADAPTER_AGENT = 1; // Adapter Agent non - SA
	final int DS_AGENT = 2; // Data Source Agent non - SA
	final int WS_AGENT = 3; // Web service Agent non - SA

	final int SA_BINDING = 4; // Binding Agent SA
	final int SA_ADAPTER = 5; // Adapter Agent SA
	final int SA_DS = 6; // Data Source Agent SA
	final int SA_WS = 7; // Web service Agent SA

	final int CAPTURED_TABLE = 8; // Captured table
	final int AGENT_ADAPTER_DEF = 9; // Adapter's definition file of an Agent
	final int SA_ADAPTER_DEF = 10; // Adapter's definition file of an Agent - SA

	final int QUERY_CDC = 11; // Query CDC

	final int SCRIPT_FILE = 12; // Logging Script File

	final int PROCEDURE = 13; // Queue Add Procedure

	// adding Queue Stored Procedures
	public static String ADD_QUEUE_PROCEDURES_FILE = "procedure.xml";
	public static String CLIENT_ADD_QUEUE_PROCEDURES_FILE = "clientProcedure.xml";

}
