/*
 * Switches AdsController to AdMob when FacebookBanner's 20-second load timeout, message 0, fires.
 */
package com.midedor.baselib.ads;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			AdsController.getInstance().switchToAdmob();
		}
		}
	}
}
