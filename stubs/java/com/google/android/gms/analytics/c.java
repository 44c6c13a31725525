// Stand-in for the analytics screen-view hit builder under the name the code calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class c {
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("type", "screenview");
        return hit;
    }
}
