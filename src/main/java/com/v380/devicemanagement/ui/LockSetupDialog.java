package com.v380.devicemanagement.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * Sets a new app lock password, entered twice. OK stores it when both entries match and closes
 * either way; the callback runs whenever the dialog closes.
 */
public class LockSetupDialog extends LockDialog {

	public LockSetupDialog(Context context, int theme, int type, boolean on, final LockResultCallBack callBack) {
		super(context, theme, type, null);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				callBack.result();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lockPwd.setVisibility(View.GONE);
	}

	@Override
	protected void ok() {
		savePwd();
		dismiss();
	}

	public interface LockResultCallBack {
		public void result();
	}
}
