package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

final class SplashPanelFactory {

    /**
     * A splash panel for the image, with the background of the panel it goes into.
     */
    static final SplashPanel createSplashPanel(JPanel parent, ImageIcon image) {
        SplashPanel panel = new SplashPanel(image);
        panel.setBackground(parent.getBackground());
        return panel;
    }
}
