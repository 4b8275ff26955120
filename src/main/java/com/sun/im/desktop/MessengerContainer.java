package com.sun.im.desktop;

/**
 * A window that holds bean components.
 **/
public interface MessengerContainer {
}
