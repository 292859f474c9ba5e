// Stand-in for the ad service: there is no server data to parse.
package com.lorvilix;

import com.lorvilix.model.ad.bean.TableplaqueAdInfo;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser {

	public static List<TableplaqueAdInfo> parseAdList(String data) {
		return new ArrayList<TableplaqueAdInfo>();
	}
}
