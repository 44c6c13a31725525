/*
 * Feeds a list of AppConfig entries into a list view, one row per entry, reusing recycled rows
 * through a ViewHolder stored as each row's tag. Icons come from IconCache, which receives the
 * handler passed to the constructor.
 */
package com.midedor.baselib.moreapps;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midedor.baselib.LayoutIds;
import com.midedor.baselib.ViewIds;
import com.midedor.baselib.model.AppConfig;
import com.midedor.baselib.utils.IconCache;

import java.util.ArrayList;

public class MoreAppsAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private Handler handler;

	public MoreAppsAdapter(Context context, ArrayList items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Every element of items must be an AppConfig, or this cast throws ClassCastException.
		AppConfig info = (AppConfig) items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.more_app_item, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.app_icon);
			holder.icon.setTag(info.getUrl());
			holder.name = (TextView) convertView.findViewById(ViewIds.app_name);
			holder.detail = (TextView) convertView.findViewById(ViewIds.detail);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse their holder, so the icon, name and detail below are set on
			// every call, not only when a row is inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageDrawable(IconCache.getInstance().getIcon(context, info.getUrl(), handler));
		holder.name.setText(info.getName());
		// Both branches set visibility because a recycled row keeps the state left by its previous
		// item; a null or empty detail hides the text.
		if (info.getDetail() != null && !info.getDetail().equals("")) {
			holder.detail.setVisibility(View.VISIBLE);
			holder.detail.setText(info.getDetail());
		} else {
			holder.detail.setVisibility(View.GONE);
		}
		return convertView;
	}
}
