/*
 * Read view of an import manager's name, description, target types and adjustable type.
 */
package com.melvatra.connect.common.utilities;

public interface IImportManagerInfo {
    
    public String getName();
    
    public String appliesTo();
    
    public String getDescription();
    
    public void setType(String type);
    
    public String getType();
}
