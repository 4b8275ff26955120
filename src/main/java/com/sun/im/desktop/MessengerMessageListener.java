package com.sun.im.desktop;

import com.meltatra.im.net.Message;

/**
 * Receives the messages a bean registered for.
 **/
public interface MessengerMessageListener {

    void onMessage(Message message);
}
