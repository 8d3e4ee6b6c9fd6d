/*
 * Switches a stored lock password on or off and offers a way to change it, keeping the value in
 * SharedPreferencesUtil under PWDEORD, where an empty string means off. The toggle listener acts
 * only on user changes: initToggleButton clears userToggle while it sets the toggle from the
 * stored value, so its own toggleOn and toggleOff calls are ignored. Turning on opens
 * LockSetupDialog, whose callback re-syncs the toggle, and turning off clears the stored value.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.miratia.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.SharedPreferencesUtil;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.update_pwd)
@NoTitle
public class UpdatePwdActivity extends BaseActivity implements ToggleButton.OnToggleChanged {

    @ViewById
    ToggleButton toggleButton;

    @ViewById
    RelativeLayout updatenPasswordhand;

    private SharedPreferencesUtil sp;

    /**
     * False while initToggleButton moves the toggle, so onToggle ignores those changes.
     */
    private boolean userToggle = false;

    @AfterViews
    @Override
    public void initDate() {
        sp = new SharedPreferencesUtil(this);
        toggleButton.setOnToggleChanged(this);
    }

    @Click
    void head_left() {
        finish();
    }

    @Override
    public void onToggle(boolean on) {
        if (userToggle) {
            if (on) {
                // The toggle is re-synced from preferences only when the dialog reports back
                // through result().
                Dialog dialog = new LockSetupDialog(this, R.style.dialog2, 1, on,new LockSetupDialog.LockResultCallBack(){

					@Override
					public void result() {
		                initToggleButton();
					}
                	
                });
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // Clearing the value turns the lock off; initToggleButton then hides the
                // change-password row.
                sp.addAttribute(SharedPreferencesUtil.PWDEORD, "");
                initToggleButton();
                showLongToast(R.string.passwrodOff);
            }
        }
        // Re-arms the guard so the next change counts as the user's, even when this call was an
        // ignored one.
        userToggle = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored value each time the screen comes back, so the toggle and row match
        // preferences.
        initToggleButton();
    }

    private void initToggleButton() {
        String handPwd = sp.getAttribute(SharedPreferencesUtil.PWDEORD, "");
        userToggle = false;
        if (handPwd.equals("")) {
            toggleButton.toggleOff();
            updatenPasswordhand.setVisibility(View.GONE);
        } else {
            toggleButton.toggleOn();
            updatenPasswordhand.setVisibility(View.VISIBLE);
        }
        userToggle = true;
    }

    @Click
    void updatenPasswordhand() {
        // Opens a LockDialog that back presses and outside touches can't dismiss, passing no
        // callback.
        Dialog dialog = new LockDialog(this, R.style.dialog2, 1, null);
        dialog.setCancelable(false);
        dialog.show();

    }

}
