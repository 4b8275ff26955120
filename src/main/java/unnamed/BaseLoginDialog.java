package unnamed;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Base of the login dialog.
 **/
public class BaseLoginDialog extends JDialog {

    /**
     * Why the last connect failed.
     */
    String connectFailure = null;

    /**
     * Shows why the connect failed, in a message box that does not block.
     */
    public void onConnectFailed() {
        JDialog box = new JOptionPane(connectFailure, JOptionPane.ERROR_MESSAGE).createDialog(this, getTitle());
        box.setModal(false);
        box.setVisible(true);
    }
}
