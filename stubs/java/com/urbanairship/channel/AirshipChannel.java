// Stand-in for the Airship SDK's AirshipChannel (com.urbanairship.channel): a local channel id and tag set.
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;

public class AirshipChannel {
    private final String id;
    private final Set<String> tags = new LinkedHashSet<>();

    public AirshipChannel(String id) {
        this.id = id;
    }

    public TagEditor editTags() {
        return new TagEditor(this);
    }

    public String getId() {
        return id;
    }

    synchronized void addTags(Set<String> added) {
        tags.addAll(added);
    }

    public synchronized Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }
}
