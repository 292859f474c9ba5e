// Stand-in for the ad service: the app wall's footer row.
package com.lorvilix.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

class RFloorView extends TextView {

	RFloorView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText("More");
	}
}
