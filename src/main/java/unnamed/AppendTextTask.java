package unnamed;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Appends text written to a DocumentOutputStream; runs on the event thread.
 **/
class AppendTextTask implements Runnable {
    private final DocumentOutputStream stream;
    private final String text;

    AppendTextTask(DocumentOutputStream stream, String text) {
        this.stream = stream;
        this.text = text;
    }

    /**
     * Inserts at the document's end less the stream's offset.
     */
    public final void run() {
        Document document = DocumentOutputStream.getDocument(stream);
        try {
            document.insertString(document.getLength() - DocumentOutputStream.getOffset(stream), text,
                    DocumentOutputStream.getAttributes(stream));
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
}
