package com.sun.im.service;

/**
 * A failure talking to the server; the message says why.
 **/
public class CollaborationException extends Exception {

    public CollaborationException(String message) {
        super(message);
    }
}
