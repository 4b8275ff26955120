/*
 * Drives chat windows against a real server process. Before each test the client logs in from a
 * settings file that names the server and a download folder, and a second session logs in; after
 * each test that session logs out, the windows close and the server is destroyed. Static helpers
 * wait for a showing chat with a user, send a line through the input's send action, wait for an
 * exact transcript and search a component tree by class. BeanTest reuses chatWithOpened and find.
 */
package unnamed;

import com.sun.im.service.CollaborationSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Chat windows. Alice is the client as the program starts it; Bob's session is
 * a second session in this JVM, so the chat windows it opens are Bob's, and what is typed in them
 * goes out as Bob while ClientSettings.session is his.
 */
public class ChatTest {
    Process server;
    File downloads;
    ClientWindow window;
    CollaborationSession alice;
    CollaborationSession bob;

    @Before
    public void logIn() throws Exception {
        // Alice's only contact group, Friends, holds bob, and the double-click test opens that
        // row.
        File data = TestSupport.temp(".properties", "password.alice=wonderland\npassword.bob=builder\n"
                + "contacts.alice=Friends\ncontacts.alice.Friends=bob\n");
        int[] port = new int[1];
        server = TestSupport.startServer(data, port);
        // Received files are saved here, and the file test expects the dropped file under this
        // folder with its name kept.
        downloads = Files.createTempDirectory("iim-downloads").toFile();
        window = TestSupport.login(TestSupport.temp(".properties", "servers=localhost:" + port[0]
                + "\ndownload.dir=" + downloads.getPath() + "\n"), "alice", "wonderland");
        // Alice's session is kept so a test can swap ClientSettings.session and put it back.
        alice = ClientSettings.session;
        bob = new CollaborationSession("localhost:" + port[0], false);
        bob.login("bob", "builder");
    }

    @After
    public void stop() throws Exception {
        bob.logout();
        TestSupport.closeAll();
        server.destroy();
    }

    static ChatWindow chatWith(final String user) throws Exception {
        final ChatWindow[] found = new ChatWindow[1];
        // Polls until a showing ChatWindow has this user. If several match, the last one in
        // Window.getWindows order is returned.
        TestSupport.waitFor("a chat with " + user, new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof ChatWindow && w.isShowing() && ((ChatWindow) w).user.equals(user)) found[0] = (ChatWindow) w;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static void type(final ChatWindow w, final String text) throws Exception {
        TestSupport.edt(new Runnable() {
            public void run() {
                w.input.setText(text);
                w.input.setCaretPosition(text.length());
                // The send action is taken from the input's action map and called directly, on the
                // event thread.
                w.input.getActionMap().get("send").actionPerformed(new ActionEvent(w.input, ActionEvent.ACTION_PERFORMED, ""));
            }
        });
    }

    static void waitForText(final ChatWindow w, final String text) throws Exception {
        TestSupport.waitFor("'" + text + "' in the chat with " + w.user, new Callable<Boolean>() {
            public Boolean call() {
                // The match is exact equality rather than containment, so an extra or doubled line
                // fails the wait.
                return w.transcript.getText().equals(text);
            }
        });
    }

    @Test
    public void doubleClickOpensAChatAndLinesGoBothWays() throws Exception {
        TestSupport.edt(new Runnable() {
            public void run() {
                // Expanding row 0 opens Friends, so bob is row 1. Two clicks, the second with
                // click count 2, make the double-click.
                window.tree.expandRow(0);
                java.awt.Rectangle r = window.tree.getRowBounds(1);
                for (int clicks = 1; clicks <= 2; clicks++) {
                    window.tree.dispatchEvent(new MouseEvent(window.tree, MouseEvent.MOUSE_CLICKED, 0, 0,
                            r.x + 2, r.y + 2, clicks, false));
                }
            }
        });
        final ChatWindow toBob = chatWith("bob");
        // An empty line is sent first, and the transcript below holding only the one line shows it
        // added nothing.
        type(toBob, "");
        type(toBob, "hello bob");
        waitForText(toBob, "alice: hello bob\n");
        // A sent line clears the input.
        assertEquals("", toBob.input.getText());

        ChatWindow bobsView = chatWith("alice");
        waitForText(bobsView, "alice: hello bob\n");

        ClientSettings.session = bob;
        type(bobsView, "hi alice");
        // The swap lasts only around the send, and Alice's session is back before the waits.
        ClientSettings.session = alice;
        waitForText(toBob, "alice: hello bob\nbob: hi alice\n");
        waitForText(bobsView, "alice: hello bob\nbob: hi alice\n");
        // Opening a chat with a user who already has one must return the same window.
        assertEquals(toBob, ChatWindow.open("bob"));

        TestSupport.edt(new Runnable() {
            public void run() {
                toBob.dispatchEvent(new java.awt.event.WindowEvent(toBob, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        // WINDOW_CLOSING must dispose the window, not just hide it.
        assertFalse(toBob.isDisplayable());
    }

    @Test
    public void aFileDroppedInAChatIsSavedByTheReceiver() throws Exception {
        // The saved copy must match these bytes exactly.
        final byte[] bytes = {0, 1, 2, (byte) 255, '\n', 'x'};
        final File file = new File(Files.createTempDirectory("iim-out").toFile(), "notes.bin");
        Files.write(file.toPath(), bytes);
        final ChatWindow toBob = chatWithOpened("bob");
        // handleFileDrop is posted rather than waited for, so the test thread stays free to find
        // the chooser it opens and approve the file.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                toBob.handleFileDrop();
            }
        });
        TestSupport.waitFor("the file chooser", new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    JFileChooser chooser = find(w, JFileChooser.class);
                    if (w.isShowing() && chooser != null) {
                        chooser.setSelectedFiles(new File[] {file});
                        chooser.approveSelection();
                        return true;
                    }
                }
                return false;
            }
        });
        final ChatWindow bobsView = chatWith("alice");
        TestSupport.waitFor("the file in Bob's list", new Callable<Boolean>() {
            public Boolean call() {
                return bobsView.files.size() == 1;
            }
        });
        File saved = new File(downloads, "notes.bin");
        // The receiver lists the path inside the download folder, while the sender lists the
        // original file's path.
        assertEquals(saved.getPath(), bobsView.files.get(0));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertEquals(file.getPath(), toBob.files.get(0));
    }

    @Test
    public void aDropWhoseHandlerFailsIsReportedAsFailed() {
        final Boolean[] reported = new Boolean[1];
        // The target throws and the drop carries an empty file list, and the listener must still
        // report the drop as failed.
        FileDropListener listener = new FileDropListener(new FileTransferTarget() {
            public void handleFileDrop() {
                throw new IllegalStateException("not handled");
            }
        }, new JList());
        DropTarget target = new DropTarget(new JList(), listener);
        listener.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(),
                DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
            public Transferable getTransferable() {
                return new Transferable() {
                    public DataFlavor[] getTransferDataFlavors() {
                        return new DataFlavor[] {DataFlavor.javaFileListFlavor};
                    }

                    public boolean isDataFlavorSupported(DataFlavor flavor) {
                        return flavor.equals(DataFlavor.javaFileListFlavor);
                    }

                    public Object getTransferData(DataFlavor flavor) {
                        return java.util.Collections.emptyList();
                    }
                };
            }

            public void dropComplete(boolean success) {
                reported[0] = success;
            }
        });
        // Boolean.FALSE rather than null also proves dropComplete was called.
        assertEquals(Boolean.FALSE, reported[0]);
    }

    static ChatWindow chatWithOpened(final String user) throws Exception {
        TestSupport.edt(new Runnable() {
            public void run() {
                ChatWindow.open(user);
            }
        });
        return chatWith(user);
    }

    static <T> T find(Component c, Class<T> type) {
        // Searches depth-first, checking the component itself before its children. It returns null
        // when nothing in the tree is an instance of the type.
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
