/*
 * Orders strings by descending length, so longer strings come first when sorting; strings of equal
 * length compare as 0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders strings by descending length.
 */
class LongestFirstComparator implements Comparator {
    public final int compare(Object o1, Object o2) {
        if ((o1 instanceof String) && (o2 instanceof String)) {
            String s1 = (String)o1;
            String s2 = (String)o2;
            // For example, "ab" compared with "abc" returns 1, placing "abc" first.
            if (s1.length() < s2.length())
                return 1;
            else if (s1.length() > s2.length())
                return -1;
            else
                return 0;

        } else {
            throw new ClassCastException("EmoticonsManager.LonguestFirstComparator.compare(): I can compare only Strings");
        }
        
    }
}
