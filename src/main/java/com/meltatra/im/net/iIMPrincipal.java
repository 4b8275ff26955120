package com.meltatra.im.net;

/**
 * A user or group known to the server.
 **/
public class iIMPrincipal {
    private final String id;
    private final String name;

    public iIMPrincipal(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    /**
     * The display name, as the buddy tree shows it.
     */
    public final String toString() {
        return name;
    }
}
