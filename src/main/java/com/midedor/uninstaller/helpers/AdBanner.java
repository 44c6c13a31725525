/*
 * Configures a banner ad inside the given layout by passing the activity, the layout, two banner
 * unit IDs and a static list of placement IDs to the shared AdsController.
 */
package com.midedor.uninstaller.helpers;

import android.app.Activity;
import android.widget.LinearLayout;

import com.midedor.baselib.ads.AdsController;

import java.util.ArrayList;

public class AdBanner {
    /**
     * Created lazily and kept across calls, so every banner reuses the same list.
     */
    private static ArrayList adIds;

    public static void showBanner(Activity activity, LinearLayout layout) {
        if (adIds == null) {
            adIds = new ArrayList();
        }

        // Filled only while empty, so repeated calls don't append the three IDs again.
        if (adIds.size() == 0) {
            adIds.add("YOUR_FACEBOOK_PLACEMENT_ID_1");
            adIds.add("YOUR_FACEBOOK_PLACEMENT_ID_2");
            adIds.add("YOUR_FACEBOOK_PLACEMENT_ID_3");
        }

        AdsController.getInstance().setup(
                activity,
                layout,
                "YOUR_ADMOB_BANNER_UNIT_ID",
                "YOUR_FACEBOOK_BANNER_PLACEMENT_ID",
                adIds);
    }
}
