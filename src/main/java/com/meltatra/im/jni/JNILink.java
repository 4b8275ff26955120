package com.meltatra.im.jni;

import java.awt.Window;

/**
 * Window calls that once needed native code; the JDK now does them.
 **/
public final class JNILink {

    public static final void alwaysOnTop(Window window, boolean onTop) {
        window.setAlwaysOnTop(onTop);
    }
}
