/*
 * Shows a splash screen and waits three seconds on a background thread. Then, on the UI thread, it
 * either opens the main screen or first asks for unlocking through a lock dialog, depending on a
 * stored preference.
 */
package com.v380;

import android.app.Dialog;
import android.content.Intent;

import com.miratia.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.devicemanagement.ui.LockDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;

@NoTitle
@Fullscreen
@EActivity(R.layout.start)
public class StartActivity extends BaseActivity {
	SharedPreferencesUtil sp;

	@AfterViews
	@Override
	public void initDate() {
		sp = new SharedPreferencesUtil(StartActivity.this);
		sp.addAttribute(SharedPreferencesUtil.ISREFRESH, true);
		loging();
	}

	@Background
	void loging() {
		try {
			// An interrupted sleep only logs, and the flow still continues to startMain.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		startMain();
	}

	private void start() {
		Intent intent = new Intent(this, MainActivity_.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack.
		finish();
	}
	@UiThread
	void startMain() {
		// Nothing opens once the user has left the splash.
		if (isFinishing()) return;
		// Calling equals on the literal means a null stored value also takes the dialog branch.
		// Only an empty string opens the main screen at once.
		if("".equals(sp.getAttribute(SharedPreferencesUtil.PWDEORD))){
			start();
		}else{
			Dialog pwdDialog = new LockDialog(this, R.style.dialog2, 2,new LockDialog.LockResult() {
				@Override
				public void result() {
					StartActivity.this.start();
				}
			});
			pwdDialog.setCancelable(true);
			pwdDialog.show();
		}
	}
}
