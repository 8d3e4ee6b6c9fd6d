package com.v380.view;

/**
 * A pager adapter that also gives each page's tab icon.
 */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
