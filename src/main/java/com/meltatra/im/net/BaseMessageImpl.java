/*
 * Holds a message's fields, which are fixed, plus a read flag that can be set. The fields come
 * either straight from the session's decoded server line or are copied once from another message.
 * When markRead is called on a wrapper, it also calls markRead on the wrapped message.
 */
package com.meltatra.im.net;

/**
 * Plain message: built by the session from what the server sends, or wrapped around another
 * message.
 **/
public class BaseMessageImpl implements Message {
    /**
     * Null for messages built from fields. Otherwise it is the message that markRead forwards to.
     */
    private final Message wrapped;
    private final String id;
    private final String originator;
    private final String contentType;
    private final String subject;
    private final byte[] content;
    private boolean markedRead = false;

    public BaseMessageImpl(String id, String originator, String contentType, String subject,
                           byte[] content) {
        this.wrapped = null;
        this.id = id;
        this.originator = originator;
        this.contentType = contentType;
        this.subject = subject;
        this.content = content;
    }

    /**
     * Wraps a message; marking the wrapper read marks the wrapped message too.
     */
    public BaseMessageImpl(Message m) {
        this.wrapped = m;
        this.id = m.getId();
        this.originator = m.getOriginator();
        this.contentType = m.getContentType();
        this.subject = m.getSubject();
        this.content = m.getContent();
        // The flag is copied once. A wrapper around a message that is already read starts read,
        // but marking the wrapped message later leaves this flag unchanged.
        this.markedRead = m.isMarkedRead();
    }

    public final String getId() {
        return id;
    }

    public final String getOriginator() {
        return originator;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getSubject() {
        return subject;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes what every later call
     * sees.
     */
    public final byte[] getContent() {
        return content;
    }

    public final boolean isMarkedRead() {
        return markedRead;
    }

    public final void markRead() {
        markedRead = true;
        if (wrapped != null) {
            wrapped.markRead();
        }
    }
}
