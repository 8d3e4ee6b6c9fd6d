package com.v380.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miratia.R;

/**
 * Message dialog with a title, the content, a submit and a cancel button. The setters work before
 * and after show(): values are kept and applied once the views exist.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

	private TextView titleTxt, contentTxt, submitTxt, cancelTxt;
	private String title, content, submitName, cancelName;
	private boolean cancelGone = false;
	private OnCloseListener listener;

	public CommomDialog(Context context, int theme, String content, OnCloseListener listener) {
		super(context, theme);
		this.content = content;
		this.listener = listener;
	}

	public CommomDialog setTitle(String title) {
		this.title = title;
		applyTexts();
		return this;
	}

	public void setSubmitTxt(String submitName) {
		this.submitName = submitName;
		applyTexts();
	}

	public void setCancelTxt(String cancelName) {
		this.cancelName = cancelName;
		applyTexts();
	}

	public void goneCancel() {
		cancelGone = true;
		applyTexts();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commom_dialog);
		titleTxt = (TextView) findViewById(R.id.title);
		contentTxt = (TextView) findViewById(R.id.content);
		submitTxt = (TextView) findViewById(R.id.submit);
		cancelTxt = (TextView) findViewById(R.id.cancel);
		submitTxt.setOnClickListener(this);
		cancelTxt.setOnClickListener(this);
		applyTexts();
	}

	/**
	 * Unset texts keep the layout's defaults.
	 */
	private void applyTexts() {
		if (contentTxt == null) {
			return;
		}
		contentTxt.setText(content);
		if (title != null) {
			titleTxt.setText(title);
		}
		if (submitName != null) {
			submitTxt.setText(submitName);
		}
		if (cancelName != null) {
			cancelTxt.setText(cancelName);
		}
		cancelTxt.setVisibility(cancelGone ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel) {
			if (listener != null) {
				listener.onClick(this, false);
			}
			dismiss();
		} else if (listener != null) {
			// The listener dismisses the dialog itself when it wants to.
			listener.onClick(this, true);
		} else {
			dismiss();
		}
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}
}
