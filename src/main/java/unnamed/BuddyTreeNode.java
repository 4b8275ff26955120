package unnamed;

import com.meltatra.im.net.iIMGroup;
import com.meltatra.im.net.iIMPrincipal;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Buddy tree node: a contact-list group (type 1), a server group (type 2) or a user (type 3).
 **/
class BuddyTreeNode extends DefaultMutableTreeNode {
    private final int nodeType;
    private boolean childrenLoaded = false;

    BuddyTreeNode(String groupName) {
        super(groupName);
        nodeType = 1;
    }

    /**
     * A node for a principal, added to the parent.
     */
    BuddyTreeNode(BuddyTreeNode parent, iIMPrincipal principal) {
        super(principal);
        nodeType = (principal instanceof iIMGroup) ? 2 : 3;
        parent.add(this);
    }

    final int getNodeType() {
        return nodeType;
    }

    final Object getContent() {
        return getUserObject();
    }

    final String getGroupName() {
        return (String) getUserObject();
    }

    final void clearChildren() {
        removeAllChildren();
    }

    final void setChildrenLoaded(boolean loaded) {
        childrenLoaded = loaded;
    }

    /**
     * True once the children are loaded, so they are served from this node.
     */
    final boolean isChildrenLoaded() {
        return childrenLoaded;
    }

    /**
     * Only users are leaves, so groups can be expanded before their members are loaded.
     */
    public final boolean isLeaf() {
        return nodeType == 3;
    }
}
