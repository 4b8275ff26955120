/*
 * Test harness that starts the client as a user would and makes its exits visible. A security
 * manager installed when the class is first used grants every permission but refuses, and counts,
 * System.exit called from the client's iIM class. startServer launches the server as a separate
 * JVM and reads its port from the first output line. Tests call start, then submit, and then wait
 * for a window; the waiting helpers poll a condition on the Swing event thread up to 200 times, 50
 * ms apart. errorShown reads and dismisses the error box, and closeAll disposes every window and
 * clears the shared session between tests.
 */
package unnamed;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.meltatra.im.client.iIM;

import static org.junit.Assert.fail;

/**
 * Test helpers: the stand-in server as a process, the client started as a user starts it, and
 * System.exit caught so that iIM.shutdown can be seen.
 */
final class TestSupport {
    /**
     * Raised once per refused client exit; tests compare it against a value taken earlier, never
     * against zero.
     */
    static int exits = 0;

    static {
        // Installed in the static initializer, so it is in place before the first helper here
        // runs; the empty checkPermission grants every other permission.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) {
            }

            /** Only the client's own exit is stopped; the test runner may exit. */
            public void checkExit(int status) {
                // Walks the current call stack; a frame of iIM anywhere in it marks the exit as
                // the client's, and the thrown SecurityException propagates out of System.exit to
                // the caller. Exits with no such frame return normally and the JVM ends.
                for (StackTraceElement e : new Throwable().getStackTrace()) {
                    if (e.getClassName().equals("com.meltatra.im.client.iIM")) {
                        exits++;
                        throw new SecurityException("exit " + status);
                    }
                }
            }
        });
    }

    static File temp(String name, String text) throws Exception {
        // The prefix is iim and name is the suffix, for example .properties; writeString writes
        // the text as UTF-8.
        File f = File.createTempFile("iim", name);
        f.deleteOnExit();
        Files.writeString(f.toPath(), text);
        return f;
    }

    /** Starts stubs/ImServer.java on a free loopback port; returns the process, its port in port[0]. */
    static Process startServer(File data, int[] port, String... javaOptions) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>();
        // The running JDK's java launcher runs the .java file directly from source; the relative
        // path is resolved against the working directory, and port argument 0 lets the server pick
        // a free port.
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.addAll(java.util.Arrays.asList(javaOptions));
        cmd.add("stubs/ImServer.java");
        cmd.add("0");
        cmd.add(data.getPath());
        // Any JVM option at all switches the server to SSL; LoginTest passes options only for its
        // SSL server.
        if (javaOptions.length > 0) cmd.add("--ssl");
        // Merging stderr into stdout means a startup error becomes the first line and ends up in
        // the failure message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Blocks until the server prints its first line or its output ends, which gives null.
        String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        if (line == null || !line.startsWith("ImServer listening on ")) fail("server did not start: " + line);
        // For example "ImServer listening on 40123" gives 40123.
        port[0] = Integer.parseInt(line.substring("ImServer listening on ".length()));
        return p;
    }

    /** Starts the client with a settings file and returns its login dialog. */
    static LoginDialog start(File settings) throws Exception {
        // The settings path is the only argument; the dialog is then found by polling, and a
        // timeout fails the test.
        iIM.main(new String[] {settings.getPath()});
        return (LoginDialog) waitForWindow(LoginDialog.class);
    }

    /** Types user and password into the form and presses OK. */
    static void submit(final LoginDialog d, final String user, final String password) throws Exception {
        edt(new Runnable() {
            public void run() {
                // All three steps run in one event-thread task, so the OK click's listeners see
                // the new text; doClick fires them before returning.
                d.usernameField.setText(user);
                d.passwordField.setText(password);
                d.okButton.doClick();
            }
        });
    }

    static ClientWindow login(File settings, String user, String password) throws Exception {
        submit(start(settings), user, password);
        return (ClientWindow) waitForWindow(ClientWindow.class);
    }

    /** Runs on the event thread; an exit caught there is not an error. */
    static void edt(Runnable r) throws Exception {
        try {
            // invokeAndWait wraps whatever r throws in an InvocationTargetException; a
            // SecurityException cause is a refused client exit and is swallowed, anything else is
            // rethrown. It must not be called on the event thread itself.
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof SecurityException)) throw e;
        }
    }

    static void waitFor(String what, final Callable<Boolean> condition) throws Exception {
        // 200 tries with a 50 ms sleep give roughly ten seconds plus check time before the test
        // fails.
        for (int i = 0; i < 200; i++) {
            final boolean[] done = new boolean[1];
            edt(new Runnable() {
                public void run() {
                    try {
                        // The condition runs on the event thread so Swing state is read where it
                        // is owned; a thrown exception counts as not yet true.
                        done[0] = condition.call();
                    } catch (Exception e) {
                        done[0] = false;
                    }
                }
            });
            if (done[0]) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    static Window waitForWindow(final Class<?> type) throws Exception {
        // A one-element array carries the match out of the anonymous Callable.
        final Window[] found = new Window[1];
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                found[0] = showing(type);
                return found[0] != null;
            }
        });
        return found[0];
    }

    static Window showing(Class<?> type) {
        Window[] all = Window.getWindows();
        // Scans backwards, so the last matching showing window in the array from getWindows wins;
        // null when none is showing.
        for (int i = all.length - 1; i >= 0; i--) {
            if (type.isInstance(all[i]) && all[i].isShowing()) return all[i];
        }
        return null;
    }

    /** The message of the error box the login dialog shows, once it is there. */
    static String errorShown() throws Exception {
        final String[] message = new String[1];
        waitFor("an error box", new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    // A showing JDialog whose first content-pane component is a JOptionPane is
                    // taken as the error box; an empty content pane throws here, which waitFor
                    // treats as not yet found.
                    if (w.isShowing() && w instanceof javax.swing.JDialog
                            && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        message[0] = (String) ((JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0)).getMessage();
                        // Disposing the box closes it as if the user had dismissed it, so the
                        // client can go on and the next errorShown finds only a new box.
                        w.dispose();
                        return true;
                    }
                }
                return false;
            }
        });
        return message[0];
    }

    static void closeAll() throws Exception {
        edt(new Runnable() {
            public void run() {
                // Disposes every window, hidden ones included, so later window searches start from
                // nothing.
                for (Window w : Window.getWindows()) w.dispose();
            }
        });
        // Logging out and clearing the static after the windows are gone gives the next test no
        // session, which tests checking for null rely on.
        if (ClientSettings.session != null) ClientSettings.session.logout();
        ClientSettings.session = null;
    }
}
