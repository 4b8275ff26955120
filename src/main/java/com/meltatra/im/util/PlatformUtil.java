/*
 * Formats the JVM's system properties for display, sorted by key, one key=value line each.
 */
package com.meltatra.im.util;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

public final class PlatformUtil {

    /**
     * The system properties as text, one key=value a line, sorted by key.
     */
    public static final String viewSystemInfo() {
        Properties p = System.getProperties();
        StringBuffer out = new StringBuffer();
        // The TreeSet sorts the keys in natural String order, so "a.b" comes before "b".
        Iterator iter = new TreeSet(p.stringPropertyNames()).iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            out.append(key).append('=').append(p.getProperty(key)).append('\n');
        }
        return out.toString();
    }
}
