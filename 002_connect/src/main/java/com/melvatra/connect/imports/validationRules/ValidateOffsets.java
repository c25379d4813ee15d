/*
 * Checks the byte layout of each import table, reporting fields, groups and variants that overlap
 * earlier items and runs of bytes that no item covers. For each table, validateTable resets the
 * offsets, computes missing offsets into a map keyed by item, and allocates a boolean occupancy
 * array as long as the table. checkItems then marks the covered bytes recursively. Unmarked runs
 * become gap outcomes, and the computed offsets are written back through setOffsets at the end.
 * setDatasource should run before validate, because its path and driver type feed every size and
 * offset computation. Every outcome has info severity.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Validate that there are no spaces, overlapped fields, overlapped groups or overlapped variants.
 *
 */
public class ValidateOffsets implements IImportValidationRule {

	/**
	 * Outcomes from all tables go into one list, in table order, and are copied into the returned
	 * array.
	 */
	public IValidationOutcome[] validate(List tables) {
		Vector outcomes = new Vector();
		
		for (int i=0; i < tables.size(); i++) {
			IImportTable impTable = (IImportTable)tables.get(i);
			validateTable(impTable, impTable.getFixedOffsetFields(), outcomes);
		}
		
		ValidationOutcome[] outcomesArray = new ValidationOutcome[outcomes.size()];
		
		for (int i=0; i < outcomes.size(); i++) {
			outcomesArray[i] = (ValidationOutcome)outcomes.get(i);
		}
		
		return outcomesArray;	
	}
	
	/**
	 * Always returns null, so none of the tooltip branches in this class ever sets a tooltip.
	 */
	public ValidationRuleProperties getProperties () {
		return null;
	}
	
	public void setProperties (ValidationRuleProperties properties) {
	}
	
	/**
	 * Passed to every getSize and fixOffsets call, so sizes depend on the data source set last.
	 */
	private String datasourcePath = null;
	private String driverTypeId = null;
	
	public void setDatasource (String path, String driverType) {
		this.datasourcePath = path;
		this.driverTypeId = driverType;
	}
	
	/**
	 * A table with no fields is skipped entirely. The offset map is only handed to setOffsets
	 * after all checks have read it, and checkItems relies on it for any item without an explicit
	 * offset.
	 */
	private void validateTable(IImportTable table, HashMap fixedOffsetFields, Vector outcomes) {
		if (table.getTable().getFields() == null) return;
		
		ImportUtilities.clearOffsets (table, fixedOffsetFields);
		
		HashMap offsetsMap = new HashMap();
		ImportUtilities.fixOffsets(this.datasourcePath, this.driverTypeId, table.getTable(), 0, offsetsMap);
		
		boolean[] spaces = new boolean[ImportUtilities.getSize(this.datasourcePath, this.driverTypeId, table.getTable(), offsetsMap)];
		
		for (int i=0;i<spaces.length;i++) {
			spaces[i] = false;
		}
		
		checkItems(table, offsetsMap, outcomes,spaces,table.getTable());
		
		// Finds each run of uncovered bytes. With spaces = [T,T,F,F,F,T], i = 2 stops the inner
		// loop at j = 5, so a gap at 2 of length 3 is reported.
		for (int i=0;i<spaces.length;i++) {
			if (!spaces[i]) {
				int j;
				for (j=i+1; j<spaces.length && !spaces[j]; j++) {
					;
				}
				ValidationOutcome outcome = new ValidationOutcome();
				outcome.setObject(table);
				outcome.setTable(table.getId());
				outcome.setLevel(IValidationOutcome.FIELD_LEVEL);
				outcome.setSeverity(IValidationOutcome.STATUS_INFO);
				outcome.setObjectPath("");
				Object[] objArr = new Object[3];
				objArr[0] = table.getId();
				objArr[1] = String.valueOf(i);
				objArr[2] = String.valueOf(j-i);
				MessageFormat mf = new MessageFormat(Messages.getString("ValidateOffsets.emptyspaceInTable")); //$NON-NLS-1$
				outcome.setDescription(mf.format(objArr));
				if (this.getProperties() != null && this.getProperties().getToolTip() != null) { 
					outcome.setToolTip(this.getProperties().getToolTip());
				}
				outcomes.add(outcome);				
				// Set to j - 1 because the loop then increments i, so the scan resumes at the
				// covered byte j.
				i = j - 1;
			}
		}
		
		ImportUtilities.setOffsets(offsetsMap);
	}
	
	private void checkItems(IImportTable table, HashMap offsetsMap, Vector outcomes, boolean[] spaces, Object owner) {
		checkItems(table, offsetsMap, outcomes, spaces, owner, 0);
	}
	
	/**
	 * startOffset shifts every position written into spaces; it is nonzero only for the repeated
	 * rows of a dimensioned group. Any item without an explicit offset must have an Integer entry
	 * in offsetsMap under its FieldsItem.
	 */
	private void checkItems(IImportTable table, HashMap offsetsMap, Vector outcomes, boolean[] spaces, Object owner, int startOffset) {
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		if (items == null) return;
		
		for (int i=0;i<items.length;i++) {
			if (items[i].getField() != null) {
				TableField field = items[i].getField();
				int size = ImportUtilities.getSize(this.datasourcePath, this.driverTypeId, field);
				int offset = field.hasOffset() ? field.getOffset() : ((Integer)offsetsMap.get(items[i])).intValue();
				fillSpaces(table, outcomes, spaces, field.getName(), (Object)field, offset+startOffset, size);
			}
			else if (items[i].getGroup() != null) {
				Group group = items[i].getGroup();
				int size = ImportUtilities.getSize(this.datasourcePath, this.driverTypeId, group, offsetsMap);
				int offset = group.hasOffset() ? group.getOffset() : ((Integer)offsetsMap.get(items[i])).intValue();
				// A group's contents are first laid into their own array, indexed from the group's
				// start, and then merged into the parent at offset + startOffset.
				boolean[] groupSpaces = new boolean[size];
				for (int s=0; s<groupSpaces.length;s++) {
					groupSpaces[s] = false;
				}
				if (group.hasDimension1()) {
					// A dimension of 0 is treated as 1. With size 30 and dimension 3, rowSize is
					// 10, so the group's items are checked three times at shifts of 0, 10 and 20
					// within groupSpaces.
					int dim = group.getDimension1() == 0 ? 1 : group.getDimension1();
					int rowSize = size/dim;
					for (int j=0; j<dim; j++) {
						checkItems (table, offsetsMap,outcomes,groupSpaces,group,j*rowSize);
					}
				}
				else {
					checkItems (table, offsetsMap,outcomes,groupSpaces,group);
				}
				
				// At most one overlap outcome is produced per group. Bytes the parent already
				// covers stay set, and the other bytes take the group's coverage.
				boolean isOverlapped = false;
				for (int s=0; s<groupSpaces.length; s++) {
					int iSpaces = s+offset+startOffset;
					if (groupSpaces[s] && spaces[iSpaces]) {
						if (!isOverlapped) {
							ValidationOutcome outcome = new ValidationOutcome();
							outcome.setObject((Object)group);
							outcome.setTable(table.getId());
							outcome.setObjectPath(group.getName());
							outcome.setSeverity(IValidationOutcome.STATUS_INFO);
							outcome.setDescription(Messages.getString("ValidateOffsets.overlappedGroup")+group.getName()); //$NON-NLS-1$
							if (this.getProperties() != null && this.getProperties().getToolTip() != null) { 
								outcome.setToolTip(this.getProperties().getToolTip());
							}
							
							
							outcomes.add(outcome);
							isOverlapped = true;
						}						
					}
					else if (!spaces[iSpaces]) {
						spaces[iSpaces] = groupSpaces[s];
					}
				}
			}
			else if (items[i].getVariant() != null) {
				Variant variant = items[i].getVariant();
				int offset = variant.hasOffset() ? variant.getOffset() : ((Integer)offsetsMap.get(items[i])).intValue();
				// Sized like the parent array and indexed from the parent's start. Each case gets
				// a fresh array, so cases may share bytes with one another without being reported;
				// only their union is merged.
				boolean[] variantSpaces = new boolean[spaces.length];
				for (int s=0; s<variantSpaces.length;s++) {
					variantSpaces[s] = false;
				}
				
				Case[] cases = variant.get_case();
				for (int c=0;c<cases.length;c++) {
					Case caze = cases[c];
					boolean[] caseSpaces = new boolean[variantSpaces.length];
					for (int s=0; s<caseSpaces.length; s++) {
						caseSpaces[s] = false;
					}
						
					// Called without a start offset, so each case's items are placed in caseSpaces
					// with no row shift.
					checkItems(table, offsetsMap, outcomes, caseSpaces,caze);
					
					for (int s=0;s<caseSpaces.length;s++) {
						if (!variantSpaces[s]) {
							variantSpaces[s] = caseSpaces[s];
						}
					}					
				}
				
				boolean isOverlapped = false;
				for (int s=0; s<variantSpaces.length; s++) {
					if (variantSpaces[s] && spaces[s+startOffset]) {
						if (!isOverlapped) {
							ValidationOutcome outcome = new ValidationOutcome();
							outcome.setObject((Object)variant);
							outcome.setTable(table.getId());
							outcome.setObjectPath(variant.getName());
							outcome.setSeverity(IValidationOutcome.STATUS_INFO);
							outcome.setDescription(Messages.getString("ValidateOffsets.overlappedVariant")+variant.getName()); //$NON-NLS-1$
							if (this.getProperties() != null && this.getProperties().getToolTip() != null) { 
								outcome.setToolTip(this.getProperties().getToolTip());
							}
							outcomes.add(outcome);
							isOverlapped = true;
						}
					}
					else if (s+startOffset < spaces.length && !spaces[s+startOffset])  {
						spaces[s+startOffset] = variantSpaces[s];
					}
				}
			}
		}
	}
	
	/**
	 * Marks bytes offset to offset + size - 1 as covered. The range must lie inside spaces. The
	 * first already-covered byte produces the single overlap outcome for this object; for example,
	 * a 2-byte field at 4 placed over a field spanning 0..5 is reported once.
	 */
	private void fillSpaces (IImportTable table, Vector outcomes, boolean[] spaces, String objectId, Object object, int offset, int size) {
		boolean isOverlapped = false;
		for (int i=offset; i<offset+size; i++) {
			if (spaces[i]) {
				if (!isOverlapped) {
					ValidationOutcome outcome = new ValidationOutcome();
					outcome.setTable(table.getId());
					outcome.setObject(object);
					outcome.setObjectPath(objectId);
					outcome.setSeverity(IValidationOutcome.STATUS_INFO);
					outcome.setDescription(Messages.getString("ValidateOffsets.overlappedField")+objectId); //$NON-NLS-1$
					if (this.getProperties() != null && this.getProperties().getToolTip() != null) { 
						outcome.setToolTip(this.getProperties().getToolTip());
					}
					outcomes.add(outcome);
					isOverlapped = true;
				}
			}
			else {
				spaces[i] = true;
			}
		}
	}
	
}
