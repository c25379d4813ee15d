/*
 * Builds a test wizard for one interaction of an adapter. It has an optional property page for
 * editing input record values, the test page supplied by TestWizard, and a result page that shows
 * the response. The constructor finds the nearest AdapterNode ancestor of the interaction node,
 * which later supplies the binding path, adapter type, schema and execution path. prepareTest
 * fills a shared TestInteractionObject and serializes the edited spec to XML. performTest parses
 * the test string back into a spec when it is non-empty, runs the test through the workspace admin
 * connection, and writes either the returned document or the error text to the result page.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.TestInteractionObject;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.JDOMViewer;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.InteractionNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Test Interaction wizard. Extends the common TestWizard.
 */
public class TestInteractionWizard extends TestWizard
{
   private static final String ICON = "icons.objects.interaction48";
	
	// the interaction
   private Interaction interaction = null;
   //the parent
	private AdapterNode adapterNode = null;
	// result page
	private ResultPage resultPage = null;
    private PropertyPage propertyPage = null;
	/**
	 * Shared state: prepareTest fills it, and performTest may replace its spec node before sending
	 * it.
	 */
	private TestInteractionObject tstObject = new TestInteractionObject();


   /**
    * C'tor
    *
    * @param object The InteractionNode
	 * @param interaction The interaction
    */
   public TestInteractionWizard(Object object, Interaction interaction) throws UIException
   {
      super(
         object, Messages.getString("TestInteractionWizard.wizardTitle") + " " + ((InteractionNode)object).getNodeName(), //$NON-NLS-1$ $NON-NLS-2$
		 ICON, new String[] {}, false);

	  if (!(object instanceof InteractionNode))
	  	throw new UIException();

	  this.interaction = interaction;
	  // Climbs parent nodes until an AdapterNode is found. Reaching the root without one throws
	  // UIException, so a constructed wizard always has adapterNode set.
	  ITreeNode node = ((InteractionNode)object).getParent();
	  // find the adapterNode
	  while ((node != null) && !(node instanceof com.melvatra.connect.common.ui.view.objects.AdapterNode))
	  	node = node.getParent();

	  if (node != null)
	  	this.adapterNode = (AdapterNode)node;
	  else
	  	throw new UIException();
   }


   /**
    * Creates the added controls for the page
    *
    * @param main The main composite
    */
   protected void createAdditionalControls(Composite main)
   {
	   main.setLayout(new GridLayout());
	   // Input and output record labels appear only for non-empty names, followed by a separator
	   // above the controls that TestWizard adds.
	   if ((interaction.getInput() != null) && (interaction.getInput().length() > 0))
	   	new Label(main, SWT.NONE).setText(Messages.getString(
					"TestInteractionWizard.inputRecordText") + interaction.getInput()); //$NON-NLS-1$
		if ((interaction.getOutput() != null) && (interaction.getOutput().length() > 0))
			new Label(main, SWT.NONE).setText(
				Messages.getString(
					"TestInteractionWizard.outputRecordText") + interaction.getOutput()); //$NON-NLS-1$

		Label l = new Label(main, SWT.HORIZONTAL | SWT.SEPARATOR);
		l.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		super.createAdditionalControls(main);
   }

   /**
    * Generate the Test XML
    */
   protected String prepareTest()
   {
   		// The name and mode come from the interaction, and the binding path from the adapter. Only
   		// adapters of type EventQueue also get the adapter name as the workspace name.
   		tstObject.setInteraction(interaction.getName());
		tstObject.setMode(interaction.getMode());
		tstObject.setBindingPath(adapterNode.getBindingPath());
		if (adapterNode.getAdapter().getType().equals("EventQueue"))
		{
			tstObject.setWorkspaceName(adapterNode.getAdapter().getName());
		}
			
		String castor = null;
		// Without a property page, which exists only when the interaction has an input record, no
		// spec is set and null is returned. A failed conversion also returns null after showing
		// the error.
		if(propertyPage != null)
		{
			SpecNode testSpecNode = propertyPage.getSpecNode();
			tstObject.setSpecNode(testSpecNode);
			try
			{
				// unmarshallSpecNode turns the edited spec into a DOM, which is serialized to the
				// XML string returned here.
				castor = XMLUtil.convertDomToString(testSpecNode.getHandler().unmarshallSpecNode(testSpecNode), false);
			}
			catch (Exception e)
			{
				showError(e.getMessage(), e);
			}
		}
		return castor;
   }

   /**
    * Perform the test function
    */
   protected void performTest()
   {
   		// setTested(true) runs before any check, so even a failed run sets it.
   		setTested(true);
		
		String castor = getTestObjectString();
		// A non-empty test string is parsed and turned into a new spec node using the existing
		// spec's handler. A parse or spec error is shown, and the test is not run.
		if ((castor != null) &&
			(castor.length() != 0))
		{
			SpecNode node = null;
			try
			{
				node = tstObject.getSpecNode().getHandler().marshallSpecContent(XMLUtil.convertStringToDOM(castor).getDocumentElement());
			}
			catch (SpecHandlerException e1)
			{
				showError(e1.getMessage(), e1);
				return;
			}
			catch (XMLParsingException xpe)
			{
				showError(xpe.getMessage(), xpe);
				return;				
			}
			tstObject.setSpecNode(node);
		}

   		try
		{
		 	// Runs the test on the adapter's path over the admin connection; the result is cast to
		 	// a JDOM Document for the result viewer.
		 	resultPage.setReultText((Document)(WorkspaceManager.execute(adapterNode.getPath(), WorkspaceManager.ADMIN_CONNECTION, 
						  AdminConnection.EXECUTE_TEST_INTERACTION, tstObject)));
		}
		catch (Exception e)
		{
			// Any failure, including a result that is not a Document, titles the page as a failure
			// and shows the exception message as wrapped text. Returning here skips the success
			// title.
			getShell().setFocus();
			
			resultPage.setTitle(Messages.getString("TestInteractionWizard.testTitle") + " - " + Messages.getString("TestInteractionWizard.failure"));
			resultPage.setReultText(e.getMessage());
			
			return;
		}

   		resultPage.setTitle(Messages.getString("TestInteractionWizard.testTitle") + " - " + Messages.getString("TestInteractionWizard.success"));
   }


	/**
	 * Check if the current page is the test page
	 *
	 * @param current The current page of the wizard
	 * @param next The next page
	 */
   protected boolean isTestPage(IWizardPage current, IWizardPage next)
   {
		// Returns true only when the next page is the result page; resultPage is assigned in
		// addPages.
		return next == resultPage;
   }


	/**
	 * Used to add wizard pages
	 */
   public void addPages()
   {
   		// Page order is property page (only when the interaction has an input record), then test
   		// page, then result page. The test page gets a true flag and explanatory text only when
   		// the property page exists.
   		if ((interaction.getInput() != null) &&
			(!interaction.getInput().equals("")))
		{
			propertyPage = new PropertyPage(Messages.getString("TestInteractionWizard.property"), ICON);
			addPage(propertyPage);
		}

		if (propertyPage == null)
			addPage(getTestNextPage(false, ""));
		else
			addPage(getTestNextPage(true, Messages.getString("TestInteractionWizard.expTxt")));

		resultPage = new ResultPage(Messages.getString("TestInteractionWizard.result"), ICON);
		addPage(resultPage);
   }

  /**
   * The Property page
   */
   private class PropertyPage extends WizardPage
   {
      private SpecPropertyTable table = null;

      public PropertyPage(String title, String icon)
      {
         super(Messages.getString("TestInteractionWizard.property"), title, IconProvider.getImageDescriptor(icon)); //$NON-NLS-1$
      }

      public void createControl(Composite parent)
      {
         Composite main = new Composite(parent, SWT.NONE);
         GridLayout layout = new GridLayout();
         main.setLayout(layout);
         setControl(main);
	  	 String[] titles = new String[] {Messages.getString("TestInteractionWizard.propertyTitle"), Messages.getString("TestInteractionWizard.valueTitle")};
		 // getSorter is overridden to return null, so the table receives no sorter from it.
		 table = new SpecPropertyTable(main, SWT.NONE, titles, false){
			protected ViewerSorter getSorter()
			{
					return null;
			}
	  	 };
	  	 table.setLayoutData(new GridData(GridData.FILL_BOTH));
         // Fills the table with the input spec before its first refresh.
         addSpecs();
		 table.refresh();
      }

		private void addSpecs()
		{
			SpecNode spec = null;
			SpecHandler recordHandler = new SpecHandler();
			AdapterDef adapterDef = adapterNode.getAdapterDef();
    		// A missing adapter definition, or a schema that cannot be set, is shown to the user
    		// and then thrown as IllegalStateException, which ends control creation.
    		if (adapterDef == null)
    		{
				showError(Messages.getString("TestInteractionWizard.noAdapterDef"), null); //$NON-NLS-1$
				throw new IllegalStateException(Messages.getString("TestInteractionWizard.noAdapterDef")); //$NON-NLS-1$
    		}
    		
    		try
    		{
				recordHandler.setSchemaObject(adapterDef.getSchema());	
    		}
    		catch (Exception e)
    		{
				showError(Messages.getString("TestInteractionWizard.unableToSetSchema"), e); //$NON-NLS-1$
				throw new IllegalStateException(e.getMessage());	
    		}

			{
    			// Creates a spec for the interaction's input record; the schema must be set on the
    			// handler first.
    			spec = recordHandler.createNewSpec(interaction.getInput());
				table.setSpecNode(spec);
			}
		}

		/**
		 * Returns the spec node edited in the property table
		 */
		public SpecNode getSpecNode()
		{
			return table.getSpecNode();
		}
   }

  /**
   * The Result page
   */
   private class ResultPage extends WizardPage
   {
   		private JDOMViewer editor = null;

		public ResultPage(String title, String icon)
		{
			super(Messages.getString("TestInteractionWizard.result"), title, IconProvider.getImageDescriptor(icon)); //$NON-NLS-1$
		}

      public void createControl(Composite parent)
      {
         Composite main = new Composite(parent, SWT.NONE);
         GridLayout layout = new GridLayout();
         main.setLayout(layout);
         setControl(main);
	  	 
	  	 editor = new JDOMViewer(main, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, false);
		 editor.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
      }

		/**
		 * Document results go to the viewer unchanged.
		 */
		public void setReultText(Document doc)
		{
			editor.setContent(doc);
		}


		public void setReultText(String text)
		{
			// Null becomes empty text, which is shown as an empty element.
			if (text == null) text = ""; //$NON-NLS-1$
			String out = ""; //$NON-NLS-1$
			// Cuts the text into 65-character lines, with the last part holding the rest. For 150
			// characters the loop emits 0-65 and 65-130, stops at i=130 because 130 is not below
			// 85, and then 130-150 is appended. Text of 65 characters or fewer skips the loop
			// entirely.
			int i=0;
			// wrap the text into lines of 65 characters
			for ( i=0 ; i<text.length()-65 ; i+= 65)
			{
				out += text.substring(i, i+65)+"\n"; //$NON-NLS-1$
			}
			out += text.substring(i, text.length());
            // The wrapped text becomes the only content of a root element named by the errorResult
            // bundle string, so errors appear in the same viewer as results.
            Element elm = new Element(Messages.getString("TestInteractionWizard.errorResult")); //$NON-NLS-1$
            elm.setText(out);
            Document tmp = new Document();
            tmp.setRootElement(elm);
            editor.setContent(tmp);
		}
   }


}
