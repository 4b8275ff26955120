/*
 * Stand-in for the IM server, which cannot be had here: a small working server for the client's
 * line protocol (see com.sun.im.service.CollaborationSession). Not part of the product.
 *
 * Run: java stubs/ImServer.java PORT DATAFILE [--ssl]   (PORT 0 picks a free port; the first line
 * printed is "ImServer listening on PORT"). With --ssl the keystore comes from the usual
 * javax.net.ssl.keyStore / javax.net.ssl.keyStorePassword properties.
 *
 * DATAFILE is a properties file:
 *   password.USER=...             a user and the password
 *   name.ID=...                   display name of a user or group (optional; the id otherwise)
 *   contacts.USER=G1,G2           the user's contact-list groups, in order
 *   contacts.USER.G1=bob,@staff   a group's members; @staff is the server group "staff"
 *   group.staff=alice,bob         a server group's members
 *   message.N.to/.from/.type/.subject/.content   a message queued for a user
 * Queued messages are delivered at each login until marked read; the file is rewritten on changes.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.net.ssl.SSLServerSocketFactory;

public class ImServer {
    static final Properties data = new Properties();
    static File dataFile;
    static final Map<String, Connection> online = new HashMap<>();
    static int nextId = 1;

    public static void main(String[] args) throws IOException {
        dataFile = new File(args[1]);
        try (InputStream in = new FileInputStream(dataFile)) {
            data.load(in);
        }
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("message.")) {
                nextId = Math.max(nextId, Integer.parseInt(key.split("\\.")[1]) + 1);
            }
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket server = args.length > 2 && args[2].equals("--ssl")
                ? SSLServerSocketFactory.getDefault().createServerSocket(Integer.parseInt(args[0]), 50, loopback)
                : new ServerSocket(Integer.parseInt(args[0]), 50, loopback);
        System.out.println("ImServer listening on " + server.getLocalPort());
        System.out.flush();
        while (true) {
            Socket socket = server.accept();
            new Thread(new Connection(socket)).start();
        }
    }

    static String enc(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String dec(String s) {
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    /** "U:id:name" for a user, "G:id:name" for a server group ("@id" in the data file). */
    static String principal(String member) {
        boolean group = member.startsWith("@");
        String id = group ? member.substring(1) : member;
        return (group ? "G:" : "U:") + enc(id) + ":" + enc(data.getProperty("name." + id, id));
    }

    static List<String> list(String key) {
        List<String> out = new ArrayList<>();
        for (String s : data.getProperty(key, "").split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    static void save() throws IOException {
        try (OutputStream out = new FileOutputStream(dataFile)) {
            data.store(out, "ImServer data");
        }
    }

    static class Connection implements Runnable {
        final Socket socket;
        PrintWriter out;
        String user;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String line) {
            out.println(line);
            out.flush();
        }

        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    String reply;
                    synchronized (data) {
                        reply = handle(line.split(" ", -1));
                    }
                    send(reply);
                    if (line.equals("LOGOUT")) break;
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                synchronized (data) {
                    if (user != null && online.get(user) == this) online.remove(user);
                }
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        String handle(String[] f) throws IOException {
            if (f[0].equals("LOGIN")) {
                String password = data.getProperty("password." + dec(f[1]));
                if (password == null) return "ERR unknown user";
                if (!password.equals(dec(f[2]))) return "ERR wrong password";
                user = dec(f[1]);
                online.put(user, this);
                return "OK";
            }
            if (f[0].equals("LOGOUT")) return "OK";
            if (user == null) return "ERR not logged in";
            StringBuilder reply = new StringBuilder("OK");
            switch (f[0]) {
                case "CONTACTS":
                    for (String group : list("contacts." + user)) {
                        reply.append(" C:").append(enc(group));
                        for (String member : list("contacts." + user + "." + group)) {
                            reply.append(' ').append(principal(member));
                        }
                    }
                    return reply.toString();
                case "MEMBERS":
                    for (String member : list("group." + dec(f[1]))) {
                        reply.append(' ').append(principal(member));
                    }
                    return reply.toString();
                case "SEND": {
                    String to = dec(f[1]);
                    if (data.getProperty("password." + to) == null) return "ERR no such user: " + to;
                    int id = nextId++;
                    Connection target = online.get(to);
                    if (target != null) {
                        target.send("MSG " + enc("" + id) + " " + enc(user) + " " + f[2] + " " + f[3] + " " + f[4]);
                    } else {
                        String key = "message." + id + ".";
                        data.setProperty(key + "to", to);
                        data.setProperty(key + "from", user);
                        data.setProperty(key + "type", dec(f[2]));
                        data.setProperty(key + "subject", dec(f[3]));
                        // the bytes as ISO-8859-1 characters, so any content fits the file
                        data.setProperty(key + "content", new String(Base64.getDecoder().decode(f[4]), StandardCharsets.ISO_8859_1));
                        save();
                    }
                    return "OK";
                }
                case "QUEUE": {
                    TreeSet<Integer> ids = new TreeSet<>();
                    for (String key : data.stringPropertyNames()) {
                        if (key.startsWith("message.") && key.endsWith(".to") && data.getProperty(key).equals(user)) {
                            ids.add(Integer.valueOf(key.split("\\.")[1]));
                        }
                    }
                    for (int id : ids) {
                        String key = "message." + id + ".";
                        send("MSG " + enc("" + id) + " " + enc(data.getProperty(key + "from", "")) + " "
                                + enc(data.getProperty(key + "type", "text/plain")) + " "
                                + enc(data.getProperty(key + "subject", "")) + " "
                                + Base64.getEncoder().encodeToString(data.getProperty(key + "content", "").getBytes(StandardCharsets.ISO_8859_1)));
                    }
                    return "OK";
                }
                case "READ": {
                    String key = "message." + dec(f[1]) + ".";
                    if (user.equals(data.getProperty(key + "to"))) {
                        for (String field : new String[] {"to", "from", "type", "subject", "content"}) {
                            data.remove(key + field);
                        }
                        save();
                    }
                    return "OK";
                }
                default:
                    return "ERR unknown request " + f[0];
            }
        }
    }
}
