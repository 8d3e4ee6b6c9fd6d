/*
 * Shows a per-device action menu with delete, alarm-monitor toggle, edit and settings entries. On
 * creation it looks up the device's stored alarm flag in the database to pick the toggle's icon,
 * label and a "true"/"false" tag. A click forwards a numeric action code, plus that tag for the
 * toggle, to the caller's listener and then closes the dialog.
 */
package com.v380.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

import java.util.List;

public class MoreDialog extends Dialog implements View.OnClickListener {

	private RelativeLayout monitorActivate;
	private RelativeLayout deleteLL;
	private RelativeLayout editLL;
	private RelativeLayout settingLL;
	private Context mContext;
	private DeviceInfoVO deviceInfo;
	private OnCloseListener listener;
	private ImageView monitorActivateIV;
	private TextView monitorActivateTitle;

	public MoreDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Only this constructor sets deviceInfo, which initView needs for the database lookup.
	 */
	public MoreDialog(Context context, int theme, OnCloseListener listener, DeviceInfoVO deviceInfo) {
		super(context, theme);
		this.mContext = context;
		this.deviceInfo = deviceInfo;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more_dialog);
		this.setCanceledOnTouchOutside(true);
		initView();
	}

	private void initView() {
		this.deleteLL = (RelativeLayout) this.findViewById(R.id.deleteLL);
		this.monitorActivate = (RelativeLayout) this.findViewById(R.id.monitorActivateLL);
		this.monitorActivateIV = (ImageView) this.findViewById(R.id.monitorActivate);
		this.monitorActivateTitle = (TextView) this.findViewById(R.id.monitorActivateTitle);
		this.editLL = (RelativeLayout) this.findViewById(R.id.editLL);
		this.settingLL = (RelativeLayout) this.findViewById(R.id.settingLL);

		monitorActivate.setOnClickListener(this);
		deleteLL.setOnClickListener(this);
		editLL.setOnClickListener(this);
		settingLL.setOnClickListener(this);
		DBHelpeModel db = new DBHelpeModel(mContext);
		// Only the first matching row is used. With no row, the toggle shows the inactive state.
		List<DeviceInfoVO> list = db.getDeviceList(" devID = '" + deviceInfo.getDevID() + "' ");
		if (list.size() > 0) {
			DeviceInfoVO dinfo = list.get(0);
			// Appending an empty string turns a Boolean, String or null into text, so null becomes
			// "null" and reads as off, while "TRUE" counts as on after lower-casing.
			if("true".equals((dinfo.getIsAlarmOn()+"").toLowerCase())){
				monitorActivateIV.setTag("true");
				monitorActivateIV.setImageResource(R.drawable.warn_on);
				monitorActivateTitle.setText(mContext.getString(R.string.str_monitor_deactivate));
			}else{
				monitorActivateIV.setTag("false");
				monitorActivateIV.setImageResource(R.drawable.warn_off);
				monitorActivateTitle.setText(mContext.getString(R.string.str_monitor_activate));
			}
		}else{
			monitorActivateIV.setTag("false");
			monitorActivateIV.setImageResource(R.drawable.warn_off);
			monitorActivateTitle.setText(mContext.getString(R.string.str_monitor_activate));
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener, every click just closes the dialog.
		if(listener == null){
			dismiss();
		} else {
			// Codes are 1 for delete, 2 for the monitor toggle, 3 for edit and 4 for settings. Any
			// other view sends nothing but still dismisses the dialog.
			switch (v.getId()) {
			case R.id.deleteLL:
				listener.onClick(1, "");
				break;
			case R.id.monitorActivateLL:
				// The tag holds the state before the click, so the listener receives "true" when
				// monitoring is currently on.
				listener.onClick(2, monitorActivateIV.getTag().toString());
				break;
			case R.id.editLL:
				listener.onClick(3, "");
				break;
			case R.id.settingLL:
				listener.onClick(4, "");
				break;
			default:
				break;
			}
			dismiss();
		}
	}

	public interface OnCloseListener {
		public void onClick(int action, String value);
	}

}
