package com.meltatra.im.net;

/**
 * A message sent through the server.
 **/
public interface Message {

    String getId();

    /**
     * Id of the user who sent the message.
     */
    String getOriginator();

    String getContentType();

    String getSubject();

    byte[] getContent();

    boolean isMarkedRead();

    void markRead();
}
