/*
 * Builds a three-tab home screen. Once the views are injected, initDate fills the shared fragments
 * list with the server-list, playback and more-functions fragments, hands that same list to a
 * pager adapter and binds the icon tab indicator to the pager. The back key goes to whichever
 * fragment the pager is showing, and that fragment decides whether the whole app exits.
 */
package com.v380;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.miratia.R;
import com.v380.comm.BaseFragmentActivity;
import com.v380.main.ui.FristFragment_;
import com.v380.main.ui.HomeBaseFragment;
import com.v380.main.ui.AlbumFragment_;
import com.v380.main.ui.ThirdFragment_;
import com.v380.view.IconPagerAdapter;
import com.v380.view.IconTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@NoTitle
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity{
	@ViewById
	ViewPager mViewPager;
	@ViewById
	IconTabPageIndicator mIndicator;
	/**
	 * Filled by initFragments and read by onKeyDown. Its order is the pager order, so pager
	 * position 0 is the server-list tab.
	 */
	List<HomeBaseFragment> fragments = new ArrayList<HomeBaseFragment>();

	@AfterViews
	@Override
	public void initDate() {
		// This local list is the same object as the field, because initFragments appends to the
		// field and returns it, so the adapter and onKeyDown index one list.
		List<HomeBaseFragment> fragments = initFragments();
		FragmentAdapter adapter = new FragmentAdapter(fragments,
				getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		mIndicator.setViewPager(mViewPager);
	}

	private List<HomeBaseFragment> initFragments() {
		HomeBaseFragment fragmentOne = new FristFragment_();
		fragmentOne.setTitle(getResources().getString(R.string.btn_serverList));
		fragmentOne.setIconId(R.drawable.main_tab1);
		fragments.add(fragmentOne);

		HomeBaseFragment fragmentTwo = new AlbumFragment_();
		fragmentTwo.setTitle(getResources().getString(R.string.VideoPlayBack));
		fragmentTwo.setIconId(R.drawable.main_tab2);
		fragments.add(fragmentTwo);

		HomeBaseFragment fragmentThird = new ThirdFragment_();
		fragmentThird.setTitle(getResources().getString(R.string.morefunction));
		fragmentThird.setIconId(R.drawable.main_tab3);
		fragments.add(fragmentThird);

		return fragments;
	}

	class FragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		private List<HomeBaseFragment> mFragments;

		public FragmentAdapter(List<HomeBaseFragment> fragments, FragmentManager fm) {
			super(fm);
			this.mFragments = fragments;
		}

		@Override
		public Fragment getItem(int arg0) {
			// Positions come straight from the pager, range from 0 to getCount()-1, and index
			// mFragments directly.
			return mFragments.get(arg0);
		}

		@Override
		public int getIconResId(int index) {
			return mFragments.get(index).getIconId();
		}

		@Override
		public int getCount() {
			return this.mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragments.get(position).getTitle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A true result finishes the activity and ends the process. On false the key is
			// reported as unhandled, and the superclass handler is not called for it.
			result = this.fragments.get(mViewPager.getCurrentItem()).onBack();
			if (result) {
				this.finish();
				System.exit(0);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
