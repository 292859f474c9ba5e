// Stand-in for the ad service: keys of the SDK's drawables.
package com.lorvilix.util.res;

public class DrawableConstants {
	public static final String CLOSE_BUTTON_NORMAL = "close_button_normal";
	public static final String CLOSE_BUTTON_PRESSED = "close_button_pressed";
	public static final String LIST_DIVIDER = "list_divider";
	public static final String WALL_BOTTOM = "wall_bottom";
}
