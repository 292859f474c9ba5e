// Stand-in for the ad service: a placeholder app wall ad.
package com.lorvilix.model.ad.bean;

public class AppWallAdInfo {
	private final String title;

	public AppWallAdInfo(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
