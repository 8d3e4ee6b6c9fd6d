package com.v380.v380;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.media.LoginHandle;

/**
 * Player screen, plainest form: the "name" extra as title and the logged-in device's ID from the
 * "device_param" LoginHandle. Decoding and drawing the video is the camera SDK's work and is not
 * rebuilt here.
 */
public class NVPlayerPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		LoginHandle deviceParam = getIntent().getParcelableExtra("device_param");
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.deviceid)).setText("ID:" + deviceParam.getnDeviceID());
	}
}
