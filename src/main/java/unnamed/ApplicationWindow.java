package unnamed;

import com.sun.im.desktop.MessengerBeanFactory;
import com.sun.im.desktop.MessengerContainer;

import java.awt.Component;
import java.awt.Container;
import java.util.Iterator;
import java.util.List;

/**
 * A window of the application: closing it runs closeWindow(). It can hold bean components.
 **/
abstract class ApplicationWindow extends AppFrame implements MessengerContainer {

    ApplicationWindow() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setIconImage(IconLoader.getAppIcon(this).getImage());
        addWindowListener(new WindowCloseAdapter(this));
    }

    abstract void closeWindow();

    /**
     * Adds to the panel the component of each bean factory registered for the location.
     */
    final void addBeanComponents(String location, Container panel, Component keyComponent) {
        List factories = BeanRegistry.getFactoriesForLocation(location);
        if (factories == null) return;
        Iterator iter = factories.iterator();
        while (iter.hasNext()) {
            panel.add(BeanRegistry.createComponent(this, (MessengerBeanFactory) iter.next(), keyComponent));
        }
    }
}
