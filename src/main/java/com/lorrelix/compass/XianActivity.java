/*
 * Lets the user pick an entry under a province passed in the Intent, then opens CompassActivity
 * with that entry's location. onCreate reads the "province" and "provinceW" extras and loads two
 * parallel lists from Area: data from getXians and dataW from getXiansW. Only dataW is shown. A
 * tap goes through onItemClicked, which takes the same index from both lists, looks up an
 * Area.GeoLocation by province and the data entry, and sends its fields plus the W names as
 * extras. Ads and MobclickAgent calls are handled as in TimeActivity.
 */
package com.lorrelix.compass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvilix.view.FwBannerManager;
import com.umeng.analytics.MobclickAgent;
import com.lorrelix.compass.model.Area;
import com.lorrelix.media.LorvilixMedia;

import java.util.List;

public class XianActivity extends Activity implements  View.OnClickListener{
	ListView listView1;
	Button back_btn;
	/**
	 * data holds the names used for the location lookup and dataW the names shown in the list.
	 * Entries at the same index belong together.
	 */
	List<String> data;
	List<String> dataW;
	String province;
	String xian;
	String provinceW;
	String xianW;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		// There is no fallback here, so the launching Intent must carry extras. province feeds
		// both Area lookups, and provinceW is only passed on.
		Bundle b = getIntent().getExtras();
		province = b.getString("province");
		provinceW = b.getString("provinceW");

		listView1 = (ListView)findViewById(R.id.listView1);
		data = Area.getXians(province);
		dataW = Area.getXiansW(province);
		DataAdapter adapter = new DataAdapter(this, dataW);
		listView1.setAdapter(adapter);
		// The row position from the ListView is used directly as an index into both data and
		// dataW.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				onItemClicked(pos);
			}
		});
		back_btn = (Button)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		 // 广告加载
		FwBannerManager.setParentView((LinearLayout)findViewById(R.id.adRoot));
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
	
	@Override
	public void onClick(View v) {
		if (v == back_btn) {
			finish();
		}
	}
	
	/**
	 * Shows each string as it is and never sets item_layout's background, so every row keeps the
	 * background from its layout.
	 */
	public class DataAdapter extends BaseAdapter
	{
		private final LayoutInflater mLayoutInflater;
		private final List<String> mData;
		
		public DataAdapter(Context context, List<String> data) {
			mLayoutInflater = LayoutInflater.from(context);
			mData = data;
		}
		
		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mData != null && mData.size() > 0 && position >= 0 && position < mData.size() ? mData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderFlight mViewHolderFlight;
			boolean evenness = false;
			if (position%2 == 1) {
				evenness = true;
			}
			if (convertView == null) {
				mViewHolderFlight = new ViewHolderFlight();
				convertView = mLayoutInflater.inflate(R.layout.item_two_line_flight, null);
				mViewHolderFlight.item_layout = (LinearLayout)convertView.findViewById(R.id.item_layout);
				mViewHolderFlight.tv_data = (TextView)convertView.findViewById(R.id.tv_data);
				convertView.setTag(mViewHolderFlight);
			}
			else {
				mViewHolderFlight = (ViewHolderFlight)convertView.getTag();
			}
			String data = mData.get(position);
			mViewHolderFlight.tv_data.setText(data);
			return convertView;
		}
		
		class ViewHolderFlight
		{
			LinearLayout item_layout;
			TextView tv_data;
		}

	}
	
	
    /**
     * pos comes from the displayed dataW, so data must have at least as many entries in the same
     * order, or get(pos) throws IndexOutOfBoundsException.
     */
    public void onItemClicked(int pos) {
    	xian = data.get(pos);
    	xianW = dataW.get(pos);
    	Area.GeoLocation geo = Area.getLocationByFixName(province, xian);
        Bundle bundle = new Bundle();
        // province and xian are taken from geo rather than the picked strings, while provinceW and
        // xianW come from this screen's own values.
        bundle.putCharSequence("province", geo.province);
        bundle.putCharSequence("xian", geo.xian);
        bundle.putCharSequence("provinceW", provinceW);
        bundle.putCharSequence("xianW", xianW);
        bundle.putCharSequence("longt", geo.longt);
        bundle.putCharSequence("latit", geo.latit);
        
        Intent intent = new Intent(XianActivity.this, CompassActivity.class);
        intent.putExtras(bundle);
        // With CLEAR_TOP and SINGLE_TOP, if a CompassActivity is already in the task, the
        // activities above it are finished. That instance then receives these extras through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }
}
