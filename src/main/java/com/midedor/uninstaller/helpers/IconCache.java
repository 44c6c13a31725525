/*
 * Caches app icons by package name in a static map of soft references, so the garbage collector
 * can reclaim them, and reloads through AppIconLoader when an entry is missing or cleared. Once
 * the map holds more than 24 entries, getIcon first drops one entry and then looks up or loads the
 * requested icon. Any exception or error on that path empties the whole cache, and one more direct
 * load follows, which is logged to analytics if it also fails.
 */
package com.midedor.uninstaller.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public class IconCache {
    private static HashMap iconCache = new HashMap();

    public static Drawable getIcon(Context context, PackageManager pm, String packageName) {
        Drawable icon = null;

        try {
            if (iconCache == null) {
                iconCache = new HashMap();
            }

            // Evict one entry other than the requested one once the cache grows too big
            if (iconCache.size() > 24) {
                // HashMap order is arbitrary, so the evicted entry is simply the first key other
                // than the requested one. With 25 entries, the map drops to 24 before the lookup.
                Iterator iter = iconCache.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    if (key.equals(packageName)) {
                        continue;
                    }

                    SoftReference<Drawable> value = (SoftReference<Drawable>) iconCache.get(key);
                    if (value != null) {
                        Drawable evictedIcon = value.get();
                        if (evictedIcon != null) {
                            // Detaching the callback unlinks the evicted drawable from the view it
                            // last drew into.
                            evictedIcon.setCallback(null);
                        }
                    }
                    // The method breaks right after the removal, so iteration never continues
                    // after the map has been changed.
                    iconCache.remove(key);
                    break;
                }
            }

            SoftReference<Drawable> value = (SoftReference<Drawable>) iconCache.get(packageName);
            if (value == null) {
                icon = AppIconLoader.loadIcon(context, pm, packageName);
                iconCache.put(packageName, new SoftReference<Drawable>(icon));
            }
            else {
                // A reference that is present can still return null after the collector clears it,
                // so this case also reloads.
                icon = value.get();
                if (icon == null) {
                    icon = AppIconLoader.loadIcon(context, pm, packageName);
                    iconCache.put(packageName, new SoftReference<Drawable>(icon));
                }
            }
        }
        catch (Exception e1) {
            clear();
            e1.printStackTrace();
        }
        catch (Error e2) {
            clear();
            e2.printStackTrace();
        }

        // Reached when the cached path failed or when loadIcon returned null. A second failure
        // leaves null for the caller.
        if (icon == null) {
            try {
                icon = AppIconLoader.loadIcon(context, pm, packageName);
                iconCache.put(packageName, new SoftReference<Drawable>(icon));
            }
            catch (Exception e) {
                AnalyticsLogger.trackException(context, "IconCache/getIconFromCache/exception", e, false);
                e.printStackTrace();
            }
            catch (Error e) {
                AnalyticsLogger.trackException(context, "IconCache/getIconFromCache/error", e, false);
                e.printStackTrace();
            }
        }

        return icon;
    }

    public static void remove(String packageName) {
        if (iconCache != null) {
            iconCache.remove(packageName);
        }
    }

    public static void clear() {
        if (iconCache != null) {
            iconCache.clear();
        }
    }
}
