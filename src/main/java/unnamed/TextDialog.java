/*
 * Shows text in a read-only, scrolling area of 20 rows by 60 columns, inside a dialog that
 * disposes itself on close. The static show builds and displays a new dialog on each call.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a text that can be read and copied.
 **/
class TextDialog extends JDialog {
    final JTextArea textArea;

    private TextDialog(String text, String title) {
        setTitle(title);
        textArea = new JTextArea(text, 20, 60);
        textArea.setEditable(false);
        textArea.setCaretPosition(0);
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    static final void show(String text, String title) {
        new TextDialog(text, title).setVisible(true);
    }
}
