/*
 * Fetches one icon URL on a worker thread and decodes it into a Drawable. It stores the result in
 * IconCache's map, then sends the handler a message with what 0 and the URL as obj.
 */
package com.midedor.baselib.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

class IconDownloader implements Runnable {
	final IconCache cache;
	final String url;
	final Handler handler;

	IconDownloader(IconCache cache, String url, Handler handler) {
		this.cache = cache;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			con = (HttpURLConnection)new URL(url).openConnection();
			con.setConnectTimeout(30 * 1000);
			con.setReadTimeout(30 * 1000);
			con.setDoInput(true);

			if(HttpURLConnection.HTTP_OK == con.getResponseCode()) {
				is = con.getInputStream();
				Drawable icon = Drawable.createFromStream(is, "");
				// An undecodable body returns early and sends no message, so the caller keeps the
				// placeholder; the finally block still closes the stream.
				if(icon == null)
					return;
				IconCache.cache.put(this.url, new SoftReference<Drawable>(icon));

				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = this.url;
				// The message is handled on the handler's own thread, where the view update
				// happens.
				handler.sendMessage(msg);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(is != null)
					is.close();

				if(con != null)
					con.disconnect();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}
