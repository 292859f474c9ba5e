// Stand-in for the ad service: the ad's switches, whatever the network.
package com.lorvilix.util;

import com.lorvilix.model.ad.bean.AdSwitches;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;

public class AdConfigUtil {

	public static AdSwitches getSwitches(int networkState, TableplaqueAdInfo ad) {
		return ad.getWifiSwitches();
	}
}
