/*
 * Plain holder of one row's icon, name and detail views, plus the adapter that built it. The view
 * fields stay null until that code assigns them.
 */
package com.midedor.baselib.moreapps;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one MoreAppsAdapter row, kept in the row's tag.
 */
class ViewHolder {
	final MoreAppsAdapter adapter;
	ImageView icon;
	TextView name;
	TextView detail;

	ViewHolder(MoreAppsAdapter adapter) {
		this.adapter = adapter;
	}
}
