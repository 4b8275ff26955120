package unnamed;

/**
 * First step of the shown login dialog: connects at once when auto-connecting, else puts the focus
 * in the form.
 **/
class DialogInitTask implements Runnable {
    private final LoginDialog dialog;

    DialogInitTask(LoginDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        if (LoginDialog.getAutoConnect(dialog)) {
            // The saved password is used, and the box stays ticked so a success keeps autologon.
            // getServerName reads the editor, which only the form view's editable box keeps in step.
            dialog.passwordField.setText(ClientSettings.get("password"));
            dialog.serverBox.getEditor().setItem(dialog.serverBox.getSelectedItem());
            dialog.autoLogonBox.setSelected(true);
            dialog.startConnect();
        } else if (dialog.getUsername().length() > 0) {
            dialog.passwordField.requestFocusInWindow();
        } else {
            dialog.usernameField.requestFocusInWindow();
        }
    }
}
