/*
 * setViewPager builds one equal-width tab per adapter page and makes the bar the pager's page
 * listener; onPageSelected then highlights the tab at the new position. Child index equals page
 * index, which both the tab clicks and onPageSelected rely on.
 */
package com.v380.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab bar under a ViewPager: one tab per page with its icon and title; a tap selects the page and
 * the current tab shows as selected.
 */
public class IconTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;

	public IconTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// This replaces any listener set earlier on the pager.
		viewPager.setOnPageChangeListener(this);
		removeAllViews();
		// The pager needs its adapter before this call, and the adapter must implement
		// IconPagerAdapter or the cast below fails.
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(adapter.getPageTitle(i));
			tab.setCompoundDrawablesWithIntrinsicBounds(0, ((IconPagerAdapter) adapter).getIconResId(i), 0, 0);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// The listener fires only on changes, so the starting page is highlighted here.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// Selected state lets state-list icons switch; the other tabs turn dark gray.
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? Color.parseColor("#1E88E5") : Color.DKGRAY);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
