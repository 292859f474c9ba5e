// Stand-in for the ad service: passes the loaded app wall ads to the Rview on the main thread.
package com.lorvilix.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvilix.model.ad.bean.AppWallAdInfo;

import java.util.List;

class RviewHandler extends Handler {
	private final Rview rview;

	RviewHandler(Rview rview) {
		super(Looper.getMainLooper());
		this.rview = rview;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof List) {
			rview.showAdList((List<AppWallAdInfo>) msg.obj);
		}
	}
}
