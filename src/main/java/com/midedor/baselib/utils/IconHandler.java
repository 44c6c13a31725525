/*
 * Receives IconDownloader's what 0 message on the thread that owns this handler. If the manager
 * still has a dialog icon view and context, it looks the URL up again in IconCache and shows the
 * result.
 */
package com.midedor.baselib.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class IconHandler extends Handler {
	final RecommendAppManager manager;

	IconHandler(RecommendAppManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0: {
				String url = (String)msg.obj;
				if(this.manager.recommendIcon != null && this.manager.context != null) {
					Drawable icon = IconCache.getInstance().getIcon(this.manager.context, url, this.manager.iconHandler);
					if(icon != null)
						this.manager.recommendIcon.setImageDrawable(icon);
				}
			}
		}
	}
}
