// Stand-in for the ad service: the app wall's load failure text.
package com.lorvilix.view;

import android.content.Context;
import android.widget.TextView;

class RLoadfailview extends TextView {

	RLoadfailview(Context context) {
		super(context);
		setText("Load failed");
	}
}
