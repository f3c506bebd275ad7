// Stand-in for the Airship SDK's TagEditor (com.urbanairship.channel).
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Only adds tags here; Airship's TagEditor can also remove and clear them.
 */
public class TagEditor {
    private final AirshipChannel channel;
    private final Set<String> toAdd = new LinkedHashSet<>();

    TagEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public TagEditor addTag(String tag) {
        toAdd.add(tag);
        return this;
    }

    public void apply() {
        channel.addTags(toAdd);
    }
}
