package unnamed;

import com.meltatra.im.net.iIMPrincipal;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The signed-in user's contact list: group names and their principals.
 **/
final class GroupRegistry {
    private static LinkedHashMap groups = new LinkedHashMap();

    /**
     * Replaces the contact list (group name to iIMPrincipal[]).
     */
    static final void setGroups(LinkedHashMap contactList) {
        groups = contactList;
    }

    static final String[] getGroupNames() {
        return (String[]) groups.keySet().toArray(new String[groups.size()]);
    }

    static final iIMPrincipal[] getPrincipals(String groupName) {
        return (iIMPrincipal[]) groups.get(groupName);
    }

    /**
     * Drops the signed-in user from a list of principals.
     */
    static final iIMPrincipal[] filterPrincipals(iIMPrincipal[] principals) {
        String self = ClientSettings.session.getUser();
        Vector out = new Vector();
        for (int i = 0; i < principals.length; i++) {
            if (!principals[i].getId().equals(self)) {
                out.add(principals[i]);
            }
        }
        return (iIMPrincipal[]) out.toArray(new iIMPrincipal[out.size()]);
    }
}
