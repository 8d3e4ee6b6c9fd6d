package com.v380.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * A page of the photo browser.
 */
public class ScaleView extends ImageView {

	public ScaleView(Context context) {
		super(context);
	}
}
