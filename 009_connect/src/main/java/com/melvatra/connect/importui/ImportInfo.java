/*
 * Splits an import definition's workspace path into machine, binding, parent and import name, and
 * records whether the import belongs to a datasource or an adapter. The constructor resolves the
 * file, requires exactly eight segments in its full path, takes the parts from fixed segment
 * positions, and compares segment 3 with the names of two workspace folder descriptors to set the
 * type. If neither name matches, it throws an ImportException, so a built instance always has a
 * known type. getParentObject loads the Binding at getBindingPath and searches it by parent name
 * according to that type.
 */
package com.melvatra.connect.importui;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.BindingNode;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

/**
 * 
 * Class to simplify import information access 
 *
 */

public class ImportInfo
{
  /**
   * Type codes; type keeps its initial -1 only if the constructor throws.
   */
  private static final int TYPE_DATASOURCE = 1;
  private static final int TYPE_ADAPTER = 2;
  private String machine = null;
  private String binding = null;
  private String parent = null;
  private String name = null;
  private int type = -1;
  
  public ImportInfo(String importPath) throws ImportException
  {
    IFile file = null;
    try
    {
      // Workspace lookup failures are rethrown wrapped in ImportException.
      file = WorkspaceManager.getFile(importPath);
    }
    catch (WorkspaceException wse)
    {
      throw new ImportException(wse);
    }
    IPath path = file.getFullPath();
    
    //----------------------------------------------------------
    // path from root was analyzed, here we have something like:
    // /MACHINE/ac/Bindings/datasource/customers_ds/imports/customers/customers
    // (with trailing "/customers") 
    //----------------------------------------------------------
    if (path.segmentCount() != 8)
    {
      throw new ImportException(Messages.getString("ImportInfo.invalidPath") + importPath); //$NON-NLS-1$
    }
    
    // Traced on the sample path above: machine is the separator plus "MACHINE", binding
    // "Bindings", typeOfParent "datasource", parent "customers_ds", name "customers"; the last
    // segment is not used.
    machine = File.separator + path.segment(0);
    binding = path.segment(2);
    String typeOfParent = path.segment(3);
    parent = path.segment(4);
    name = path.segment(6);
    
    // If segment 3 equals this descriptor folder's name, the import is a datasource import.
    String datasource = ( (Xfolder) WorkspaceManager.getDescriptor(16) )
                                                              .getName();
 	//-----------------------------------------------------------
 	// import was performed either to Adapter OR to Datasource
 	//-----------------------------------------------------------
    if (datasource.equals(typeOfParent))
    {
      type = TYPE_DATASOURCE;
    }
    else
    {
      // Checked only when the datasource name did not match.
      String adapter = ( (Xfolder) WorkspaceManager.getDescriptor(19) )
                                                                .getName();
      if (adapter.equals(typeOfParent))
      {
        type = TYPE_ADAPTER;
      }
      else
      {
        throw new ImportException(Messages.getString("ImportInfo.importTypeErr") + importPath); //$NON-NLS-1$  
      }
    }
  }//ctor
  
  public String getMachine()
  {
    return machine;
  }
  
  public String getBinding()
  {
    return binding;
  }
  
  /**
   * Built from the parsed machine and binding through BindingNode's folder and object path
   * helpers.
   */
  public String getBindingPath()
  {
    // Return the full path of the binding
    return BindingNode.getObjectPath(BindingNode.getFolderPath(machine,binding));
  }
  
  public String getParent()
  {
    return parent;
  }
  
  /**
   * @returns parent object - adapter / datasource  
   * @throws ImportException - if parent cannot be resolved
   */
  public Object getParentObject() throws ImportException
  {
  	Binding binding = null;
  	try
  	{
  		// The workspace object is cast to Binding; lookup failures are wrapped.
  		binding = (Binding)WorkspaceManager.getObject( getBindingPath() );
  	}
  	catch (WorkspaceException wse) 
  	{
  		throw new ImportException(wse);
  	}
  	
  	Object object = null;
  	
  	// The search helper is chosen by type; if neither predicate holds, object stays null.
  	if ( isAdapterImport() )
  		object = UIUtil.findAdapter(binding, parent);
  	else if ( isDataSourceImport() )
  		object = UIUtil.findDataSource(binding, parent);
  	
    // An unresolved parent is reported as an ImportException instead of being returned as null.
    if (object == null)
  	{
  	  throw new ImportException(Messages.getString("ImportInfo.objectNotFound")); //$NON-NLS-1$
  	}
  	
  	return object;
  }
  
  public String getName()
  {
    return name;
  }
  
  public boolean isAdapterImport()
  {
    return (type == TYPE_ADAPTER);
  }
  
  public boolean isDataSourceImport()
  {
    return (type == TYPE_DATASOURCE);
  }

}
