package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles window closing events.
 **/
class WindowCloseAdapter extends WindowAdapter {
    // Instance of containing application
    private final ApplicationWindow owner;

    /**
     * Main constructor.
     *
     * @param owner Instance of the containing application window (owner).
     **/
    WindowCloseAdapter(ApplicationWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Only closing is handled, by delegating to the owner. Other window events keep
     * WindowAdapter's empty defaults.
     */
    public final void windowClosing(WindowEvent evt) {
        owner.closeWindow();
    }
}
