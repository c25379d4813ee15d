/*
 * Shows the step history of the selected import as indented plain text in a ViewLogDialog. run
 * finds the import's .imp description file in the node's folder and parses it into a DOM. It then
 * writes a header from the root element's importName and description attributes, followed by one
 * block per step element under the first history element. Step children named manipulatorStep go
 * to formatManipulatorStep, and other element children go to formatContentElement. That method
 * recurses into nested elements, indenting four more spaces per level through indent.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.importui.dialogs.ViewLogDialog;

import java.io.File;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ViewLog extends ImportAction{

	public ViewLog(){
		super();
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {
		ImportNode inode = getImportNode(false);
		// When getImportNode yields null the action returns without opening a dialog.
		if (inode == null) return;
		String descFile;
		try {
			// The description file is named after the node: a node named "sales" in folder "p"
			// resolves to "p" + separator + "sales.imp", converted to an operating-system path for
			// the XML parser.
			descFile =
				WorkspaceManager.getFile(
					inode.getNodePath() + File.separator + inode.getNodeName() + ".imp").getLocation().toOSString();
		} catch (WorkspaceException e) {
			// Lookup and parse failures are reported through showError and end the action before
			// any dialog opens.
			showError(e.getMessage(), e);
			return;
		}
		Document workDocument;
		try {
			workDocument = XMLUtil.convertFileToDOM(descFile);
		} catch (XMLParsingException e) {
			showError(e.getMessage(), e);
			return;
		}

		Element rootElement = workDocument.getDocumentElement();
		String text = "Import " + rootElement.getAttribute("importName") + ", "
		+ rootElement.getAttribute("description") + "\n\n";
		// Only the first history element is read, and getElementsByTagName also finds step
		// elements nested deeper inside it.
		NodeList steps = ((Element)rootElement.getElementsByTagName("history").item(0)).getElementsByTagName("step");
		
		for (int i = 0; i < steps.getLength(); i++){
			Element stepElement = (Element)steps.item(i);
			text += "Step #" + stepElement.getAttribute("id");
			// DOM getAttribute returns an empty string for a missing attribute, so the trim check
			// is what keeps unnamed steps to "Step #id" alone.
			String stepName = stepElement.getAttribute("name");
			if (stepName != null && stepName.trim().length() > 0){
				text += ", " + stepName;
			}
			
			text += "\n\n";
			
			NodeList stepContents = stepElement.getChildNodes();
			
			for (int c = 0; c < stepContents.getLength(); c++){
				Node contentNode = stepContents.item(c); 
				// The name test comes first; other element children get the generic format, while
				// text, comments and whitespace between elements are skipped.
				if (contentNode.getNodeName().equals("manipulatorStep")){
					text += formatManipulatorStep((Element)contentNode, 4);
				} else if (contentNode.getNodeType() == Node.ELEMENT_NODE){				
					text += formatContentElement((Element)contentNode, 4);
				}
			}
		}
		ViewLogDialog viewLogDialog = new ViewLogDialog(getShell(), text);
        viewLogDialog.open();
	}
	
	private String indent(int n){		
		String spaces = "                                                                                                             ";
		// Returns the first n characters of a fixed run of spaces, so n must lie between zero and
		// that literal's length; each nesting level adds four.
		return spaces.substring(0, n);
	}
	
	private String formatManipulatorStep(Element element, int n){
		String text = indent(n) + "Manipulator Step #" + element.getAttribute("position") + ", " +
        element.getAttribute("name") + "\n\n";
        // Only the first stepData descendant is printed; its attributes appear as "name: value"
        // lines at n + 4.
        Element stepData = (Element)element.getElementsByTagName("stepData").item(0);
        NamedNodeMap attributes = stepData.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++){
        	text += indent(n + 4) + attributes.item(i).getNodeName()+ ": " + attributes.item(i).getNodeValue() + "\n";
        }		
        
        if (stepData.hasChildNodes()){
            NodeList stepDataChildren = stepData.getChildNodes();
            for (int i = 0; i < stepDataChildren.getLength(); i++){
            	if (stepDataChildren.item(i).getNodeType() == Node.ELEMENT_NODE){
            		// Child elements are printed recursively at n + 4, each followed by an extra
            		// blank line, while non-blank text goes at n + 8; for n = 4 that is 8 and 12
            		// spaces.
            		text += "" + formatContentElement((Element)stepDataChildren.item(i), n+4) + "\n";
            	} else if (stepDataChildren.item(i).getNodeType() == Node.TEXT_NODE){
            		String nodeValue = stepDataChildren.item(i).getNodeValue();
            		if (nodeValue != null && nodeValue.trim().length() > 0)
            			text += indent(n+8) + stepDataChildren.item(i).getNodeValue() + "\n";
            	}
            }
        } else {
        	// A stepData without children still ends the block with a blank line.
        	text += "\n";
        }        
		return text;
	}
	
	private String formatContentElement(Element element, int n){
		// Prints the element name, then its attributes at n + 4, then the same child handling as
		// formatManipulatorStep; unlike it, an element without children adds no closing blank
		// line.
		String text = indent(n) + element.getNodeName() + "\n";
		
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++){
			text += indent(n + 4) + attributes.item(i).getNodeName()+ ": " + attributes.item(i).getNodeValue() + "\n";
		}
		
		if (element.hasChildNodes()){
			NodeList stepDataChildren = element.getChildNodes();
			for (int i = 0; i < stepDataChildren.getLength(); i++){
				if (stepDataChildren.item(i).getNodeType() == Node.ELEMENT_NODE){
					text += "" + formatContentElement((Element)stepDataChildren.item(i), n+4) + "\n";
				} else if (stepDataChildren.item(i).getNodeType() == Node.TEXT_NODE){					
					String nodeValue = stepDataChildren.item(i).getNodeValue();
					if (nodeValue != null && nodeValue.trim().length() > 0)
						text += indent(n+8) + stepDataChildren.item(i).getNodeValue() + "\n";

				}				
			}
		}
		return text;		
	}

}
