/*
 * Static helpers that resolve an adapter's registered type information for a path and answer
 * read-only questions from it, plus name lookups inside an adapter definition or schema. Type
 * information comes from the AdapterTypes that CommonPlugin returns for the path. getInfo feeds
 * isSchemaReadOnly, so the schema check works from either a definition or already-resolved info.
 * The find methods return an array index or -1, so callers can index back into the same array.
 */
package com.melvatra.connect.metadata;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AcEnumeration;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.infrastructure.plugin.AdapterEditorInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterTypes;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

/**
 *	Adapter utilities
 */
public class AdapterUtil{
	
	/**
	 * Tries the adapter's type as the type ID first, then falls back to its name. Returns null
	 * when no types are registered for the path or neither ID matches. For example, an unknown
	 * type with a name that matches a registered ID yields the info for that name.
	 */
	public static AdapterInfo getInfo(String path, AdapterDef adapter){
		AdapterTypes adapterTypes = CommonPlugin.getAdapterTypes(path);
		AdapterInfo info = adapterTypes==null?null:adapterTypes.getByTypeID(adapter.getType());
		if(info==null && adapterTypes!=null){
			info = adapterTypes.getByTypeID(adapter.getName());
		}
		return info;
	}
	
	/**
	 * An unknown path or type ID counts as writable (false); otherwise the info's static flag
	 * decides.
	 */
	public static boolean isReadOnly(String path, String adapter){
		AdapterTypes adapterTypes = CommonPlugin.getAdapterTypes(path);
		AdapterInfo info = adapterTypes==null?null:adapterTypes.getByTypeID(adapter);
		if(info == null){
			return false;
		}
		return info.isStatic();
	}
	
	public static boolean isSchemaReadOnly(String path, AdapterDef adapter){
		return isSchemaReadOnly(getInfo(path,adapter));
	}
	
	/**
	 * A missing info, editor info or schema info each gives false, so only an explicit schema
	 * read-only flag gives true.
	 */
	public static boolean isSchemaReadOnly(AdapterInfo info){
		boolean readOnly = false;
		if(info!=null){
			AdapterEditorInfo e = info.getEditorInfo();
			if (e != null) {
				AdapterEditorInfo.Schema s = e.getSchemaInfo();
				if (s != null) {
					readOnly = s.isReadOnly();
				}
			}
		}
		return readOnly;
	}
	
	/**
	 * A null, empty or all-whitespace name returns -1 before the array is read. Matching is exact
	 * and case-sensitive, and the first match wins when names repeat.
	 */
	public static int findInteraction(AdapterDef adapter, String name) {
		if(name==null	|| name.trim().equals("")){
			return -1;
		}
		Interaction list[] = adapter.getInteraction();
		for(int cnt=0; cnt<list.length; cnt++){
		  if(list[cnt].getName().equals(name))
		      return cnt;
		}
		return -1;
	}

	/**
	 * Same contract as findInteraction, applied to the schema's records.
	 */
	public static int findRecord(Schema schema, String name) {
		if(name==null	|| name.trim().equals("")){
			return -1;
		}
		AdpRecord list[] = schema.getRecord();
		for(int cnt=0; cnt<list.length; cnt++){
		  if(list[cnt].getName().equals(name))
		      return cnt;
		}
		return -1;
	}

	/**
	 * Same contract as findInteraction, applied to the schema's enumerations.
	 */
	public static int findEnumeration(Schema schema, String name) {
		if(name==null	|| name.trim().equals("")){
			return -1;
		}
		AcEnumeration list[] = schema.getEnumeration();
		for(int cnt=0; cnt<list.length; cnt++){
		  if(list[cnt].getName().equals(name))
		      return cnt;
	    }
		return -1;
	}
}
