/*
 * Sends one text message as a UDP datagram to the limited broadcast address, then reads replies
 * one at a time until the socket's receive timeout ends them. Calls must come in this order:
 * setMessage, then setPacket, then setSocket, then broadcastMessage and getReplyMessage. Each step
 * reads the field the previous one filled. Call setTimeout before setSocket if a timeout other
 * than the default is wanted.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

import org.eclipse.core.runtime.IStatus;

public class Broadcast
{
    /**
     * Receive timeout in milliseconds, handed to setSoTimeout when the socket is opened.
     */
    public static final int DEFAULT_TIMEOUT = 1000;
    public static final String ADDRESS_RANGE = "255.255.255.255";

    private byte[]          packetBuf     = null;
    private int             timeout       = Broadcast.DEFAULT_TIMEOUT;
    private DatagramPacket  packet        = null;
    private MulticastSocket socket        = null;
    private InetAddress     address       = null;

    public Broadcast()
    {
        try
        {
            // If resolution fails, address stays null and the error is only logged.
            address = InetAddress.getByName(Broadcast.ADDRESS_RANGE);
        }
        catch (UnknownHostException uhe)
        {
            CommonPlugin.log(IStatus.ERROR, Messages.getString("Broadcast.unknownHostErrorMsg"), uhe); //$NON-NLS-1$
        }
    }

    public void setMessage(String message)
    {
        // Encoded with the platform default charset.
        packetBuf = message.getBytes();
    }

    public void setTimeout(int time)
    {
        // Zero or negative falls back to 1000 ms, so the socket never gets setSoTimeout(0), which
        // would block forever. For example, setTimeout(0) gives 1000 and setTimeout(250) gives
        // 250.
        if (time <= 0)
            timeout = Broadcast.DEFAULT_TIMEOUT;
        else
            timeout = time;
    }

    public void setPacket(int port)
    {
        // The packet wraps the current packetBuf, with its length fixed at this call.
        packet = new DatagramPacket(packetBuf, packetBuf.length, address, port);
    }

    public void setSocket()
    {
        try
        {
            socket = new MulticastSocket();
            // The timeout is read here, so calling setTimeout after setSocket does not change this
            // socket.
            socket.setSoTimeout(timeout);
        }
        catch (Exception ex)
        {
            CommonPlugin.log(IStatus.ERROR, Messages.getString("Broadcast.ErrorPreparing"), ex); //$NON-NLS-1$
        }
    }

    public void broadcastMessage() throws java.io.IOException
    {
        socket.send(packet);
    }

    public DatagramPacket getReplyMessage()
    {
        // try and receive from socket. If time out, then stop receiving...

        DatagramPacket reply;
        try
        {
            // A datagram longer than the socket's receive buffer size is truncated to fit.
            byte[] replyBuf = new byte[socket.getReceiveBufferSize()];
            reply = new DatagramPacket(replyBuf, replyBuf.length);
            socket.receive(reply);
        }
        catch (IOException ioe)
        {
            // A timeout is a SocketTimeoutException, which is an IOException, so the normal end of
            // replies lands here without logging. The socket is closed, so another round needs
            // setSocket again.
            socket.close();
            return null;
        }
        catch (Exception e)
        {
            socket.close();
            CommonPlugin.log(IStatus.ERROR, Messages.getString("Broadcast.getReplayMessageError"), e); //$NON-NLS-1$
            return null;
        }

        return reply;
    }
}
