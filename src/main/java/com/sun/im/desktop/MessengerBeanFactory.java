package com.sun.im.desktop;

import java.awt.Component;

/**
 * A bean (plug-in): loaded by class name from the "beans" setting.
 **/
public interface MessengerBeanFactory {

    int MBEAN_LOCATION_COMMUNICATOR = 1;
    int MBEAN_LOCATION_COMM_TAB_CONTACTS = 2;
    int MBEAN_LOCATION_COMM_TAB_CONFS = 4;
    int MBEAN_LOCATION_CHAT = 8;
    int MBEAN_LOCATION_CONFERENCE = 16;
    int MBEAN_LOCATION_RECEIVE_ALERT = 32;
    int MBEAN_LOCATION_COMPOSE_ALERT = 64;
    int MBEAN_LOCATION_RECEIVE_POLL = 128;
    int MBEAN_LOCATION_COMPOSE_POLL = 256;

    void init();

    void close();

    /**
     * The MBEAN_LOCATION_* bits of the windows this bean shows in.
     */
    int getLocations();

    /**
     * The bean's component for a window; keyComponent is the window's main component.
     */
    Component createComponent(MessengerContainer container, Component keyComponent);
}
