/*
 * Builds the signed-in user's main window. A user@server label and a web search field sit on top,
 * with tabs for the buddy tree and the alert message view, and bean components below. The
 * constructor reads ClientSettings.session, so it must run after login has set it. It also
 * registers the listeners that send incoming alerts to the message view, and chat text and files
 * to chat windows. Closing this window shuts the whole client down.
 */
package unnamed;

import com.meltatra.im.client.iIM;
import com.meltatra.im.net.iIMPrincipal;
import com.meltatra.im.util.SafeResourceBundle;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The main window: contacts, alerts, the user's info and a web search field.
 **/
public class ClientWindow extends ApplicationWindow implements ActionListener, ChangeListener {
    /**
     * Also used by ChatWindow for its title and labels. A missing key gives null instead of an
     * exception.
     */
    static final SafeResourceBundle bundle = new SafeResourceBundle("com.meltatra.im.client.swing.client");

    final JLabel infoComponent;
    final BlinkableTabbedPane tabs = new BlinkableTabbedPane();
    final BuddyListTreeModel model = new BuddyListTreeModel();
    final JTree tree = new JTree(model);
    final MessageView messageView = new MessageView(tabs);
    final JTextField searchField = new JTextField(12);
    private final GoogleSearchProvider searchProvider = new GoogleSearchProvider();
    private final AppContext appContext = new AppContext();

    ClientWindow() {
        setTitle(bundle.getString("ClientWindow_title"));

        // Joins the session's user id with the server setting, for example "ann@host:5222".
        infoComponent = new JLabel(ClientSettings.session.getUser() + "@" + ClientSettings.get("server"));
        infoComponent.addMouseListener(new SystemInfoClickListener(this));
        searchField.setToolTipText(bundle.getString("Search"));
        searchField.addActionListener(this);
        JPanel top = new JPanel(new BorderLayout());
        top.add(infoComponent, BorderLayout.CENTER);
        top.add(searchField, BorderLayout.EAST);

        // Root hidden: a root node per contact-list group, each filled from the registry.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // The model hears expansion events. Group nodes are never leaves, so they show an expand
        // handle before any members are loaded.
        tree.addTreeWillExpandListener(model);
        TreeNode root = (TreeNode) model.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            model.reload(root.getChildAt(i));
        }
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                // Acts only on a double click that lands on a row; path is null when the click
                // misses every row.
                if (e.getClickCount() == 2 && path != null) {
                    BuddyTreeNode node = (BuddyTreeNode) path.getLastPathComponent();
                    // Only user nodes (type 3) open a chat, keyed by the principal's id. Double
                    // clicks on groups are not handled here.
                    if (node.getNodeType() == 3) {
                        ChatWindow.open(((iIMPrincipal) node.getContent()).getId());
                    }
                }
            }
        });

        tabs.addTab(bundle.getString("Contacts"), new JScrollPane(tree));
        tabs.addTab(bundle.getString("Messages"), messageView);
        tabs.addChangeListener(this);
        // Alerts go to the message view. Plain text and octet-stream both go to the chat router,
        // which then splits them into chat lines and saved files.
        BeanRegistry.addListenerForType("text/x-alert", messageView);
        BeanRegistry.addListenerForType("text/plain", ChatWindow.router);
        BeanRegistry.addListenerForType("application/octet-stream", ChatWindow.router);

        JPanel beanPanel = new JPanel(new GridLayout(0, 1));
        addBeanComponents(BeanRegistry.COMM_LOCATION, beanPanel, tree);

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(beanPanel, BorderLayout.SOUTH);
        setSize(280, 480);
    }

    /**
     * Enter in the search field searches the web for its text.
     */
    public final void actionPerformed(ActionEvent evt) {
        String text = searchField.getText().trim();
        // Blank input, including spaces only, does nothing.
        if (text.length() == 0) return;
        // Makes a new listener for each search with the trimmed text, fires it once with this
        // event and then detaches it.
        ActionListener listener = searchProvider.createActionListener(new SearchContext(appContext, text));
        listener.actionPerformed(evt);
        searchProvider.detachActionListener(listener);
    }

    /**
     * Selecting a tab clears its alert flag.
     */
    public final void stateChanged(ChangeEvent e) {
        // Runs on every selection change, and clears the alert flag of the tab just selected.
        tabs.setTabAlert(tabs.getSelectedIndex(), false);
    }

    final void closeWindow() {
        // Closing the main window ends the client: it closes the beans, logs out and exits the
        // JVM.
        iIM.shutdown();
    }
}
