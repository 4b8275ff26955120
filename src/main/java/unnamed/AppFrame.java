package unnamed;

import javax.swing.JFrame;

/**
 * Customized JFrame.
 **/
public class AppFrame extends JFrame {

	/**
	 * Notifies the window registry once the frame is made displayable.
	 *
	 * @see JFrame#addNotify()
	 **/
	public void addNotify() {
		// The native peer is created first, so the registry is notified only once the frame is
		// displayable.
		super.addNotify();
		WindowRegistry.notifyAdded(this);
	}   // end addNotify

}   // end class AppFrame
