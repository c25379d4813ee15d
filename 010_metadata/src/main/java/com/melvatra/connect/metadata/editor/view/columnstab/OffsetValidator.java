/*
 * Checks a table's byte layout for overlapping items and unused gaps. It first fills a map of
 * offsets for items that have none of their own. It then marks every occupied byte in a boolean
 * array sized to the whole table, descending through groups and variants. Each item that lands on
 * bytes already marked gives one overlap outcome, and each run of bytes left unmarked gives one
 * gap outcome with its start and length.
 */
package com.melvatra.connect.metadata.editor.view.columnstab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.manipulator.IValidationRule;
import com.melvatra.connect.common.infrastructure.manipulator.ManipulatorException;
import com.melvatra.connect.common.infrastructure.manipulator.ValidationOutcome;
import com.melvatra.connect.common.utilities.ImportUtilities;

import java.util.HashMap;
import java.util.Vector;

public class OffsetValidator implements IValidationRule {

	private String datasourcePath = null;
	private String driverTypeId = null;
	
	public void init(Object context) {
		// The context must be a String array holding the datasource path at index 0 and the driver
		// type id at index 1. Both are passed to every ImportUtilities size and offset call.
		String[] ctx = (String [])context;
		this.datasourcePath = ctx[0];
		this.driverTypeId = ctx[1];
	}

	public ValidationOutcome[] validate(Object object) throws ManipulatorException {
		Table table = (Table) object;
		
		HashMap offsetsMap = new HashMap();
		// Fills offsetsMap with an Integer per FieldsItem; checkItems reads it whenever an item
		// has no explicit offset.
		ImportUtilities.fixOffsets(datasourcePath, driverTypeId, table, 0, offsetsMap);
		
		Vector outcomes = new Vector();
		boolean [] spaces = new boolean [ImportUtilities.getSize(datasourcePath, driverTypeId, table, offsetsMap)];
		for (int i=0; i<spaces.length; i++) {
			spaces[i] = false;
		}
		
		checkItems(offsetsMap, outcomes, spaces, table);
		// Scans for runs of unmarked bytes. With spaces [T,T,F,F,F,T], i=2 finds j=5, reports
		// start 2 length 3, and sets i to 4 so the loop resumes at 5.
		for (int i=0; i<spaces.length; i++) {
			if (!spaces[i]) {
				int j=i+1;
				for (; j<spaces.length; j++) {
					if (spaces[j]) break;
				}
				ValidationOutcome outcome = new ValidationOutcome();
				outcome.setObject(table);
				outcome.setObjectId(table.getName());
				outcome.setSeverity(2);
				outcome.setText(Messages.getString("OffsetValidator.EmptySpaceInTable")+String.valueOf(i)+Messages.getString("OffsetValidator.Length")+String.valueOf(j-i)); //$NON-NLS-1$ //$NON-NLS-2$
				outcomes.add(outcome);
				i=j-1;
			}
		}
		
		ValidationOutcome[] outcomesArray = new ValidationOutcome[outcomes.size()];
		for (int i=0; i<outcomes.size(); i++) {
			outcomesArray[i] = (ValidationOutcome)outcomes.get(i);
		}
		
		return outcomesArray;
	}
	
	private void checkItems(HashMap offsetsMap, Vector outcomes, boolean [] spaces, Object owner)
		throws ManipulatorException {
		checkItems(offsetsMap, outcomes, spaces, owner, 0);
	}

	/**
	 * Marks the bytes used by the owner's items into spaces, placing each at its offset plus
	 * startOffset. Group contents are marked in a private array first and merged in afterwards, so
	 * an overlap inside the group is found before the overlap check against its siblings.
	 */
	private void checkItems(HashMap offsetsMap, Vector outcomes, boolean [] spaces, Object owner, int startOffset)
		throws ManipulatorException {
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		for (int i=0; i<items.length; i++) {
			if (items[i].getField() != null) {
				TableField field = items[i].getField();
				int size = ImportUtilities.getSize(datasourcePath, driverTypeId, field);
				int offset = field.hasOffset() ? field.getOffset() : ((Integer)offsetsMap.get(items[i])).intValue();
				fillSpaces(outcomes, spaces, field.getName(), field, offset+startOffset, size);
			}
			else if (items[i].getGroup() != null) {
				Group group = items[i].getGroup();
				int size = ImportUtilities.getSize(datasourcePath, driverTypeId, group, offsetsMap);
				int offset = group.hasOffset() ? group.getOffset() : ((Integer)offsetsMap.get(items[i])).intValue();

				boolean [] groupSpaces = new boolean[size];
				for (int s=0; s<groupSpaces.length; s++) {
					groupSpaces[s] = false;
				}
				
				if (group.hasDimension1()) {
					int dim = group.getDimension1();
					// Rows are equal slices of the group size. For example, size 12 with dimension
					// 3 gives rowSize 4, and the items are checked at bases 0, 4 and 8 in the same
					// groupSpaces.
					int rowSize = size / dim;
					for (int j=0; j<dim; j++)
					{
						checkItems(offsetsMap, outcomes, groupSpaces, group, j*rowSize);
					}
				} else {
					checkItems(offsetsMap, outcomes, groupSpaces, group);
				}
				
				boolean isOverlapped = false;
				for (int s=0; s<groupSpaces.length; s++) {
					// The group's own bytes are relative to it, so they are shifted by its offset
					// and the caller's base. Only the first clash adds an outcome, however many
					// bytes overlap.
					int iSpaces = s + offset + startOffset;
					if (groupSpaces[s] && spaces[iSpaces]) {
						if (!isOverlapped) {
							ValidationOutcome outcome = new ValidationOutcome();
							outcome.setObject(group);
							outcome.setObjectId(group.getName());
							outcome.setSeverity(2);
							outcome.setText(group.getName()+" "+Messages.getString("OffsetValidator.IsOverlapped")); //$NON-NLS-1$ //$NON-NLS-2$
							outcomes.add(outcome);
							isOverlapped = true;										
						}
					} else if (!spaces[iSpaces]) {
						spaces[iSpaces] = groupSpaces[s];
					}
				}
			}
			else if (items[i].getVariant() != null) {
				Variant variant = items[i].getVariant();
				int offset = variant.hasOffset() ? variant.getOffset() : ((Integer)offsetsMap.get(items[i])).intValue();
				boolean [] variantSpaces = new boolean[spaces.length];
				for (int s=0; s<variantSpaces.length; s++) {
					variantSpaces[s] = false;
				}
				
				Case[] cases = variant.get_case();
				for (int c=0; c<cases.length; c++) {
					Case caze = cases[c];
					// Each case is marked alone from base 0 and then ORed into variantSpaces.
					// Cases never raise an overlap against each other, only against what the
					// parent already holds.
					boolean [] caseSpaces = new boolean[variantSpaces.length];
					for (int s=0; s<caseSpaces.length; s++) {
						caseSpaces[s] = false;
					}
					checkItems(offsetsMap, outcomes, caseSpaces, caze);
					for (int s=0; s<caseSpaces.length; s++) {
						if (!variantSpaces[s]) {
							variantSpaces[s] = caseSpaces[s];
						}
					}
				}
				
				boolean isOverlapped = false;
				// Stops at the end of the parent array, so variant bytes past the parent's size
				// are not merged.
				for (int s=0; s+startOffset<spaces.length; s++) {
					if (variantSpaces[s] && spaces[s + startOffset]) {
						if (!isOverlapped) {
							ValidationOutcome outcome = new ValidationOutcome();
							outcome.setObject(variant);
							outcome.setObjectId(variant.getName());
							outcome.setSeverity(2);
							outcome.setText(variant.getName()+" "+Messages.getString("OffsetValidator.IsOverlapped")); //$NON-NLS-1$ //$NON-NLS-2$
							outcomes.add(outcome);
							isOverlapped = true;
						}
					} else if (!spaces[s + startOffset]) {
						spaces[s + startOffset] = variantSpaces[s];
					}
				}
				
			}
		}
	}
	
	/**
	 * Marks bytes offset through offset+size-1. A field at 4 with size 3 marks 4, 5 and 6. Bytes
	 * already marked trigger a single overlap outcome per call, and they stay marked.
	 */
	private void fillSpaces(Vector outcomes, boolean [] spaces, String objectId, Object object, int offset, int size) {
		boolean isOverlapped = false;
		for (int i=offset; i<offset+size; i++) {
			if (spaces[i]) {
				if (!isOverlapped) {
					ValidationOutcome outcome = new ValidationOutcome();
					outcome.setObject(object);
					outcome.setObjectId(objectId);
					outcome.setSeverity(2);
					outcome.setText(objectId+" "+Messages.getString("OffsetValidator.IsOverlapped")); //$NON-NLS-1$ //$NON-NLS-2$
					outcomes.add(outcome);
					isOverlapped = true;	
				}
			} else {
				spaces[i] = true;
			}
		}
	}
	
	/**
	 * The descriptive properties are fixed: getters return null and setters keep nothing.
	 */
	public String getDescription() {
		return null;
	}
	public void setDescription(String description) {
	}
	public String getName() {
		return null;
	}
	
	public void setName(String name) {
	}
	
	public String getToolTip() {
		return null;
	}
	public void setToolTip(String toolTip) {
		
	}
	
	public String getGroup() {
		return null;
	}
	public void setGroup(String group) {
		
	}

	/**
	 * The array form returns null; only the single-object validate does any checking.
	 */
	public ValidationOutcome[] validate(Object[] object)
			throws ManipulatorException {
		return null;
	}

}
