/*
 * A tap on the view with id updatePwd starts UpdatePwdActivity_ from the host activity; onBack
 * always answers true and changes nothing else.
 */
package com.v380.main.ui;

import android.content.Intent;

import com.miratia.R;
import com.v380.devicemanagement.ui.UpdatePwdActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * The "more" tab: its row opens the app-lock settings.
 */
@EFragment(R.layout.third_main)
public class ThirdFragment extends HomeBaseFragment {

	@Click
	void updatePwd() {
		startActivity(new Intent(getActivity(), UpdatePwdActivity_.class));
	}

	@Override
	public boolean onBack() {
		return true;
	}
}
