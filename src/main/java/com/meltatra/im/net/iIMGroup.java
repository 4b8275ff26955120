package com.meltatra.im.net;

/**
 * A server group, whose members are looked up on the server.
 **/
public class iIMGroup extends iIMPrincipal {

    public iIMGroup(String id, String name) {
        super(id, name);
    }
}
