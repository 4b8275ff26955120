/*
 * Holds one chat with a user, keyed by that user's id. The shared router sends each incoming chat
 * line or file to the sender's window and opens a window if none is found. Typed lines go out
 * through ClientSettings.session and are echoed into the transcript through a
 * DocumentOutputStream. Received files are saved to disk and listed. Dropping onto the file list
 * asks for files to send. Closing the window disposes it and then its bean components.
 */
package unnamed;

import com.meltatra.im.net.Message;
import com.sun.im.desktop.MessengerMessageListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

/**
 * A chat with one user: transcript, input, and the files passed.
 **/
public class ChatWindow extends ApplicationWindow implements FileTransferTarget {

    /**
     * Routes incoming chat lines and files to the sender's chat window.
     */
    static final MessengerMessageListener router = new MessengerMessageListener() {
        // ClientWindow registers this listener for text/plain and application/octet-stream, so
        // receive sees both chat text and files.
        public void onMessage(Message message) {
            open(message.getOriginator()).receive(message);
        }
    };

    final String user;
    final JTextPane transcript = new JTextPane();
    final JTextArea input = new JTextArea(3, 30);
    final DefaultListModel files = new DefaultListModel();
    final JList fileList = new JList(files);
    private final DocumentOutputStream transcriptStream;

    ChatWindow(String user) {
        this.user = user;
        setTitle(ClientWindow.bundle.getString("Chat") + " - " + user);
        transcript.setEditable(false);
        transcriptStream = new DocumentOutputStream(transcript.getDocument(), null, 0);
        // Only plain Enter, with no modifier, is rebound to send. Enter with modifiers keeps the
        // text area's own handling.
        input.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "send");
        input.getActionMap().put("send", new NewlineAction(this));

        JScrollPane fileScroll = new JScrollPane(fileList);
        fileScroll.setBorder(BorderFactory.createTitledBorder(ClientWindow.bundle.getString("Files")));
        fileScroll.setPreferredSize(new Dimension(140, 100));
        new DropTarget(fileList, new FileDropListener(this, fileList));

        JPanel beanPanel = new JPanel(new GridLayout(0, 1));
        // Bean components for the chat location get the input area as their key component.
        addBeanComponents(BeanRegistry.CHAT_LOCATION, beanPanel, input);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(transcript),
                new JScrollPane(input));
        // Weight 1.0 gives all extra height to the transcript, so the input keeps its size when
        // the window grows.
        split.setResizeWeight(1.0);
        getContentPane().add(beanPanel, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(fileScroll, BorderLayout.EAST);
        setSize(480, 340);
    }

    /**
     * Brings forward the chat window for the user, or opens one.
     */
    static final ChatWindow open(String user) {
        // Compares the exact user id. Repeated calls for one id bring the same window to the front
        // instead of opening another.
        Frame[] frames = WindowRegistry.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof ChatWindow && ((ChatWindow) frames[i]).user.equals(user)) {
                frames[i].toFront();
                return (ChatWindow) frames[i];
            }
        }
        ChatWindow window = new ChatWindow(user);
        window.setVisible(true);
        return window;
    }

    /**
     * Enter was typed: sends the input's line, if any, and shows it.
     */
    static final void onNewline(ChatWindow window) {
        // Line breaks are stripped, so pasted text "a\nb" is sent as the single line "ab".
        String text = window.input.getText().replace("\n", "");
        window.input.setText("");
        // The box is cleared before this check, so an empty or newline-only input just empties it
        // and sends nothing.
        if (text.length() == 0) return;
        try {
            ClientSettings.session.sendMessage(window.user, "text/plain", "", text.getBytes(StandardCharsets.UTF_8));
            // The line is echoed only after sendMessage returns. On failure the error is shown
            // after a "!" and the typed text is not restored.
            window.append(ClientSettings.session.getUser(), text);
        } catch (Exception e) {
            window.append("!", e.getMessage());
        }
    }

    private void append(String from, String text) {
        byte[] line = (from + ": " + text + "\n").getBytes();
        transcriptStream.write(line, 0, line.length);
    }

    /**
     * Shows a chat line, or saves a file into the download.dir setting; then marks it read.
     */
    final void receive(Message message) {
        // Only the exact type "text/plain" counts as chat text. Every other type is saved as a
        // file.
        if (message.getContentType().equals("text/plain")) {
            append(message.getOriginator(), new String(message.getContent(), StandardCharsets.UTF_8));
        } else {
            String dir = ClientSettings.get("download.dir");
            // Falls back to the user's home when download.dir is unset. getName keeps only the
            // subject's last path part, so a subject "../x/a.txt" is saved as "a.txt". Files.write
            // replaces an existing file of that name.
            File file = new File(dir != null ? dir : System.getProperty("user.home"),
                    new File(message.getSubject()).getName());
            try {
                Files.write(file.toPath(), message.getContent());
                files.addElement(file.getPath());
            } catch (Exception e) {
                append("!", file + ": " + e);
            }
        }
        // Started on its own thread so receive returns without waiting. It starts even when saving
        // the file failed.
        new Thread(new MarkReadTask(message), "iIM-MarkRead").start();
    }

    /**
     * The drop hands no data, so the files to send are asked for.
     */
    public final void handleFileDrop() {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        // Cancelling the chooser sends nothing.
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        File[] selected = chooser.getSelectedFiles();
        for (int i = 0; i < selected.length; i++) {
            // Each file is read whole into memory and sent as one message, with its name as the
            // subject. A failure on one file is shown, and the remaining files are still sent.
            try {
                ClientSettings.session.sendMessage(user, "application/octet-stream", selected[i].getName(),
                        Files.readAllBytes(selected[i].toPath()));
                files.addElement(selected[i].getPath());
            } catch (Exception e) {
                append("!", selected[i] + ": " + e.getMessage());
            }
        }
    }

    final void closeWindow() {
        dispose();
        BeanRegistry.disposeComponents(this);
    }
}
