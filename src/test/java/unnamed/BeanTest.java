/*
 * Tests the bean extension points end to end and in isolation. A real server process with two
 * accounts lets a logged-in window load beans named in its settings, show their components,
 * deliver a message to them and close them. Other tests drive the bean registry directly, then
 * check the document output stream, the icon fallbacks and the longest-first comparator.
 */
package unnamed;

import com.meltatra.im.net.BaseMessageImpl;
import com.meltatra.im.net.Message;
import com.sun.im.desktop.MessengerBeanFactory;
import com.sun.im.desktop.MessengerContainer;
import com.sun.im.desktop.MessengerMessageListener;
import com.sun.im.service.CollaborationSession;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.text.PlainDocument;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Beans named in the settings, and the public calls. */
public class BeanTest {

    @Test
    public void beansNamedInTheSettingsShowTheirComponentsAndGetTheirMessages() throws Exception {
        // The one-element array carries back the port the started server listens on, which the
        // servers setting below uses.
        File data = TestSupport.temp(".properties", "password.alice=wonderland\npassword.bob=builder\n");
        int[] port = new int[1];
        Process server = TestSupport.startServer(data, port);
        try {
            // A class name that cannot be loaded comes before the test bean, and the init count of
            // 1 shows the bad name does not stop the next one.
            final ClientWindow window = TestSupport.login(TestSupport.temp(".properties", "servers=localhost:" + port[0]
                    + "\nbeans=no.such.Bean, unnamed.TestBean\n"), "alice", "wonderland");
            assertEquals(1, TestBean.inits);
            assertNotNull(ChatTest.find(window, BeanComponent.class));

            final ChatWindow chat = ChatTest.chatWithOpened("bob");
            final BeanComponent inChat = ChatTest.find(chat, BeanComponent.class);
            assertNotNull(inChat);
            TestSupport.edt(new Runnable() {
                public void run() {
                    chat.dispatchEvent(new WindowEvent(chat, WindowEvent.WINDOW_CLOSING));
                }
            });
            // Closing the chat must detach the bean's component, which shows as a null parent.
            assertNull(inChat.getParent());

            CollaborationSession bob = new CollaborationSession("localhost:" + port[0], false);
            bob.login("bob", "builder");
            bob.sendMessage("alice", "text/x-test", "ping", new byte[0]);
            // A second session sends the message through the server. The wait passes once TestBean
            // has recorded the text in typed and the type in all.
            TestSupport.waitFor("the bean's message", new Callable<Boolean>() {
                public Boolean call() {
                    return TestBean.typed.contains("ping") && TestBean.all.contains("text/x-test");
                }
            });
            bob.logout();

            TestSupport.edt(new Runnable() {
                public void run() {
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            });
            // Closing the main window must bring TestBean's close count to exactly one.
            assertEquals(1, TestBean.closes);
        } finally {
            TestSupport.closeAll();
            server.destroy();
        }
    }

    /** Factories are listed under each location bit they set, once per location. */
    @Test
    public void factoriesAreRegisteredByTheirLocationBits() {
        // This factory sets two location bits, so it belongs under chat and conference, while
        // COMM_CONFS_LOCATION keeps a null list.
        MessengerBeanFactory chatAndConference = new MessengerBeanFactory() {
            public void init() {
            }

            public void close() {
            }

            public int getLocations() {
                return MBEAN_LOCATION_CHAT | MBEAN_LOCATION_CONFERENCE;
            }

            public Component createComponent(MessengerContainer container, Component keyComponent) {
                return new javax.swing.JLabel();
            }
        };
        BeanRegistry.registerFactory(chatAndConference);
        // The second registration adds nothing. The chat list holds the factory once, and
        // getFactories holds it 2 times, once for each of its locations.
        BeanRegistry.registerFactory(chatAndConference);
        assertEquals(1, Collections.frequency(BeanRegistry.getFactoriesForLocation(BeanRegistry.CHAT_LOCATION), chatAndConference));
        assertTrue(BeanRegistry.getFactoriesForLocation(BeanRegistry.CONFERENCE_LOCATION).contains(chatAndConference));
        assertNull(BeanRegistry.getFactoriesForLocation(BeanRegistry.COMM_CONFS_LOCATION));
        assertEquals(2, Collections.frequency(BeanRegistry.getFactories(), chatAndConference));
    }

    /** Typed listeners run before generic ones; a listener that is both gets the message once. */
    @Test
    public void dispatchReachesTypedThenGenericListenersOnce() {
        // Each Recorder appends name:subject to calls, so the vector keeps the exact delivery
        // order.
        final Vector calls = new Vector();
        class Recorder implements MessengerMessageListener {
            final String name;

            Recorder(String name) {
                this.name = name;
            }

            public void onMessage(Message message) {
                calls.add(name + ":" + message.getSubject());
            }
        }
        Recorder both = new Recorder("both");
        BeanRegistry.addGenericListener(new Recorder("generic"));
        BeanRegistry.addGenericListener(both);
        BeanRegistry.addListenerForType("text/x-order", both);
        BeanRegistry.addListenerForType("text/x-order", new Recorder("typed"));
        BeanRegistry.addListenerForType("text/x-other", new Recorder("other"));
        Message m = new BaseMessageImpl("1", "bob", "text/x-order", "s", new byte[0]);
        BeanRegistry.dispatchMessage(m);
        // The expected list puts both last, after generic. Its single delivery comes in the
        // generic pass, even though it was the first typed listener registered. Recorder other
        // gets nothing because its type differs.
        assertEquals(Arrays.asList("typed:s", "generic:s", "both:s"), calls);
    }

    @Test
    public void documentOutputStreamAppendsInOrderBeforeTheOffset() throws Exception {
        final PlainDocument doc = new PlainDocument();
        doc.insertString(0, "[]", null);
        DocumentOutputStream out = new DocumentOutputStream(doc, null, 1);
        out.write("ab".getBytes(), 0, 2);
        out.write('c');
        // Offset 1 and length 2 of "xde" write only "de", so no x may appear in the result.
        out.write("xde".getBytes(), 1, 2);
        // The empty task goes through TestSupport.edt before the document is read, so the check
        // comes after event-thread work queued ahead of it.
        TestSupport.edt(new Runnable() {
            public void run() {
            }
        });
        assertEquals("[abcde]", doc.getText(0, doc.getLength()));
    }

    @Test
    public void iconsFallBackToTheDefaultPathThenThePlaceholder() {
        // A missing path falls back to the default splash, whose description ends in its file
        // name. Without a fallback, the placeholder icon comes back and iconMissing is set. Status
        // -1 must give the very same icon object as offline.
        assertTrue(IconLoader.loadIconWithFallback("/missing.gif", IconPaths.DEFAULT_LOGON_SPLASH, this)
                .getDescription().endsWith("logon_splash.gif"));
        assertTrue(IconLoader.loadIcon("/missing.gif", this).getDescription().endsWith(IconPaths.NO_ICON));
        assertTrue(IconLoader.iconMissing);
        assertSame(IconLoader.getStatusIcon(-1, this), IconLoader.getStatusIcon(IconLoader.STATUS_OFFLINE, this));
    }

    @Test
    public void longestFirstComparatorSortsLongerStringsFirst() {
        // Sorting {a, abc, ab} must give abc, ab, a.
        String[] words = {"a", "abc", "ab"};
        Arrays.sort(words, new LongestFirstComparator());
        assertEquals(Arrays.asList("abc", "ab", "a"), Arrays.asList(words));
    }
}
