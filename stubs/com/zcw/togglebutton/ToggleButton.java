// Stand-in for a UI widget not served anywhere: an on/off switch drawn as a coloured block.
package com.zcw.togglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A tap flips it; green when on, grey when off. toggleOn and toggleOff tell the listener too. */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private static final int COLOR_ON = 0xFF4CD964;
	private static final int COLOR_OFF = 0xFFBBBBBB;

	private boolean toggleOn;
	private OnToggleChanged listener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setBackgroundColor(COLOR_OFF);
	}

	@Override
	public boolean performClick() {
		setToggle(!toggleOn);
		super.performClick();
		return true;
	}

	public void toggleOn() {
		setToggle(true);
	}

	public void toggleOff() {
		setToggle(false);
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	private void setToggle(boolean on) {
		toggleOn = on;
		setBackgroundColor(on ? COLOR_ON : COLOR_OFF);
		if (listener != null) {
			listener.onToggle(on);
		}
	}

	/** 50 x 30 dp unless the layout gives a size. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}
}
