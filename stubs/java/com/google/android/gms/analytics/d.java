// Stand-in for the analytics exception hit builder under the name the code calls:
// a(description), a(fatal), then a() builds the hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<String, String> hit = new HashMap<String, String>();

    public d a(String description) {
        hit.put("description", description);
        return this;
    }

    public d a(boolean fatal) {
        hit.put("fatal", String.valueOf(fatal));
        return this;
    }

    public Map<String, String> a() {
        hit.put("type", "exception");
        return hit;
    }
}
