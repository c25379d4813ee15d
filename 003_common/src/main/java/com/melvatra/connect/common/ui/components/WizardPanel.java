package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.PageBook;

/**
 * Helper class that implements a UI for working with wizard style operations
 * that require several steps
 */
public class WizardPanel extends Composite implements IWizardContainer {

    public static final int INFO_NONE = 0;
    public static final int INFO_LEFT = 1;
    public static final int INFO_TOP = 2;

    /**
     * The panel for the main content of each page
     */
    private PageBook main = null;
    /**
     * The Back button
     */
    private Button backButton = null;
    /**
     * The Next button
     */
    private Button nextButton = null;
    /**
     * The Finish button
     */
    private Button finishButton = null;
    /**
     * The info panel when information style is INFO_TOP
     */
    private StyledText description = null;
    /**
     * The step information panel when INFO_TOP
     */
    private StyledText step = null;
    /**
     * Labels for the steps when INFO_LEFT
     */
    private Hashtable labels = new Hashtable( );
    /**
     * The wizard to work with
     */
    private IWizardEx wizard = null;
    /**
     * The current displayed page
     */
    private IWizardPage currentPage = null;
    
    /**
     * Creates a new instance of WizardPanel for a given wizard
     * 
     * @param parent The parent control
     * @param wiz The wizard to display 
     */
    public WizardPanel( Composite parent, IWizardEx wiz ) 
    	throws UIException {
        // The wizard field is set before createEditor because createInfoPanel reads the wizard's
        // pages while building the info panel.
        super( parent, SWT.NONE );
        
        wizard = wiz;
        // The wizard is bound to this panel before any page is created or started.
        wiz.setContainer( this );
        
        // Builds the page book first, because the starting page's control must be created inside
        // it.
        createEditor( );
        
        IWizardPage start = wiz.getStartingPage( );
        if( start.getControl( ) == null ){
            start.createControl( main );
        }
        // A false result from performStart aborts construction with a UIException, so no panel is
        // ever shown for a wizard that refused to start.
        if( !wiz.performStart( start ) ){
            throw new UIException( 
                Messages.getString( "WizardPanel.wizardStartErr" ) );
        }
        
        // showPage must run before updateButtons, because updateButtons reads the current page,
        // which is null until a page is shown.
        showPage( start );
        
        updateButtons( );
    }

    /**
     * Creates the wizard display
     */
    private void createEditor( ){
    	// This overridable hook runs inside the constructor, so an override must not depend on
    	// subclass instance fields.
    	int style = getInfoStyle( );
        
        // Two columns. INFO_TOP puts the info panel across both. INFO_LEFT gives it the first
        // column and the pages the second. With INFO_NONE the pages span both columns.
        GridLayout layout = new GridLayout( 2, false );
        layout.verticalSpacing = 0;
        setLayout( layout );
        
        if( style == INFO_TOP ){
            Composite info = createInfoPanel( style );
            GridData infoData = new GridData( GridData.FILL_HORIZONTAL );
            infoData.horizontalSpan = 2;
            info.setLayoutData( infoData );
        }
        
        if( style == INFO_LEFT ){
            Composite info = createInfoPanel( style );
            info.setLayoutData( new GridData( GridData.FILL_VERTICAL ) );
        }
        
        // This local shadows the field. The field itself is assigned inside createMainPanel.
        Composite main = createMainPanel( );
        GridData mainData = new GridData( GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING );
        if( style != INFO_LEFT ){ 
            mainData.horizontalSpan = 2;
        }
        main.setLayoutData( mainData );
        
        // The navigation buttons always span the full width, whatever the info style.
        Composite buttons = createButtonsPanel( );
        GridData buttonsData = new GridData( GridData.FILL_HORIZONTAL );
        buttonsData.horizontalSpan = 2;
        buttons.setLayoutData( buttonsData );
	}
    
    /**
     * Creates the info panel to be displayed according to the selected style
     * 
     * @param style The style of the information to be displayed 
     * 
     * @return A widget which contains the information according to the desired style
     */
    private Composite createInfoPanel( int style ){
        Group panel = new Group( this, SWT.NONE );
        panel.setBackground( getBackground( ) );
        
        FormLayout layout = new FormLayout( ); 
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        panel.setLayout( layout );
        
        if( style == INFO_TOP ){
            //Create the styledText areas for the description
            //  and the step.
            
            step = new StyledText( panel,
                                   SWT.SINGLE | SWT.READ_ONLY | SWT.NO_FOCUS );
            step.setBackground( panel.getBackground( ) );
            FormData stepData = new FormData( );
            // The step counter is pinned to the right edge. The description fills from the left
            // edge up to 5 pixels before the counter.
            stepData.right = new FormAttachment( 100, 0 );
            step.setLayoutData( stepData );
            
            description = new StyledText( panel, 
                                         SWT.SINGLE | SWT.READ_ONLY | SWT.NO_FOCUS );
            description.setBackground( panel.getBackground( ) );
            FormData descriptionData = new FormData( );
            descriptionData.left = new FormAttachment( 0, 0 );
            descriptionData.right = new FormAttachment( step, -5 );
            description.setLayoutData( descriptionData );
            
            //Generate and set the tooltip
            String newline = System.getProperty( "line.separator" );
            String tooltip = getInfoTitle( );
            // The blank line separates the title from the step list only when there is a title.
            // With title "Setup" and two pages the tooltip reads "Setup", a blank line, "1.
            // first", "2. second", each on its own line.
            if( !tooltip.equals( "" ) ){
                tooltip = tooltip + newline + newline;
            }
            IWizardPage[] pages = wizard.getPages( );
            for( int cnt = 0; cnt < pages.length; cnt++ ){
                tooltip = tooltip + Integer.toString( cnt + 1 ) + ". " +
                    pages[ cnt ].getDescription( ) + newline;
            }
            panel.setToolTipText( tooltip );
            description.setToolTipText( tooltip );
            step.setToolTipText( tooltip );
        }
        
        if( style == INFO_LEFT ){
            //Create a label for the title
            Label caption = new Label( panel, SWT.LEFT );
            caption.setText( getInfoTitle( ) );
            caption.setBackground( panel.getBackground( ) );
            
            FormData captionData = new FormData( );
            // The caption sits 30 pixels below the top of the group.
            captionData.top = new FormAttachment( 0, 30 );
            captionData.left = new FormAttachment( 0, 0 );
            caption.setLayoutData( captionData );
            
            //Create a TextLabel for each step and label it with its
            //  sequence number and description
            IWizardPage[] pages = wizard.getPages( );
            StyledText prev = null;
            for( int cnt = 0; cnt < pages.length; cnt++ ){
                StyledText text = new StyledText( panel,
                        SWT.SINGLE | SWT.READ_ONLY | SWT.NO_FOCUS );
                text.setText( Integer.toString( cnt + 1 ) + ". " + 
                              pages[ cnt ].getDescription( ) );
                text.setBackground( panel.getBackground( ) );
                
                FormData textData = new FormData( );
                if( prev == null ){
                    // The first step sits 5 pixels below the caption, and each later step sits
                    // directly under the one before it, indented 10 pixels on both sides.
                    textData.top = new FormAttachment( caption, 5 );
                } else {
                    textData.top = new FormAttachment( prev, 0 );
                }
                textData.left = new FormAttachment( 0, 10 );
                textData.right = new FormAttachment( 100, -10 );
                text.setLayoutData( textData );
                
                // Labels are keyed by page name. Pages sharing a name keep only the last label,
                // and a page with a null name fails here, since Hashtable rejects null keys.
                labels.put( pages[ cnt ].getName( ), text );
                prev = text;
            }
        }
        
        return panel;
    }
    
    /**
     * Creates the main content panel for the page's control
     * 
     * @return The panel for displaying the pages' control
     */
    private Composite createMainPanel( ){
        main = new PageBook( this, SWT.NONE );
        main.setBackground( getBackground( ) );
        return main;
    }
    
    /**
     * Creates the panel for the wizard's navigation buttons 
     * 
     * @return The panel with the navigation buttons
     */
    private Composite createButtonsPanel( ){
        Group panel = new Group( this, SWT.NONE );
        panel.setBackground( getBackground( ) );
        
        FormLayout layout = new FormLayout( ); 
        layout.marginHeight = 5;
        layout.marginWidth = 0;
        panel.setLayout( layout );
        
        finishButton = new Button( panel, SWT.PUSH | SWT.FLAT );
        finishButton.setText( Messages.getString( "WizardPanel.finishTxt" ) );
        finishButton.addSelectionListener( new SelectionAdapter( ) {
            public void widgetSelected( SelectionEvent e ){
                onFinish( );
            }
        } );
        FormData finishData = new FormData( );
        // Buttons are chained right to left: Finish 10 pixels from the right edge, Next 10 pixels
        // left of Finish, Back 10 pixels left of Next.
        finishData.right = new FormAttachment( 100, -10 );
        finishButton.setLayoutData( finishData );
        
        nextButton = new Button( panel, SWT.PUSH | SWT.FLAT );
        nextButton.setText( Messages.getString( "WizardPanel.nextTxt" ) );
        nextButton.addSelectionListener( new SelectionAdapter( ) {
            public void widgetSelected( SelectionEvent e ){
                onNext( );
            }
        } );
        FormData nextData = new FormData( );
        nextData.right = new FormAttachment( finishButton, -10 );
        nextButton.setLayoutData( nextData );
        
        backButton = new Button( panel, SWT.PUSH | SWT.FLAT );
        backButton.setText( Messages.getString( "WizardPanel.backTxt" ) );
        backButton.addSelectionListener( new SelectionAdapter( ) {
            public void widgetSelected(SelectionEvent e) {
                onBack( );
            }
        } );
        FormData backData = new FormData( );
        backData.right = new FormAttachment( nextButton, -10 );
        backButton.setLayoutData( backData );
        
        Composite ext = new Composite( panel, SWT.NONE );
        ext.setBackground(panel.getBackground() );
        FormData extData = new FormData( );
        extData.left = new FormAttachment( 0, 10 );
        ext.setLayoutData( extData );
        
        // Subclasses fill the left-hand area. When they report nothing to show, the empty
        // composite is removed.
        if( !createAdditionalButtons( ext ) ){
            ext.dispose( );
        }
        
        return panel;
    }
    
    /**
     * Gets the style according to which the working area of the wizard should
     * be drawn.
     * 
     * @return The style INFO_NONE, INFO_LEFT or INFO_TOP according to which, the information
     * 	about the wizard and its current state will be placed in the wizard area
     */
    public int getInfoStyle( ){
    	// Override to choose the layout; it is read once while building and again on every page
    	// change, so it should return a constant.
    	return INFO_NONE;
    }
    
    /**
     * Gets a title for the displayed information
     * 
     * @return A title for the information panel  
     */
    public String getInfoTitle( ){
        // The title heads the tooltip, captions the left panel and titles error dialogs. An empty
        // title drops the tooltip heading.
        return "";
    }

    /**
     * Create buttons that should be added to the navigation buttons panel.
     * Any button generated by this method should also be attached to a listener
     * @param parent The parent control of the newly created buttons 
     * @return true indicates that the parent control should be displayed,
     * false indicates that the parent control should be disposed
     */
    public boolean createAdditionalButtons( Composite parent ){
        return false;
    }
    
    /**
     * Gets the currently displayed page
     * 
     * @return The current page
     */
    public IWizardPage getCurrentPage( ) {
        return currentPage;
    }
    
    /**
     * Gets the wizard displayed by this panel
     * 
     * @return The wizard displayed by this panel
     */
    protected IWizardEx getWizard( ){
        return wizard;
    }
    
    /**
     * Displays the given page and updates the information panel
     * 
     * @param page The page to display
     */
    public void showPage( IWizardPage page ) {
        
        int info = getInfoStyle( );
        
        // The previous page is un-highlighted before currentPage is replaced, since its name is
        // the lookup key.
        if( info == INFO_LEFT && 
            currentPage != null ){
            
            //Un-highlight the former page
            StyledText text = ( StyledText )labels.get( currentPage.getName( ) );
            if( text != null ){
                text.setStyleRange( null );
            }
        }
        
        // The page's control must already exist as a child of main; this method never creates it.
        main.showPage( page.getControl( ) );
        currentPage = page;
        
        if( info == INFO_TOP ){
            
            //Show the name and description of the current page
            description.setText( currentPage.getDescription( ) );
            StyleRange style1 = new StyleRange( );
            style1.start = 0;
            style1.fontStyle = SWT.BOLD;
            style1.length = description.getText( ).length( );
            description.setStyleRange( style1 );
                
            //Update the step number
            IWizardPage[] pages = wizard.getPages( );
            // The match is by identity. A page missing from getPages shows step -1. For the third
            // of five pages the text reads stepTxt, "3", ofTxt, "5".
            int index = -1;
            for( int cnt = 0; cnt < pages.length; cnt++ ){
                if( pages[ cnt ] == currentPage ){
                    index =  cnt + 1;
                    break;
                }
            }
            step.setText( Messages.getString( "WizardPanel.stepTxt" ) + " " + 
                          Integer.toString( index ) + " " + 
                          Messages.getString( "WizardPanel.ofTxt" ) + " " + 
                          Integer.toString( pages.length ) );
            StyleRange style2 = new StyleRange( );
            style2.start = 0;
            style2.fontStyle = SWT.BOLD;
            style2.length = step.getText( ).length( );
            step.setStyleRange( style2 );
        }
        
        if( info == INFO_LEFT ){
            //Highlight the relevant label
            StyledText text = ( StyledText )labels.get( currentPage.getName( ) );
            if( text != null ){
                StyleRange style = new StyleRange( );
                style.start = 0;
                style.length = text.getText( ).length( );
                style.fontStyle = SWT.BOLD;
                text.setStyleRange( style );
            }
        }
    }
    
    public void updateButtons( ) {
        IWizardPage p = getCurrentPage( );
        // Next needs both a complete page and a following page. Finish depends only on the wizard.
        nextButton.setEnabled( p.isPageComplete( ) && wizard.getNextPage( p ) != null );
        backButton.setEnabled( wizard.getPreviousPage( p ) != null );
        finishButton.setEnabled( wizard.canFinish( ) );
    }
    
    public void updateMessage( ) {
    }
    public void updateTitleBar( ) {
    }
    public void updateWindowTitle( ) {
    }
    public void run( 
    	    boolean fork,
    	    boolean cancellable,
    	    IRunnableWithProgress runnable)	
    	    throws InvocationTargetException, InterruptedException{
        
    }

    /**
     * Executes when the <code>Back</code> button is pressed.
     */
    private void onBack( ) {
        // The wait cursor is shown while the wizard decides whether to go back, then cleared and
        // disposed.
        Cursor wCur = IconProvider.getCursor( SWT.CURSOR_WAIT );
        setCursor( wCur );
        
        IWizardPage curr = getCurrentPage( );
        IWizardPage prev = wizard.getPreviousPage( curr );

        // The page changes only when performBack agrees. Otherwise the current page and buttons
        // stay as they are.
        if( wizard.performBack( curr, prev ) ){
            showPage( prev );
            updateButtons( );
        }
        
        setCursor( null );
        wCur.dispose( );
    }
    /**
     * Executes when the <code>Next</code> button is pressed.
     */
    protected void onNext( ) {
        Cursor wCur = IconProvider.getCursor( SWT.CURSOR_WAIT );
        setCursor( wCur );
        try{
            IWizardPage curr = getCurrentPage(); 
            IWizardPage next = wizard.getNextPage( curr );
            // The next page's control is created lazily, before performNext, so the wizard can
            // read its widgets while validating the move.
            if( next.getControl() == null ){
                next.createControl( main );
            }
            
            if( wizard.performNext( curr, next ) ){
                showPage( next );
                updateButtons( );
            } else {
                // A refused move disables Next until updateButtons runs again.
                nextButton.setEnabled( false );
            }
        } catch( Exception ex ){
            showError( "Unexpected error occurred. See log file for details.", ex );
            nextButton.setEnabled( false );
        } finally {
    	    // The cursor is restored and disposed whether or not the move succeeded.
    	    setCursor( null );
    	    wCur.dispose( );
        }
    }
    /**
     * Executes when the <code>Finish</code> button is pressed.
     */
    private void onFinish( ) {
        wizard.performFinish( );
    }
    
    /**
     * Shows and logs an error thrown during the work with the wizard panel
     * 
     * @param message The error message to display
     * @param e The actual Throwable thrown
     */
    public void showError( String message, Throwable e ){
        // The Throwable goes only to the log. The dialog shows just the message.
        CommonPlugin.log( IStatus.ERROR, message, e );
        MessageDialog.openError( getShell( ), getInfoTitle( ), message );
    }
}
