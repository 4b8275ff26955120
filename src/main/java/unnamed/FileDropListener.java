/*
 * Drop-target listener that accepts only gestures whose action includes move and, on a drop, calls
 * the handler once for each offered flavor equal to the Java file list flavor. The handler is only
 * notified and reads no data through this class; an exception in the handler marks the drop as
 * failed.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JList;

/* package */class FileDropListener implements DropTargetListener {
    private JList list;
    private final FileTransferTarget handler;

    public FileDropListener(FileTransferTarget handler,
        JList list) {
        this.handler = handler;
        this.list = list;
    }

    public final void dragEnter(DropTargetDragEvent e) {
        // dragEnter and dropActionChanged check the action, while dragOver makes no check of its
        // own.
        if (!acceptsDragEvent(e)) {
            e.rejectDrag();
            return;
        }
    }

    public final void dragExit(DropTargetEvent e) {
    }

    public final void dragOver(DropTargetDragEvent e) {
    }

    public final void dropActionChanged(DropTargetDragEvent e) {
        if (!acceptsDragEvent(e)) {
            e.rejectDrag();
            return;
        }
    }

    public final void drop(DropTargetDropEvent e) {
        if (!acceptsDropEvent(e)) {
            e.rejectDrop();
            return;
        }

        // Accept the drop
        e.acceptDrop(DnDConstants.ACTION_MOVE);

        // The drop is accepted before its flavors are inspected; if no flavor matches, success
        // stays true and the handler is never called.
        Transferable transferable = e.getTransferable();
        DataFlavor[] flavors = transferable.getTransferDataFlavors();
        boolean success = true;

        for (int i = 0; i < flavors.length; i++) {
            DataFlavor flavor = flavors[i];
            ClientSettings.debug("MIME type=" + flavor.getMimeType() + "\n");

            // If the drag data has a Java file list, we use it...
            try {
                if (flavor.equals(DataFlavor.javaFileListFlavor)) {
                    this.handler.handleFileDrop();
                }
            } catch (Exception ex) {
                // A failure in the handler is logged, and the drop is reported as failed.
                ClientSettings.debug("Error: " + ex + '\n');
                // The loop keeps going after a failure, so the remaining flavors are still
                // checked.
                success = false;
            }
        }

        // Inform whether the dnd operation completed successfully
        e.dropComplete(success);
    }

    public final boolean acceptsDragEvent(DropTargetDragEvent e) {
        // Move must be among the allowed actions: copy-or-move (3) masked with move (2) gives 2
        // and is accepted, while copy alone (1) gives 0 and is rejected.
        return ((e.getDropAction() & DnDConstants.ACTION_MOVE) != 0);
    }

    public final boolean acceptsDropEvent(DropTargetDropEvent e) {
        return ((e.getDropAction() & DnDConstants.ACTION_MOVE) != 0);
    }
}
