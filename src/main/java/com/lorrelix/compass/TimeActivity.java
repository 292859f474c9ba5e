/*
 * Shows the shared TimeResult.mTimeDataList as a scrolling list with one text row per entry, and
 * closes when the time button is pressed. onCreate binds the list to a DataAdapter that holds a
 * reference to that list, and nothing here calls notifyDataSetChanged, so the list should be
 * filled before this screen opens. The activity also gives the adRoot layout to FwBannerManager,
 * calls LorvilixMedia.showAdCover, and reports resume and pause to MobclickAgent.
 */
package com.lorrelix.compass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvilix.view.FwBannerManager;
import com.umeng.analytics.MobclickAgent;
import com.lorrelix.compass.model.TimeResult;
import com.lorrelix.media.LorvilixMedia;

import java.util.List;

public class TimeActivity extends Activity implements View.OnClickListener{
	ListView listView1;
	Button button1;
	String province;
	String xian;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);		
		listView1 = (ListView)findViewById(R.id.listView1);
		// If the list is null, getCount returns 0 and the ListView stays empty instead of failing.
		DataAdapter adapter = new DataAdapter(this, TimeResult.mTimeDataList);
		listView1.setAdapter(adapter);
		button1 = (Button)findViewById(R.id.time_btn);
		button1.setOnClickListener(this);
		FwBannerManager.setParentView((LinearLayout)findViewById(R.id.adRoot));
		LorvilixMedia.showAdCover(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics library sees each period this screen
		// is in front.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only time_btn is registered with this listener, so a click from any other view is
		// ignored.
		if (v == button1) {
			finish();
		}
	}
	
	/**
	 * getCount and getItem tolerate a null list. getItem returns null for an out-of-range position
	 * such as -1 or size().
	 */
	public class DataAdapter extends BaseAdapter
	{
		private final LayoutInflater mLayoutInflater;
		private final List<TimeResult.TimeData> mData;
		
		public DataAdapter(Context context, List<TimeResult.TimeData> data) {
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
			// Position 3 gives 3 % 2 == 1, so evenness is true and the row is blue. Positions 0
			// and 2 are orange, so the rows alternate starting with orange.
			boolean evenness = false;
			if (position%2 == 1) {
				evenness = true;
			}
			// A recycled row carries its ViewHolderFlight as its tag, so findViewById runs once
			// per inflated row. The background is set on every call because a recycled row may
			// still have the other colour.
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
			if (evenness) {
				mViewHolderFlight.item_layout.setBackgroundResource(R.drawable.item_select_flight_bg_blue);
			}
			else{
				mViewHolderFlight.item_layout.setBackgroundResource(R.drawable.item_select_flight_bg_orange);				
			}
			TimeResult.TimeData data = mData.get(position);
			// Joins month, day and time1 to time6 with single spaces, so the eight fields give
			// seven separators on one line.
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append(data.month);
			sBuilder.append(" ");
			sBuilder.append(data.day);
			sBuilder.append(" ");
			sBuilder.append(data.time1);
			sBuilder.append(" ");
			sBuilder.append(data.time2);
			sBuilder.append(" ");
			sBuilder.append(data.time3);
			sBuilder.append(" ");
			sBuilder.append(data.time4);
			sBuilder.append(" ");
			sBuilder.append(data.time5);
			sBuilder.append(" ");
			sBuilder.append(data.time6);
			mViewHolderFlight.tv_data.setText(sBuilder.toString());
			return convertView;
		}
		
		class ViewHolderFlight
		{
			LinearLayout item_layout;
			TextView tv_data;
		}

	}

}
