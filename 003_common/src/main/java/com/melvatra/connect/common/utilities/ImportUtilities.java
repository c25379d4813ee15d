package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.table.TableCalcOffset;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class holds general utilities for import processes.
 *
 */
public class ImportUtilities
{
	/**
	 * The function checks if the given datatype is supported.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param datatype The given datatype.
	 * @return True, if the given datatype is supported by the given driver and datasource. False if not.
	 */
	public static boolean isDatatypeSupported(String datasourcePath, String driverTypeId, String datatype)
	{
		Map supp_datatypes = CommonPlugin.getDatatypes(datasourcePath, driverTypeId);
		// A datatype is supported only if it is a key in the map returned for this datasource and
		// driver. A missing map means unsupported.
		return  ((supp_datatypes != null) && (supp_datatypes.get(datatype) != null)) ? true : false;
	}

	/**
	 * This method returns the size of a given datatype field.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param datatype The given datatype.
	 * @param width The field width.
	 * @param isNullable true means the field is nullable.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, String datatype, int width, boolean isNullable)
	{
		Map supp_datatypes = CommonPlugin.getDatatypes(datasourcePath, driverTypeId);
		// With no datatype map for this datasource and driver the result is 0 rather than a
		// failure. Otherwise one byte is added for nullable fields. Example: a width that maps to
		// 8 bytes gives 9 when nullable.
		return supp_datatypes == null ? 0 : (TableCalcOffset.widthToSize(supp_datatypes, datatype, width) + (isNullable ? 1 : 0));
	}

	/**
	 * This method arranges the given parents field references after a field renaming.
	 * @param owner The parent field (table/group/case).
	 * @param oldName The old field name.
	 * @param newName The new field name.
	 */
	public static void updateReferences(Object owner, String oldName, String newName)
	{
		// The whole subtree under owner is walked: groups and every case of every variant are
		// visited recursively, so a reference anywhere below is renamed.
		FieldsItem[] aItems = getFieldsItems(owner);

		if (aItems == null)
			return;

		for (int i = 0; i < aItems.length; i++)
		{
			Object obj = getObject(aItems[i]);

			if (obj instanceof TableField)
			{
				TableField field = (TableField)obj;

				if (field.hasCounter())
				{
					// Names are compared ignoring case. The counter name is read without a null
					// check, so a field with hasCounter must carry a counter name.
					if (field.getCounterName().equalsIgnoreCase(oldName))
						field.setCounterName(newName);
				}
			}

			else if (obj instanceof Group)
			{
				Group group = (Group)obj;

				if (group.hasDimension1())
				{
					// The counter name is only looked at for groups that have a first dimension.
					if ((group.getCounterName() != null) && group.getCounterName().equalsIgnoreCase(oldName))
						group.setCounterName(newName);
				}

				updateReferences(group, oldName, newName);
			}

			else if (obj instanceof Variant)
			{
				Variant variant = (Variant)obj;

				if (variant.getSelector() != null)
				{
					if (variant.getSelector().equalsIgnoreCase(oldName))
						variant.setSelector(newName);
				}

				Case[] aCases = variant.get_case();

				for (int c = 0; c < aCases.length; c++)
				{
					updateReferences(aCases[c], oldName, newName);
				}
			}
		}
	}

	/**
	 * This method arranges the given parents field references after a field delete.
	 * @param owner The parent field (table/group/case).
	 * @param fieldName The field name to be deleted.
	 */
	public static void deleteReferences(Object owner, String fieldName)
	{
		FieldsItem[] aItems = getFieldsItems(owner);

		if (aItems == null)
			return;

		for (int i = 0; i < aItems.length; i++)
		{
			Object obj = getObject(aItems[i]);

			if (obj instanceof TableField)
			{
				TableField field = (TableField)obj;

				if (field.hasCounter())
				{
					if (field.getCounterName().equalsIgnoreCase(fieldName))
					{
						// Both the name and the flag are cleared, so the field no longer counts as
						// having a counter.
						field.setCounterName(null);
						field.setCounter(false);
					}
				}
			}

			else if (obj instanceof Group)
			{
				Group group = (Group)obj;

				if (group.hasDimension1())
				{
					// For groups only the counter name is cleared; the dimension stays.
					if ((group.getCounterName() != null) && group.getCounterName().equalsIgnoreCase(fieldName))
						group.setCounterName(null);
				}

				deleteReferences(group, fieldName);
			}

			else if (obj instanceof Variant)
			{
				Variant variant = (Variant)obj;

				if (variant.getSelector() != null)
				{
					if (variant.getSelector().equalsIgnoreCase(fieldName))
						variant.setSelector(null);
				}

				Case[] aCases = variant.get_case();

				for (int c = 0; c < aCases.length; c++)
				{
					deleteReferences(aCases[c], fieldName);
				}
			}
		}
	}

	/**
	 * This method searches for a given name, in the given field parents (table/group/case) items.
	 * @param owner The table/group/case.
	 * @param name The given field name.
	 * @return The field object if found, or null if not.
	 */
	public static Object findObjectInLevel(Object owner, String name)
	{
		FieldsItem[] items = getFieldsItems(owner);

		// Only the direct items of owner are searched, ignoring case, and the first match wins.
		for (int i = 0; i < items.length; i++)
		{
			if (getFieldItemName(items[i]).equalsIgnoreCase(name))
				return getObject(items[i]);
		}

		return null;
	}

	/**
	 * This method sets an offset to a given field.
	 * @param item The given field.
	 * @param offset The offset value to set.
	 */
	public static void setOffset(FieldsItem item, int offset)
	{
		// An item holding none of the three is ignored.
		if (item.getField() != null)
			item.getField().setOffset(offset);
		else if (item.getGroup() != null)
			item.getGroup().setOffset(offset);
		else if (item.getVariant() != null)
			item.getVariant().setOffset(offset);
	}

	/**
	 * This method deletes an offset from a given field.
	 * @param item The given field.
	 */
	public static void deleteOffset(FieldsItem item)
	{
		if (item.getField() != null)
			item.getField().deleteOffset();
		else if (item.getGroup() != null)
			item.getGroup().deleteOffset();
		else if (item.getVariant() != null)
			item.getVariant().deleteOffset();
	}

	/**
	 * This method returns the offset of a given field.
	 * @param item The given field.
	 * @return The offset of a given field.
	 */
	public static int getOffset(FieldsItem item)
	{
		// An item holding none of the three gives 0.
		if (item.getField() != null)
			return item.getField().getOffset();
		else if (item.getGroup() != null)
			return item.getGroup().getOffset();
		else if (item.getVariant() != null)
			return item.getVariant().getOffset();
		else
			return 0;
	}

	/**
	 * This method returns the offset of a given field, when the table user wants to calculate the offset of the given field before adding it to the table.
	 * @param item The given field.
	 * @param offsetsMap A map that contains offsets for fields after they are fixed.
	 * @return The offset of a given field.
	 */
	public static int getOffset(FieldsItem item, HashMap offsetsMap)
	{
		// An offset stored on the item wins over the map. The map is consulted only for items
		// without one, and an item missing from the map falls back to its own getOffset value.
		if (hasOffset(item))
		{
			if (item.getField() != null)
				return item.getField().getOffset();
			else if (item.getGroup() != null)
				return item.getGroup().getOffset();
			else if (item.getVariant() != null)
				return item.getVariant().getOffset();
			else
				return 0;
		}
		else
		{
			if (item.getField() != null)
			{
				Integer offset  = (Integer)offsetsMap.get(item);
				return (offset == null ? item.getField().getOffset() : offset.intValue());
			}
			else if (item.getGroup() != null)
			{
				Integer offset  = (Integer)offsetsMap.get(item);
				return (offset == null ? item.getGroup().getOffset() : offset.intValue());
			}
			else if (item.getVariant() != null)
			{
				Integer offset  = (Integer)offsetsMap.get(item);
				return (offset == null ? item.getVariant().getOffset() : offset.intValue());
			}
			else
				return 0;
		}
	}

	/**
	 * This method checks if a given field exists and has an offset.
	 * @param item The given field.
	 * @return True if the given field has an offset.
	 */
	public static boolean hasOffset(FieldsItem item)
	{
		if (item.getField() != null)
			return item.getField().hasOffset();
		else if (item.getGroup() != null)
			return item.getGroup().hasOffset();
		else if (item.getVariant() != null)
			return item.getVariant().hasOffset();
		else
			return false;
	}

	/**
	 * This method creates and returns a new filler.
	 * @param table The table that the new filler is going to be appended to.
	 * @param size The filler size.
	 * @param offset The filler offset.
	 * @return The new filler.
	 */
	public static TableField newFiller(Table table, int size, int offset)
	{
		TableField filler = new TableField();

		// The name is unique across the whole table at every depth: FILLER first, then FILLER_1,
		// FILLER_2 and so on.
		filler.setName(newFieldItemName(table, "FILLER"));
		filler.setDatatype("filler");
		filler.setSize(size);
		filler.setOffset(offset);

		return filler;
	}

	/**
	 * This method adds a filler in the given located position.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param table The table that the new filler is going to be appended to.
	 * @param items The items of the table/case/group that the filler is going to be appended to.
	 * @param position The given position to add the filler.
	 * @param size The given filler size.
	 * @return The table items (including the new filler).
	 */
	public static FieldsItem[] addFiller(String datasourcePath, String driverTypeId, Table table, FieldsItem[] items, int position, int size)
	{
		// The result is always one longer than items; the given array is only read.
		FieldsItem[] newItems = new FieldsItem[items.length + 1];

		// Position -1 inserts the filler at the front with offset 0. Otherwise the filler goes
		// right after items[position], at that item's offset plus its size. Example: an item at
		// offset 10 with size 4 gives a filler at 14. The offsets of the items that follow are not
		// shifted here.
		TableField filler = newFiller(table, size, (position == -1 ? 0 : (getOffset(items[position]) + getSize(datasourcePath, driverTypeId, items[position]))));

		FieldsItem item = new FieldsItem();
		item.setField(filler);

		if (position == -1)
			newItems[0] = item;

		else
		{
			for (int i = 0; i <= position; i++)
				newItems[i] = items[i];

			newItems[position + 1] = item;
		}

		// The remaining items are copied one slot further on. With position -1 this starts at
		// index 0, so every item moves up by one.
		for (int i = position + 1; i < items.length; i++)
		{
			newItems[i + 1] = items[i];
		}

		return newItems;
	}

	/**
	 * This method returns the field object (if exists) of a fields item.
	 * @param item The given fields item.
	 * @return The field object or null if the field does not exist.
	 */
	public static Object getObject(FieldsItem item)
	{
		// The order tested is field, variant, group, while the offset helpers test group before
		// variant. This only matters for an item that holds more than one of them.
		if (item.getField() != null)
			return item.getField();
		else if (item.getVariant() != null)
			return item.getVariant();
		else if (item.getGroup() != null)
			return item.getGroup();
		else
			return null;
	}

	/**
	 * This method returns the name of the given parent object.
	 * @param owner The field parent object.(table/group/case)
	 * @return The name os the given parent object.
	 */
	public static String getOwnerName(Object owner)
	{
		// Only tables, groups and cases are owners here; any other object gives null.
		if (owner instanceof Table)
			return (((Table)owner).getName());
		else if (owner instanceof Group)
			return (((Group)owner).getName());
		else if (owner instanceof Case)
			return (((Case)owner).getName());
		else
			return null;
	}

	/**
	 * This method returns the name of the given object.
	 * @param object The given fields item.
	 * @return The name of the given object.
	 */
	public static String getObjectName(Object object)
	{
		if (object instanceof Table)
			return (((Table)object).getName());
		else if (object instanceof Group)
			return (((Group)object).getName());
		else if (object instanceof Variant)
			return (((Variant)object).getName());
		else if (object instanceof TableField)
			return (((TableField)object).getName());
		else if (object instanceof Case)
			return (((Case)object).getName());
		else
			return null;
	}

	/**
	 * This method returns the size of a given table (or group/case/field) fields item.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param item The given fields item.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, FieldsItem item)
	{
		if (item.getField() != null)
			return getSize(datasourcePath, driverTypeId, item.getField());
		else if (item.getVariant() != null)
			return getSize(datasourcePath, driverTypeId, item.getVariant());
		else if (item.getGroup() != null)
			return getSize(datasourcePath, driverTypeId, item.getGroup());
		else
			return 0;
	}

	/**
	 * This method returns the size of a given table (or group/case/field) fields item, when the table user wants to calculate the size of the given field before adding it to the table.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param item The given fields item.
	 * @param offsetsMap A map that contains offsets for fields after they are fixed.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, FieldsItem item, HashMap offsetsMap)
	{
		// Fields ignore the map; only groups and variants hold items whose offsets may be in it.
		if (item.getField() != null)
			return getSize(datasourcePath, driverTypeId, item.getField());
		else if (item.getVariant() != null)
			return getSize(datasourcePath, driverTypeId, item.getVariant(), offsetsMap);
		else if (item.getGroup() != null)
			return getSize(datasourcePath, driverTypeId, item.getGroup(), offsetsMap);
		else
			return 0;
	}

	/**
	 * This method returns the size of a given table.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param table The given table.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Table table)
	{
		int tableSize = 0;
		FieldsItem[] items = getFieldsItems(table);

		if (items != null)
		{
			// This is a plain sum, so it assumes items follow one another with no gaps or overlap.
			for(int i = 0; i < items.length; i++)
				tableSize += getSize(datasourcePath, driverTypeId, items[i]);
		}

		return tableSize;
	}

	/**
	 * This method returns the size of a given table (or group/case/field) fields item, when the table user wants to calculate the size of the given field before adding it to the table.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param table The given table.
	 * @param offsetsMap A map that contains offsets for fields after they are fixed.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Table table, HashMap offsetsMap)
	{
		FieldsItem[] items = getFieldsItems(table);

		// A table without a Fields container gives 0.
		if (items == null)
			return 0;

		int tableSize = 0;

		for (int i = 0; i < items.length; i++)
		{
			int offset   = getOffset(items[i], offsetsMap);
			int fieldSize = getSize(datasourcePath, driverTypeId, items[i], offsetsMap);

			// The size is the highest end of any item, not a sum, so items with set offsets that
			// overlap or leave gaps are measured by the space they really span. Example: items at
			// 0 size 4 and at 2 size 4 give 6, where the plain overload would give 8.
			if ((offset + fieldSize) > tableSize)
				tableSize = offset + fieldSize;
		}

		return tableSize;
	}

	/**
	 * This method returns the size of a given group.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param group The given group.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Group group)
	{
		int groupSize = 0;
		FieldsItem[] items = getFieldsItems(group);

		if (items != null)
		{
			for(int i = 0; i < items.length; i++)
				groupSize += getSize(datasourcePath, driverTypeId, items[i]);
		}

		// A dimension counts only when it is positive; zero or less means the group is not
		// repeated. Example: 6 bytes of content with dimensions 3 and 2 give 36.
		if (group.getDimension1() > 0)
			groupSize *= group.getDimension1();

		if (group.getDimension2() > 0)
			groupSize *= group.getDimension2();

		return groupSize;
	}

	/**
	 * This method returns the size of a given group, when the table user wants to calculate the size of the given group before adding it to the table.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param group The given group.
	 * @param offsetsMap A map that contains offsets for fields after they are fixed.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Group group, HashMap offsetsMap)
	{
		FieldsItem[] items = getFieldsItems(group);

		if (items == null)
			return 0;

		int groupSize = 0;

		for (int i = 0; i < items.length; i++)
		{
			int offset = getOffset(items[i], offsetsMap);
			int itemSize = getSize(datasourcePath, driverTypeId, items[i], offsetsMap);

			// Group child offsets are relative, because fixOffsets starts groups at zero. The
			// highest end is therefore the size of one occurrence, before the dimensions are
			// applied.
			if ((offset + itemSize) > groupSize)
				groupSize = offset + itemSize;
		}

		if (group.getDimension1() > 0)
			groupSize *= group.getDimension1();

		if (group.getDimension2() > 0)
			groupSize *= group.getDimension2();

		return groupSize;
	}

	/**
	 * This method returns the size of a given variant.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param variant The given variant.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Variant variant)
	{
		return getSize(datasourcePath, driverTypeId, variant.get_case());
	}

	/**
	 * This method returns the size of a given variant, when the table user wants to calculate the size of the given variant before adding it to the table.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param variant The given variant.
	 * @param offsetsMap A map that contains offsets for fields after they are fixed.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Variant variant, HashMap offsetsMap)
	{
		return getSize(datasourcePath, driverTypeId, variant.get_case(), offsetsMap);
	}

	/**
	 * This method returns the size of a given cases array.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param caseArray The given array of cases.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Case[] caseArray)
	{
		// Cases share the same storage, so a variant is as large as its largest case. A variant
		// with no cases gives 0.
		int maxSize = 0;

		for (int c = 0; c < caseArray.length; c++)
		{
			int caseSize = getSize(datasourcePath, driverTypeId, caseArray[c]);
			if(caseSize > maxSize)
				maxSize = caseSize;
		}

		return maxSize;
	}

	/**
	 * This method returns the size of a given cases array, when the table user wants to calculate the size of the given variant before adding it to the table.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param caseArray The given array of cases.
	 * @param offsetsMap A map that contains offsets for fields after they are fixed.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Case[] caseArray, HashMap offsetsMap)
	{
		int maxSize = 0;

		for ( int c = 0; c < caseArray.length; c++ )
		{
			int caseSize = getSize(datasourcePath, driverTypeId, caseArray[c], offsetsMap);
			if(caseSize > maxSize)
				maxSize = caseSize;
		}

		return maxSize;
	}

	/**
	 * This method returns the size of a given field.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param field The given field.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, TableField field)
	{
		// The size is the datatype size, plus one byte when nullable, then multiplied by each
		// positive dimension. Example: a 4-byte nullable type with dimension1 set to 10 gives 50.
		int fieldSize = getSize(datasourcePath, driverTypeId, field.getDatatype(), field.getSize(), field.getNullable());

		if (field.getDimension1() > 0){
			fieldSize *= field.getDimension1();
		}

		if (field.getDimension2() > 0){
			fieldSize *= field.getDimension2();
		}

		return fieldSize;
	}

	/**
	 * This method returns the size of a given case.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param caseField The given case.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Case caseField)
	{
		FieldsItem[] items = getFieldsItems(caseField);

		int caseSize = 0;

		// A case is measured as the plain sum of its items, and the map-aware overload below does
		// the same.
		if (items != null)
		{
			for (int i = 0; i < items.length; i++)
				caseSize += getSize(datasourcePath, driverTypeId, items[i]);
		}

		return caseSize;
	}

	/**
	 * This method returns the size of a given case, when the table user wants to calculate the size of the given case before adding it to the table.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param caseField The given case.
	 * @param offsetsMap A map that contains offsets for fields after they are fixed.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Case caseField, HashMap offsetsMap)
	{
		FieldsItem[] items = getFieldsItems(caseField);

		int caseSize = 0;
		if (items != null) {
			for (int i = 0; i < items.length; i++)
				caseSize += getSize(datasourcePath, driverTypeId, items[i], offsetsMap);
		}

		return caseSize;
	}

	/**
	 * This method returns the size of a given object.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param object The given object.
	 * @return The calculated result.
	 */
	public static int getSize(String datasourcePath, String driverTypeId, Object object)
	{
		// A TableField here yields its stored size attribute, not the datatype-based size of the
		// TableField overload, since overloads are chosen by the static type Object. A Table or
		// any other type gives 0.
		if (object instanceof TableField)
			return ((TableField)object).getSize();

		else if (object instanceof Group)
			return getSize(datasourcePath, driverTypeId, (Group)object);

		else if (object instanceof Variant)
			return getSize(datasourcePath, driverTypeId, (Variant)object);

		else if (object instanceof Case)
			return getSize(datasourcePath, driverTypeId, (Case)object);
		else
			return 0;
	}

	/**
	 * This method find a fields item (given the table and the field path).
	 * @param table The given table.
	 * @param path The field path.
	 * @return The fields item of the given path, if found, null if not.
	 */
	public static FieldsItem findItem(Table table, String path)
	{
		return findItem(table, getHierarchy(path), 0);
	}

	/**
	 * This method find a fields item given a table or a group or a case and a field name, searching recursively.
	 * @param owner The parent field (table/group/case).
	 * @param name The field name.
	 * @return The fields item if found, or null if not.
	 */
	public static FieldsItem findItemByName(Object owner, String name)
	{
		FieldsItem[] items = getFieldsItems(owner);

		if (items == null)
			return null;

		// The search is depth first: an item's own name is checked before its children, and the
		// first match anywhere in the subtree wins. Case names are never matched themselves, only
		// the items inside cases.
		for (int i = 0; i < items.length; i++)
		{
			if (getFieldItemName(items[i]).equalsIgnoreCase(name))
				return items[i];

			if (items[i].getGroup() != null)
			{
				FieldsItem item = findItemByName(items[i].getGroup(), name);

				if (item != null)
					return item;
			}
			else if (items[i].getVariant() != null)
			{
				Case[] cases = items[i].getVariant().get_case();

				for (int c = 0; c < cases.length; c++)
				{
					FieldsItem item = findItemByName(cases[c], name);

					if (item != null)
						return item;
				}
			}
		}

		return null;
	}

	/**
	 * This method returns the "/" separated path of a field in a given table.
	 * @param table The given table.
	 * @param field The field name.
	 * @return The field path, or null if not found.
	 */
	public static String findFieldPath(Table table, String field)
	{
		// Paths are built from the table downward with "/" between levels, and the table name is
		// not included. Example: field F in group G gives "G/F", and inside case C of variant V it
		// gives "V/C/F".
		return findFieldPath(table, field, "");
	}

	/**
	 * This method searches recursively for a field under a given owner (table/group/case/variant) and returns its path.
	 * @param owner The owner object.
	 * @param field The field name.
	 * @param path The path of the owner, prefixed to the result.
	 * @return The field path, or null if not found.
	 */
	public static String findFieldPath(Object owner, String field, String path)
	{
		FieldsItem[] items = null;
		String fieldPath = "";

		if (owner instanceof Table)
			items = ((Table)owner).getFields() != null ? ((Table)owner).getFields().getFieldsItem() : null;
		else if (owner instanceof Group)
			items = ((Group)owner).getFields() != null ? ((Group)owner).getFields().getFieldsItem() : null;
		else if (owner instanceof Case)
			items = ((Case)owner).getFields() != null ? ((Case)owner).getFields().getFieldsItem() : null;

		else if (owner instanceof Variant)
		{
			Case[] cases = ((Variant)owner).get_case();

			for (int c = 0; c < cases.length; c++)
			{
				// Case names are path levels too, and a case whose own name matches is returned as
				// a path.
				String casePath = path + cases[c].getName() + "/";

				if (cases[c].getName().equalsIgnoreCase(field))
					return (casePath + field);

				fieldPath = findFieldPath(cases[c], field, casePath);

				if (fieldPath != null)
					return fieldPath;
			}

			return null;
		}

		if (items == null)
			return null;

		for (int i = 0; i < items.length; i++)
		{
			String fieldName = null;

			if (items[i].getField() != null)
			{
				if (items[i].getField().getName().equalsIgnoreCase(field))
					return (path + field);
			}

			else if (items[i].getGroup() != null)
			{
				// A group or variant whose own name matches is returned before its contents are
				// searched.
				if (items[i].getGroup().getName().equalsIgnoreCase(field))
					return (path + field);

				String p = path + items[i].getGroup().getName() + "/";

				fieldPath = findFieldPath(items[i].getGroup(), field, p);

				if (fieldPath != null)
					return fieldPath;
			}

			else if (items[i].getVariant() != null)
			{
				if (items[i].getVariant().getName().equalsIgnoreCase(field))
					return (path + field);

				String p = path + items[i].getVariant().getName() + "/";

				fieldPath = findFieldPath(items[i].getVariant(), field, p);

				if (fieldPath != null)
					return fieldPath;
			}
		}

		return null;
	}

	/**
	 * This method returns the items of a given field parent (table/group/case).
	 * @param owner The given field parent.
	 * @return The items of the given field parent.
	 */
	public static FieldsItem[] getFieldsItems(Object owner)
	{
		// Null is returned for any other owner type, and when the owner has no Fields container
		// yet.
		if (owner instanceof Table)
			return ((Table)owner).getFields() != null ? ((Table)owner).getFields().getFieldsItem() : null;
		else if (owner instanceof Case)
			return ((Case)owner).getFields() != null ? ((Case)owner).getFields().getFieldsItem() : null;
		else if (owner instanceof Group)
			return ((Group)owner).getFields() != null ? ((Group)owner).getFields().getFieldsItem() : null;
		else
			return null;
	}

	/**
	 * This method updates fields items to a given field parent (table/group/case).
	 * @param owner The given field parent (table/group/case).
	 * @param items The given fields items.
	 */
	public static void setFieldsItems(Object owner, FieldsItem[] items)
	{
		// The Fields container is created on first use; owners of other types are ignored.
		if (owner instanceof Table)
		{
			if (((Table)owner).getFields() == null)
				((Table)owner).setFields(new Fields());

			((Table)owner).getFields().setFieldsItem(items);
		}

		else if (owner instanceof Case)
		{
			if (((Case)owner).getFields() == null)
				((Case)owner).setFields(new Fields());

			((Case)owner).getFields().setFieldsItem(items);
		}

		else if (owner instanceof Group)
		{
			if (((Group)owner).getFields() == null)
				((Group)owner).setFields(new Fields());

			((Group)owner).getFields().setFieldsItem(items);
		}
	}

	/**
	 * This method shifts the offsets of the items from a given index on by a delta; variant cases are shifted recursively.
	 * @param items The given fields items.
	 * @param iStartField The index of the first item to shift.
	 * @param delta The value to add to the offsets.
	 */
	public static void updateOffsets(FieldsItem[] items, int iStartField, int delta)
	{
		// Items before iStartField keep their offsets. A variant also shifts every item of its
		// cases, because case contents hold absolute offsets. A group is moved alone, because its
		// children are relative.
		for (int i = iStartField; i < items.length; i++)
		{
			if (items[i].getField() != null)
			{
				items[i].getField().setOffset(items[i].getField().getOffset() + delta);
			}
			else if(items[i].getVariant() != null)
			{
				items[i].getVariant().setOffset(items[i].getVariant().getOffset() + delta);

				Case[] caseArray = items[i].getVariant().get_case();

				if (caseArray != null)
				{
					for ( int c = 0; c < caseArray.length; c++ )
						fixCaseOffsets(caseArray[c], delta);
				}
			}

			else if(items[i].getGroup() != null)
			{
				items[i].getGroup().setOffset(items[i].getGroup().getOffset() + delta);
			}
		}
	}

	/**
	 * This method corrects the offsets of all fields of a given table (or group or case).
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param owner The given field parent (table/group/case).
	 * @param offset The starting offset for the recursive calls.
	 * @return True if there was an offset correction.
	 */
	public static boolean fixOffsets(String datasourcePath, String driverTypeId, Object owner, int offset)
	{
		// With no map, offsets are written directly into the metadata.
		return fixOffsets(datasourcePath, driverTypeId, owner, offset, null);
	}

	/**
	 * This method corrects the offsets of all fields of a given table (or group or case), when the table user does not want to change to metadata right away, only the user needs to know where to put the offsets of the fields.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param owner The given field parent (table/group/case).
	 * @param offset The starting offset for the recursive calls.
	 * @param offsetsMap A map that will contain offsets for fields after they are fixed.
	 * @return True if there was an offset correction.
	 */
	public static boolean fixOffsets(String datasourcePath, String driverTypeId, Object owner, int offset, HashMap offsetsMap)
	{
		FieldsItem[] items = getFieldsItems(owner);

		// If no fields exit
		if (items == null)
			return false;

		boolean offsetChanged = false;

		for (int i = 0; i < items.length; i++)
		{
			if (offsetsMap == null)
			{
				// Without a map, offsets are written straight into the metadata. Example: items of
				// size 4, 2 and 8 starting at zero get offsets 0, 4 and 6.
				if (offset != getOffset(items[i]))
				{
					setOffset(items[i], offset);
					offsetChanged = true;
				}
			}
			else
			{
				// With a map, an item that already has an offset keeps it, and the running offset
				// jumps to it, so the next items are placed right behind it. An item without an
				// offset gets the computed value recorded only in the map, and its metadata is
				// left as it is.
				if (hasOffset(items[i]))
					offset = getOffset(items[i]);
				else
				{
					offsetsMap.put(items[i], new Integer(offset));
					offsetChanged = true;
				}
			}

			if (items[i].getGroup() != null)
			{
				// Group children are laid out from zero, so their offsets are relative to the
				// group. Moving a group therefore never needs its children touched.
				boolean oc = fixOffsets(datasourcePath, driverTypeId, items[i].getGroup(), 0, offsetsMap);
				// This has the effect of OR-ing the child result in, so the method returns true
				// when any offset at any depth changed or was added to the map.
				if (!offsetChanged && oc)
					offsetChanged = oc;
			}

			else if (items[i].getVariant() != null)
			{
				Case[] cases = items[i].getVariant().get_case();

				if (cases != null)
				{
					for (int c = 0; c < cases.length; c++)
					{
						// Each case starts at the variant's own offset, not at zero. So all cases
						// cover the same bytes and their children hold absolute offsets. This is
						// why updateOffsets and fixCaseOffsets also move case contents when a
						// variant moves.
						boolean oc = fixOffsets(datasourcePath, driverTypeId, cases[c], offset, offsetsMap);
						if (!offsetChanged && oc)
							offsetChanged = oc;
					}
				}
			}

			// add the item offset to give the next item in the level the offset
			if (offsetsMap != null)
				offset += getSize(datasourcePath, driverTypeId, items[i], offsetsMap);

			else
				offset += getSize(datasourcePath, driverTypeId, items[i]);
		}

		return offsetChanged;
	}

	/**
	 * This method corrects the offsets of all fields of a given table (or group or case).
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param table The given table.
	 * @return True if there was an offset correction.
	 */
	public static boolean fixTableOffsets(String datasourcePath, String driverTypeId, Table table)
	{
		// Table offsets always start at zero.
		return (fixOffsets(datasourcePath, driverTypeId, table, 0, null));
	}

	/**
	 * This method corrects the offsets of all fields of a given table (or group or case), when the table user does not want to change to metadata right away, only the user needs to know where to put the offsets of the fields.
	 * @param datasourcePath The datasource path.
	 * @param driverTypeId The driver type identifier.
	 * @param table The given table.
	 * @param hashMap A map that will contain offsets for fields after they are fixed.
	 * @return True if there was an offset correction.
	 */
	public static boolean fixTableOffsets(String datasourcePath, String driverTypeId, Table table, HashMap hashMap)
	{
		return (fixOffsets(datasourcePath, driverTypeId, table, 0, hashMap));
	}

	/**
	 * Only the object held by the item is renamed; references to the old name are left for
	 * updateReferences.
	 */
	public static void setFieldItemName(FieldsItem item, String name)
	{
		if(item.getField() != null)
			item.getField().setName(name);

		else if(item.getGroup() != null)
			item.getGroup().setName(name);

		else if(item.getVariant() != null)
			item.getVariant().setName(name);
	}

	/**
	 * An item holding none of the three gives null.
	 */
	public static String getFieldItemName(FieldsItem item)
	{
		if(item.getField() != null)
			return(item.getField().getName());
		else if(item.getGroup() != null)
			return(item.getGroup().getName());
		else if(item.getVariant() != null)
			return(item.getVariant().getName());
		else
			return null;
	}

	/**
	 * This method returns an available name for a field to be placed under a certain field parent (table/group/case).
	 * @param table The given field parent.
	 * @param prefix The prefix to use for the new naming. Basically, this prefix could be a given default prefix, or the name of a given field that changes its name (for example).
	 * @return The new available name.
	 */
	public static String newFieldItemName(Table table, String prefix)
	{
		String name = prefix;
		int n = 1;

		// The search covers the whole table recursively, so a name used in any group or case
		// counts as taken. Example: if FILLER and FILLER_1 exist, FILLER_2 is returned.
		while(findItemByName(table, name) != null)
		{
			name = prefix + "_" + (String.valueOf(n++));
		}

		return name;
	}

	/**
	 * This method returns the offset a field.
	 * @param item The given field.
	 * @return The required result.
	 */
	public static int getFieldItemOffset(FieldsItem item)
	{
		if(item.getField() != null)
			return item.getField().getOffset();
		else if(item.getGroup() != null)
			return item.getGroup().getOffset();
		else if(item.getVariant() != null)
			return item.getVariant().getOffset();
		else
			return 0;
	}

	/**
	 * This method finds the parent of a certain field, given the table and the field path.
	 * @param table The given table.
	 * @param path The given field path.
	 * @return The required owner object.
	 */
	public static Object findOwner(Table table, String path)
	{
		// StringTokenizer drops empty tokens, so leading, trailing or doubled slashes are ignored.
		// Example: "G/V/C/F" looks up "G/V/C", which may be a group, a variant or a case.
		StringTokenizer pathTokens = new StringTokenizer(path, "/");

		if (pathTokens.countTokens() > 1)
		{
			// countTokens is read before any token is taken, so the array holds every level except
			// the leaf.
			String[] pathHierarchy = new String[pathTokens.countTokens() - 1];

			for (int i = 0; pathTokens.hasMoreTokens() && (i < pathHierarchy.length); i++)
				pathHierarchy[i] = pathTokens.nextToken();

			return findObject(table, pathHierarchy, 0);
		}

		else
			// one token (no hierarchy)
			return table;
	}

	/**
	 * This method finds the parent of a certain field, given the table and the field path.
	 * @param table The given table.
	 * @param pathArray The given field path.
	 * @return The required owner object.
	 */
	public static Object findOwner(Table table, String[] pathArray)
	{
		// If there is only one element
		// Given a full field path, the return object is the given table
		if(pathArray.length == 1)
			return(table);

			// If there are more than one element
		else
		{
			// Remove one element from the last position
			String[] pathHierarchy = new String[pathArray.length - 1];
			for(int i = 0; i < (pathArray.length - 1); i++)
				pathHierarchy[i] = pathArray[i];

			return(findObject(table, pathHierarchy, 0));
		}
	}

	/**
	 * This method finds the parent of the parent of a certain field, given the table and the field path.
	 * @param table The given table.
	 * @param pathArray The given field path.
	 * @return The required owner of the owner object.
	 */
	public static Object findOwnerOwner(Table table, String[] pathArray)
	{
		// With fewer than two levels there is no owner's owner. With exactly two, the owner sits
		// directly in the table.
		if (pathArray.length < 2)
			return null;

		// if there are only two levels the the return object is the given table
		if (pathArray.length == 2)
			return table;

		// if there are more levels, get the owner's owner (remove the last level from the given path)
		String[] pathHierarchy = new String[pathArray.length - 2];

		for (int i = 0; i < (pathArray.length - 2); i++)
			pathHierarchy[i] = pathArray[i];

		return findObject(table, pathHierarchy, 0);
	}

	/**
	 * This method finds the parent of the parent of a certain field, given the table and the field path.
	 * @param table The given table.
	 * @param path The given field path.
	 * @return The required owner of the owner object.
	 */
	public static Object findOwnerOwner(Table table, String path)
	{
		return findOwnerOwner(table, getHierarchy(path));
	}

	/**
	 * This method finds a Group object, given the table and the group path.
	 * @param table The given table.
	 * @param path The given group path.
	 * @return The required Group object.
	 */
	public static Group findGroup(Table table, String path)
	{
		FieldsItem item  = findItem(table, path);
		// Null is returned when the path is not found or names a field or a variant.
		return(item != null ? item.getGroup() : null);
	}

	/**
	 * This method finds a Variant object, given the table and the variant path.
	 * @param table The given table.
	 * @param path The given variant path.
	 * @return The required Variant object.
	 */
	public static Variant findVariant(Table table, String path)
	{
		FieldsItem item  = findItem(table, path);
		// Null is returned when the path is not found or names a field or a group.
		return (item != null ? item.getVariant() : null);
	}

	/**
	 * This method returns the leaf of the given path.
	 * @param path The given full path.
	 * @return The required leaf, or the entire path if the path has no hierarchy.
	 */
	public static String getLeaf(String path)
	{
		// A path without "/" is returned unchanged, and a trailing slash is ignored. Example:
		// "A/B/" gives "B".
		StringTokenizer pathTokens = new StringTokenizer(path, "/");
		String leaf = path;

		while( pathTokens.hasMoreTokens() )
			leaf = pathTokens.nextToken();

		return leaf;
	}

	/**
	 * This method converts the given full path into an array of the path levels.
	 * @param path The given full path.
	 * @return The required array of path levels, or an array of one element if the path has no hierarchy.
	 */
	public static String[] getHierarchy(String path)
	{
		// An empty path gives an empty array, which makes the path lookups return null.
		StringTokenizer pathTokens = new StringTokenizer(path, "/");
		String[] pathArray = new String[pathTokens.countTokens()];

		int i = 0;

		while( pathTokens.hasMoreTokens() )
		{
			pathArray[i++] = pathTokens.nextToken();
		}

		return pathArray;
	}

	/**
	 * This method finds a fields items, given the owner object (table or group or case) and an array of the full path.
	 * @param pathHierarchy The path levels.
	 * @param owner The owner object.
	 * @param hIndex The index in the path level array, used for recursive calls.
	 * @return The required fields item, or null if it is not found.
	 */
	private static FieldsItem findItem(Object owner, String[] pathHierarchy, int hIndex)
	{
		// Finish the recursive search
		if(hIndex >= pathHierarchy.length)
			return null;

		// A variant's children are its cases, so this level is matched against case names. A case
		// is not a FieldsItem, so a path that ends at a case name yields null here, while
		// findObject returns the case itself.
		if(owner instanceof Variant)
		{
			Case[] caseArray = ((Variant)owner).get_case();

			// If there are no cases
			if(caseArray == null)
				return null;

				// If there are cases
			else
			{
				// Look for the searched case
				for(int i = 0; i < caseArray.length; i++)
				{
					if(caseArray[i].getName().equalsIgnoreCase(pathHierarchy[hIndex]))
						return findItem(caseArray[i], pathHierarchy, hIndex+1);
				}
			}
		}

		FieldsItem[] items = null;

		// Get the fields
		if(owner instanceof Table)
			items = ((Table)owner).getFields() != null ? ((Table)owner).getFields().getFieldsItem() : null;

		else if(owner instanceof Case)
			items = ((Case)owner).getFields() != null ? ((Case)owner).getFields().getFieldsItem() : null;

		else if(owner instanceof Group)
			items = ((Group)owner).getFields() != null ? ((Group)owner).getFields().getFieldsItem() : null;

			// If fields do not exist
		if(items == null)
			return null;

			// If fields exists, look for the fields in the current level
		else
		{
			for(int i = 0; i < items.length; i++)
			{
				// Each item is tested as field, then group, then variant. Names are compared
				// ignoring case.
				if(items[i].getField() != null)
				{
					// A field has no children, so a match with path levels still left ends the
					// search with null, even if a later item has the same name.
					if(items[i].getField().getName().equalsIgnoreCase(pathHierarchy[hIndex]))
					{
						// If it the last level's field
						if(hIndex == pathHierarchy.length - 1)
							return items[i];
						else
							return null;
					}
				}

				if(items[i].getGroup() != null)
				{
					if(items[i].getGroup().getName().equalsIgnoreCase(pathHierarchy[hIndex]))
					{
						// If it the last level's field
						if(hIndex == pathHierarchy.length-1)
							return items[i];
						else
							return findItem(items[i].getGroup(), pathHierarchy, hIndex+1);
					}
				}

				if(items[i].getVariant() != null)
				{
					if(items[i].getVariant().getName().equalsIgnoreCase(pathHierarchy[hIndex]))
					{
						// If it the last level's field
						if(hIndex == pathHierarchy.length-1)
							return items[i];
						else
							return findItem(items[i].getVariant(), pathHierarchy, hIndex+1);
					}
				}
			}
		}

		return null;
	}

	/**
	 * This method finds an object by name, searching recursively under the given owner.
	 * @param owner The owner object.
	 * @param name The name to look for.
	 * @return The found object.
	 */
	public static Object findObjectByName(Object owner, String name)
	{
		// The object comes from the first item found depth first, so a Case object is never
		// returned.
		FieldsItem item  = findItemByName(owner, name);
		return (item != null ? getObject(item) : null);
	}

	/**
	 * This method searches an object, given the owner object (table or group or case) and the full path.
	 * @param owner The owner object.
	 * @param path The item full path string.
	 * @return The found object.
	 */
	public static Object findObject(Object owner, String path)
	{
		return findObject(owner, getHierarchy(path), 0);
	}

	/**
	 * This method searches an object, given the owner object (table or group or case) and an array of the full path.
	 * @param owner The owner object.
	 * @param pathHierarchy An array of the splitted full path
	 * @param hIndex the index in the array, when recursive function calls
	 * @return The found object.
	 */
	public static Object findObject(Object owner, String[] pathHierarchy, int hIndex)
	{
		// Finish the recursive search
		if(hIndex >= pathHierarchy.length)
			return null;

		// When no case matches, a Variant is none of the types below, so items stays null and null
		// is returned.
		if(owner instanceof Variant)
		{
			Case[] caseArray = ((Variant)owner).get_case();

			// If there are no cases
			if(caseArray == null)
				return (null);

				// If there are cases
			else
			{
				// Look for the searched case
				for(int i = 0; i < caseArray.length; i++)
				{
					// Unlike findItem, a path here may end at a case, and the case is then
					// returned.
					if(caseArray[i].getName().equalsIgnoreCase(pathHierarchy[hIndex]))
					{
						// If it the last level's field
						if(hIndex == pathHierarchy.length - 1)
							return caseArray[i];
						else
							return findObject(caseArray[i], pathHierarchy, hIndex+1);
					}
				}
			}
		}

		FieldsItem[] items = null;

		// Get the fields
		if(owner instanceof Table)
			items = ((Table)owner).getFields() != null ? ((Table)owner).getFields().getFieldsItem() : null;

		else if(owner instanceof Case)
			items = ((Case)owner).getFields() != null ? ((Case)owner).getFields().getFieldsItem() : null;

		else if(owner instanceof Group)
			items = ((Group)owner).getFields() != null ? ((Group)owner).getFields().getFieldsItem() : null;

			// If fields do not exist
		if(items == null)
			return null;

			// If fields exists, look for the fields in the current level
		else
		{
			for(int i = 0; i < items.length; i++)
			{
				if(items[i].getField() != null)
				{
					if(items[i].getField().getName().equalsIgnoreCase(pathHierarchy[hIndex]))
					{
						// If it the last level's field
						if(hIndex == pathHierarchy.length - 1)
							return items[i].getField();
						else
							return null;
					}
				}

				if(items[i].getGroup() != null)
				{
					if(items[i].getGroup().getName().equalsIgnoreCase(pathHierarchy[hIndex]))
					{
						// If it the last level's field
						if(hIndex == pathHierarchy.length-1)
							return items[i].getGroup();
						else
							return findObject(items[i].getGroup(), pathHierarchy, hIndex+1);
					}
				}

				if(items[i].getVariant() != null)
				{
					if(items[i].getVariant().getName().equalsIgnoreCase(pathHierarchy[hIndex]))
					{
						// If it the last level's field
						if(hIndex == pathHierarchy.length-1)
							return items[i].getVariant();
						else
							return findObject(items[i].getVariant(), pathHierarchy, hIndex+1);
					}
				}
			}
		}

		return null;
	}

	/**
	 * This method adds a given size to the offsets of the items of a case, recursing into variant cases.
	 * @param caseItem The given case.
	 * @param size The size to add.
	 */
	private static void fixCaseOffsets(Case caseItem, int size)
	{
		FieldsItem[]  items = getFieldsItems(caseItem);

		if (items == null)
			return;

		// The rule is the same as in updateOffsets: case contents are absolute and shift with the
		// variant, while group contents are relative and stay where they are.
		for(int i=0; i <items.length; i++)
		{
			if( items[i].getField() != null )
			{
				items[i].getField().setOffset(items[i].getField().getOffset() + size);
			}
			else if( items[i].getVariant() != null )
			{
				items[i].getVariant().setOffset(items[i].getVariant().getOffset() + size);

				Case[] caseArray = items[i].getVariant().get_case();

				if(caseArray != null)
				{
					for( int c = 0; c < caseArray.length; c++ )
					{
						fixCaseOffsets(caseArray[c], size);
					}
				}
			}
			else if( items[i].getGroup() != null )
			{
				items[i].getGroup().setOffset(items[i].getGroup().getOffset() + size);
			}
		}
	}

	/**
	 * This method resets the offsets of all fields of a given parent, recursively: fields found in the given map get the mapped offset, and all other fields get theirs deleted.
	 * @param owner The given field parent.
	 * @param fixedOffsetFields The fields for which the offsets were fixed.
	 */
	public static void clearOffsets(Object owner, HashMap fixedOffsetFields)
	{
		FieldsItem[] items = getFieldsItems(owner);

		if (items == null)
			return;

		for (int i = 0; i < items.length; i++)
		{
			// A null map is allowed and treats every item as unmapped. A mapped offset is written
			// into the metadata, and an unmapped item with an offset of its own has it
			// deleted.
			Integer offset = (fixedOffsetFields == null ? null : (Integer)fixedOffsetFields.get(items[i]));

			if (offset != null)
				setOffset(items[i], offset.intValue());

			else if (hasOffset(items[i]))
				deleteOffset(items[i]);


			Object itemObject = getObject(items[i]);

			// The walk recurses into groups and into every case of every variant, so the whole
			// subtree is reset.
			if (itemObject instanceof Group)
				clearOffsets(itemObject, fixedOffsetFields);

			else if (itemObject instanceof Variant)
			{
				Case[] cases = ((Variant)itemObject).get_case();

				for (int c = 0; c < cases.length; c++)
				{
					clearOffsets(cases[c], fixedOffsetFields);
				}
			}
		}
	}

	/**
	 * This method sets offset values to all fields of a given map of fields and offsets.
	 * @param offsetsMap A map that will contain offsets for fields after they are fixed.
	 */
	public static void setOffsets(HashMap offsetsMap)
	{
		// Every mapped offset is written into its item's metadata, such as the map filled by
		// fixOffsets. Null values are skipped, and each item is set on its own, so iteration order
		// does not matter.
		Iterator items = offsetsMap.keySet().iterator();

		while (items.hasNext())
		{
			FieldsItem item = (FieldsItem)items.next();
			Integer offset = (Integer)offsetsMap.get(item);
			if (offset != null)
				setOffset(item, offset.intValue());
		}
	}	
}
