package unnamed;

import com.sun.im.service.CollaborationException;
import com.sun.im.service.CollaborationSession;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Connects and logs in off the event thread, then opens the main window or tells the dialog why
 * it failed.
 **/
class ConnectTask implements Runnable {
    private final LoginDialog owner;
    private final String server;
    private final String username;
    private final String password;
    private final boolean ssl;
    private final boolean autoLogon;

    /**
     * Built on the event thread: reads the form and disables it while the connect runs.
     */
    ConnectTask(LoginDialog owner, LoginDialog form) {
        this.owner = owner;
        server = form.getServerName();
        username = form.getUsername();
        password = form.getPassword();
        ssl = form.isSslSelected();
        autoLogon = form.isAutoLogon();
        LoginDialog.setFieldsEnabledFor(owner, false);
    }

    public final void run() {
        CollaborationSession session = null;
        try {
            session = new CollaborationSession(server, ssl);
            session.login(username, password);
            GroupRegistry.setGroups(session.getContacts());
        } catch (CollaborationException e) {
            if (session != null) {
                session.logout();
            }
            final String why = e.getMessage();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    onFailure(why);
                }
            });
            return;
        }
        ClientSettings.session = session;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    onSuccess();
                }
            });
            // The main window listens now, so the queued messages can come.
            session.deliverQueued();
        } catch (InterruptedException e) {
            ClientSettings.log("Login interrupted: " + e);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        } catch (CollaborationException e) {
            ClientSettings.log("Queued messages not delivered: " + e.getMessage());
        }
    }

    /**
     * Saves the login (the password only with autologon), closes the dialog, opens the main window.
     */
    private void onSuccess() {
        ClientSettings.set("username", username);
        ClientSettings.set("server", server);
        ClientSettings.set("autologon", String.valueOf(autoLogon));
        ClientSettings.set("password", autoLogon ? password : null);
        ClientSettings.save();
        owner.close(false);
        new ClientWindow().setVisible(true);
    }

    /**
     * A failed auto-connect shows the form so the user can correct it.
     */
    private void onFailure(String why) {
        if (owner.formPanel.getParent() == null) {
            owner.getContentPane().remove(owner.progressPanel);
            owner.buildFormView();
            owner.validate();
        }
        owner.connectFailure = why;
        LoginDialog.setFieldsEnabledFor(owner, true);
        owner.onConnectFailed();
    }
}
