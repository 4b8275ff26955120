package unnamed;

import com.meltatra.im.util.SafeResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;

final class ButtonSetup {

    /**
     * Sets a button's text and mnemonic from the bundle, and its tool tip and icon when given.
     */
    static final void configureButton(JButton button, SafeResourceBundle bundle, String textKey,
                                      String mnemonicKey, String toolTipKey, Icon icon) {
        button.setText(bundle.getString(textKey));
        String mnemonic = bundle.getString(mnemonicKey);
        if (mnemonic != null && mnemonic.length() > 0) {
            button.setMnemonic(mnemonic.charAt(0));
        }
        if (toolTipKey != null) {
            button.setToolTipText(bundle.getString(toolTipKey));
        }
        if (icon != null) {
            button.setIcon(icon);
        }
    }
}
