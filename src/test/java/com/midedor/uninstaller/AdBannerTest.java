/*
 * Checks which ad fills the main screen's ad slot. Without the Facebook package an AdMob AdView
 * shows. With the package installed, the screen starts NativeAdService, which fills NativeAdCache,
 * and the slot shows a native ad with the expected title prefix. The last test leaves and restarts
 * the main screen and expects a new banner object. Each test relies on AppTestBase's reset of
 * statics.
 */
package com.midedor.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midedor.baselib.ads.NativeAdCache;
import com.midedor.baselib.service.NativeAdService;
import com.midedor.host.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AdBannerTest extends AppTestBase {

    private static LinearLayout adLayout(UninstallerProActivity activity) {
        // Idling the main looper runs posted work, such as placing the ad, before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (LinearLayout) activity.findViewById(R.id.ad_layout);
    }

    @Test
    public void withoutFacebookTheAdmobBannerShows() throws Exception {
        LinearLayout ad = adLayout(startMain().get());

        // Exactly one child is expected, so no other ad was added beside the banner.
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void withFacebookTheServiceLoadsNativeAdsAndTheSlotShowsOne() throws Exception {
        // Installs the package that the Facebook check looks for, before the screen starts.
        Device.install("com.facebook.katana", "Facebook", "1.0", 1000, false);
        UninstallerProActivity activity = startMain().get();

        // Robolectric records the start without running the service. The test builds the service
        // from that intent so its onCreate does the loading.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NativeAdService.class.getName(), service.getComponent().getClassName());
        NativeAdService adService = Robolectric.buildService(NativeAdService.class, service).create().get();
        LinearLayout ad = adLayout(activity);

        // Read after the looper idles, so the ads the service loaded have reached the cache and
        // the slot.
        assertTrue(NativeAdCache.getInstance().hasAds());
        String title = ((TextView) ad.getChildAt(0).findViewById(R.id.title)).getText().toString();
        assertTrue(title.startsWith("YOUR_FACEBOOK_PLACEMENT_ID_"));
        // The service is expected to stop itself once the ads are loaded.
        assertTrue(shadowOf(adService).isStoppedBySelf());
    }

    @Test
    public void leavingTheAppReleasesTheBanners() throws Exception {
        ActivityController<UninstallerProActivity> controller = startMain();
        Object banner = adLayout(controller.get()).getChildAt(0);
        // The key events go straight to onKeyDown, not through the window, and back is sent twice
        // before teardown.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The full teardown runs whatever the activity releases on pause, stop and destroy.
        controller.pause().stop().destroy();

        LinearLayout next = adLayout(startMain().get());
        assertTrue(next.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // A different instance shows the old banner was dropped and a new one built.
        assertNotSame(banner, next.getChildAt(0));
    }
}
