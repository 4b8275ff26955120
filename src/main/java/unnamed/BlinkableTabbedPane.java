/*
 * Flags tabs that need attention by prepending a localized prefix to their titles, and tests a
 * tab's title for that prefix.
 */
package unnamed;

import com.meltatra.im.util.SafeResourceBundle;

import javax.swing.JTabbedPane;

public class BlinkableTabbedPane extends JTabbedPane {
	
	private static SafeResourceBundle resourceBundle = new SafeResourceBundle(
	"com.meltatra.im.swing.swing");
	
	
	/**
	 * Read once per instance; when it is null, setTabAlert does nothing and hasTabAlert returns
	 * false.
	 */
	private String alertFlagPrefix = resourceBundle.getString("BlinkableJTabbedPane_Tab_alert_flag");



	public final void setTabAlert(int tabIndex, boolean alertFlag) {
		String title = getTitleAt(tabIndex);
		
		if (alertFlagPrefix != null) {
			// Clearing strips every leading copy, so a title that carries the prefix twice comes
			// back bare; setting adds the prefix only to an unselected tab that does not already
			// have it.
			if (alertFlag == false) {
				// remove alert flag
				while (title.startsWith(alertFlagPrefix)) {
					title = title.substring(alertFlagPrefix.length());					
				}
				setTitleAt(tabIndex, title);
			}
			else if (tabIndex != getSelectedIndex()){
				// set alert flag if the tab is not selected and the flag is not already set
				if (!title.startsWith(alertFlagPrefix))
					setTitleAt(tabIndex, alertFlagPrefix + title);
			}
		}
	}

	public final boolean hasTabAlert(int tabIndex) {
		String title = getTitleAt(tabIndex);
		if (alertFlagPrefix != null && title.startsWith(alertFlagPrefix))
			return true;
		return false;
	}
	
}
