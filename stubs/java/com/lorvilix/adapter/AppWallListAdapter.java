// Stand-in for the ad service: lists the app wall ads, one title row each.
package com.lorvilix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvilix.model.ad.bean.AppWallAdInfo;
import com.lorvilix.util.graphics.DensityUtil;

import java.util.List;

public class AppWallListAdapter extends BaseAdapter {
	private final Context context;
	private final List<AppWallAdInfo> ads;

	public AppWallListAdapter(Context context, List<AppWallAdInfo> ads, int page) {
		this.context = context;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public AppWallAdInfo getItem(int position) {
		return ads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			row.setMinHeight(DensityUtil.dipToPx(context, 66));
			row.setGravity(Gravity.CENTER_VERTICAL);
		}
		row.setText(getItem(position).getTitle());
		return row;
	}

	public void refresh() {
		notifyDataSetChanged();
	}
}
