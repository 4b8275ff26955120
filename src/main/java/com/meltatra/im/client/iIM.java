/*
 * Starts the client and stops it. main loads the settings from the path in the first argument, or
 * from .iim.properties in the user's home, then loads the beans named by the "beans" setting, and
 * then shows the login dialog filled from those settings and schedules its login. shutdown closes
 * the beans, logs out any signed-in session and exits the JVM.
 */
package com.meltatra.im.client;

import java.io.File;

import unnamed.BeanRegistry;
import unnamed.ClientSettings;
import unnamed.LoginDialog;

/**
 * The client's start.
 **/
public final class iIM {

    /**
     * Usage: iIM [SETTINGS-FILE] (default: .iim.properties in the user's home).
     */
    public static void main(String[] args) {
        ClientSettings.load(args.length > 0 ? args[0]
                : new File(System.getProperty("user.home"), ".iim.properties").getPath());
        // The settings must be loaded first, because the bean list and the dialog both read them.
        BeanRegistry.setBeanClassNames(ClientSettings.get("beans"));
        BeanRegistry.loadBeans();

        LoginDialog dialog = new LoginDialog(ClientSettings.isTrue("autologon"));
        dialog.setServerNames(ClientSettings.getServerNames());
        dialog.setUsername(ClientSettings.get("username"));
        // Passes false when autologon.locked is "true" in the settings.
        dialog.setAutoLogonEnabled(!ClientSettings.autoLogonLocked);
        dialog.setVisible(true);
        dialog.scheduleLogin();
    }

    /**
     * Closes the beans, logs the session out and exits.
     */
    public static void shutdown() {
        BeanRegistry.closeBeans();
        if (ClientSettings.session != null) {
            ClientSettings.session.logout();
        }
        System.exit(0);
    }
}
