/*
 * Paints an optional icon from the top-left corner, either at its natural size or scaled to fill
 * the panel when stretch is set. The preferred size is the icon's own size.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Paints a splash image.
 **/
class SplashPanel extends JPanel {
    /**
     * Paint the image stretched to the panel's size.
     */
    boolean stretch = false;

    private final ImageIcon image;

    SplashPanel(ImageIcon image) {
        this.image = image;
        if (image != null) {
            setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // With a null image only the background is painted, and the constructor set no preferred
        // size.
        if (image == null) return;
        if (stretch) {
            g.drawImage(image.getImage(), 0, 0, getWidth(), getHeight(), this);
        } else {
            image.paintIcon(this, g, 0, 0);
        }
    }
}
