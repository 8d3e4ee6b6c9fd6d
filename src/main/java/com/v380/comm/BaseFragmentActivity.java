package com.v380.comm;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the fragment-hosting screens, like BaseActivity for plain ones.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public abstract void initDate();
}
