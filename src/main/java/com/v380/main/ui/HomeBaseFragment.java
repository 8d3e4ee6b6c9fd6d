/*
 * Base class for home-screen fragments. It holds a title and icon id, requires onBack, and
 * provides toast helpers plus control of a progress overlay found in the host activity's layout
 * under progressbarll. The overlay's visibility tells whether it is showing. Its tag holds "true"
 * or "false" for whether back may close it. Every overlay helper does nothing, or returns false,
 * when the activity is null or finishing.
 */
package com.v380.main.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miratia.R;

public abstract class HomeBaseFragment extends Fragment {
	private int iconId;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIconId() {
		return iconId;
	}


	public void setIconId(int iconId) {
		this.iconId = iconId;
	}


	public abstract boolean onBack();

	
	/**
	 * 显示Toast
	 */
	protected void showLongToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	protected void showLongToast(int msgId) {
		Toast.makeText(getActivity(), getString(msgId), Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * 启动进度条
	 * @param msgId 进度条显示文字
	 */
	protected void openProgressBar(int msgId, boolean isBackBoolean) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		View mProgressbarll = getActivity().findViewById(R.id.progressbarll);
		mProgressbarll.setVisibility(View.VISIBLE);
		// The flag is stored as the string "true" or "false" to match the string comparison in
		// isProgressBarClose.
		mProgressbarll.setTag(isBackBoolean + "");
		TextView mProgressBarTitle = (TextView) mProgressbarll
				.findViewById(R.id.progressBarTitle);
		mProgressBarTitle.setText(getString(msgId));
	}

	/*
	 * 关闭进度条
	 */
	protected void closeProgressBar() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		View mProgressbarll = getActivity().findViewById(R.id.progressbarll);
		// Resets the tag so a later isProgressBarClose reports the bar as not closable.
		mProgressbarll.setTag("false");
		mProgressbarll.setVisibility(View.GONE);
		TextView mProgressBarTitle = (TextView) mProgressbarll
				.findViewById(R.id.progressBarTitle);
		mProgressBarTitle.setText("");
	}

	/** 判断进度条是否可以关闭 true 可以关闭 false 不可以关闭 */
	protected boolean isProgressBarClose() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return false;
		}
		View mProgressbarll = getActivity().findViewById(R.id.progressbarll);
		Object mtag = mProgressbarll.getTag();
		if ("true".equals(mtag)) {
			return true;
		}
		return false;
	}

	protected boolean isProgressBarShow() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return false;
		}
		View mProgressbarll = getActivity().findViewById(R.id.progressbarll);
		if (mProgressbarll.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}
}
