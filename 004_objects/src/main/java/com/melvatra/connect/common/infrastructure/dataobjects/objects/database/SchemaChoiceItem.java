/*
 * Holds the content of one schema choice as twelve independent references, one for each kind of
 * element the choice can carry: tables, columns, keys, indexes, procedures, datasources and native
 * tables. Castor fills and reads these through the getters and setters when SchemaChoiceDescriptor
 * maps the schemaChoiceItem field. Each setter touches only its own field, so nothing in this
 * class keeps more than one slot from being set at once.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import java.io.Serializable;

public class SchemaChoiceItem implements Serializable {
  /**
   * Every field starts as null and stays null until its setter is called, so a freshly created
   * item (as made by the descriptor's newInstance) is empty.
   */
  private Columns _columns;
  private Datasources _datasources;
  private ForeignKeys _foreignKeys;
  private Indexes _indexes;
  private NativeCdcTable _nativeCdcTable;
  private NativeTable _nativeTable;
  private PrimaryKeys _primaryKeys;
  private Procedure _procedure;
  private ProcedureColumns _procedureColumns;
  private Procedures _procedures;
  private Table _table;
  private Tables _tables;

  /**
   * Each getter returns the stored reference directly, or null when that slot was never set.
   */
  public Columns getColumns() {
    return _columns;
  }

  public Datasources getDatasources() {
    return _datasources;
  }

  public ForeignKeys getForeignKeys() {
    return _foreignKeys;
  }

  public Indexes getIndexes() {
    return _indexes;
  }

  public NativeCdcTable getNativeCdcTable() {
    return _nativeCdcTable;
  }

  public NativeTable getNativeTable() {
    return _nativeTable;
  }

  public PrimaryKeys getPrimaryKeys() {
    return _primaryKeys;
  }

  public Procedure getProcedure() {
    return _procedure;
  }

  public ProcedureColumns getProcedureColumns() {
    return _procedureColumns;
  }

  public Procedures getProcedures() {
    return _procedures;
  }

  public Table getTable() {
    return _table;
  }

  public Tables getTables() {
    return _tables;
  }

  /**
   * Each setter stores the argument as given with no checks. Passing null clears the slot.
   */
  public void setColumns(Columns columns) {
    _columns = columns;
  }

  public void setDatasources(Datasources datasources) {
    _datasources = datasources;
  }

  public void setForeignKeys(ForeignKeys foreignKeys) {
    _foreignKeys = foreignKeys;
  }

  public void setIndexes(Indexes indexes) {
    _indexes = indexes;
  }

  public void setNativeCdcTable(NativeCdcTable nativeCdcTable) {
    _nativeCdcTable = nativeCdcTable;
  }

  public void setNativeTable(NativeTable nativeTable) {
    _nativeTable = nativeTable;
  }

  public void setPrimaryKeys(PrimaryKeys primaryKeys) {
    _primaryKeys = primaryKeys;
  }

  public void setProcedure(Procedure procedure) {
    _procedure = procedure;
  }

  public void setProcedureColumns(ProcedureColumns procedureColumns) {
    _procedureColumns = procedureColumns;
  }

  public void setProcedures(Procedures procedures) {
    _procedures = procedures;
  }

  public void setTable(Table table) {
    _table = table;
  }

  /**
   * Setting tables leaves the singular table field, and every other slot, as it was.
   */
  public void setTables(Tables tables) {
    _tables = tables;
  }
}
