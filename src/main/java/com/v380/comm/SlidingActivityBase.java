package com.v380.comm;

import android.view.View;
import android.view.ViewGroup;

import com.v380.view.SlidingMenu;

/**
 * Implementers host a SlidingMenu whose menu view sits behind the main content; the
 * setBehindContentView overloads supply that menu view.
 */
public interface SlidingActivityBase {

	/**
	 * 设置行为之后的内容视图。
	 * 
	 * @param viewId the layout resource ID
	 */
	public void setBehindContentView(int viewId);
	
	/**
	 * 设置行为之后的内容视图.
	 * 
	 * @param view the 内容视图
	 * @param layoutParams 布局参数
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * 设置行为之后的内容视图.
	 * 
	 * @param view 内容视图
	 */
	public void setBehindContentView(View view);
	
	/**
	 * 获取滑动菜单
	 * 
	 * @return 滑动菜单
	 */
	public SlidingMenu getSlidingMenu();
	
	/**
	 * 切换滑动菜单
	 */
	public void toggle();
	
	/**
	 * 显示内容
	 */
	public void showContent();
	
	/**
	 *显示在后面的菜单
	 */
	public void showMenu();
	
	/**
	 * 显示第二菜单
	 */
	public void showSecondaryMenu();
	
	/**
	 * 设置slide操作条是否启用
	 */
	public void setSlidingActionBarEnabled(boolean enabled);
	
}
