/*
 * Counts init and close calls in static fields shared by all instances, and on each init registers
 * two listeners with BeanRegistry. One takes only text/x-test messages and records each one's
 * subject in typed; the other is generic and records the content type of every message it receives
 * in all. It asks for both the communicator and chat locations and gives each a plain label.
 */
package unnamed;

import com.meltatra.im.net.Message;
import com.sun.im.desktop.MessengerBeanFactory;
import com.sun.im.desktop.MessengerContainer;
import com.sun.im.desktop.MessengerMessageListener;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;

/** A bean as a user writes one: shows a label in the main and chat windows, listens for text/x-test. */
public class TestBean implements MessengerBeanFactory {
    static int inits = 0;
    static int closes = 0;
    static final Vector typed = new Vector();
    static final Vector all = new Vector();

    public void init() {
        inits++;
        BeanRegistry.addListenerForType("text/x-test", new MessengerMessageListener() {
            public void onMessage(Message message) {
                typed.add(message.getSubject());
            }
        });
        BeanRegistry.addGenericListener(new MessengerMessageListener() {
            public void onMessage(Message message) {
                all.add(message.getContentType());
            }
        });
    }

    public void close() {
        closes++;
    }

    public int getLocations() {
        return MBEAN_LOCATION_COMMUNICATOR | MBEAN_LOCATION_CHAT;
    }

    public Component createComponent(MessengerContainer container, Component keyComponent) {
        return new JLabel("test bean");
    }
}
