package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.text.ParseException;

/**
 * Address of a server with an optional port (-1 when absent), workspace and firewall protocol. In
 * text form it is server:port,workspace|firewall.
 */
public class Location {
    private String server = null;
    private int port = -1;
    private String workspace = null;
    private String firewall = null;
	private RemoteMachine remoteMachine = null;
    
    /**
     * Create a new location object, without security workspace name
     * @param server
     * @param port
     */
    public Location(String server, int port) {
        this(server, port, null);
    }
    
    /**
     * Create a new location object, with security workspace name 
     * @param server
     * @param port
     * @param workspace
     */
    public Location(String server, int port, String workspace) {
        this.server = server;
        this.port = port;
        this.workspace = workspace;
    }
    
    /**
     * constructor for use when you have a RemoteMachine. this saves all
     * data to the location.
     * @param machine machine data
     */
    public Location(RemoteMachine machine) {
		// Kept so setFirewallProtocol can write the change back and getMachineName can use the
		// machine's name.
		remoteMachine = machine;

		this.server = machine.getAddress();
		
		if (machine.hasPort()) {
			this.port = machine.getPort();
		}

		this.workspace = machine.getWorkspace();
		// A blank workspace is treated as none, so hasWorkspace, equals and getDescription ignore
		// it.
		if (this.workspace != null && this.workspace.trim().equals("")) {
			this.workspace = null;
		}

		final FirewallProtocol firewallProtocol = machine.getFirewallProtocol();
		// Both null and NONE mean no firewall.
		if (firewallProtocol == null || firewallProtocol.equals(FirewallProtocol.NONE)) {
			this.firewall = null;
		} else {
			this.firewall = firewallProtocol.toString();
		}
	}
    
    /**
     * @param isFirewall set firewall to true
     */
    public void setFirewallProtocol(boolean isFirewall) {
    	if (isFirewall) {
    		// Only true changes anything; false leaves the current firewall as it is.
    		// equals(Machine) treats "fixedNat" as the value that matches NAT machines.
    		firewall = "fixedNat";
    		if (remoteMachine!=null) {
    			remoteMachine.setFirewallProtocol(FirewallProtocol.valueOf(firewall));
    		}
    	}
    }
    
    /**
     * Create a new location object from a server name. 
     * the server name can end with a port number, workspace name and firewall
     * with the following format: server:port,workspace|firewall
     * @param loc
     * @throws ParseException
     */
    public Location(String loc) throws ParseException {
        this(loc, true);
    }
    
    /**
     * Create a new location object from a server name. 
     * the server name can end with a port number
     * with the following format: server:port,workspace|firewall
     * @param loc
     * @param withWorkspace true - the workspace name may appear at the end of the server name 
     * @throws ParseException
     */
    public Location(String loc, boolean withWorkspace) throws ParseException {
        // The parts are cut off from the right in a fixed order: firewall at the first "|", then
        // workspace at the first ",", then port at the first ":". For example,
        // "host:2551,ws|fixedNat" gives firewall "fixedNat", workspace "ws", port 2551 and server
        // "host".
        if(!isValidLocation(loc, withWorkspace))
            throw new ParseException(Messages.getString("Location.invalidlocationError") + loc + "'", -1); 
        
        int i = loc.indexOf("|");
        if(i != -1) {
        	firewall = loc.substring(i + 1);
            loc = loc.substring(0, i);
        }
        
        if (withWorkspace) {
	        i = loc.indexOf(",");
	        if(i != -1) {
	            workspace = loc.substring(i + 1);
	            loc = loc.substring(0, i);
	        }
        }
        
        i = loc.indexOf(":");
        if(i != -1) {
            // A non-numeric or empty port after ":" throws ParseException.
            try {
                port = Integer.parseInt(loc.substring(i + 1));
            } catch (NumberFormatException e) {
                throw new ParseException(Messages.getString("Location.invalidlocationError") + loc + "'", -1);
            }
            loc = loc.substring(0, i);
        } else {
            // Without a ":", a trailing "_digits" is taken as the port, so "host_2551" gives
            // server "host" and port 2551. "my_host" keeps its full name because "host" is not all
            // digits.
            i = loc.lastIndexOf("_");
            if(i != -1) {
                boolean isInt = true;
                String portStr = loc.substring(i + 1);
                char[] portStrChars = portStr.toCharArray();
                for(int j = 0; j < portStr.length(); j++) {
                    if (!Character.isDigit(portStrChars[j])) {
                        isInt = false;
                        break;
                    }
                }
                if (isInt) {
                    port = Integer.parseInt(portStr);
                    loc = loc.substring(0, i);
                }
            }
        }
        
        server = loc;
        
    }
    
    public String getServerName() {
        return server;
    }
    
    /**
     * -1 marks a missing port.
     */
    public boolean hasPort() {
        return port != -1;
    }
    
    public int getPort() {
        return port;
    }
    
    public boolean hasWorkspace() {
        return workspace != null;
    }
    
    /**
     * gets a value indicating if there is a firewall
     */
    public boolean hasFierwall() {
        return firewall != null;
    }
    
    public String getWorkspace() {
        return workspace;
    }
    /**
     * get the firewall name
     * @return String of the firewall name or null
     */
    public String getFirewall() {
        return firewall;
    }
 
    public String getDescription() {
        return getDescription(true);
    }
    
    /**
     * Gets the location description i.e.: <server>[:<port>][,<workspace>][|<firewall>] 
     * @param includeOptional if <i>true</i> then return the location including the 
     * workspace and firewall, otherwise return the location without them  
     */
    public String getDescription(boolean includeOptional) {
        // The port is kept even when includeOptional is false. It is always written with ":", so
        // "host_2551" is described as "host:2551".
        String res = server;
        if(port != -1)
            res += ":" + Integer.toString(port);
        if(includeOptional && workspace != null)
            res += "," + workspace;   
        if(includeOptional && firewall != null)
            res += "|" + firewall;             
        return res;
    }
    
    /**
     * @return the description in an upper case, and an interned String
     */
    public String getInternedDescription() {
    	// Upper-casing plus intern makes descriptions that differ only in case the same String
    	// instance, so they can be compared with ==.
    	return getDescription().toUpperCase().intern();
    }
    /**
     * Server, workspace and firewall compare case-insensitively, and the port compares exactly. A
     * location without a workspace also matches one whose workspace is NAVIGATOR in any case. A
     * Machine is compared through equals(Machine).
     */
    public boolean equals(Object other) {
        if(!(other instanceof Location)) {
            if (other instanceof Machine) {
                return equals((Machine) other);
            } else {
                return false; 
            }
        }
        
        Location location = (Location)other;
        
        if(!server.equalsIgnoreCase(location.getServerName()))
            return false;
        
        if(port != location.getPort())
            return false;
        
        if(hasWorkspace())
        {
            if(!location.hasWorkspace()) {
                if(!"NAVIGATOR".equalsIgnoreCase(workspace))
                    return false;
            }
            else if(!workspace.equalsIgnoreCase(location.getWorkspace()))
                return false;
        }
        else if(location.hasWorkspace() && !"NAVIGATOR".equalsIgnoreCase(location.getWorkspace()))
            return false;
        
        if(hasFierwall() != location.hasFierwall())
            return false;
        
        if(hasFierwall() && !firewall.equalsIgnoreCase(location.getFirewall()))
            return false;
        
        return true;
    }

    /**
     * Consistent with equals(Object): uses the server, ignoring case, and the port.
     */
    public int hashCode() {
        return (server == null ? 0 : caseInsensitiveHash(server)) * 31 + port;
    }

    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int j = 0; j < s.length(); j++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(j)));
        }
        return h;
    }

    /**
     * The server must equal the machine's IP. With no port here, the machine must use
     * DEFAULT_MACHINE_PORT. A firewall here must be "fixedNat" on a NAT machine, and no firewall
     * requires a non-NAT machine.
     */
    private boolean equals(Machine machine) {
        if (!server.equalsIgnoreCase(machine.getIp())) {
            return false;
        }
        
        if (this.hasPort()) {
            if (this.getPort()!=machine.getPort()) {
                return false;
            }
        } else if (machine.getPort() != WorkspaceManager.DEFAULT_MACHINE_PORT){
            return false;
        }
        
        if (this.hasFierwall()) {
            if (!machine.getIsNat()) {
                return false;
            }
            if (!firewall.equalsIgnoreCase("fixedNat")) {
                return false;
            }
        } else if (machine.getIsNat()) {
            return false;
        }
        
        return true;
    }

    /**
     * Formats a server and port as a location description
     */
    public static String formatDescription(String server, int port)
    {
        // The workspace and firewall are left out; a port of -1 is left out as well.
        Location loc = new Location(server, port);
        return loc.getDescription(false);
    }
    
    /**
     * Check if the location String is valid
     * @param loc
     */
    public static boolean isValidLocation(String loc)
    {
        return isValidLocation(loc, true);
    }
    
    /**
     * Check if the location String is valid
     * @param loc the location String
     * @param withWorkspace true to treat the location as including a workspace name
     * @return true if valid, else false
     */
    public static boolean isValidLocation(String loc, boolean withWorkspace)
    {
        // The second pattern also admits names with dots, dashes and similar characters, such as
        // IP addresses.
        return loc.matches("\\w+(:\\d+)?" + (withWorkspace ? "(,\\w+)?" : "")) ||
        		loc.matches(".+(:\\d+)?" + (withWorkspace ? "(,\\w+)?" : ""));
    }

	public RemoteMachine getRemoteMachine() {
		return remoteMachine;
	}

	/**
	 * Prefers the remote machine's name over the server address.
	 */
	public String getMachineName () {
		String name;

		if (remoteMachine != null) {
			name = remoteMachine.getName();
		} else {
			name = server;
		}

		return name;
	}
}
