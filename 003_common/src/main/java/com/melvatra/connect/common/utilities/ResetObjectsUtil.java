/*
 * Static helpers that strip optional settings from a data object in place, one method per object
 * kind, with no shared state and no required call order. Every method first calls
 * removeAllAnyAttribute and then clears a fixed set of the object's other attributes, mostly
 * through delete calls. A null argument fails with NullPointerException on that first call.
 */
package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy;

/**
 * Resets some attributes of data objects
 *
 */
public class ResetObjectsUtil {

	public static void resetTableField(TableField tableField) {
		tableField.removeAllAnyAttribute();
		tableField.deleteAutoincrement();
		tableField.deleteBlob();
		tableField.deleteCalcOffset();
		tableField.deleteCompressedArray();
		tableField.deleteDimension1();
		tableField.deleteDimension2();
		tableField.deleteExplicitSelect();
		tableField.deleteGroupEntry();
		tableField.deleteHidden();
		tableField.deleteLength();
		tableField.deleteNonSelectable();
		tableField.deleteNonUpdateable();
		tableField.deleteNRows();
		tableField.deleteNullable();
		tableField.deleteNullSuppressed();
		tableField.deleteOffset();
		tableField.deleteOnBit();
		tableField.deleteRowid();
		tableField.deleteScale();
		tableField.deleteSize();
		tableField.deleteSubfieldStart();
		// Array policy is set to STANDARD instead of deleted, so after a reset it holds that
		// explicit value; resetGroup does the same.
		tableField.setArrayPolicy(ArrayPolicy.STANDARD);
		tableField.deleteFlattenArray();
		tableField.deleteCounter();
		
	}
	
	public static void resetGroup(Group group) {
		group.removeAllAnyAttribute();
		group.deleteCompressedArray();
		group.deleteDimension1();
		group.deleteDimension2();
		group.deleteGroupEntry();
		group.deleteOffset();
		group.setArrayPolicy(ArrayPolicy.STANDARD);
		group.deleteFlattenArray();
		
	}

	public static void resetVariant(Variant variant) {
		variant.removeAllAnyAttribute();
		variant.deleteOffset();
	}

	public static void resetCase(Case caseEntry) {
		caseEntry.removeAllAnyAttribute();
		caseEntry.deleteOffset();
	}

	public static void resetKey(Key key) {
		key.removeAllAnyAttribute();
		key.deleteBestUnique();
		key.deleteClustered();
		key.deleteDescending();
		key.deleteHashed();
		key.deleteHierarchical();
		key.deleteNRows();
		key.deleteNullSuppressed();
		key.deleteSize();
		key.deleteUnique();
	}

	public static void resetSegment(Segment segment) {
		segment.removeAllAnyAttribute();
		segment.deleteDescending();
		segment.deleteNRows();
		segment.deleteNullsLast();
		segment.deleteNullSuppressed();
	}
	
	 public static void resetAdpRecord(AdpRecord adpRecord) {
		 adpRecord.removeAllAnyAttribute();
		 adpRecord.deleteNoAlignment();
		 adpRecord.deletePrivateHandle();
		 // Unlike the other resets, this also removes the record's fields, not just attributes of
		 // the record itself.
		 adpRecord.removeAllField();
	 }
	 
	 public static void resetAdpField(AdpField adpField) {
		 adpField.removeAllAnyAttribute();
		 adpField.deleteLength();
		 // Name, native type and type are cleared by setting them to null rather than through
		 // delete calls.
		 adpField.setName(null);
		 adpField.setNativeType(null);
		 adpField.setType(null);
	 }
	 
}
