// Stand-in for the ad service: an ad's switches, all off.
package com.lorvilix.model.ad.bean;

public class AdSwitches {

	public Switch getClickDown() {
		return new Switch();
	}

	public static class Switch {
		public boolean isOn() {
			return false;
		}
	}
}
