/*
 * Keeps the client's settings in one static Properties table read from a file, along with the
 * session that the windows share. load sets the file that save later writes to. The four flags are
 * copied from the table only inside load, so calling set for "ssl.forced" or "autologon.locked"
 * changes them only at the next load. get, isTrue and set work on the table as it stands.
 */
package unnamed;

import com.sun.im.service.CollaborationSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The client's settings file and the signed-in session.
 **/
public final class ClientSettings {
    /**
     * Filled by load from ssl.forced, ssl.visible, ssl.hidden and autologon.locked.
     */
    public static boolean sslForced = false;
    public static boolean sslVisible = false;
    public static boolean sslHidden = false;
    public static boolean autoLogonLocked = false;

    /**
     * The session of the signed-in user, or null.
     */
    public static CollaborationSession session = null;

    private static Properties properties = new Properties();
    private static File file = null;

    /**
     * Loads the settings file; a missing file gives empty settings.
     */
    public static final void load(String path) {
        file = new File(path);
        // Each load starts a fresh table, so keys from an earlier file do not carry over. The
        // table stays empty when the file cannot be opened.
        properties = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            log("No settings read from " + path + ": " + e);
        }
        sslForced = isTrue("ssl.forced");
        sslVisible = isTrue("ssl.visible");
        sslHidden = isTrue("ssl.hidden");
        autoLogonLocked = isTrue("autologon.locked");
    }

    public static final void save() {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                properties.store(out, "iIM settings");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            log("Settings not saved to " + file + ": " + e);
        }
    }

    public static final String get(String key) {
        return properties.getProperty(key);
    }

    public static final boolean isTrue(String key) {
        // Only the exact lower-case "true" counts. "TRUE", "yes" or a missing key all give false.
        return "true".equals(get(key));
    }

    /**
     * Sets a value; null removes the key.
     */
    public static final void set(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
    }

    /**
     * The last server used first, then the "servers" list (comma-separated).
     */
    public static final String[] getServerNames() {
        // A LinkedHashSet keeps first-seen order and drops repeats. For example, server=a:1 and
        // servers=b:2, a:1 give [a:1, b:2], because " a:1" is trimmed and matches.
        LinkedHashSet names = new LinkedHashSet();
        if (get("server") != null) {
            names.add(get("server"));
        }
        StringTokenizer st = new StringTokenizer(properties.getProperty("servers", ""), ",");
        while (st.hasMoreTokens()) {
            names.add(st.nextToken().trim());
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public static final void debug(String message) {
        // Prints only when the debug setting is "true", while log always prints.
        if (isTrue("debug")) {
            System.out.println(message);
        }
    }

    public static final void log(String message) {
        System.out.println(message);
    }
}
