/*
 * Lets the user edit the attributes of one field node in a property dialog and returns the edited
 * content. The node's content can be a TableField, Group, Variant or Case. initUI must run first:
 * it takes the field node, derives the datasource folder from the import path in element 1 of an
 * Object[] and records the node path. activateUI then resolves the datasource, opens
 * AttributesDialog and, on OK, stores the position and content for getObject. The dialog marshals
 * the content into a SpecNode, hides properties by content kind and datasource type, and writes
 * each edit back into the content object, updating child FieldNodes as well.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.utilities.ResetObjectsUtil;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;
import com.melvatra.connect.importui.commands.manipulation.FieldsTable;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SetFieldAttributes extends AbstractCommand {

	/**
	 * Node path of the edited field from getNodePath; returned as the first element of retVal.
	 */
	private String position = null;
	/**
	 * Null until the dialog is confirmed; afterwards a two-element array of position and field
	 * content.
	 */
	Object[] retVal = null;
	private FieldNode field = null;
	/**
	 * Datasource folder: the import path with its last three segments removed. It stays null when
	 * initUI gets something other than an Object[].
	 */
	private String datasourcePath = null;
	/**
	 * Kept across activations, so the binding lookup in activateUI runs only while this is still
	 * null.
	 */
	private Datasource datasource = null;
	
	public SetFieldAttributes() {
		super();
	}

	public void activateUI(Shell shell) {
		// Without a field node, an error is shown and retVal keeps its previous value.
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore
					.getString("FlattenGroup.noFieldError"));
			return;
		}
		
		// Last segment of the datasource folder is the datasource name. For example,
		// "r/bind/dir/ds" gives "ds".
		String dsName = datasourcePath.substring(datasourcePath.lastIndexOf(File.separatorChar) + 1, 
				datasourcePath.length());
		// Two segments are dropped to reach the binding folder: "r/bind/dir/ds" becomes
		// "r/bind/dir", then "r/bind".
		String bindingPath = datasourcePath.substring(0, datasourcePath.lastIndexOf(File.separatorChar));
		bindingPath = bindingPath.substring(0, bindingPath.lastIndexOf(File.separatorChar));
		
		if (datasource == null) {
			datasource = FieldsTable.getDsFromBinding(shell, bindingPath, dsName);
		}
		
		// The dialog constructor already marshals the field content. Cancel returns without
		// touching retVal, but edits made before cancelling have already been written into the
		// content object.
		AttributesDialog dlg = new AttributesDialog(shell);
		if (dlg.open() == Dialog.CANCEL)
			return;
		
		// A new array is built on each confirmed activation. Its second element is the live
		// content object, not a copy made here.
		retVal = new Object[2];
		retVal[0] = position;
		retVal[1] = field.getContent();
	}

	public void initUI(Object obj) {
		// The field node is taken before the type check, so a non-array argument still sets field
		// but leaves datasourcePath and position unset.
		field = getFieldNodeFromObject(obj);
		if (!(obj instanceof Object[])) {
			return;
		}
		
		// Element 1 must be a String import path; another type throws ClassCastException.
		datasourcePath =  getDatasourcePath((String)((Object[])obj)[1]);
		
		position = getNodePath(field);
	}
	
	// Strips the last three path segments of the import path
	private String getDatasourcePath(String importPath) {
		// For example, "r/bind/dir/ds/p/q/imp" becomes "r/bind/dir/ds". A path with fewer than
		// three separators makes lastIndexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String datasourcePath = importPath.substring(0, importPath.lastIndexOf(File.separatorChar));
		datasourcePath = datasourcePath.substring(0, datasourcePath.lastIndexOf(File.separatorChar));
		datasourcePath = datasourcePath.substring(0, datasourcePath.lastIndexOf(File.separatorChar));
		return datasourcePath;
	}

	/**
	 * Returns null until activateUI has completed with OK.
	 */
	public Object getObject() {
		return retVal;
	}
	
	  /**
	   * Modal JFace dialog over the outer field. The constructor builds specNode before open()
	   * creates the dialog area, so createDialogArea can hand that node to the table.
	   */
	  private class AttributesDialog extends Dialog {
		  
		  private SpecHandler fieldHandler = null;
		  private SpecNode specNode = null;
		  private SpecPropertyTable table = null;
		    
		  protected AttributesDialog(Shell parentShell) {
			super(parentShell);
		    fieldHandler = new SpecHandler();
			try {
				// If the schema fails to load, the exception is only printed and construction
				// continues into setField.
				fieldHandler.setSchema(CommonPlugin.getRelativeResourceURL("com/melvatra/connect/common/infrastructure/dataobjects/data/manipulationfieldprop.xml"));
			} catch (SpecHandlerException e) {
				e.printStackTrace();
			}
			setField();
	      }

		/**
		 * The content is tested against all four types with separate checks. A matching branch
		 * marshals the content into specNode, may put the dbCommand text into a child node, and
		 * applies that type's hiding rules. Content matching none of the types leaves specNode
		 * null.
		 */
		public void setField() {
			if (field.getContent() instanceof TableField) {
				TableField tf = (TableField)field.getContent();
				String dbValue;
				try {
					// For a TableField, the dbCommand is turned into a string with flag true. A
					// parse failure yields null, and the marshalled dbCommand child is left as it
					// is.
					dbValue = DataObjectsAccessor.convertDBCommandToString(tf.getDbCommand(), true);
				} catch (XMLParsingException e1) {
					dbValue = null;
				}
				try {
					specNode = fieldHandler.marshallSpecContent(tf);
				} catch (SpecHandlerException she) {
					she.printStackTrace();
				}
				if (dbValue != null)
					specNode.setChildValue("dbCommand", dbValue);
				setFieldHiddenProperties(specNode, tf.getDatatype(), field);
			}
			if (field.getContent() instanceof Group) {
				Group group = (Group)field.getContent();
				// Group and Variant read dbCommand through getDBCommandValue, which throws no
				// checked exception. A null result leaves the child untouched.
				String dbValue = DataObjectsAccessor.getDBCommandValue(group);
				try {
					specNode = fieldHandler.marshallSpecContent(group);
				} catch (SpecHandlerException she) {
					she.printStackTrace();
				}
				if (dbValue != null)
					specNode.setChildValue("dbCommand", dbValue);
				setGroupHiddenProperties(specNode, field);
			}
			
			if (field.getContent() instanceof Variant) {
				Variant variant = (Variant)field.getContent();
				String dbValue = DataObjectsAccessor.getDBCommandValue(variant);
				try {
					specNode = fieldHandler.marshallSpecContent(variant);
				} catch (SpecHandlerException she) {
					she.printStackTrace();
				}
				if (dbValue != null)
					specNode.setChildValue("dbCommand", dbValue);
				setVariantHiddenProperties(specNode);
			}
			
			// A Case gets no dbCommand handling, only its hiding rules.
			if (field.getContent() instanceof Case) {
				Case caseContent = (Case)field.getContent();
				try {
					specNode = fieldHandler.marshallSpecContent(caseContent);
				} catch (SpecHandlerException she) {
					she.printStackTrace();
				}
				setCaseHiddenProperties(specNode);
			}
		}
		
		/**
		 * Runs only when datasource type info is available; otherwise every property keeps the
		 * visibility the schema gave it. A filler field shows only its description. For other
		 * fields, each named property is hidden or shown by rule, and names not listed are left
		 * unchanged.
		 */
		private void setFieldHiddenProperties(SpecNode specNode, String dataType, FieldNode col) {
			SpecNode childSpecNode;
			boolean vsam = false;
			DataSourceInfo info = getDataSourceInfo();
			if (info != null) {
				// VSAM is decided by type ID against two values. It only controls whether
				// compressedArray is visible.
				if (info.getTypeID().equalsIgnoreCase("ADD-VSAM") ||
					info.getTypeID().equalsIgnoreCase("VSAMCICS"))
					vsam = true;
				List specNodes = specNode.getChildsSpecNodes();
				if (dataType.equalsIgnoreCase("filler")) {
					for (int i = 0; i < specNodes.size(); i++) {
						childSpecNode = (SpecNode)specNodes.get(i);
						String propertyName = childSpecNode.getName();
						if (propertyName.equals("description"))
							continue;
						childSpecNode.setHidden(true);
					}
					return;
				}
				for (int i = 0; i < specNodes.size(); i++) {
					childSpecNode = (SpecNode)specNodes.get(i);
					String propertyName = childSpecNode.getName();
					// onBit is visible only for the datatypes Bit or Bits, compared
					// case-insensitively.
					if (propertyName.equals("onBit")) {
						if (dataType.equalsIgnoreCase("Bit")||dataType.equalsIgnoreCase("Bits"))
							childSpecNode.setHidden(false);
						else
							childSpecNode.setHidden(true);
					} else if (propertyName.equals("dimension1"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("dimension2"))
						childSpecNode.setHidden(true); 
					else if (propertyName.equals("size"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("datatype"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("counterName"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("compressedArray"))
						childSpecNode.setHidden(!vsam);
					else if (propertyName.equals("name"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("nRows"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("nullSuppressed")) {
						// nullSuppressed, chapterOf, subfieldOf and subfieldStart are each visible
						// only when the datasource's column info reports that capability. With
						// null column info, all four are hidden.
						if (info.getColumnInfo() != null &&
							info.getColumnInfo().hasNullSuppressed())
							childSpecNode.setHidden(false);
						else
							childSpecNode.setHidden(true);
					} else if (propertyName.equals("chapterOf")) {
						if (info.getColumnInfo() != null &&
							info.getColumnInfo().hasChapterOf())
							childSpecNode.setHidden(false);
						else
							childSpecNode.setHidden(true);
					} else if (propertyName.equals("subfieldOf")) {
						if (info.getColumnInfo() != null &&
							info.getColumnInfo().hasSubfieldOf())
							childSpecNode.setHidden(false);
						else
							childSpecNode.setHidden(true);
					} else if (propertyName.equals("subfieldStart")) {
						if (info.getColumnInfo() != null &&
							info.getColumnInfo().hasSubfieldStart())
							childSpecNode.setHidden(false);
						else
							childSpecNode.setHidden(true);
					}
				}
			}
		}
		
		/**
		 * Like the field rules, this runs only with datasource info. ADABAS is detected by type
		 * name rather than type ID, and groupEntry is shown only for ADABAS.
		 */
		private void setGroupHiddenProperties(SpecNode specNode, FieldNode col) {
			SpecNode childSpecNode = null;
			// Never changed in this method, so compressedArray is set hidden to false for every
			// group.
			boolean isArrayField = false;
			boolean adabas = false;
			List specNodes = specNode.getChildsSpecNodes();
			DataSourceInfo info = getDataSourceInfo();
			if (info != null) {
				if (info.getTypeName().equalsIgnoreCase("ADABAS (ADD)") ||
					info.getTypeName().equalsIgnoreCase("ADABAS (Predict)"))
					adabas = true;
				for (int i = 0; i < specNodes.size(); i++) {
					childSpecNode = (SpecNode)specNodes.get(i);
					String propertyName = childSpecNode.getName();
					if (propertyName.equals("dimension1"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("size"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("datatype"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("counterName"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("compressedArray"))
						childSpecNode.setHidden(isArrayField);
					else if (propertyName.equals("groupEntry"))
						childSpecNode.setHidden(!adabas);
					else if (propertyName.equals("name"))
						childSpecNode.setHidden(true);
					else if (propertyName.equals("offset"))
						childSpecNode.setHidden(true);
				}
			}
		}
		
		/**
		 * Looks up the datasource types under the datasource folder and picks the entry matching
		 * the datasource's type ID. A null folder returns null silently. Any exception, including
		 * one from a null datasource, is logged with a localized message and null is returned.
		 */
		private DataSourceInfo getDataSourceInfo() {
			String folderPath = datasourcePath;
			DataSourceInfo dataSourceInfo = null;
			
			if (folderPath == null)
			{
				return null;
			}
			
			try 
			{
				dataSourceInfo = CommonPlugin.getDatasourceTypes(folderPath).getByTypeID(datasource.getType());
			} 
			catch (Exception e) 
			{			
				CommonPlugin.log(IStatus.ERROR, MessagesDatasourceCore.getString("SetFieldAttributes.noDataInfoErr"), e);         
		    }

			return dataSourceInfo;
		}
		
		/**
		 * Variants hide size, datatype and name whatever the datasource type.
		 */
		private void setVariantHiddenProperties(SpecNode specNode) {
			SpecNode childSpecNode;
			List specNodes = specNode.getChildsSpecNodes();
			for (int i = 0; i < specNodes.size(); i++) {
				childSpecNode = (SpecNode)specNodes.get(i);
				String propertyName = childSpecNode.getName();
				if (propertyName.equals("size"))
					childSpecNode.setHidden(true);
				else if (propertyName.equals("datatype"))
					childSpecNode.setHidden(true);
				else if (propertyName.equals("name"))
					childSpecNode.setHidden(true);
			}
		}
		
		/**
		 * Case hiding matches the variant rules: size, datatype and name.
		 */
		private void setCaseHiddenProperties(SpecNode specNode) {
			SpecNode childSpecNode;
			List specNodes = specNode.getChildsSpecNodes();
			for (int i = 0; i < specNodes.size(); i++) {
				childSpecNode = (SpecNode)specNodes.get(i);
				String propertyName = childSpecNode.getName();
				if (propertyName.equals("size"))
					childSpecNode.setHidden(true);
				else if (propertyName.equals("datatype"))
					childSpecNode.setHidden(true);
				else if (propertyName.equals("name"))
					childSpecNode.setHidden(true);
			}
		}

	    protected void configureShell(Shell newShell) {
	    	// Title is the localized prefix followed directly by the field node's name.
	    	newShell.setText(MessagesDatasourceCore
					.getString("SetFieldAttributes.attributesTitle")+field.getNodeName());
	    	super.configureShell(newShell);
	      }

	      /**
	       * The modification listener is registered before setSpecNode, so every edit goes through
	       * it.
	       */
	      protected Control createDialogArea(Composite parent) {
	    	  table = new SpecPropertyTable(parent, SWT.NONE, false);
				table.addModificationListener(new ModificationListener() {

					public void dataModified(ModificationEvent e) {
						SpecPropertyTable t = (SpecPropertyTable)e.getSource();
						SpecNode node = t.getSpecNode();
						SpecNode childSpecNode = null;
						List specNodes = node.getChildsSpecNodes();
						// hide carries over from earlier children. counterName follows dimension1
						// only when dimension1 comes before it in the child list; otherwise
						// counterName is hidden. For example, dimension1 "3" shows counterName and
						// an empty dimension1 hides it.
						boolean hide = true;
						// counterName is shown only when dimension1 has a value
						for (int i = 0; i < specNodes.size(); i++) {
							childSpecNode = (SpecNode)specNodes.get(i);
							String propertyName = childSpecNode.getName();
								if (propertyName.equals("dimension1"))
									if (childSpecNode.getValue().equalsIgnoreCase("")) {
										hide = true;
									}
									else {
										hide = false;
									}
								if(propertyName.equals("counterName")) {
									childSpecNode.setHidden(hide);
								}
						}
						// Each write-back resets the content object and then unmarshals the whole
						// node into it. If unmarshalling throws, the exception is printed and the
						// dbCommand step still runs.
						if (field.getContent() instanceof TableField) {
							TableField oldField = (TableField)field.getContent();
							try {
								ResetObjectsUtil.resetTableField(oldField);
								fieldHandler.unmarshallSpecNode(node, oldField);
							} catch (SpecHandlerException ex) {
								
								ex.printStackTrace();
							}
							// dbCommand is applied from the string child through
							// setDBCommandValue. A parse error there is only printed.
							SpecNode dbtmp  = node.getChildNode("dbCommand");
							
							try {
								DataObjectsAccessor.setDBCommandValue(oldField, dbtmp.getValue());
							} catch (XMLParsingException e1) {
								e1.printStackTrace();
							}
						}
						if (field.getContent() instanceof Group) {
							Group g = (Group)field.getContent();
							try {
								ResetObjectsUtil.resetGroup(g);
								fieldHandler.unmarshallSpecNode(node, g);
								// After a Group, Variant or Case is rebuilt, child FieldNodes are
								// re-pointed at the new items by index.
								updateChildren(field);
							} catch (SpecHandlerException ex) {
								ex.printStackTrace();
							}
							SpecNode tmp = node.getChildNode("dbCommand");
							
							try {
								DataObjectsAccessor.setDBCommandValue(g, tmp.getValue());
							} catch (XMLParsingException e1) {
								e1.printStackTrace();
							}
						}
						if (field.getContent() instanceof Variant) {
							Variant variant = (Variant)field.getContent();
							try {
								ResetObjectsUtil.resetVariant(variant);
								fieldHandler.unmarshallSpecNode(node, variant);
								updateChildren(field);
							} catch (SpecHandlerException ex) {
								ex.printStackTrace();
							}
						}
						
						if (field.getContent() instanceof Case) {
							Case caseContent = (Case)field.getContent();
							try {
								ResetObjectsUtil.resetCase(caseContent);
								fieldHandler.unmarshallSpecNode(node, caseContent);
								updateChildren(field);
							} catch (SpecHandlerException ex) {
								ex.printStackTrace();
							}
						}
						
						// The node is set again and the table refreshed so that the counterName
						// visibility change appears.
						t.setSpecNode(node);
						t.refresh();

					}

				});
				table.setLayoutData(new
			GridData(GridData.FILL_BOTH));
				table.setSpecNode(specNode);
			return super.createDialogArea(parent);
	      }
	}
	  
	  /**
	   * Walks a node's FieldNode children in step with its content's items by index. A Group
	   * passes its Fields to update, and a Case passes its own Fields. For a Variant, child i gets
	   * case i as content and is then updated from that case's Fields. There must be at least as
	   * many cases as children.
	   */
	  private void updateChildren(FieldNode node) {
		  List list = null;

		  if (node.getContent() instanceof Group) {
			  Group g = (Group)node.getContent();
			  Fields fields = g.getFields();
			  list = node.getChildren();
			  update(fields, list);
		  }
		  if (node.getContent() instanceof Variant) {
			  
			  Variant v = (Variant)node.getContent();
			  Case[] arrCase = v.get_case();
			  list = node.getChildren();
			  for (int i = 0; i < list.size(); i++) {
				  ((FieldNode)list.get(i)).setProperty("content", arrCase[i]);
				  List children = ((FieldNode)list.get(i)).getChildren();
				  update(arrCase[i].getFields(), children);
			  }
		  }
		  if (node.getContent() instanceof Case) {
			  Case caseContent = (Case)node.getContent();
			  update(caseContent.getFields(), node.getChildren());
		  }
	  }
	  
	  /**
	   * Does nothing when either argument is null. The item count drives the loop, so the list
	   * needs at least that many nodes. Example: items [field, group of three]. col0 gets item0;
	   * col1 gets item1 and is recursed into with the group's three fields and col1's children.
	   */
	  private void update(Fields fields, List list) {
		  if (fields == null || list == null)
			  return;
		  for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			  FieldsItem fi = fields.getFieldsItem(i);
			  FieldNode col = (FieldNode)list.get(i);
			  if (fi.getField() != null) {
				  col.setProperty("content", fi);
			  }
				if (fi.getGroup() != null) {
					col.setProperty("content", fi);
					update(fi.getGroup().getFields(), col.getChildren());
				}
				
				// For a variant item, the node's child j gets case j, and the recursion then
				// continues into that case's fields.
				if (fi.getVariant() != null) {
					col.setProperty("content", fi);
					Case[] arr = fi.getVariant().get_case();
					List l = col.getChildren();
					for (int j = 0; j < l.size(); j++) {
						((FieldNode)l.get(j)).setProperty("content", arr[j]);
						update(arr[j].getFields(), ((FieldNode)l.get(j)).getChildren());
					}
				}
		  }
		  
	  }
}
