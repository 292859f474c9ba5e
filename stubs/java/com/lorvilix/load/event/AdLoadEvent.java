// Stand-in for the ad service: one ad load; the stand-in never retries.
package com.lorvilix.load.event;

public class AdLoadEvent {
	public boolean retry;
}
