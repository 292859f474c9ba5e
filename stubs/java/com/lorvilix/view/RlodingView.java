// Stand-in for the ad service: the app wall's loading spinner.
package com.lorvilix.view;

import android.content.Context;
import android.widget.ProgressBar;

class RlodingView extends ProgressBar {

	RlodingView(Context context) {
		super(context);
	}
}
