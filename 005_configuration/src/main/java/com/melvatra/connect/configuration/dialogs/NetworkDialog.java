/*
 * Lets the user pick one encryption protocol and one firewall protocol from two read-only combos.
 * The constructor stores the starting values. createDialogArea fills each combo from that
 * protocol's enumerate() sequence and preselects the starting value. okPressed maps the chosen
 * text back to a protocol object before the dialog closes. Callers read the result through
 * getEncryption and getFirewall after open returns; after Cancel the fields still hold the
 * starting values.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol;

import java.util.Enumeration;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class NetworkDialog extends Dialog
{
	/**
	 * Created in createDialogArea and read in okPressed, so both stay null until the dialog area
	 * has been built.
	 */
	private Combo		cmbEncryption	= null;
	private Combo		cmbFirewall		= null;
	
	/**
	 * Holds the starting value until OK is pressed, then the protocol matching the chosen combo
	 * text.
	 */
	private EncryptionProtocol	encryption	= null;
	private FirewallProtocol	firewall	= null;
	
	public NetworkDialog(Shell shell, EncryptionProtocol e, FirewallProtocol f)
	{
		super(shell);
		
		// A null argument becomes NONE, so the getters never return null.
		encryption = e;
		if(encryption == null)
			encryption = EncryptionProtocol.NONE;
		
		firewall = f;
		if(firewall == null)
			firewall = FirewallProtocol.NONE;
	}
	
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		
		newShell.setText(Messages.getString("NetworkDialog.networkSettingTxt")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent)
	{
        Composite main = new Composite(parent,SWT.NONE);
        main.setLayout(new GridLayout());
                
        Group group = new Group(main,SWT.NONE);
        group.setLayout(new GridLayout(2,false));
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 250;
        group.setLayoutData(data);
        
        Label label = new Label(group,SWT.NONE);
        label.setText(Messages.getString("NetworkDialog.encryptionProtocolTxt")); //$NON-NLS-1$
        cmbEncryption = new Combo(group,SWT.READ_ONLY);
        cmbEncryption.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        // Items are added in enumerate order as uppercase text. Right after an add, getItemCount()
        // - 1 is the new item's index, so the item equal to the starting value gets selected.
        for(Enumeration enc = EncryptionProtocol.enumerate(); enc.hasMoreElements();)
        {
        	EncryptionProtocol p = (EncryptionProtocol)enc.nextElement();
        	
        	cmbEncryption.add(p.toString().toUpperCase());
        	if(p.equals(encryption))
        		cmbEncryption.select(cmbEncryption.getItemCount() - 1);
        }
        
        label = new Label(group,SWT.NONE);
        label.setText(Messages.getString("NetworkDialog.fierwallProtocolTxt")); //$NON-NLS-1$
        cmbFirewall = new Combo(group,SWT.READ_ONLY);
        cmbFirewall.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        for(Enumeration fw = FirewallProtocol.enumerate(); fw.hasMoreElements();)
        {
        	FirewallProtocol p = (FirewallProtocol)fw.nextElement();
        	
        	cmbFirewall.add(p.toString().toUpperCase());
        	if(p.equals(firewall))
        		cmbFirewall.select(cmbFirewall.getItemCount() - 1);
        }
        
        return main;
	}
	
	protected void okPressed()
	{
		// The selected text is mapped back by comparing it with each protocol's uppercase text,
		// and the first match wins. If nothing matches, the field keeps its previous value.
		String e = cmbEncryption.getItem(cmbEncryption.getSelectionIndex());
        for(Enumeration enc = EncryptionProtocol.enumerate(); enc.hasMoreElements();)
        {
        	EncryptionProtocol p = (EncryptionProtocol)enc.nextElement();
        	
        	if(e.equals(p.toString().toUpperCase()))
        	{
        		encryption = p;
        		break;
        	}
        }
		
		String f = cmbFirewall.getItem(cmbFirewall.getSelectionIndex());
        for(Enumeration fw = FirewallProtocol.enumerate(); fw.hasMoreElements();)
        {
        	FirewallProtocol p = (FirewallProtocol)fw.nextElement();
        	
        	if(f.equals(p.toString().toUpperCase()))
        	{
        		firewall = p;
        		break;
        	}
        }
		
		// The fields are set before the base class closes the dialog with OK, so getters called
		// after open returns see the choice.
		super.okPressed();
	}
	
	public EncryptionProtocol getEncryption()
	{
		return encryption;
	}
	
	public FirewallProtocol getFirewall()
	{
		return firewall;
	}
}
