/*
 * Opens a dialog of platform system information when the owner window's info component is pressed
 * more than once in a row.
 */
package unnamed;

import com.meltatra.im.util.PlatformUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SystemInfoClickListener extends MouseAdapter {
	

	private final ClientWindow owner;
	
	SystemInfoClickListener(ClientWindow owner){
		this.owner=owner;
	}
	public final void mousePressed(MouseEvent e) {
		// Presses on other components, and single presses, are ignored.
		if (e.getSource() == owner.infoComponent &&
		        e.getClickCount() > 1) {
		    TextDialog.show(
		            PlatformUtil.viewSystemInfo(),
		            ClientWindow.bundle.getString("System_Properties"));
		}
	}

}
