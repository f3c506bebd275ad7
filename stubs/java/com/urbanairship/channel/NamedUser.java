// Stand-in for the Airship SDK's NamedUser (com.urbanairship.channel).
package com.urbanairship.channel;

public class NamedUser {
    private volatile String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
