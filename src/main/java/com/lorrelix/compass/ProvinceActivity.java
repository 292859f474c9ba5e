/*
 * Shows the provinces by the names from Area.getProvincesW. A tap passes the entries of
 * getProvinces and getProvincesW at that position to XianActivity as the "province" and
 * "provinceW" extras. The back button only finishes this screen, and the analytics resume and
 * pause calls bracket the time it is visible.
 */
package com.lorrelix.compass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvilix.view.FwBannerManager;
import com.umeng.analytics.MobclickAgent;
import com.lorrelix.compass.model.Area;
import com.lorrelix.media.LorvilixMedia;

/**
 * The province list; a tapped province opens its county list in XianActivity.
 */
public class ProvinceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province);
		ListView listView1 = (ListView) findViewById(R.id.listView1);
		listView1.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Area.getProvincesW()));
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent(ProvinceActivity.this, XianActivity.class);
				// Both lists are indexed by the same pos, so getProvinces and getProvincesW must
				// keep the same order and length.
				intent.putExtra("province", Area.getProvinces().get(pos));
				intent.putExtra("provinceW", Area.getProvincesW().get(pos));
				startActivity(intent);
			}
		});
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		FwBannerManager.setParentView((LinearLayout) findViewById(R.id.adRoot));
		LorvilixMedia.showAdCover(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
