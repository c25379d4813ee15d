/*
 * Finds machines by broadcasting a fixed query to a port and collecting every reply until the
 * receive timeout. Each reply is parsed as a Version, and the host names of replies reporting
 * server major version 4 or above are kept. findMachines runs the search as a RemoteJob and turns
 * ResourceException into TransportException. All searches share one static Broadcast, so doWork
 * resets its message, packet and socket before each run.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.resource.ResourceException;

import org.eclipse.core.runtime.IProgressMonitor;

public class Machines extends RemoteJob
{
    private static final String ALL_WORKSPACES = "WORLSP:*"; //$NON-NLS-1$
    private static Broadcast    broadcast      = new Broadcast();
    int                         port;

    private Machines(int port)
    {
        super("Searching machines"); //$NON-NLS-1$
        this.port = port;
    }

    protected void doWork(IProgressMonitor monitor) throws ResourceException
    {
        List machines = new ArrayList();

        broadcast.setMessage(ALL_WORKSPACES);

        // A port of -1 selects WorkspaceManager.DEFAULT_MACHINE_PORT.
        if (port != -1)
            broadcast.setPacket(port);
        else
            broadcast.setPacket(WorkspaceManager.DEFAULT_MACHINE_PORT);

        broadcast.setSocket();

        try
        {
            broadcast.broadcastMessage();
        }
        catch (IOException ioe)
        {
            // Only the message of the IOException is passed on.
            throw new ResourceException(ioe.getMessage());
        }

        // collect replies until the socket times out
        while (true)
        {
            DatagramPacket packet = broadcast.getReplyMessage();
            if (packet == null)
                break;

            InetAddress packetAddress = packet.getAddress();
            Version version = new Version(new String(packet.getData()));
            int majorVersion = version.getServerMajorVersion();

            // For example, a reply with major version 3 is dropped, while 4 or 5 is kept.
            if (majorVersion >= 4)
                machines.add(packetAddress.getHostName());
        }

        result = machines;
    }

    public static List findMachines(int port, IProgressMonitor monitor) throws TransportException
    {
        try
        {
            // The job's result is cast to the List of host name strings built in doWork.
            return (List) new Machines(port).performJob(monitor);
        }
        catch (ResourceException re)
        {
            throw new TransportException(re);
        }
    }

}
