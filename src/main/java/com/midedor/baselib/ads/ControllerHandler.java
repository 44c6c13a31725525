/*
 * Runs AdsController's timer messages on the handler's thread. Message 1 re-posts itself and
 * re-shows the current ad every refreshDelayMs, and message 2 asks NativeAdCache for an ad every
 * nativePollDelayMs until one is cached.
 */
package com.midedor.baselib.ads;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {

	final AdsController controller;

	ControllerHandler(AdsController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// refresh the current ad every 60s
			controller.handler.sendEmptyMessageDelayed(1, controller.refreshDelayMs);
			controller.showCurrentAd(controller.activity, controller.layout);
			break;
		}
		case 2: {
			// Polling ends, with no re-post, once an ad is cached or Facebook is not installed.
			if (controller.isFacebookInstalled(controller.activity)) {
				if (NativeAdCache.getInstance().hasAds()) {
					controller.handler.removeMessages(2);
					break;
				}
				NativeAdCache.getInstance().obtainAd(controller.activity);
				controller.handler.sendEmptyMessageDelayed(2, controller.nativePollDelayMs);
			}
		}
		default:
			break;
		}
	}
}
