/*
 * A lazily created singleton whose one check reports Wi-Fi as usable only when a context is given,
 * an active network exists and is available, and the Wi-Fi network info is available too; any
 * missing piece gives false.
 */
package com.midedor.baselib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	private static NetworkUtils instance = null;

	private NetworkUtils() {}

	/**
	 * 获取NetworkUtils对象
	 */
	public static NetworkUtils getInstance() {
		if(instance == null)
			instance = new NetworkUtils();

		return instance;
	}

	/**
	 * 无线网络判定
	 *
	 * @return	判定结果
	 */
	public boolean isWifiAvailable(Context context) {

		// ConnectivityManager对象
		ConnectivityManager cm;
		NetworkInfo info;

		if(context != null) {
			cm = (ConnectivityManager)context.getSystemService(
					Context.CONNECTIVITY_SERVICE);

			// 判定网络状态
			info = cm.getActiveNetworkInfo();
			if(info != null && info.isAvailable()) {
				// The active network only gates the check; the answer comes from the Wi-Fi entry,
				// which is queried separately.
				info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(info != null) {
					return info.isAvailable();
				} else {
					return false;
				}

			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
