/*
 * Builds the DOM request for admin interactions from a separator-delimited logical object path,
 * and maps the same path to the record-key path used to read replies. After the machine token,
 * path tokens alternate between a list name and an item name. buildInteractionAdminEx nests a list
 * element and then a singular item element with a name attribute for each pair under an
 * input/machine root. It then either marks the deepest element with an action, a new name or a
 * both type, or replaces it with supplied content. Both builders send storedProcedures items as
 * procedure when the machine reports Version.VERSION_50000.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Admin Interactions Communication protocol xml creator. 
 *  
 * AdminPath constructs the AdminInteraction xml path
 * from a logical descriptor path. 
 * Generates the inner Flow xml element of AdminInteraction xml. 
 * 
 */

public class AdminInteractionXmlator {

// action values
	
	protected static final String NOT_IMPLEMENTED_ACTION = null;
	protected static final String ACTION_GET_UNKNOWN = null;
	protected static final String ACTION_GET = "get";
	protected static final String ACTION_PUT = "put";
	protected static final String ACTION_DELETE = "delete";
	protected static final String ACTION_RENAME = "rename";
	
	protected static final String ACTION_TAG = "action";

	protected static final String K_INPUT = "input";
	protected static final String K_MACHINE = "machine";
	protected static final String K_NATIVE_TABLES="nativeTables";
	protected static final String K_TABLES="tables";
	protected static final String K_TABLE="table";
	protected static final String K_STOREDPROCEDURES ="storedProcedures";
	protected static final String K_PROCEDURES = "procedures";
	
	protected static final String K_VIRTUAL_TABLES ="virtualTables";
	protected static final String K_CACHED_TABLES ="cachedTables";

	protected static final String K_NAME="name";
	protected static final String K_TYPE="type";
	protected static final String K_BOTH ="both";
	protected static final String K_NEWNAME="newName";
	protected static final String K_AT_SIGN="@";
	protected static final String K_SHARP_SIGN="#";
	protected static final String K_SHARP_MACHINE = "#machine";

	public static final String PATH_DELIM = new String(new char[] {File.separatorChar});


	/**
	 * Every listed type maps to get and any other type gives null. getResourceList then builds
	 * nothing, while getObjectContent still builds a request without an action attribute.
	 */
	private static String getResourceAction(int resourceType) {
		switch (resourceType) {
		case ProjectIdx.BINDING_FOLDER_TYPE:
		case ProjectIdx.BINDING_FILE_TYPE:
		case ProjectIdx.DAEMONS_FOLDER_TYPE:
		case ProjectIdx.DAEMON_FILE_TYPE:
		case ProjectIdx.USERS_FOLDER_TYPE:
		case ProjectIdx.USER_FILE_TYPE:
		case ProjectIdx.ADAPTERS_FOLDER_TYPE:
		case ProjectIdx.DATASOURCES_FOLDER_TYPE:
		case ProjectIdx.PROCEDURES_FOLDER_TYPE:
		case ProjectIdx.PROCEDURE_FILE_TYPE:
		case ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE:
		case ProjectIdx.STORED_PROCEDURE_FILE_TYPE:
		case ProjectIdx.SYNONYMS_FOLDER_TYPE:
		case ProjectIdx.SYNONYM_FILE_TYPE:
		case ProjectIdx.TABLES_FOLDER_TYPE:
		case ProjectIdx.TABLE_FILE_TYPE:
		case ProjectIdx.VIEWS_FOLDER_TYPE:
		case ProjectIdx.VIEW_FILE_TYPE:
		case ProjectIdx.ADAPTERDEFS_FOLDER_TYPE:
		case ProjectIdx.ADAPTERDEF_FILE_TYPE:
		case ProjectIdx.VIRTUAL_TABLE_FILE_TYPE:
			return ACTION_GET;
		default:
			return ACTION_GET_UNKNOWN;
		}
	}
	
	//all the complex(nested) tags are plural(usually)
	//we use here format: element => elements
	private static String tokenLessS(String token) {
		// Drops only the last character, so tables becomes table and daemons becomes daemon.
		return token.substring(0,token.length()-1);
	}


	private static HelperObject buildInteractionAdminEx(String objectPath,
		String actionValue,
		Element objectContent,
		String newName,
		boolean isBoth)  {

		//builds nested elements from the path tokens:
		//each list token becomes an element, each following value
		//becomes a singular child element with a name attribute
		StringTokenizer st = new StringTokenizer(objectPath, PATH_DELIM);
		String lastValue = null;
		String lastToken = null;
		
		Document doc = XMLUtil.newDomDocument();
		Element root,child;
		Element currElement = null;
		Node parent;
		
		//skip the machine token
		st.nextToken();
		// The first token, the machine name, is consumed above and replaced by a fixed machine
		// element; a path with no tokens makes that call throw NoSuchElementException.
		root = doc.createElement(K_INPUT);

		//the machine(fixed) token
		child = doc.createElement(K_MACHINE);
		root.appendChild(child);
		currElement = child;
		
		while (st.hasMoreTokens()) {
			lastToken = st.nextToken();
			if (lastToken.equals(K_NATIVE_TABLES))
				lastToken = K_TABLES;//this is special case addTables is different from getAll
			child = doc.createElement(lastToken);
			currElement.appendChild(child);
			currElement = child;
			// A trailing list token leaves the list element deepest. For example, m/tables gives
			// input/machine/tables, while m/tables/T1 adds a table element named T1 beneath it.
			if (!st.hasMoreTokens())
				break ;
			lastValue = new String(st.nextToken());
			// Procedure names are sent with an @ prefix, so p1 becomes @p1.
			if (currElement.getNodeName().equals("procedures")){
				lastValue = AdminInteractionXmlator.K_AT_SIGN + lastValue;
			}
			else if (currElement.getNodeName().equals("storedProcedures")){
				//procedures are in a different name space from version 5
				int version = AdapterConnection.getVersion(objectPath);
				if (version == Version.VERSION_50000)
					lastToken = "procedures";
			}
			
			//cached and virtual tables use the table element
			if (lastToken.equals(K_VIRTUAL_TABLES) || lastToken.equals(K_CACHED_TABLES))
				child = doc.createElement(K_TABLE);
			else
				child = doc.createElement(tokenLessS(lastToken));
			child.setAttribute(K_NAME, lastValue);
			currElement.appendChild(child);
			currElement = child;
		}
		if (objectContent != null) {
			// With content supplied, the deepest element is removed and a copy of the content is
			// appended to its parent. The action attribute is set on the caller's element itself
			// before copying. The string round trip lets the copy be imported into this document,
			// and a parse failure returns null.
			parent = currElement.getParentNode();
			if (actionValue != null){
			  objectContent.setAttribute(ACTION_TAG, actionValue);
			}
			parent.removeChild(child);
			Document convertedDoc = null;
			try {
				convertedDoc = XMLUtil.convertStringToDOM(XMLUtil.convertDomToString(objectContent,true));
			}
			catch (XMLParsingException e) {
				CommonPlugin.log(IStatus.ERROR, "XMLParsingError", e);
				return null;
			}
			Node cloneObject = doc.importNode(convertedDoc.getDocumentElement(), true);
			parent.appendChild(cloneObject);
		} else if (newName != null) {
			// Without content, the new name, the both flag and a plain action are checked in that
			// order, and only the first that applies is written.
			currElement.setAttribute(K_NEWNAME, newName);
			currElement.setAttribute(ACTION_TAG, actionValue);
		} else if (isBoth) {
			currElement.setAttribute(K_TYPE, K_BOTH);
			currElement.setAttribute(ACTION_TAG, actionValue);
		} else if (actionValue != null) {
			currElement.setAttribute(ACTION_TAG, actionValue);
		}
		   // deepest is the last path element, or its former position's element when content
		   // replaced it.
		   HelperObject ho = new HelperObject();
		   ho.root = root;
		   ho.deepest = currElement;
		return ho;
	}

	private static Element buildInteractionAdmin(
		String objectPath,
		String actionValue,
		Element objectContent,
		String newName,
		boolean isBoth) {
			// Keeps only the root element; getInteractionWithDeepestElement returns both elements.
			HelperObject ho = buildInteractionAdminEx(objectPath,actionValue,objectContent,newName ,isBoth);
		    return ho.root;	
		}



	public static String getRetreivePath(String path){
		StringTokenizer st = new StringTokenizer(path, PATH_DELIM);
		
		String lastToken = null;
		// Item-name tokens are skipped, so the keys follow element types only. For example,
		// m/bindings/b1/daemons gives /#machine/#bindings/#binding/#daemons.
		String result = (PATH_DELIM + K_SHARP_MACHINE);
		//first should be the machine
		st.nextToken();
		while (st.hasMoreTokens()) {
			lastToken = st.nextToken();
			result +=
				(PATH_DELIM + K_SHARP_SIGN + lastToken);
			if (st.hasMoreTokens()){
				//if nested object has different namespace in DTD
				if (lastToken.equals("storedProcedures")){
					int version = AdapterConnection.getVersion(path);
					if (version == Version.VERSION_50000)
						lastToken = "procedures";
				}	
				
				result +=
					(PATH_DELIM
						+ K_SHARP_SIGN
						+ tokenLessS(lastToken));
				st.nextToken();
			}
		}
		return result;

	}

	//AdminActionPath-->ActionValue
	// AdminActionPath: can be taken from
	// path = /Marker/machineName/bindings/default/Daemon/daemonName/pollTime.
	// Action Value: can be taken from operation describing int type
    public static Element getObjectContent(String objectPath, int resourceType) {
		// Builds a request even when the type maps to no action, leaving the action attribute off.
		String action = getResourceAction(resourceType);
		return buildInteractionAdmin(objectPath, action, null, null, false);
		}

	public static Element getResourceList(String resourcePath, int resourceType) {
		String action = getResourceAction(resourceType);
		if (action == null)
			return null;
    	return buildInteractionAdmin(resourcePath, action, null, null, false);
		}


	public Element putContent(
		String objectPath,
		int objectType,
		Element objectContent) {
		return buildInteractionAdmin(
			objectPath,
			ACTION_PUT,
			objectContent,
			null,
			false);
	}

	//can be for table or proecdure mapping
	public Element execute(
		String objectPath,
		String action,
		Element objectContent) {

		return buildInteractionAdmin(
			objectPath,
			action,
			objectContent,
			null,
			false);
	}


	public Element rename(String objectPath, String newName) {
		return buildInteractionAdmin(objectPath, ACTION_RENAME, null, newName, false);
	}

	public Element addTables(String objectPath,	Element tablesContent) {
		//add action tag to every table to add
		NodeList nodeList = tablesContent.getElementsByTagName(K_TABLE);
		Element elm;
		for (int i=0;i<nodeList.getLength();++i){
			elm = (Element)nodeList.item(i);
			// Each table element anywhere in the content is marked put. No action is passed on, so
			// the content root itself gets none, and the caller's element is modified.
			elm.setAttribute(ACTION_TAG,ACTION_PUT);
		}
		return buildInteractionAdmin(objectPath, null, tablesContent,null, false );
	}

	public Element addAdapterDef(String objectPath,	Element adapterDef){
		return buildInteractionAdmin(objectPath, ACTION_PUT, adapterDef, null, false);		
	}
			

	public static Element getAllTablesList(String targetPath )
	{
	  // The both flag adds type="both" next to the get action on the deepest element.
	  return buildInteractionAdmin(targetPath, ACTION_GET, null,null, true);
		
	}
		

	public  static HelperObject getInteractionWithDeepestElement(String targetPath){
		// Passes no action, content, name or flag, so root and deepest element come back with no
		// attributes beyond the item names.
		return buildInteractionAdminEx(targetPath, null, null, null, false);
	}

	


}
