/*
 * Posts this device's OS level, language, screen density, calling screen name and app version as a
 * form body on a background thread, then reads the reply as a JSON array.
 * RecommendAppManager.fetchAppList builds and starts it. On a non-empty reply it calls back into
 * the manager to store the raw JSON and the request time. That time gates the next refresh, and
 * the JSON feeds getAppList.
 */
package com.midedor.baselib.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

class AppInfoFetcher implements Runnable {
	final RecommendAppManager manager;
	final int osVersion;
	final String language;
	final float density;
	final String from;
	final int appVersion;
	final Context context;

	AppInfoFetcher(RecommendAppManager manager, int osVersion, String language,
			float density, String from, int appVersion, Context context) {
		this.manager = manager;
		this.osVersion = osVersion;
		this.language = language;
		this.density = density;
		this.from = from;
		this.appVersion = appVersion;
		this.context = context;
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		OutputStream os = null;
		InputStreamReader ir = null;
		try {
			con = (HttpURLConnection)new URL(
					"http://www.catalog.example/moreapp/app_info.php").openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setConnectTimeout(30 * 1000);
			con.setReadTimeout(30 * 1000);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("Charset", "utf-8");
			// Opening the output stream sends the request headers, so every setRequest call must
			// come before this line.
			os = con.getOutputStream();

			StringBuffer buffer = new StringBuffer();
			// Example body: os=23&lang=en_US&den=2.0&from=Main&app_version=5, with each value
			// appended as it is.
			buffer.append("os=").append(this.osVersion);
			buffer.append("&lang=").append(this.language);
			buffer.append("&den=").append(this.density);
			buffer.append("&from=").append(this.from);
			buffer.append("&app_version=").append(this.appVersion);

			Log.e("post_data", buffer.toString());

			os.write(buffer.toString().getBytes());

			// HTTP Status Code
			if(HttpURLConnection.HTTP_OK == con.getResponseCode()) {
				ir = new InputStreamReader(con.getInputStream());

				char[] cBuffer = new char[1024];
				StringBuffer jsonBuilder = new StringBuffer();

				int readSize = -1;
				while((readSize = ir.read(cBuffer)) != -1) {
					jsonBuilder.append(cBuffer, 0, readSize);
				}
				Log.e("result", jsonBuilder.toString());

				// A reply that is not a JSON array throws here into the catch, so only a
				// well-formed, non-empty array replaces the stored data; otherwise the saved time
				// stays old and the next fetchAppList tries again.
				JSONArray json = new JSONArray(jsonBuilder.toString());
				if(json.length() > 0) {
					this.manager.saveAppData(this.context, jsonBuilder.toString());//save the new data
					this.manager.saveDownloadTime(this.context);//save latest request time
				}
			}

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		} finally {
			try {
				if(os != null) {
					os.flush();
					os.close();
				}
				if(ir != null)
					ir.close();
				if(con != null)
					con.disconnect();
			} catch(Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}
}
