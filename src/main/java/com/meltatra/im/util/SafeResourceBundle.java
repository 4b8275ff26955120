/*
 * Wraps a ResourceBundle so that lookups give null instead of throwing. A bundle that fails to
 * load is reported once on standard output, and every later lookup returns null.
 */
package com.meltatra.im.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource bundle that never throws: a missing bundle or key gives null.
 **/
public class SafeResourceBundle {
    /**
     * Stays null when loading failed, and getString checks this first.
     */
    private ResourceBundle bundle = null;

    public SafeResourceBundle(String baseName) {
        try {
            bundle = ResourceBundle.getBundle(baseName);
        } catch (MissingResourceException e) {
            System.out.println("Error: resource bundle not found " + baseName);
        }
    }

    public final String getString(String key) {
        if (bundle == null) return null;
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
