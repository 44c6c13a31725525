/*
 * An AsyncTask whose background step returns null and publishes no progress.
 */
package com.midedor.baselib.utils;

import android.os.AsyncTask;

final class BackgroundTask extends AsyncTask<Integer, String, String> {
	@Override
	protected String doInBackground(Integer... id) {
		return null;
	}
}
