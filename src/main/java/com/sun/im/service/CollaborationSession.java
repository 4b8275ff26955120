package com.sun.im.service;

import com.meltatra.im.net.BaseMessageImpl;
import com.meltatra.im.net.Message;
import com.meltatra.im.net.iIMGroup;
import com.meltatra.im.net.iIMPrincipal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.swing.SwingUtilities;

import unnamed.BeanRegistry;

/**
 * A connection to the IM server for one signed-in user.
 * <p>
 * Line protocol: one request a line, "COMMAND field field ...", fields split by one space, each
 * Base64 (UTF-8 for text).
 * The server answers "OK field ..." or "ERR reason", and pushes "MSG id from type subject content"
 * lines, which are handed to BeanRegistry.dispatchMessage on the event thread.
 **/
public class CollaborationSession implements Runnable {
    private final Socket socket;
    private final BufferedReader in;
    private final PrintWriter out;
    private final LinkedBlockingQueue replies = new LinkedBlockingQueue();
    private String user;

    /**
     * Connects to a server given as host:port, over SSL if asked.
     */
    public CollaborationSession(String server, boolean ssl) throws CollaborationException {
        try {
            int colon = server.lastIndexOf(':');
            String host = server.substring(0, colon);
            int port = Integer.parseInt(server.substring(colon + 1));
            socket = ssl ? SSLSocketFactory.getDefault().createSocket(host, port)
                         : new Socket(host, port);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new CollaborationException("Cannot connect to " + server + ": " + e.getMessage());
        }
        Thread reader = new Thread(this, "iIM-Session-Reader");
        reader.setDaemon(true);
        reader.start();
    }

    public final void login(String user, String password) throws CollaborationException {
        request("LOGIN " + encode(user) + " " + encode(password));
        this.user = user;
    }

    public final String getUser() {
        return user;
    }

    /**
     * The contact list: group name to its principals, in the server's order.
     */
    public final LinkedHashMap getContacts() throws CollaborationException {
        String[] f = request("CONTACTS").split(" ", -1);
        LinkedHashMap groups = new LinkedHashMap();
        String group = null;
        Vector members = new Vector();
        // "C:name" starts a group; the principals that follow belong to it.
        for (int i = 1; i <= f.length; i++) {
            if (i == f.length || f[i].startsWith("C:")) {
                if (group != null) {
                    groups.put(group, members.toArray(new iIMPrincipal[members.size()]));
                }
                if (i < f.length) {
                    group = decode(f[i].substring(2));
                    members = new Vector();
                }
            } else {
                members.add(toPrincipal(f[i]));
            }
        }
        return groups;
    }

    public final iIMPrincipal[] getMembers(iIMGroup group) throws CollaborationException {
        String[] f = request("MEMBERS " + encode(group.getId())).split(" ", -1);
        iIMPrincipal[] out = new iIMPrincipal[f.length - 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = toPrincipal(f[i + 1]);
        }
        return out;
    }

    public final void sendMessage(String to, String contentType, String subject, byte[] content)
            throws CollaborationException {
        request("SEND " + encode(to) + " " + encode(contentType) + " " + encode(subject) + " "
                + Base64.getEncoder().encodeToString(content));
    }

    /**
     * Tells the server the message is read, so it is not delivered again.
     */
    public final void markRead(Message message) throws CollaborationException {
        request("READ " + encode(message.getId()));
    }

    /**
     * Asks for the messages queued while this user was away; they arrive as pushed messages.
     */
    public final void deliverQueued() throws CollaborationException {
        request("QUEUE");
    }

    public final void logout() {
        try {
            request("LOGOUT");
        } catch (CollaborationException e) {
            System.out.println(e);
        }
        try {
            socket.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Reads the server's lines: pushed messages are dispatched, the rest are replies.
     */
    public final void run() {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("MSG ")) {
                    String[] f = line.split(" ", -1);
                    final Message m = new BaseMessageImpl(decode(f[1]), decode(f[2]), decode(f[3]),
                            decode(f[4]), Base64.getDecoder().decode(f[5]));
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            BeanRegistry.dispatchMessage(m);
                        }
                    });
                } else {
                    replies.add(line);
                }
            }
        } catch (IOException e) {
            // the connection is gone
        }
        replies.add("ERR connection closed");
    }

    private synchronized String request(String line) throws CollaborationException {
        out.println(line);
        out.flush();
        String reply = null;
        try {
            reply = (String) replies.poll(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // treated as no answer
        }
        if (reply == null) {
            throw new CollaborationException("No answer from the server");
        }
        if (!reply.startsWith("OK")) {
            throw new CollaborationException(reply.substring(4));
        }
        return reply;
    }

    /**
     * "U:id:name" is a user, "G:id:name" a server group.
     */
    private static iIMPrincipal toPrincipal(String token) {
        String[] f = token.split(":", -1);
        if (f[0].equals("G")) {
            return new iIMGroup(decode(f[1]), decode(f[2]));
        }
        return new iIMPrincipal(decode(f[1]), decode(f[2]));
    }

    private static String encode(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }
}
