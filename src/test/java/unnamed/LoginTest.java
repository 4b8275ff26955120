/*
 * Tests the client's login dialog end to end against two server processes started once for the
 * class from the same user data: a plain one and an SSL one. The SSL server uses a freshly
 * generated PKCS12 keystore, which is also made this JVM's trust store so the client accepts its
 * certificate. Each test writes its own settings file, starts the client through TestSupport, and
 * works the Swing controls on the event thread. It then checks what is shown, what is saved and
 * ClientSettings.session. After each test every window is disposed and any session is logged out,
 * and exit calls are counted instead of ending the JVM.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start, log in, autologon, SSL, login help. */
public class LoginTest {
    /**
     * Both server processes are shared by every test and killed in stopServers; they read the same
     * data file.
     */
    static Process server;
    static Process sslServer;
    /**
     * Ports are taken from each server's first line of output, since it binds a free port itself.
     */
    static int port;
    static int sslPort;
    static File keystore;

    @BeforeClass
    public static void startServers() throws Exception {
        // User data for both servers: alice with password wonderland and one contact group,
        // Friends, holding bob; every login below uses alice.
        File data = TestSupport.temp(".properties", "password.alice=wonderland\ncontacts.alice=Friends\ncontacts.alice.Friends=bob\n");
        // One-element out-parameter that startServer fills with the chosen port; it is reused for
        // the SSL server, so the plain port must be copied out first.
        int[] p = new int[1];
        server = TestSupport.startServer(data, p);
        port = p[0];
        // The keystore sits next to the data file with the plain port in its name and is deleted
        // when the JVM exits.
        keystore = new File(data.getParentFile(), "iim-test-" + port + ".p12");
        keystore.deleteOnExit();
        // keytool from the running JDK makes a self-signed RSA key pair for CN=localhost, valid
        // two days; inheritIO sends its output to the test log.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keystore.getPath(), "-storepass", "changeit", "-storetype", "PKCS12", "-alias", "im",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2").inheritIO().start();
        // A nonzero exit means no usable keystore, so the class fails here rather than in the SSL
        // test.
        assertEquals(0, keytool.waitFor());
        // The same keystore serves as the client's trust store, so the server's self-signed
        // certificate is accepted; the default SSL context reads these properties, so they are set
        // before any client SSL use.
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // Passing JVM options makes startServer add --ssl, and these properties give the child JVM
        // its key store.
        sslServer = TestSupport.startServer(data, p, "-Djavax.net.ssl.keyStore=" + keystore.getPath(),
                "-Djavax.net.ssl.keyStorePassword=changeit");
        sslPort = p[0];
    }

    @AfterClass
    public static void stopServers() {
        server.destroy();
        sslServer.destroy();
    }

    @After
    public void closeWindows() throws Exception {
        // Disposing every window and ending the session after each test keeps waitForWindow from
        // finding a window left by an earlier test.
        TestSupport.closeAll();
    }

    static File settings(String text) throws Exception {
        return TestSupport.temp(".properties", text);
    }

    @Test
    public void startShowsTheFormWithTheServersAndTheUserName() throws Exception {
        // The comma-separated servers setting comes back in order, and username prefills the
        // field; with no ssl settings the SSL box stays hidden.
        LoginDialog d = TestSupport.start(settings("servers=localhost:" + port + ",other:1\nusername=alice\n"));
        assertArrayEquals(new String[] {"localhost:" + port, "other:1"}, d.getServerNames());
        assertEquals("alice", d.getUsername());
        assertTrue(d.formPanel.isShowing());
        assertFalse(d.sslBox.isVisible());
    }

    @Test
    public void rightPasswordOpensTheMainWindow() throws Exception {
        // login waits for the main window, so reaching the next line means the server accepted the
        // password.
        ClientWindow w = TestSupport.login(settings("servers=localhost:" + port + "\n"), "alice", "wonderland");
        assertEquals("alice", ClientSettings.session.getUser());
        assertEquals(null, TestSupport.showing(LoginDialog.class));
        // The info text is user@server, with the server as written in the settings.
        assertEquals("alice@localhost:" + port, w.infoComponent.getText());
    }

    @Test
    public void wrongPasswordReenablesTheFormButKeepsALockedAutologonBoxDisabled() throws Exception {
        // autologon.locked disables the autologon box as soon as the form appears.
        final LoginDialog d = TestSupport.start(settings("servers=localhost:" + port + "\nautologon.locked=true\n"));
        assertFalse(d.autoLogonBox.isEnabled());
        TestSupport.submit(d, "alice", "guess");
        assertEquals("wrong password", TestSupport.errorShown());
        // After the error the other controls are enabled again while the locked box stays
        // disabled.
        assertTrue(d.okButton.isEnabled() && d.usernameField.isEnabled() && d.passwordField.isEnabled());
        assertFalse(d.autoLogonBox.isEnabled());
        // closeAll left the session null, so null here shows the failed login set none.
        assertEquals(null, ClientSettings.session);
    }

    @Test
    public void aServerThatIsNotListeningIsReported() throws Exception {
        // Binding port 0 yields a free port; closing it at once leaves a port with most likely
        // nothing listening.
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        int dead = free.getLocalPort();
        free.close();
        LoginDialog d = TestSupport.start(settings("servers=localhost:" + dead + "\n"));
        TestSupport.submit(d, "alice", "wonderland");
        // Only the prefix is checked; the rest of the message is not fixed by this test.
        assertTrue(TestSupport.errorShown().startsWith("Cannot connect to localhost:" + dead));
        // Without autologon.locked the autologon box is enabled again after the failure.
        assertTrue(d.okButton.isEnabled() && d.autoLogonBox.isEnabled());
    }

    @Test
    public void autologonIsSavedAndUsedAtTheNextStart() throws Exception {
        // One settings file is used for both starts, so what the first login saves is what the
        // second start reads.
        File file = settings("servers=localhost:" + port + "\n");
        final LoginDialog d = TestSupport.start(file);
        // Checking the box before OK makes the client write autologon, username, password and
        // server back into the file, read below once the main window shows.
        d.autoLogonBox.setSelected(true);
        TestSupport.submit(d, "alice", "wonderland");
        TestSupport.waitForWindow(ClientWindow.class);
        Properties saved = new Properties();
        saved.load(Files.newInputStream(file.toPath()));
        assertEquals("true", saved.getProperty("autologon"));
        assertEquals("alice", saved.getProperty("username"));
        assertEquals("wonderland", saved.getProperty("password"));
        assertEquals("localhost:" + port, saved.getProperty("server"));
        // Closing everything and dropping the session makes the second start begin from nothing
        // but the saved file.
        TestSupport.closeAll();

        // The next start logs in by itself from the progress view.
        LoginDialog next = TestSupport.start(file);
        // The form is never shown; the dialog goes straight to its progress view and logs in
        // unaided.
        assertFalse(next.formPanel.isShowing());
        TestSupport.waitForWindow(ClientWindow.class);
        assertEquals("alice", ClientSettings.session.getUser());
    }

    @Test
    public void aFailedAutologonBuildsTheForm() throws Exception {
        // Uses the singular server key with a stale password and autologon on, so the automatic
        // attempt fails without any submit.
        final LoginDialog d = TestSupport.start(settings("server=localhost:" + port
                + "\nusername=alice\npassword=stale\nautologon=true\n"));
        assertEquals("wrong password", TestSupport.errorShown());
        assertTrue(d.formPanel.isShowing());
        assertFalse(d.progressPanel.isShowing());
        assertTrue(d.okButton.isEnabled());
    }

    @Test
    public void cancelAndClosingShutTheClientDown() throws Exception {
        final LoginDialog form = TestSupport.start(settings(""));
        // exits is raised by TestSupport's security manager for each refused client exit; it is
        // never reset, so only differences from this baseline are checked.
        int before = TestSupport.exits;
        // The refused exit surfaces as a SecurityException, which edt swallows.
        TestSupport.edt(new Runnable() {
            public void run() {
                form.cancelButton.doClick();
            }
        });
        assertEquals(before + 1, TestSupport.exits);
        assertFalse(form.isDisplayable());

        final LoginDialog closing = TestSupport.start(settings(""));
        TestSupport.edt(new Runnable() {
            public void run() {
                // Dispatching WINDOW_CLOSING acts as if the user had pressed the window's close
                // button.
                closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertEquals(before + 2, TestSupport.exits);

        TestSupport.edt(new Runnable() {
            public void run() {
                // A dialog built directly rather than through main also exits on cancel.
                new LoginDialog(true).cancelButton.doClick();
            }
        });
        assertEquals(before + 3, TestSupport.exits);
    }

    /** The SSL box as buildFormView sets it: forced, visible, and hidden with autologon locked. */
    @Test
    public void sslSettingsSetTheBox() throws Exception {
        // Rows read settings, then visible, checked, enabled: ssl.forced alone gives a checked box
        // that cannot be changed; ssl.visible alone gives an unchecked, changeable one; ssl.hidden
        // does not hide a forced box; adding autologon.locked hides it and leaves it unchecked.
        assertSslBox("ssl.forced=true", true, true, false);
        assertSslBox("ssl.visible=true", true, false, true);
        assertSslBox("ssl.forced=true\nssl.hidden=true", true, true, false);
        assertSslBox("ssl.forced=true\nssl.hidden=true\nautologon.locked=true", false, false, false);
    }

    /**
     * The settings text is the assertion message, so a failing row names itself; closeAll between
     * rows stops the next start from finding this dialog.
     */
    private void assertSslBox(String settings, boolean visible, boolean selected, boolean enabled) throws Exception {
        LoginDialog d = TestSupport.start(settings(settings));
        assertEquals(settings, visible, d.sslBox.isVisible());
        assertEquals(settings, selected, d.isSslSelected());
        assertEquals(settings, enabled, d.sslBox.isEnabled());
        TestSupport.closeAll();
    }

    @Test
    public void aSelectedSslBoxConnectsOverSsl() throws Exception {
        // ssl.forced checks the SSL box, so the login goes to the SSL port; succeeding proves the
        // handshake with the generated certificate.
        TestSupport.login(settings("servers=localhost:" + sslPort + "\nssl.forced=true\n"), "alice", "wonderland");
        assertEquals("alice", ClientSettings.session.getUser());
    }

    @Test
    public void helpShowsTheLogonHelp() throws Exception {
        final LoginDialog d = TestSupport.start(settings(""));
        TestSupport.edt(new Runnable() {
            public void run() {
                d.helpButton.doClick();
            }
        });
        // The help opens in a TextDialog, waited for like any other window.
        TextDialog help = (TextDialog) TestSupport.waitForWindow(TextDialog.class);
        assertTrue(help.textArea.getText().startsWith("Logging in"));
    }
}
