// Stand-in for AdMob's AdSize: the one banner size the code asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 here; AdMob's smart banner height varies with the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
