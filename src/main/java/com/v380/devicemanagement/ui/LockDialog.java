package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.miratia.R;
import com.v380.comm.SharedPreferencesUtil;

/**
 * App lock dialog. Type 2 asks for the stored password and calls result() only when it matches;
 * type 1 takes the stored password and a new one, entered twice, and stores the new one.
 */
public class LockDialog extends Dialog implements View.OnClickListener {

	private int type;
	private LockResult lockResult;
	protected SharedPreferencesUtil sp;
	protected EditText lockPwd, lockNewPwd, lockNewPwd2;

	public LockDialog(Context context, int theme, int type, LockResult lockResult) {
		super(context, theme);
		this.type = type;
		this.lockResult = lockResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_dialog);
		sp = new SharedPreferencesUtil(getContext());
		lockPwd = (EditText) findViewById(R.id.lockPwd);
		lockNewPwd = (EditText) findViewById(R.id.lockNewPwd);
		lockNewPwd2 = (EditText) findViewById(R.id.lockNewPwd2);
		findViewById(R.id.lockOk).setOnClickListener(this);
		findViewById(R.id.lockCancel).setOnClickListener(this);
		if (type == 2) {
			lockNewPwd.setVisibility(View.GONE);
			lockNewPwd2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lockOk) {
			ok();
		} else {
			dismiss();
		}
	}

	protected void ok() {
		if (!lockPwd.getText().toString().equals(sp.getAttribute(SharedPreferencesUtil.PWDEORD))) {
			showToast(R.string.alert_password_err);
		} else if (type == 2) {
			dismiss();
			lockResult.result();
		} else if (savePwd()) {
			dismiss();
		}
	}

	/**
	 * Stores the new password when both entries match and are not empty; otherwise says why and
	 * returns false.
	 */
	protected boolean savePwd() {
		String pwd = lockNewPwd.getText().toString();
		if (pwd.length() == 0) {
			showToast(R.string.str_lock_pwd_empty);
			return false;
		}
		if (!pwd.equals(lockNewPwd2.getText().toString())) {
			showToast(R.string.password_do_not_match);
			return false;
		}
		sp.addAttribute(SharedPreferencesUtil.PWDEORD, pwd);
		showToast(R.string.setPasswordSucceed);
		return true;
	}

	protected void showToast(int resId) {
		Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show();
	}

	public interface LockResult {
		public void result();
	}
}
