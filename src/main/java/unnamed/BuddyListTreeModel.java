package unnamed;

import com.meltatra.im.net.iIMGroup;
import com.meltatra.im.net.iIMPrincipal;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree model implementation for the buddy list tree view.
 **/
class BuddyListTreeModel extends DefaultTreeModel implements TreeWillExpandListener {

	/**
	 * iIMGroup to expand when tree expansion event fires.
	 **/
	private iIMGroup expandingGroup;

	/**
	 * Set of principals corresponding to expandingGroup.
	 **/
	private iIMPrincipal[] expandingPrincipals;


	/**
	 * Main constructor.
	 **/
	public BuddyListTreeModel() {
		/*
		 * Create and use a hidden root node, as JTree
		 * requires a single root node.
		 */
		super(new DefaultMutableTreeNode("root"));

		// The hidden root gets one node per registered group name, in registry order.
		String[] groupNames = GroupRegistry.getGroupNames();

		for (int i = 0; i < groupNames.length; i++) {
			((DefaultMutableTreeNode) root).add(new BuddyTreeNode(groupNames[i]));
		}   // end for
	}   // end constructor


	/**
	 * Gets child node for given parent and index.
	 *
	 * @param parent Parent node object.
	 * @param index Index of child node.
	 *
	 * @return Child node.
	 **/
	public final Object getChild(Object parent, int index) {

		Object out = null;

		// The root and non-group nodes use the stored children.
		if (parent == root) {
			out = super.getChild(parent, index);
		} else if (parent instanceof BuddyTreeNode) {
			BuddyTreeNode treeNode = (BuddyTreeNode) parent;

			switch (treeNode.getNodeType()) {
        // A non-placeholder group builds its children only while it is the group being expanded.
        // Each call returns a new node for the principal at that index. Any other group yields
        // null.
        case 2:
          if (treeNode.isChildrenLoaded()) {
            out = super.getChild(parent, index);
          } else if (treeNode.getContent().equals(expandingGroup)) {
            out = new BuddyTreeNode(treeNode, expandingPrincipals[index]);
          }
          break;
        default:
          out = super.getChild(parent, index);
          break;
			}   // end switch
		}   // end if

		return out;
	}   // end getChild


	/**
	 * Gets the number of children for a given parent.
	 *
	 * @param parent Parent node object.
	 *
	 * @return Number of children for given parent.
	 **/
	public final int getChildCount(Object parent) {

		int out = 0;

		if (parent == root) {
			out = super.getChildCount(parent);
		} else if (parent instanceof BuddyTreeNode) {
			BuddyTreeNode treeNode = (BuddyTreeNode) parent;

			switch (treeNode.getNodeType()) {
        case 2:
          if (treeNode.isChildrenLoaded())
            out = super.getChildCount(parent);
          else if (treeNode.getContent().equals(expandingGroup)) {
            // Once the count matches the nodes already attached, the group is marked loaded and
            // the pending expansion state is cleared.
            out = (expandingPrincipals != null) ? expandingPrincipals.length : 0;
            if (out == treeNode.getChildCount()) {
              treeNode.setChildrenLoaded(true);
              expandingGroup = null;
              expandingPrincipals = null;
            }
          } else {
            // Report one child so the group stays expandable
            out = 1;
          }
          break;
        default:
          out = super.getChildCount(parent);
          break;
			}   // end switch
		}   // end if

		return out;
	}   // end getChildCount


	/**
	 * Rebuilds the children of a group node from the registry, then
	 * reloads the node.
	 *
	 * @param treeNode Node to reload.
	 **/
	public final void reload(TreeNode treeNode) {

		if (treeNode instanceof BuddyTreeNode) {
			BuddyTreeNode buddyTreeNode = (BuddyTreeNode) treeNode;

			switch (buddyTreeNode.getNodeType()) {
        // Children are rebuilt from the registry by group name. Null entries are skipped, and a
        // null array leaves the node empty.
        case 1:
          buddyTreeNode.clearChildren();

          iIMPrincipal[] children =
            GroupRegistry.getPrincipals(buddyTreeNode.getGroupName());

          if (children != null) {
            for (int i = 0; i < children.length; i++) {
              if (children[i] != null) {
                new BuddyTreeNode(buddyTreeNode, children[i]);
              }   // end if
            }   // end for
          }   // end if

          break;

        default: break;
			}   // end switch
		}   // end if

		// Fires a structure change for every node type, not only the rebuilt ones.
		super.reload(treeNode);
	}   // end reload


	/**
	 * Handles collapse event for node.
	 **/
	public final void treeWillCollapse(TreeExpansionEvent evt) {
	}   // end treeWillCollapse


	/**
	 * Handles expansion event for designated node.
	 **/
	public final void treeWillExpand(TreeExpansionEvent evt) {
		// Runs before expansion, so getChildCount and getChild already see the group and its
		// members.
		TreePath path = evt.getPath();

		if (path.getLastPathComponent() instanceof BuddyTreeNode) {
			BuddyTreeNode node = (BuddyTreeNode)
				path.getLastPathComponent();

			if (node.getNodeType() == 2) {
				ClientSettings.log("\nBuddyListTreeModel.treeWillExpand(): " +
						"iIMGroup to expand: " + node.toString());

				// Look up the group's principals
				expandingGroup = (iIMGroup) node.getContent();
				expandingPrincipals =
					PrincipalLookup.getMembers(expandingGroup);

				// The filtered array replaces the raw lookup result.
				expandingPrincipals =
					GroupRegistry.filterPrincipals(expandingPrincipals);
			}   // end if
		}   // end if
	}   // end treeWillExpand


}
