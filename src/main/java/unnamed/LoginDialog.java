package unnamed;

import com.meltatra.im.client.iIM;
import com.meltatra.im.jni.JNILink;
import com.meltatra.im.util.SafeResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * Front-facing login dialog.
 */

public final class LoginDialog extends BaseLoginDialog implements ActionListener,
    WindowListener {

  private SplashPanel splashPanel = null; // Panel for splash graphic
  /**
   * Chooses the progress view or the form view while the dialog is built. Helper tasks read it
   * through getAutoConnect.
   */
  private boolean autoConnect = false; // Logs in automatically if on

  // Components
  JPanel topPanel = new JPanel();

  JPanel formPanel = new JPanel();

  JPanel optionsPanel = new JPanel();

  JPanel buttonPanel = new JPanel();

  JPanel progressPanel = new JPanel();

  UsernameField usernameField = new UsernameField();

  JButton okButton = new JButton();

  JButton cancelButton = new JButton();

  JLabel usernameLabel = new JLabel();

  JLabel passwordLabel = new JLabel();

  JPasswordField passwordField = new JPasswordField();

  JLabel serverLabel = new JLabel();

  JLabel statusLabel = new JLabel(); // Label for progress messages

  JCheckBox autoLogonBox = new JCheckBox();

  JButton helpButton = new JButton(); // Opens Help

  JCheckBox sslBox = new JCheckBox();

  JComboBox serverBox = new JComboBox();

  // Localized resources
  static SafeResourceBundle resources = new SafeResourceBundle("com.meltatra.im.client.swing.login.login");

  /**
   * Main constructor: "autoConnect" flag indicates whether the app skips the
   * input dialog view and shows the progress view instead.
   * 
   * @param autoConnect Flag for automatic connection.
   */
  public LoginDialog(boolean autoConnect) {
    super();
    // Must be set before buildDialog, which branches on it.
    this.autoConnect = autoConnect;
    buildDialog();
  }

  private final void buildDialog() {
    setTitle(resources.getString("LoginDialog_title"));
    getAccessibleContext().setAccessibleDescription(resources.getString("LoginDialog_title"));

    setIconImage(IconLoader.getAppIcon(this).getImage());

    setLocation(45, 45);

    getContentPane().setLayout(new GridBagLayout());

    topPanel.setLayout(new GridBagLayout());
    topPanel.setRequestFocusEnabled(false);
    // gridy RELATIVE puts the panel in the first row. ipady -50 lowers the splash area's minimum
    // height by 50 pixels.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints(0,
        GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, -50);
    getContentPane().add(topPanel, gridBagConstraints1);

    // Splash graphic at the top of the dialog
    ImageIcon ii = IconLoader.loadIconWithFallback(IconPaths.LOGON_SPLASH, IconPaths.DEFAULT_LOGON_SPLASH, this);
    splashPanel = SplashPanelFactory.createSplashPanel(topPanel, ii);
    splashPanel.stretch = true;

    GridBagConstraints gridBagConstraints3 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    topPanel.add(splashPanel, gridBagConstraints3);

    // With SSL forced, the box is selected even though the progress view never shows it.
    // isSslSelected then still reports true during auto-connect.
    if (autoConnect) {
      if (ClientSettings.sslForced) {
        sslBox.setSelected(true);
      }
      buildProgressView();
    } else {
      buildFormView();
    }

    // Closing the window runs close(true), which also shuts the client down.
    addWindowListener(this);
  }

  /**
   * Builds the progress message view.
   */
  private final void buildProgressView() {
    // Progress view. Cancel is the default button, so Enter abandons the pending login.
    setSize(300, 200);
    progressPanel.setLayout(new GridBagLayout());
    progressPanel.setRequestFocusEnabled(false);

    statusLabel.setText(resources.getString("LoginDialog_logging_into_server"));
    GridBagConstraints c1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0);
    progressPanel.add(statusLabel, c1);

    ButtonSetup.configureButton(cancelButton, resources, "LoginDialog_cancel",
        "LoginDialog_cancel_M", null, null);
    cancelButton.setDefaultCapable(true);
    getRootPane().setDefaultButton(cancelButton);
    c1 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.SOUTH,
        GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0);
    progressPanel.add(cancelButton, c1);

    // gridy 1 places the progress panel directly below the splash row.
    GridBagConstraints c2 = new GridBagConstraints(0, 1, 1, 1, 1.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
    getContentPane().add(progressPanel, c2);
    cancelButton.addActionListener(this);

    cancelButton.requestFocus();
  } // end buildProgressView

  /**
   * Builds the login form view.
   */
  public final void buildFormView() {

    setSize(300, 300);
    formPanel.setLayout(new GridBagLayout());
    // Each label in column 0 is followed by a field that ends its row, so rows stack in the order
    // they are added.
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints(0, GridBagConstraints.RELATIVE,
        GridBagConstraints.REMAINDER, 1, 1.0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 2, 0), 0, 0);
    getContentPane().add(formPanel, gridBagConstraints3);

    // Add username
    usernameLabel.setText(resources.getString("LoginDialog_username"));
    usernameLabel.setLabelFor(usernameField);
    String temp = resources.getString("LoginDialog_username_M");
    // A mnemonic is set only when the resource is non-empty. Its first character is used.
    if (temp != null && temp.length() > 0) {
      usernameLabel.setDisplayedMnemonic(temp.charAt(0));
    }

    GridBagConstraints c1 = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(usernameLabel, c1);
    c1 = new GridBagConstraints(1, GridBagConstraints.RELATIVE,
        GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(usernameField, c1);

    // Add password
    passwordLabel.setText(resources.getString("LoginDialog_password"));
    passwordLabel.setLabelFor(passwordField);
    temp = resources.getString("LoginDialog_password_M");
    if (temp != null && temp.length() > 0) {
      passwordLabel.setDisplayedMnemonic(temp.charAt(0));
    }
    c1 = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(passwordLabel, c1);
    passwordField.setEchoChar('*');
    c1 = new GridBagConstraints(1, GridBagConstraints.RELATIVE,
        GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(passwordField, c1);

    /*
     * Add server field and dropdown
     */
    serverLabel.setText(resources.getString("LoginDialog_server"));
    serverLabel.setLabelFor(serverBox);
    temp = resources.getString("LoginDialog_server_M");
    if (temp != null && temp.length() > 0) {
      serverLabel.setDisplayedMnemonic(temp.charAt(0));
    }
    c1 = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(serverLabel, c1);
    // Editable, so a server not in the list can be typed. getServerName reads that typed text.
    serverBox.setEditable(true);
    // The server list opens as a heavyweight popup window instead of being painted inside the
    // dialog.
    serverBox.setLightWeightPopupEnabled(false);
    c1 = new GridBagConstraints(1, GridBagConstraints.RELATIVE,
        GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(serverBox, c1);

    // Add autologon
    optionsPanel.setLayout(new GridLayout());
    c1 = new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
        GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(optionsPanel, c1);
    autoLogonBox.setText(resources.getString("LoginDialog_autologon"));
    // This resource must be present and non-empty, since charAt(0) is applied without a check.
    autoLogonBox.setMnemonic(resources.getString("LoginDialog_autologon_M").charAt(0));
    optionsPanel.add(autoLogonBox);

    // Add SSL option
    sslBox.setText(resources.getString("LoginDialog_use_ssl"));
    optionsPanel.add(sslBox);

    // Add buttons
    buttonPanel.setLayout(new GridLayout(1, 3, 2, 0));
    // Row 4 follows the four relative rows 0 to 3: username, password, server and options.
    c1 = new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
        GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0);
    formPanel.add(buttonPanel, c1);

    ButtonSetup.configureButton(okButton, resources, "LoginDialog_OK", "LoginDialog_OK_M", null, null);
    // Enter submits the form through OK.
    getRootPane().setDefaultButton(okButton);
    buttonPanel.add(okButton);

    ButtonSetup.configureButton(cancelButton, resources, "LoginDialog_cancel",
        "LoginDialog_cancel_M", null, null);
    buttonPanel.add(cancelButton);

    temp = resources.getString("LoginDialog_help_M");
    if (temp != null && temp.length() > 0) {
      helpButton.setMnemonic(temp.charAt(0));
    }

    temp = resources.getString("LoginDialog_help_toolTip");
    if (temp != null && temp.length() > 0) {
      helpButton.setToolTipText(temp);
    }

    helpButton.setIcon(IconLoader.loadIcon(IconPaths.HELP_ICON, this));

    buttonPanel.add(helpButton);
    cancelButton.addActionListener(this);
    okButton.addActionListener(this);
    helpButton.addActionListener(this);

    /* Handle SSL properties */

    sslBox.setVisible(false);

    // Order matters. Forced SSL shows, selects and locks the box. sslVisible only shows it. The
    // last block overrides both, e.g. forced plus locked autologon plus hidden SSL ends up hidden
    // and unselected.
    if (ClientSettings.sslForced) {
      sslBox.setVisible(true);
      sslBox.setSelected(true);
      sslBox.setEnabled(false);
    }

    if (ClientSettings.sslVisible) {
      sslBox.setVisible(true);
    }

    if (ClientSettings.autoLogonLocked && ClientSettings.sslHidden) {
      sslBox.setSelected(false);
      sslBox.setEnabled(false);
      sslBox.setVisible(false);
    }

    /* Keeps the dialog on top through the native link */
    JNILink.alwaysOnTop(this, true);
  } // end buildFormView

  /**
   * Re-enables the autologon box unless it is locked, then beeps.
   */
  public final void onConnectFailed() {

    // The autologon box is re-enabled only when the setting is not locked. The base class runs
    // before the beep.
    if (ClientSettings.autoLogonLocked) {
      autoLogonBox.setEnabled(false);
    } else {
      autoLogonBox.setEnabled(true);
    }

    super.onConnectFailed();

    Toolkit.getDefaultToolkit().beep();
  } // end onConnectFailed

  /**
   * Gets the set of servers from the drop-down.
   * 
   * @return List of servers.
   */
  public final String[] getServerNames() {
    // Every item must be a String. Vector.copyInto throws ArrayStoreException otherwise.
    int n = serverBox.getItemCount();
    Vector v = new Vector();
    for (int i = 0; i < n; i++) {
      v.addElement(serverBox.getItemAt(i));
    }
    String[] s = new String[v.size()];
    v.copyInto(s);
    return s;
  } // end getServerNames

  /**
   * Gets the selected server from the drop-down.
   * 
   * @return Name of selected server.
   */
  public final String getServerName() {
    // Reads the editor's current content, so typed text counts even when it is not a list item.
    return toAddressString(serverBox.getEditor().getItem());
  } // end getServerName

  /**
   * Gets the selected user name from the form.
   * 
   * @return User name from form.
   */
  public final String getUsername() {
    return usernameField.getText();
  } // end getUsername

  /**
   * Gets password from the form.
   * 
   * @return Password from form.
   */
  public final String getPassword() {
    // Copies the password characters into a new String.
    return new String(passwordField.getPassword());
  } // end getPassword

  /**
   * Schedules the login task on the event dispatch thread.
   */
  public final void scheduleLogin() {
    // DialogInitTask runs later on the event dispatch thread, after the current event finishes.
    SwingUtilities.invokeLater(new DialogInitTask(this));
  } // end scheduleLogin

  public final void setSslEnabled(boolean enabled) {
    sslBox.setEnabled(enabled);
  }

  /**
   * One value drives both flags. False disables the box and also clears it.
   */
  public final void setSslOption(boolean option) {
    sslBox.setEnabled(option);
    sslBox.setSelected(option);
  } // end setSslOption

  public final boolean isSslSelected() {
    return sslBox.isSelected();
  } // end isSslSelected

  /**
   * Sets the set of servers in the drop-down list. The selected
   * item will be the first in the set.
   * 
   * @param serverNames Set of servers to put in dropdown.
   */
  public final void setServerNames(String[] serverNames) {
    // Appends to the items already present, so calling this twice repeats the names. A null array
    // throws. An empty array leaves the selection unchanged.
    for (int i = 0; i < serverNames.length; i++) {
      serverBox.addItem(serverNames[i]);
    }
    if (serverNames.length > 0) {
      serverBox.setSelectedIndex(0);
    }
  } // end setServerNames

  /**
   * Sets the user name in the form.
   * 
   * @param username User name to set in form.
   */
  public final void setUsername(String username) {
    usernameField.setText(username);
  } // end setUsername

  /**
   * Asks whether the autologon check box is selected.
   * 
   * @return true if autologon is selected.
   */
  public final boolean isAutoLogon() {
    return autoLogonBox.isSelected();
  } // end isAutoLogon

  public final void setAutoLogonEnabled(boolean isEnabled) {
    autoLogonBox.setEnabled(isEnabled);
  } // end setAutoLogonEnabled

  public final void windowClosed(WindowEvent evt) {
  } // end windowClosed

  public final void windowIconified(WindowEvent evt) {
  } // end windowIconified

  public final void windowOpened(WindowEvent evt) {
  } // end windowOpened

  public final void windowDeiconified(WindowEvent evt) {
  } // end windowDeiconified

  public final void windowActivated(WindowEvent evt) {
  } // end windowActivated

  public final void windowDeactivated(WindowEvent evt) {
  } // end windowDeactivated

  /**
   * Same path as Cancel: the dialog is torn down and the client is shut down.
   */
  public final void windowClosing(WindowEvent evt) {
    close(true);
  } // end windowClosing


  /**
   * Utility function to convert a textual or object representation of an
   * internet address to a string.
   * 
   * @param address Internet address in textual or object form.
   * @return Internet address in textual form.
   */
  private final String toAddressString(Object address) {
    // Null becomes "", a String is returned as is, and anything else must be an InetAddress or a
    // ClassCastException follows.
    if (null == address) {
      return "";
    } else if (address instanceof String) {
      return (String) address;
    }
    return ((InetAddress) address).getHostAddress();
  } // end toAddressString

  /**
   * Removes all action listeners from components.
   */
  private final void removeListeners() {
    cancelButton.removeActionListener(this);
    okButton.removeActionListener(this);
    helpButton.removeActionListener(this);
    // The window listener is removed too, so dispose cannot re-enter close through window events.
    removeWindowListener(this);
  } // end removeListeners

  /**
   * Starts the connection attempt on a separate thread.
   */
  public final void startConnect() {
    try {
      // Connecting runs off the event thread. The catch covers only creating and starting the
      // thread, not failures inside ConnectTask.
      new Thread(new ConnectTask(this, this), "iIM-Connect-0").start();
    } catch (Exception ex) {
      System.out.print("LoginDialog.ok(): Exception thrown at connect phase: " + ex);
    }
  } // end startConnect

  /**
   * Enables/disables form fields.
   * 
   * @param enabled Flag indicating whether fields should be enabled.
   */
  private final void setFieldsEnabled(boolean enabled) {
    usernameField.setEnabled(enabled);
    passwordField.setEnabled(enabled);

    if (autoLogonBox != null) {
      autoLogonBox.setEnabled(enabled);
    }

    if (sslBox != null) {
      sslBox.setEnabled(enabled);
    }

    okButton.setEnabled(enabled);
    cancelButton.setEnabled(enabled);
    helpButton.setEnabled(enabled);

    serverBox.setEnabled(enabled);
  } // end setFieldsEnabled

  /**
   * Handles GUI clean up.
   * 
   * @param shutdown whether to shut the client down afterwards
   */
  public final void close(boolean shutdown) {
    // Hide first and detach the listeners so no further clicks reach close. Release resources,
    // then shut down last.
    setVisible(false);
    removeListeners();

    IconLoader.flushIcon(IconPaths.LOGON_SPLASH);
    dispose();

    // Cancel and window closing both pass true. Only false keeps the client running.
    if (shutdown)
      iIM.shutdown();
  } // end close

  public final void actionPerformed(ActionEvent evt) {
    // Dispatch compares sources by identity against the three buttons. Other sources are ignored.
    Object source = evt.getSource();
    if (source == cancelButton) {
      close(true);
    } else if (source == okButton) {
      startConnect();
    } else if (source == helpButton) {
      HelpLauncher.showHelp("logon");
    }
  } // end ActionPerformed

  /**
   * Accessors for helper tasks.
   */
  static final boolean getAutoConnect(LoginDialog instance) {
    // Static accessors give helper tasks access to private state without widening its visibility.
    return instance.autoConnect;
  }

  static final void setFieldsEnabledFor(LoginDialog instance, boolean enabled) {
    instance.setFieldsEnabled(enabled);
  }

} // end class LoginDialog
