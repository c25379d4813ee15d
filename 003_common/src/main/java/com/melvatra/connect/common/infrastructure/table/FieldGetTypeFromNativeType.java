/*
 * Maps a native type name to a generic type name through a fixed chain of checks and returns the
 * first match; a name that no check matches comes back unchanged, and a null name throws
 * NullPointerException at the first check.
 */
package com.melvatra.connect.common.infrastructure.table;

public class FieldGetTypeFromNativeType {

		public static String getTypeFromNativeType(String nativeType) {
			if (nativeType.equalsIgnoreCase("string"))
				return "string";
			// These prefix checks are case-sensitive, unlike the equalsIgnoreCase checks, so
			// "SCALED_INT16" falls through to the later checks. Any name starting with "int" or
			// "uint", such as "int32", becomes "int".
			if (nativeType.startsWith("scaled_int") || nativeType.startsWith("scaled_uint"))
				return "numeric";
			if (nativeType.startsWith("int") || nativeType.startsWith("uint"))
				return "int";
			if (nativeType.equalsIgnoreCase("single"))
				return "float"; 
			if(nativeType.equalsIgnoreCase("dfloat"))
				return "double";
			if(nativeType.equalsIgnoreCase("decimal"))
				return "numeric";
			if(nativeType.equalsIgnoreCase("unsigned_decimal"))
				return "numeric";
			if(nativeType.equalsIgnoreCase("numstr_lse"))
				return "string";
			if(nativeType.equalsIgnoreCase("numstr_nlo"))
				return "string";
			if(nativeType.equalsIgnoreCase("numstr_nr"))
				return "string";
			if(nativeType.equalsIgnoreCase("numstr_nl"))
				return "string";
			if(nativeType.equalsIgnoreCase("numstr_tse"))
				return "string";
			if(nativeType.equalsIgnoreCase("numstr_s"))
				return "string";
			if(nativeType.equalsIgnoreCase("numstr_u"))
				return "string";
			if(nativeType.equalsIgnoreCase("scaled_byte"))
				return "numeric";

			if(nativeType.equalsIgnoreCase("byte"))
				return "numeric";
			// Unmatched names pass through as given, keeping their case; for example "date"
			// returns "date".
			return nativeType;
		}

}
