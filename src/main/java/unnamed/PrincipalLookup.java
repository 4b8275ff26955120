package unnamed;

import com.meltatra.im.net.iIMGroup;
import com.meltatra.im.net.iIMPrincipal;
import com.sun.im.service.CollaborationException;

final class PrincipalLookup {

    /**
     * The group's members, from the server; none if the lookup fails.
     */
    static final iIMPrincipal[] getMembers(iIMGroup group) {
        try {
            return ClientSettings.session.getMembers(group);
        } catch (CollaborationException e) {
            ClientSettings.log("Members of " + group + " not found: " + e.getMessage());
            return new iIMPrincipal[0];
        }
    }
}
