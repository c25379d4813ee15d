/*
 * Command panel that lets the user edit the settings of the import's filters in a
 * SpecPropertyTable. buildContent takes the filter descriptions from the panel container and keeps
 * those named in the metadata's filter elements, or all of them when there are none. It adds each
 * kept filter's spec as a child of one root SpecNode and registers its SpecHandler under the spec
 * name. load replaces those children with specs rebuilt from a saved element through the matching
 * handler, and save writes the current children back as JDOM elements. Both depend on the root
 * node and handler map that buildContent sets up, so it must run first.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.PropertyParentObject;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.engine.IFilterDescription;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.importui.ImportException;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.jdom.Element;
import org.w3c.dom.Node;

public class ApplyFilters extends CommandPanelAdaptor {

    /**
     * Root whose children are the filter specs; the property table is built from it, and save
     * writes its children in order.
     */
    private SpecNode parentSpecNode = null;
    private SpecPropertyTable  table = null;
    /**
     * Maps a spec name to the SpecHandler that rebuilds that spec from XML; filled in buildContent
     * and read by load.
     */
    private Hashtable handlerNames = new Hashtable();

    public ApplyFilters ()
    {
    	
    }
    
    protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {
         // getChildText gives null when there is no info child, so the label falls back to empty
         // text.
         String info = metadata.getChildText("info");
        if (info == null) {
            info = "";
        }
        
        String[] filtersName = null;
        
        // When no filter elements are present, filtersName stays null, which below means every
        // filter is shown.
        List metadataFilters = metadata.getChildren("filter");
        
        if (metadataFilters != null && metadataFilters.size() != 0){
        	filtersName = new String[metadataFilters.size()];
        	for (int i = 0; i < filtersName.length; i++){
        		filtersName[i] = ((Element)metadataFilters.get(i)).getAttributeValue("name");
        	}
        }
        
        // Set the layout of the container
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 0;
        panel.setLayout(gridLayout);
        
		// Create the group area surrounding the information text
		Group group = new Group(panel, SWT.NONE);
		group.setBackground(panel.getBackground());
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		group.setLayout(layout);

        group.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_CENTER));

        Label t = new Label(group, SWT.LEFT | SWT.HORIZONTAL | SWT.WRAP);
        t.setText(info);
        t.setBackground(group.getBackground());
        t.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create the property table to edit the filters
        table = new SpecPropertyTable(panel, SWT.NONE);
        // The table stays hidden until at least one filter spec has been added.
        table.setVisible(false);

        GridData gridData = new GridData(GridData.FILL_BOTH);
        table.setLayoutData(gridData);

        // Construct the root spec node holding the filters
        parentSpecNode = new SpecNode("filterRootNode", null);
        IFilterDescription[] filters = getFilterDescription();
        for (int i = 0; i < filters.length; i++) {
        	IFilterDescription filter = filters[i];
            SpecNode spec = filter.getFilterSpec();
            // Filters without a spec are skipped entirely, so they get neither a table entry nor a
            // handler.
            if (spec != null) {
                SpecHandler handler = filter.getSpecHandler();
                String name = spec.getName();
                
                boolean res = true;
                if (filtersName != null)
                	res = isFilterExist(filter.getName(), filtersName);
                if (res){
                	parentSpecNode.addChild(spec);
                	handler.setName(name);
                	handlerNames.put(name, handler);
                }                
            }
        }
        
        // Only if there are filters to show, build the property table
        if (!parentSpecNode.getChildsSpecNodes().isEmpty()) {
            table.setVisible(true);
            buildProperyTableObject();
        }

        // The panel is reported complete even when no filter is shown.
        setPanelComplete(true);
    }
    
    /**
     * Returns true when any entry equals name ignoring case; arr must not be null, and a null name
     * never matches.
     */
    public boolean isFilterExist(String name, String[] arr){
    	for (int i = 0; i < arr.length; i++)
    		if (arr[i].equalsIgnoreCase(name))
    			return true;
    	
    	return false;
    }

    private void buildProperyTableObject()
    {
    	PropertyParentObject p = null;

        if (parentSpecNode != null) {            
            // The spec tree is built under the content provider's invisible root, and every later
            // edit in the table marks the panel complete and dirty.
            p = table.getContentProvider().getInvisibleRoot();
            table.buildSpecPropertyTree(parentSpecNode, p);
           	table.addModificationListener( new ModificationListener() {
          		public void dataModified(ModificationEvent envent) {
           			setPanelComplete(true);
                    setDirty(true);
           		}
           	});
            table.refresh();
        }
    }
    
    public void load(Element elt) throws ImportException {
        List list = elt.getChildren();
        // An element with no children leaves the current filters untouched.
        if (list.size() == 0)
            return;
        
        // Remove the old content
        parentSpecNode.getChildsSpecNodes().clear();

        // Fill the new content
        org.w3c.dom.Element element = null;
        SpecNode spec = null;
        for (int i = 0; i < list.size(); i++) {
            Element child = (Element)list.get(i);
            String name = child.getName();
            
            try {
                element = (org.w3c.dom.Element)XMLUtil.convertJDomToDom(child);
            } catch (XMLParsingException xpe) {
                // A conversion failure is logged and the loop goes on instead of aborting load.
                ImportPlugin.log(IStatus.ERROR, Messages.getString("ApplyFilters.errParsing")+name, xpe );
            }
            // The child element's name selects the handler, so it must be one of the spec names
            // registered in buildContent.
            SpecHandler h = (SpecHandler)handlerNames.get(name);
            if (element != null) {
                try {
                    spec = h.marshallSpecContent(element);
                } catch (SpecHandlerException she) {
                    ImportPlugin.log(IStatus.ERROR, Messages.getString("ApplyFilters.errParsing")+name, she );
                }
                parentSpecNode.addChild(spec);
            }
        }

        // Rebuild the property table
        table.clear();
        if (!parentSpecNode.getChildsSpecNodes().isEmpty()) {
        	table.setVisible(true);
        	buildProperyTableObject();
        }
        setDirty(false);
    }
    
    public void save(Element elt) throws ImportException {
    	// All previous children are removed, so the element ends up holding exactly the current
    	// specs in root order.
    	elt.removeChildren();
    	
        List list = parentSpecNode.getChildsSpecNodes();
        for (int i = 0; i < list.size(); i++) {
            SpecNode spec = (SpecNode) list.get(i);
            Node node = spec.getDomNode();
            Element element;
            try {
                // Each spec's DOM node is serialized and reparsed into JDOM; the root is cloned
                // because a JDOM element still attached to its document cannot be added to another
                // parent.
                element = (Element) (XMLUtil.convertStringToJDOM(XMLUtil.convertDomToString(node, true)).getRootElement().clone());
            } catch (XMLParsingException e) {
                // A parse failure aborts save with an ImportException, leaving the elements
                // written so far in place.
                throw new ImportException(e);
            }
            elt.addContent(element);
        }        
    }

    public boolean isDirty() {
    	// The dirty state is read from the table, not from the flag that setDirty keeps in
    	// CommandPanelAdaptor.
    	return table.isDirty();
    }

}
