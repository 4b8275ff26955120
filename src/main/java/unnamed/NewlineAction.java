package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.text.DefaultEditorKit;

/**
 * Action that inserts a line break and then notifies the owning chat window.
 **/

class NewlineAction extends DefaultEditorKit.InsertBreakAction {

    private final ChatWindow owner; // Containing chat window

    /**
     * Main constructor for the action, requiring the container
     */
    NewlineAction(ChatWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * The break is inserted first, so the chat window is notified after the document already holds
     * the new line.
     */
    public final void actionPerformed(ActionEvent evt) {
        super.actionPerformed(evt);
        ChatWindow.onNewline(owner);
    }
}
