/*
 * Keeps received messages in a vector, newest at index zero, and shows them through a list model
 * in a single-selection list, with a text area below for the selected one. Each incoming message
 * clears the selection, goes in at the front and flags this panel's tab. Selecting a row decodes
 * that message's content as UTF-8 into the text area and starts a separate thread to mark it read.
 */
package unnamed;

import com.meltatra.im.net.Message;
import com.sun.im.desktop.MessengerMessageListener;

import java.awt.BorderLayout;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The alerts received, newest first; selecting one shows it and marks it read.
 **/
class MessageView extends JPanel implements MessengerMessageListener, ListSelectionListener {
    private final Vector messages = new Vector();
    private final MessageListModel model = new MessageListModel(this);
    private final BlinkableTabbedPane tabs;
    final JList messageList = new JList(model);
    final JTextArea messageText = new JTextArea();

    MessageView(BlinkableTabbedPane tabs) {
        super(new BorderLayout());
        this.tabs = tabs;
        messageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        messageList.addListSelectionListener(this);
        messageText.setEditable(false);
        messageText.setLineWrap(true);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(messageList),
                new JScrollPane(messageText)), BorderLayout.CENTER);
    }

    static final Vector getMessages(MessageView view) {
        return view.messages;
    }

    /**
     * A new alert goes first, and flags the tab unless it is selected.
     */
    public final void onMessage(Message message) {
        messageList.clearSelection();
        messages.insertElementAt(message, 0);
        model.refresh();
        tabs.setTabAlert(tabs.indexOfComponent(this), true);
    }

    public final void valueChanged(ListSelectionEvent e) {
        int index = messageList.getSelectedIndex();
        // Skips events whose value is still adjusting, and the -1 index an empty selection gives,
        // so each settled selection is shown and marked read once.
        if (e.getValueIsAdjusting() || index < 0) return;
        Message message = (Message) messages.elementAt(index);
        messageText.setText(new String(message.getContent(), StandardCharsets.UTF_8));
        // MarkReadTask runs on its own named thread, which keeps its work off the event thread.
        new Thread(new MarkReadTask(message), "iIM-MarkRead").start();
    }
}
