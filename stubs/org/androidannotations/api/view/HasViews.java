// Replaces the androidannotations-api 3.3.2 interface so the generated classes compile against SDK 35.
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {
	<T extends View> T findViewById(int id);
}
