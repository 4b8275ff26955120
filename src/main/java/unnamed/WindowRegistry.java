package unnamed;

import java.awt.Frame;
import java.util.Vector;

/**
 * The application's frames, registered once displayable.
 **/
final class WindowRegistry {
    private static final Vector frames = new Vector();

    static final synchronized void notifyAdded(Frame frame) {
        if (!frames.contains(frame)) {
            frames.add(frame);
        }
    }

    /**
     * The registered frames that are still displayable; disposed ones are dropped.
     */
    static final synchronized Frame[] getFrames() {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (!((Frame) frames.get(i)).isDisplayable()) {
                frames.remove(i);
            }
        }
        return (Frame[]) frames.toArray(new Frame[frames.size()]);
    }
}
