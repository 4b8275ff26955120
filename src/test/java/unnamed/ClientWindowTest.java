/*
 * Tests the main window against a real server process, started from a properties file that gives
 * accounts, display names, Alice's two contact groups, a server group staff and one queued alert.
 * A shell script written to a temp file is set as the browser, and it appends each URL it gets to
 * a .url file next to the data, so the search test can read what was opened. Each test logs in as
 * Alice and ends by closing the windows and destroying the server.
 */
package unnamed;

import com.meltatra.im.net.iIMGroup;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main window's buddy list, messages, system info and web search. */
public class ClientWindowTest {
    Process server;
    File data;
    File browserOutput;
    ClientWindow window;

    @Before
    public void logIn() throws Exception {
        // contacts.alice.Work=@staff puts the server group staff under Work. The name entries set
        // display names, so bob shows as Bob and carol, who has none, shows as carol.
        data = TestSupport.temp(".properties", "password.alice=wonderland\npassword.bob=builder\npassword.carol=x\n"
                + "name.bob=Bob\nname.staff=All staff\ncontacts.alice=Friends,Work\ncontacts.alice.Friends=bob\n"
                + "contacts.alice.Work=@staff\ngroup.staff=alice,bob,carol\n"
                + "message.7.to=alice\nmessage.7.from=admin\nmessage.7.type=text/x-alert\n"
                + "message.7.subject=Maintenance\nmessage.7.content=Down at noon.\n");
        int[] port = new int[1];
        server = TestSupport.startServer(data, port);
        browserOutput = new File(data.getPath() + ".url");
        browserOutput.deleteOnExit();
        File browser = TestSupport.temp(".sh", "#!/bin/sh\necho \"$1\" >> " + browserOutput.getPath() + "\n");
        browser.setExecutable(true);
        window = TestSupport.login(TestSupport.temp(".properties", "servers=localhost:" + port[0]
                + "\nbrowser=" + browser.getPath() + "\n"), "alice", "wonderland");
    }

    @After
    public void stop() throws Exception {
        TestSupport.closeAll();
        server.destroy();
    }

    /**
     * Lists the visible rows as their node strings, each followed by a semicolon.
     */
    static String rows(final javax.swing.JTree tree) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tree.getRowCount(); i++) out.append(tree.getPathForRow(i).getLastPathComponent()).append(';');
        return out.toString();
    }

    @Test
    public void buddyListListsGroupsAndExpandsServerGroupsWithoutTheUser() throws Exception {
        final javax.swing.JTree tree = window.tree;
        TestSupport.edt(new Runnable() {
            public void run() {
                // The order matters. Row 1 is Work while Friends is closed; once Friends opens,
                // Bob takes row 1 and All staff moves to row 3, which is expanded last. Staff
                // lists alice, bob and carol, but only Bob and carol show because the signed-in
                // user is dropped.
                tree.expandRow(1);
                tree.expandRow(0);
                tree.expandRow(3);
            }
        });
        assertEquals("Friends;Bob;Work;All staff;Bob;carol;", rows(tree));
        assertFalse(tree.isRootVisible());
    }

    /** The lazy rules: one stand-in child before expansion, the members after, then loaded. */
    @Test
    public void serverGroupNodesLoadTheirMembersOnExpansion() throws Exception {
        BuddyListTreeModel model = window.model;
        BuddyTreeNode work = (BuddyTreeNode) model.getChild(model.getRoot(), 1);
        // Staff is child 0 of Work, which is child 1 of the root.
        BuddyTreeNode staff = (BuddyTreeNode) model.getChild(work, 0);
        assertEquals(2, staff.getNodeType());
        assertEquals(1, model.getChildCount(staff));
        assertNull(model.getChild(staff, 0));

        // Calling treeWillExpand directly is enough to fill in Bob and carol.
        model.treeWillExpand(new TreeExpansionEvent(this, new TreePath(new Object[] {model.getRoot(), work, staff})));
        assertEquals(2, model.getChildCount(staff));
        assertEquals("Bob", model.getChild(staff, 0).toString());
        assertEquals("carol", model.getChild(staff, 1).toString());
        // The node's loaded flag is still false after expansion and turns true only on the next
        // getChildCount through the model. The children stay the same either way.
        assertFalse(staff.isChildrenLoaded());
        assertEquals(2, model.getChildCount(staff));
        assertTrue(staff.isChildrenLoaded());
        assertEquals("carol", model.getChild(staff, 1).toString());
        assertEquals(2, staff.getChildCount());
        assertEquals("staff", ((iIMGroup) staff.getContent()).getId());
    }

    @Test
    public void alertsFlagTheTabAndAreMarkedReadWhenSelected() throws Exception {
        final MessageView view = window.messageView;
        // The alert queued in the server's data arrives after login, so the list is polled until
        // it has one row, which shows the subject.
        TestSupport.waitFor("the queued alert", new Callable<Boolean>() {
            public Boolean call() {
                return view.messageList.getModel().getSize() == 1;
            }
        });
        assertEquals("Maintenance", view.messageList.getModel().getElementAt(0));
        // Tab 1 holds the message view, and it is flagged while another tab is selected.
        assertTrue(window.tabs.hasTabAlert(1));

        TestSupport.edt(new Runnable() {
            public void run() {
                // Selecting the tab clears its flag, and selecting the row shows the content and
                // starts marking it read. After that, the server drops the alert from its data
                // file.
                window.tabs.setSelectedIndex(1);
                view.messageList.setSelectedIndex(0);
            }
        });
        assertFalse(window.tabs.hasTabAlert(1));
        assertEquals("Down at noon.", view.messageText.getText());
        TestSupport.waitFor("the server to drop the read alert", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !new String(Files.readAllBytes(data.toPath())).contains("Maintenance");
            }
        });
    }

    @Test
    public void doubleClickOnTheInfoLabelShowsTheSystemProperties() throws Exception {
        TestSupport.edt(new Runnable() {
            public void run() {
                JLabel info = window.infoComponent;
                // Two presses, with click counts 1 and 2, make the double-click.
                info.dispatchEvent(new MouseEvent(info, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
                info.dispatchEvent(new MouseEvent(info, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false));
            }
        });
        TextDialog dialog = (TextDialog) TestSupport.waitForWindow(TextDialog.class);
        assertEquals("System Properties", dialog.getTitle());
        assertTrue(dialog.textArea.getText().contains("java.version=" + System.getProperty("java.version") + "\n"));
    }

    @Test
    public void enterInTheSearchFieldOpensTheSearchInTheBrowser() throws Exception {
        TestSupport.edt(new Runnable() {
            public void run() {
                // A blank query goes first, and the file holding only one URL shows that blank
                // text opens nothing.
                window.searchField.setText("  ");
                window.searchField.postActionEvent();
                window.searchField.setText("swing & trees");
                window.searchField.postActionEvent();
            }
        });
        TestSupport.waitFor("the browser", new Callable<Boolean>() {
            public Boolean call() {
                return browserOutput.length() > 0;
            }
        });
        // The pause gives any second browser run time to append, so the exact-equality check would
        // catch an extra line.
        Thread.sleep(200);
        assertEquals("https://www.google.com/search?q=swing+%26+trees\n",
                new String(Files.readAllBytes(browserOutput.toPath())));
    }

    /** The flag goes only on a tab that is not selected, once, and comes off whole. */
    @Test
    public void tabAlertRules() throws Exception {
        TestSupport.edt(new Runnable() {
            public void run() {
                BlinkableTabbedPane tabs = new BlinkableTabbedPane();
                tabs.addTab("A", new JLabel());
                tabs.addTab("B", new JLabel());
                // Tab 0 is selected by default, so its alert is ignored. Two alerts on tab 1 give
                // a single star, and clearing then turns the title **B into plain B.
                tabs.setTabAlert(0, true);
                assertFalse(tabs.hasTabAlert(0));
                tabs.setTabAlert(1, true);
                tabs.setTabAlert(1, true);
                assertEquals("*B", tabs.getTitleAt(1));
                tabs.setTitleAt(1, "**B");
                tabs.setTabAlert(1, false);
                assertEquals("B", tabs.getTitleAt(1));
            }
        });
    }
}
