package unnamed;

import com.sun.im.desktop.MessengerBeanFactory;
import com.sun.im.desktop.MessengerContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * Holds the component a bean factory gives for a window.
 **/
public class BeanComponent extends JPanel {

    public BeanComponent(MessengerContainer container, MessengerBeanFactory factory, Component keyObj) {
        super(new BorderLayout());
        add(factory.createComponent(container, keyObj), BorderLayout.CENTER);
    }

    /**
     * Removes the bean's component from its window.
     */
    public final void dispose() {
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
            parent.validate();
            parent.repaint();
        }
    }

    public final void refresh() {
        revalidate();
        repaint();
    }
}
