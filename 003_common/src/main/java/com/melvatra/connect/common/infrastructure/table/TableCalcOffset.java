/*
 * Computes byte offsets and sizes for the fields of a table layout, given either as a JDOM element
 * tree or as Table data objects, and writes them back onto the nodes. The constructor loads a type
 * map for a path and driver type. Each calcOffset installs that map in a static field that every
 * size lookup reads, so all instances share one map, and calls running at once on different
 * instances can read each other's map. Groups and records add up their children's sizes, a variant
 * takes the largest of its alternatives, and a field takes its size from widthToSize, plus one
 * byte when nullable. clearCalcOffsets deletes the stored offsets from the object tree again.
 */
package com.melvatra.connect.common.infrastructure.table;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class TableCalcOffset
  {

  /**
   * Static, holding the map in use: each calcOffset stores its instance's map here first, and
   * widthToSize(Map, String, int) stores the given map. While it is null, every size is 0.
   */
  private static Map supportedTypesMap = null;

  /**
   * Type map loaded for this instance; calcOffset copies it into the static field before each
   * walk.
   */
  private final Map instanceTypesMap;

  public TableCalcOffset(String path, String driverTypeId)
  {
    // The loaded map becomes the shared static map right away, replacing whatever another instance
    // installed.
    instanceTypesMap = CommonPlugin.getDatatypes(path, driverTypeId);
    supportedTypesMap = instanceTypesMap;
  }

  public void calcOffset(Element table)
  {
    // Reinstalled here because another instance, or widthToSize(Map, String, int), may have
    // replaced the static map since this object was built.
    supportedTypesMap = instanceTypesMap;
    // The root walk starts at offset 0. The returned total already includes array multiples and
    // becomes the table's size attribute.
    int size = calcOffsetToGroup(table, 0);
    table.setAttribute("size", Integer.toString(size));
  }

  public void calcOffset(Table table)
  {
    supportedTypesMap = instanceTypesMap;
    int size = calcOffsetToFields(table.getFields(), 0);
    table.setSize(size);
  }

  /**
   * Sums the sizes of the field elements under the group's "record" child, which must exist, and
   * multiplies each one by the group's array and dimension counts.
   */
  private static int calcOffsetToGroup(Element group, int offset)
  {
    /*
     * retrieve record
     */
    Element record = group.getChild("record");
    /*
     * retrieve the fields list under the group element
     */
    List fieldsList = record.getChildren("field");

    int size = 0;
    int iTotalSize = 0;
    String sArray = group.getAttributeValue("array");
    String sDimension1 = group.getAttributeValue("dimension1");
    String sDimension2 = group.getAttributeValue("dimension2");

    // A missing attribute counts as 1, and a non-numeric one throws NumberFormatException.
    int iArray = sArray == null ? 1 : Integer.parseInt(sArray);
    int iDimension1 = sDimension1 == null ? 1 : Integer.parseInt(sDimension1);
    int iDimension2 = sDimension2 == null ? 1 : Integer.parseInt(sDimension2);

    // treat zero dimensions as 1
    iArray = iArray == 0 ? 1 : iArray;
    iDimension1 = iDimension1 == 0 ? 1 : iDimension1;
    iDimension2 = iDimension2 == 0 ? 1 : iDimension2;

    // For example, array 2, dimension1 3 and no dimension2 give 6.
    int dimension = iArray * iDimension1 * iDimension2;
    for (Iterator itr = fieldsList.iterator(); itr.hasNext();)
      {
      Element field = (Element)itr.next();

      String type = field.getAttributeValue("type");
      // A field without a type attribute is a plain field; otherwise a "record" child marks a
      // nested group, and anything else is a variant.
      if (type == null)
        size = calcOffsetToField(field, offset);
      else // group or variant
      {
        Element childRecord = field.getChild("record");
        if (childRecord != null)
          size = calcOffsetToGroup(field, 0);
        else
          {
          size = calcOffsetToVariant(field, offset);
          }
        }
      // The total counts each child's size times this group's dimension, but the offset advances
      // by the single size. For example, child sizes 4 and 2 with dimension 3 give a total of 18,
      // and the second child is placed at offset 4.
      iTotalSize += (size * dimension);
      offset += size;

      }
    return iTotalSize;
  }

  /**
   * Returns the end offset, which is the start offset plus the sum of the item sizes; called with
   * 0, it gives the total size of the list.
   */
  private static int calcOffsetToFields(Fields fields, int offset)
  {
    for (int i = 0; i < fields.getFieldsItemCount(); i++)
      {
      FieldsItem filedsItem = fields.getFieldsItem(i);
      int size = 0;
      int dim1 = 0;
      int dim2 = 0;

      if (filedsItem.getField() != null)
        {
        TableField field = filedsItem.getField();
        // Already includes the nullable byte, or is 0 for a field that starts a subfield.
        size = calcOffsetToField(filedsItem.getField(), offset);
        // dimension2 is applied only when dimension1 is present, and either dimension being 0
        // counts as 1. For example, size 4 with dimensions 3 and 2 gives 24.
        if (field.hasDimension1())
          {
          dim1 = field.getDimension1();
          dim1 = dim1 == 0 ? 1 : dim1;
          size *= dim1;
          if (field.hasDimension2())
            {
            dim2 = field.getDimension2();
            dim2 = dim2 == 0 ? 1 : dim2;
            size *= dim2;

            }

          }
        }
      else
        if (filedsItem.getVariant() != null)
          {
          // The variant stores its own start offset, and its cases are measured from 0, so the
          // offsets inside it are relative to the variant.
          filedsItem.getVariant().setCalcOffset(offset);
          size = calcOffsetToVariant(filedsItem.getVariant(), 0);
          }
        else
          if (filedsItem.getGroup() != null)
            {
            Group group = filedsItem.getGroup();
            // As with variants, the group stores its absolute offset and its children get offsets
            // relative to the group's start.
            group.setCalcOffset(offset);
            size = calcOffsetToFields(group.getFields(), 0);
            if (group.hasDimension1())
              {
              dim1 = group.getDimension1();
              dim1 = dim1 == 0 ? 1 : dim1;
              size *= dim1;
              if (group.hasDimension2())
                {
                dim2 = group.getDimension2();
                dim2 = dim2 == 0 ? 1 : dim2;
                size *= dim2;

                }

              }
            }
          else
            if (filedsItem.getChapter() != null)
              {
              filedsItem.getChapter().setCalcOffset(offset);
              // The chapter also keeps its computed size.
              size = calcOffsetToFields(filedsItem.getChapter().getFields(), 0);
              filedsItem.getChapter().setSize(size);
              }

      // An item that is none of field, variant, group or chapter adds 0 and leaves the offset
      // where it was.
      offset += size;

      }
    return offset;
  }

  /**
   * Every alternative under the "variant" child starts at the same offset, so they overlap, and
   * the variant takes the size of the largest one.
   */
  private static int calcOffsetToVariant(Element variantField, int offset)
  {
    /*
     * retrieve variant
     */
    Element variant = variantField.getChild("variant");
    /*
     * retrieve the fields list under the variant element
     */
    List fieldsList = variant.getChildren("field");

    int size = 0;
    int maxSize = 0;

    for (Iterator itr = fieldsList.iterator(); itr.hasNext();)
      {
      Element field = (Element)itr.next();

      String type = field.getAttributeValue("type");
      if (type == null)
        size = calcOffsetToField(field, offset);
      else // group or variant
      {
        Element childRecord = field.getChild("record");
        if (childRecord != null)
          size = calcOffsetToGroup(field, offset);
        else
          {
          size = calcOffsetToVariant(field, offset);
          }
        }
      if (size > maxSize)
        maxSize = size;
      }
    return maxSize;
  }

  /**
   * Every case starts at the given offset, and each case stores that offset.
   */
  private static int calcOffsetToVariant(Variant variant, int offset)
  {
    int maxCaseSize = 0;
    for (int i = 0; i < variant.get_caseCount(); i++)
      {
      variant.get_case(i).setCalcOffset(offset);
      Fields fields = variant.get_case(i).getFields();
      // calcOffsetToFields returns an end offset, not a size. With the offset of 0 used by
      // calcOffsetToFields, the largest end offset equals the largest case size.
      int size = calcOffsetToFields(fields, offset);
      if (size > maxCaseSize)
        {
        maxCaseSize = size;
        }
      }

    return maxCaseSize;
  }

  /**
   * Writes the offset and the base size as attributes before the nullable byte is added. The size
   * attribute therefore excludes that byte, while the returned value includes it and the
   * dimensions. For example, base size 4, nullable and dimension 3 give size="4" and a return of
   * 15.
   */
  private static int calcOffsetToField(Element field, int offset)
  {
    int size = getSize(field);

    String nullable = field.getAttributeValue("nullable");

    String sArray = field.getAttributeValue("array");
    String sDimension1 = field.getAttributeValue("dimension1");
    String sDimension2 = field.getAttributeValue("dimension2");

    int iArray = sArray == null ? 1 : Integer.parseInt(sArray);
    int iDimension1 = sDimension1 == null ? 1 : Integer.parseInt(sDimension1);
    int iDimension2 = sDimension2 == null ? 1 : Integer.parseInt(sDimension2);

    // treat zero dimensions as 1
    iArray = iArray == 0 ? 1 : iArray;
    iDimension1 = iDimension1 == 0 ? 1 : iDimension1;
    iDimension2 = iDimension2 == 0 ? 1 : iDimension2;

    int dimension = iArray * iDimension1 * iDimension2;

    field.setAttribute("offset", Integer.toString(offset));
    field.setAttribute("size", Integer.toString(size));

    if (nullable != null && nullable.equals("true"))
      {
      field.setAttribute("nullable", "true");
      size += 1;
      }
    return size * dimension;
  }

  private static int calcOffsetToField(TableField field, int offset)
  {
    int size = getSize(field);
    // A field that starts a subfield takes no space and gets no offset stored.
    if (field.hasSubfieldStart())
      {
      return 0;
      }

    field.setCalcOffset(offset);


    // One extra byte for a nullable field; the caller applies the dimensions.
    return size + ((field.getNullable()) ? 1 : 0);
  }

  /**
   * Replaces the shared static map before computing.
   */
  public static int widthToSize(Map typesMap, String typeName, int width)
  {
    // The map stays installed after the call returns, so later size lookups from any instance use
    // it until calcOffset or another call replaces it.
    supportedTypesMap = typesMap;
    return widthToSize(typeName, width);
  }

  /**
   * With no map installed the result is 0, a type name missing from the map gives 10, and a type
   * with a nonzero fixed width returns that width whatever width is passed in.
   */
  @SuppressWarnings("incomplete-switch")
private static int widthToSize(String typeName, int width)
  {
    if (supportedTypesMap == null)
      {
      return 0;
      }
    Type type = (Type)supportedTypesMap.get(typeName);

    if (type == null)
      return 10;
    else if (type.getWidth() != 0)
      {
      return type.getWidth();
      }


    String widthToSize = type.getWidthToSize();
    // The type's widthToSize text is parsed as a numeric code; text that is not a number throws
    // NumberFormatException.
    int intWidthToSize = Integer.parseInt(widthToSize);


    switch (intWidthToSize)
      {
    // 0 - Fixed Width
      case 0 :
    // 1 - VarChar type
      case 1 :
    // 2 - pascal String type
      case 2 :
    // 3 - C String type
      case 3 :
    // 4 - Wide Char
      case 4 :
    // 5 - CLOB
      case 5 :
        // Codes 0 to 5 add the code itself to the width; for example, code 3 with width 10 gives
        // 13.
        return width + intWidthToSize;
    // 101 - BitField
      case 101 :
        return widthToSize101(width);
    // 102 - Decimal
      case 102 :
        return widthToSize102(width);
    // 82 - PIC X
      case 82 :
        // Integer division first: width 16 gives 44, and any width below 8 gives 0.
        return (width / 8) * 22;
     // 20 unicode String type 
      case 20 :
    	  // Width 10 gives 20.
    	  return width * 2;
     // 21 unicode C String type 
      case 21 :
    	  // Width 10 gives 6.
    	  return width / 2 + 1;
     // 22 wide unicode C String type 
      case 22 :
    	  // Width 10 gives 22.
    	  return width * 2 + 2;
      }
    // Any code not listed in the switch gives size 0.
    return 0;
  }

  /**
   * The nativeType attribute is required, or toLowerCase throws NullPointerException. Names are
   * lowercased, so the map keys must be lowercase. A missing width counts as 0.
   */
  private static int getSize(Element field)
  {
    String nativeType = field.getAttributeValue("nativeType");
    String typeName = nativeType.toLowerCase();

    int size = 0;
    String widthAsString = field.getAttributeValue("width");
    if (supportedTypesMap == null)
      {
      return size;
      }

    int width = 0;
    if (widthAsString != null)
      {
      width = Integer.parseInt(widthAsString);
      }
    size = widthToSize(typeName, width);
    return size;
  }

  /**
   * Uses the lowercased datatype as the key and the field's declared size as the width.
   */
  private static int getSize(TableField field)
  {
    if (supportedTypesMap == null)
      {
      return 0;
      }
    String typeName = field.getDatatype().toLowerCase();
    int width = field.getSize();
    return widthToSize(typeName, width);
  }

  /**
   * Converts a bit count to whole bytes, rounding up: 12 gives 2, 16 gives 2, 0 gives 0.
   */
  private static int widthToSize101(int width)
  {

    int intWidth = width;
    // round up to a byte boundary
    if ((intWidth % 8) != 0)
      {
      intWidth /= 8;
      intWidth++;
      }
    else
      {
      intWidth /= 8;
      }
    return intWidth;

  }

  /**
   * The input packs the width in its high 16 bits and the scale in its low 16 bits. For example,
   * width 7 and scale 2, passed as (7 << 16) | 2, give 4 + 1 + 1 = 6.
   */
  private static int widthToSize102(int width_scale)
  {
    int width = width_scale >> 16;


    int scale = width_scale & 65535;

    return ((width + 1) / 2) + ((scale + 1) / 2) + 1;

  }

  /**
   * Walks the same item kinds as calcOffset(Table) and deletes their stored offsets; the sizes set
   * on the table and its chapters are left in place.
   */
  public static void clearCalcOffsets(Table table)
  {
    clearCalcOffsetToFields(table.getFields());
  }

  private static void clearCalcOffsetToFields(Fields fields)
  {
    for (int i = 0; i < fields.getFieldsItemCount(); i++)
      {
      FieldsItem filedsItem = fields.getFieldsItem(i);

      if (filedsItem.getField() != null)
        {
        filedsItem.getField().deleteCalcOffset();
        }
      else
        if (filedsItem.getVariant() != null)
          {
          clearCalcOffsetToVariant(filedsItem.getVariant());
          }
        else
          if (filedsItem.getGroup() != null)
            {
            filedsItem.getGroup().deleteCalcOffset();
            clearCalcOffsetToFields(filedsItem.getGroup().getFields());
            }
          else
            if (filedsItem.getChapter() != null)
              {
              filedsItem.getChapter().deleteCalcOffset();
              clearCalcOffsetToFields(filedsItem.getChapter().getFields());
              }
      }
  }

  /**
   * Deletes each case's stored offset and then clears the fields inside that case.
   */
  private static void clearCalcOffsetToVariant(Variant variant)
  {
    for (int i = 0; i < variant.get_caseCount(); i++)
      {
      variant.get_case(i).deleteCalcOffset();
      Fields fields = variant.get_case(i).getFields();
      clearCalcOffsetToFields(fields);
      }
  }

}
