/*
 * Stores the user's chosen date style as an integer code in the shared preferences and turns a
 * millisecond timestamp into text in that style. Codes 0 to 9 map to fixed patterns, and 0 means
 * the device's own date format. getSampleDates returns one example per code in the same order, so
 * a picker's selected index can be saved directly with setDateFormat.
 */
package com.midedor.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.midedor.baselib.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatManager {
	static private DateFormatManager instance;

	private DateFormatManager() {}

	static public DateFormatManager getInstance() {
		if(instance == null)
			instance = new DateFormatManager();

		return instance;
	}

	public void setDateFormat(Context context, int type) {
		SharedPreferences prefs = AppUtils.getPreferences(context);
		// commit writes synchronously on the calling thread.
		prefs.edit().putInt("date_format", type).commit();
	}

	public int getDateFormat(Context context) {
		SharedPreferences prefs = AppUtils.getPreferences(context);
		// Returns 0, the system format, when nothing has been saved yet.
		return prefs.getInt("date_format", 0);
	}

	public String formatDate(Context context, Locale locale, long time, int format) {
		// This yyyy/MM/dd result is what comes back for any code outside 0 to 9.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", locale);
		Date date = new Date();
		date.setTime(time);

		String res = sdf.format(date);

		switch(format) {
			case 0 : {
				// Code 0 ignores the locale argument and follows the device's date format setting
				// through Android's DateFormat.
				java.text.DateFormat df = DateFormat.getDateFormat(context);
				res = df.format(time);
				break;
			}
			case 1 : {
				sdf = new SimpleDateFormat("yyyy/MM/dd", locale);
				res = sdf.format(date);
				break;
			}
			case 2 : {
				sdf = new SimpleDateFormat("MM/dd/yyyy", locale);
				res = sdf.format(date);
				break;
			}
			case 3 : {
				sdf = new SimpleDateFormat("dd/MM/yyyy", locale);
				res = sdf.format(date);
				break;
			}
			case 4 : {
				sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
				res = sdf.format(date);
				break;
			}
			case 5 : {
				sdf = new SimpleDateFormat("yyyy MM dd", locale);
				res = sdf.format(date);
				break;
			}
			case 6 : {
				sdf = new SimpleDateFormat("dd MM yyyy", locale);
				res = sdf.format(date);
				break;
			}
			case 7 : {
				// MMM gives the locale's abbreviated month name, for example Mar in an English
				// locale.
				sdf = new SimpleDateFormat("d MMM,yyyy", locale);
				res = sdf.format(date);
				break;
			}
			case 8 : {
				sdf = new SimpleDateFormat("MMM d,yyyy", locale);
				res = sdf.format(date);
				break;
			}
			case 9 : {
				sdf = new SimpleDateFormat("yyyy MMM d", locale);
				res = sdf.format(date);
				break;
			}
		}

		return res;
	}

	public String[] getSampleDates(Context context, Locale locale) {
		String[] dates = new String[10];
		Date date = new Date();
		date.setTime(System.currentTimeMillis());

		// Index 0 shows a label string instead of a date, because code 0 has no fixed pattern.
		dates[0] = context.getResources().getString(StringIds.default_text);
		dates[1] = new SimpleDateFormat("yyyy/MM/dd", locale).format(date);
		dates[2] = new SimpleDateFormat("MM/dd/yyyy", locale).format(date);
		dates[3] = new SimpleDateFormat("dd/MM/yyyy", locale).format(date);
		dates[4] = new SimpleDateFormat("yyyy-MM-dd", locale).format(date);
		dates[5] = new SimpleDateFormat("yyyy MM dd", locale).format(date);
		dates[6] = new SimpleDateFormat("dd MM yyyy", locale).format(date);
		dates[7] = new SimpleDateFormat("d MMM,yyyy", locale).format(date);
		dates[8] = new SimpleDateFormat("MMM d,yyyy", locale).format(date);
		dates[9] = new SimpleDateFormat("yyyy MMM d", locale).format(date);

		return dates;
	}
}
