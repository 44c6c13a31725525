/*
 * Manages one static ProgressDialog shared by the whole process. showOrUpdate only changes the
 * message when that dialog is already showing; otherwise it shows it, building a new one if the
 * field is null. Both dismiss methods close the dialog and set the field back to null, so the next
 * show builds a fresh dialog with the caller's context. Any failure force-dismisses and reports
 * the exception to analytics.
 */
package com.midedor.baselib.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {
	static private ProgressDialog dialog;

	static private void showDialog(Context context, String msg, boolean isCancelable) {
		try {
			if(dialog == null) {
				// The context is only used here, so a kept dialog stays tied to the context that
				// first built it until a dismiss clears the field.
				dialog = new ProgressDialog(context);
			}

			dialog.setCancelable(isCancelable);
			// Concatenating with an empty string turns a null message into the text null.
			dialog.setMessage(msg + "");
			dialog.show();
		} catch(Exception e) {
			ProgressDialogUtils.forceDismiss(context);
			GoogleAnalyticsUtils.trackException(context, "ProgressDialogUtil/getProgressDialog/exception", e, false);
			e.printStackTrace();
		} catch(Error e) {
			ProgressDialogUtils.forceDismiss(context);
			GoogleAnalyticsUtils.trackException(context, "ProgressDialogUtil/getProgressDialog/error", e, false);
			e.printStackTrace();
		}
	}

	static public void showOrUpdate(Context context, String msg, boolean isCancelable) {
		try {
			if(dialog == null || !dialog.isShowing()) {
				showDialog(context, msg, isCancelable);
			} else {
				dialog.setMessage(msg + "");
			}
		} catch(Exception e) {
			ProgressDialogUtils.forceDismiss(context);
			GoogleAnalyticsUtils.trackException(context, "ProgressDialogUtil/setMsg/exception", e, false);
			e.printStackTrace();
		} catch(Error e) {
			ProgressDialogUtils.forceDismiss(context);
			GoogleAnalyticsUtils.trackException(context, "ProgressDialogUtil/show/error", e, false);
			e.printStackTrace();
		}
	}

	static public void dismiss(Context context) {
		try {
			if(dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		} catch(Exception e) {
			ProgressDialogUtils.forceDismiss(context);
			GoogleAnalyticsUtils.trackException(context, "ProgressDialogUtil/dismiss/exception", e, false);
			e.printStackTrace();
		}
	}

	static public void forceDismiss(Context context) {
		try {
			if(dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		} catch(Exception e) {
			GoogleAnalyticsUtils.trackException(context, "ProgressDialogUtil/destroy/exception", e, false);
			e.printStackTrace();
		}
	}
}
