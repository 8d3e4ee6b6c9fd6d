/*
 * Shows the stored devices in a two-column pull-to-refresh grid and sends each grid action either
 * to another screen or to FristImpl. The device list lives in the list field. onResume reloads it
 * from fristImpl, and after every change it is passed to the adapter's notifyDataSetChanged.
 * Playing a device opens the shared progress bar and runs LoginDevice. loginResult then closes the
 * bar and either asks for a password or starts the player that matches the camera type. Scanning,
 * arming and disarming also open the progress bar first. loginResult and alarmOnRefresh close it,
 * reset DeviceScanner and stop fristImpl's device search.
 */
package com.v380.main.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.miratia.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.media.LoginHandle;
import com.macrovideo.sdk.setting.AlarmAndPromptInfo;
import com.macrovideo.sdk.tools.DeviceScanner;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.CommomDialog;
import com.v380.comm.MoreDialog;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.devicemanagement.ui.InsertDeviceActivity_;
import com.v380.devicemanagement.ui.SettingDeviceActivity_;
import com.v380.devicemanagement.ui.UpdateDeviceInfoActivity_;
import com.v380.devicemanagement.ui.WifiInsertDeviceActivity_;
import com.v380.main.adapter.FristGridViewAdapter;
import com.v380.main.http.LoginDevice;
import com.v380.main.impl.FristImpl;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.NVPlayerPlayActivity;
import com.v380.v380.NVPlayerPlayFishEyeActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frist_main)
public class FristFragment extends HomeBaseFragment implements OnFristListener,View.OnClickListener ,LoginResultInterface{    
	@ViewById(R.id.pull_refresh_grid)
	PullToRefreshGridView refreshGridView;
	FristGridViewAdapter gridViewAdapter;
	/**
	 * Backs the grid. initDate and updateDeviceList both reassign this field, so each
	 * notifyDataSetChanged call hands the adapter whichever list is current.
	 */
	private List<DeviceInfoVO> list=new ArrayList<DeviceInfoVO>();
	/**
	 * Created on the first insertDrvice call and reused by every later call.
	 */
	private Dialog insertDevceDialog;
	private FristImpl fristImpl;
	private SharedPreferencesUtil spU;
	@AfterViews
	void init(){
		spU=new SharedPreferencesUtil(getActivity());
		initData();
		initAdapter();
	}
	
	/**初始化数据*/
	private void initData(){
		// Sets up the inner GridView with no selector highlight, two columns and 20 px gaps in
		// both directions.
		GridView gridView = refreshGridView.getRefreshableView();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setHorizontalSpacing(20);
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(20);
		fristImpl=new FristImpl(getActivity());
		String pullLabel = getString(R.string.xlistview_header_hint_normal);
		// The arguments (true, false) pick only the pull-from-start header labels.
		ILoadingLayout startLabels=refreshGridView.getLoadingLayoutProxy(true, false);
		startLabels.setReleaseLabel(getString(R.string.xlistview_header_hint_ready));
		startLabels.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
		startLabels.setPullLabel(pullLabel);
		refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// A refresh does not reload devices. It sets the ISREFRESH flag, clears the
				// adapter's cache map, redraws the same list and ends the refresh animation
				// straight away.
				spU.addAttribute(SharedPreferencesUtil.ISREFRESH, true);
				gridViewAdapter.clearCacheMap();
				gridViewAdapter.notifyDataSetChanged(list);
				showLongToast(R.string.search_finish);
				refreshGridView.onRefreshComplete();
			}
		});
	}

	private void initAdapter(){
		gridViewAdapter=new FristGridViewAdapter(getActivity(), list, this);
		refreshGridView.setAdapter(gridViewAdapter);
		// ISREFRESH starts false, and only a pull-to-refresh sets it to true.
		spU.addAttribute(SharedPreferencesUtil.ISREFRESH, false);
	}
	
	/**插入设备*/
	@Override
	@Click 
	public void insertDrvice(){
		// The dialog view is inflated again on every call, so both option rows get this fragment
		// as their listener. If the dialog is already showing, it is dismissed before show.
		View view = getActivity().getLayoutInflater().inflate(R.layout.insert_device_dialog, null);
		View insertDeviceDialogLL1=view.findViewById(R.id.insertDeviceDialogLL1);
		View insertDeviceDialogLL2=view.findViewById(R.id.insertDeviceDialogLL2);
		insertDeviceDialogLL1.setOnClickListener(this);
		insertDeviceDialogLL2.setOnClickListener(this);
		if(insertDevceDialog==null){
			insertDevceDialog = new Dialog(getActivity(), R.style.device_add_dialog_style2);
		}
		insertDevceDialog.setContentView(view);
		if(insertDevceDialog.isShowing()){
			insertDevceDialog.dismiss();
		}
		insertDevceDialog.show();
	}
	@Override
	public void error() {
	}
	@Override
	public void onClick(View v) {
		// Both rows dismiss the insert dialog before starting their activity. Request code 200
		// opens the Wi-Fi add screen and 100 the manual one, and onActivityResult checks only 100.
		switch (v.getId()) {
		case R.id.insertDeviceDialogLL1:
			if(insertDevceDialog!=null){
				insertDevceDialog.dismiss();
			}
			Intent i = new Intent(getActivity(),WifiInsertDeviceActivity_.class);
			startActivityForResult(i, 200);
			break;
		case R.id.insertDeviceDialogLL2:
			if(insertDevceDialog!=null){
				insertDevceDialog.dismiss();
			}
			Intent intent = new Intent(getActivity(),InsertDeviceActivity_.class);
			startActivityForResult(intent, 100);
			break;

		default:
			break;
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		initDate();
	}
	
	/**
	 * Clears the old list, then replaces the field with fristImpl's list (passing this fragment as
	 * listener) and hands it to the adapter. Runs on every resume and after a successful delete.
	 */
	private void initDate(){
		list.clear();
		list=fristImpl.getDeviceList(this);
		gridViewAdapter.notifyDataSetChanged(list);
	}
	@Override
	public void updateDeviceList(List<DeviceInfoVO> deviceList) {
		// Only swaps the reference; the grid is redrawn by the next notifyDataSetChanged call.
		list=deviceList;
	}
	@Override
	public void play(DeviceInfoVO deviceInfo) {
		// The progress bar is opened as closable by back (true). If the user presses back during
		// login, the bar is hidden, and loginResult then returns before starting the player.
		openProgressBar(R.string.loading, true);
		DeviceInfo info =new BindDeviceInfo().getDeviceInfo(deviceInfo.getDevID(), deviceInfo.getDevpwd(), deviceInfo.getDevName());
		new LoginDevice(deviceInfo, info, this, getActivity(), true,false).execute();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a manual add that returns result code 100 starts a Wi-Fi scan, whose results arrive
		// in showSelectDeviceResult.
		if (requestCode == 100 && resultCode == 100) {
			selectDeviceByWifi();
		}
	}
	/**扫描设备*/
	private void selectDeviceByWifi(){
		openProgressBar(R.string.searching, true);
		fristImpl.selectDeviceByWifi(this);
	}
	/**登录回调*/
	@Override
	public void loginResult(Message msg, String statue, DeviceInfo info,AlarmAndPromptInfo apInfo,final DeviceInfoVO deviceInfoVO) {
		// A statue of "1" means login succeeded. Any other value just closes the progress bar and
		// stops the search.
		if("1".equals(statue)){
			if (getActivity() != null && getActivity().isFinishing()){
				return;
			}
			// If the progress bar was already dismissed with back, the login result is ignored.
			if(!isProgressBarShow()){
				return;
			}
			closeProgressBar();
			DeviceScanner.reset();
			fristImpl.closeSelectDevice();
			final Bundle bundle = msg.getData();
			final LoginHandle deviceParam = bundle
					.getParcelable("device_param");
			String name = deviceInfoVO.getNickname();//设备昵称
			// A null or empty nickname falls back to the device ID as the player title, e.g.
			// nickname "" with ID 123 gives "123".
			if (name == null || "".equals(name)) {
				name = deviceInfoVO.getDevID();
			}
			final String nameTemp = name;
			// If the device has an empty password, a notice is shown instead. Confirm opens the
			// edit screen with setNewPwd true, and cancel plays anyway. The return skips the
			// direct startVideo below.
			if (info.getStrPassword() == null || "".equals(info.getStrPassword())){
				CommomDialog commomDialog = new CommomDialog(getActivity(), R.style.dialog, getString(R.string.str_notice_pwd_need_set), new CommomDialog.OnCloseListener(){
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm){
						Intent intent = new Intent(getActivity(), UpdateDeviceInfoActivity_.class);
						intent.putExtra("deviceInfo",deviceInfoVO);
						intent.putExtra("setNewPwd",true);
						startActivity(intent);
						}else{
							startVideo(bundle,deviceParam,nameTemp);
						}
					}
				});
				commomDialog.setTitle(getString(R.string.str_security_notice));
				commomDialog.show();
				commomDialog.setCancelTxt(getString(R.string.str_permission_neglect));
				commomDialog.setSubmitTxt(getString(R.string.str_permission_setting));
				return;
			}
			startVideo(bundle,deviceParam,nameTemp);
		}else {
			closeProgressBar();
			DeviceScanner.reset();
			fristImpl.closeSelectDevice();
		}
	}
	private void startVideo(Bundle bundle,LoginHandle deviceParam,String name){
		// camType 1 or 2 opens the fisheye player and any other value the normal player. Only the
		// normal branch writes deviceParam back into the bundle under device_param before copying
		// it into the intent.
		int camType = deviceParam.getCamType();
		if(camType==1||camType == 2){
			Intent intent = new Intent(getActivity(),NVPlayerPlayFishEyeActivity.class);
			intent.putExtra("name", name);
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			bundle.putParcelable("device_param",deviceParam);
			Intent intent = new Intent(getActivity(),NVPlayerPlayActivity.class);
			intent.putExtra("name", name);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**设置布防和撤防*/
	@Override
	public void onClickAlarmOn(int index, String isAlarmOn, DeviceInfo loginDeviceParam) {
		// isAlarmOn is the current state, compared with TRUE ignoring case, so an armed device
		// shows the deactivating text. The bar is opened as not closable, so onBack will not
		// dismiss it.
		if("TRUE".equals(isAlarmOn.toUpperCase())){
			openProgressBar(R.string.str_monitor_deactivating, false);
		}else{
			openProgressBar(R.string.str_monitor_activating, false);
		}
		fristImpl.setAlarmOn(index, isAlarmOn, loginDeviceParam, this,getActivity());
	}
	/**
	 * 布防回调 
	 */
	@Override
	public void alarmOnRefresh(int result, int index, boolean isAlarmOn, DeviceInfo info) {
		closeProgressBar();
		DeviceScanner.reset();
		fristImpl.closeSelectDevice();
		// On result 1, the device at index stores the new state as the string "true" or "false"
		// and the grid is redrawn. On failure the list is left unchanged.
		if(result == 1){
			if(isAlarmOn){
				showLongToast(R.string.str_monitor_activate_success);
			}else{
				showLongToast(R.string.str_monitor_deactivate_success);
			}
			list.get(index).setIsAlarmOn(isAlarmOn+"");
			gridViewAdapter.notifyDataSetChanged(list);
		}else{
			if(isAlarmOn){
				showLongToast(R.string.str_monitor_activate_fail);
			}else{
				showLongToast(R.string.str_monitor_deactivate_fail);
			}
		}
	}
	/**手机返回键*/
	@Override
	public boolean onBack() {
		// Closes a back-closable progress bar, cancels the search and returns false. In every
		// other case it returns true and does nothing.
		if(isProgressBarShow()&&isProgressBarClose()){
			closeProgressBar();
			DeviceScanner.reset();
			fristImpl.closeSelectDevice();
			return false;
		}
		return true;
	}
	
	@Override
	public void showSelectDeviceResult(ArrayList<DeviceInfo> listDate) {
		closeProgressBar();
		// Each found device is converted and inserted at position 0, so the last one in listDate
		// ends up first. The toast lists their IDs, each followed by a comma, e.g. A and B give
		// "A,B,".
		if(listDate.size()>0){
			String str="";
			for (DeviceInfo deviceInfo : listDate) {
				DeviceInfoVO dInfo=new DeviceInfoVO();
				dInfo.transformation(deviceInfo);
				str=str+dInfo.getDevID()+",";
				list.add(0, dInfo);
			}
			gridViewAdapter.notifyDataSetChanged(list);
			showLongToast(getString(R.string.add_device)+str);
		}else{
			showLongToast(R.string.no_dev_found);
		}
		
	}
	
	
	/**修改设备基本信息*/
	@Override
	public void editDeviceInfo(DeviceInfoVO deviceVO) {
		Intent intent = new Intent(getActivity(), UpdateDeviceInfoActivity_.class);
		intent.putExtra("deviceInfo",deviceVO);
		// setNewPwd false opens the plain edit form, unlike the password notice in loginResult.
		intent.putExtra("setNewPwd",false);
		startActivity(intent);
	}
	/**修改设备参数信息*/
	@Override
	public void editDeviceParameterInfo(DeviceInfoVO deviceVO) {
		Intent intent = new Intent(getActivity(), SettingDeviceActivity_.class);
		intent.putExtra("deviceInfo",deviceVO);
		startActivity(intent);
	}
	
	@Override
	public void more(final int index,final DeviceInfo info,final DeviceInfoVO deviceInfo) {
		MoreDialog commomDialog = new MoreDialog(getActivity(), R.style.dialog, new MoreDialog.OnCloseListener(){
			@Override
			public void onClick(int type, String isAlarmOn) {
				// Type 1 deletes, 2 toggles the alarm using the state the dialog reports, 3 edits
				// basic info and 4 edits parameters. Any other type does nothing.
				if(1==type){
					deleteDevice(deviceInfo);
				}else if(2==type){
					onClickAlarmOn(index, isAlarmOn, info);
				}else if(3==type){
					editDeviceInfo(deviceInfo);
				}else if(4==type){
					editDeviceParameterInfo(deviceInfo);
				}
			}
		},deviceInfo);
		commomDialog.show();
	}
	private void deleteDevice(final DeviceInfoVO deviceInfo){
		CommomDialog commomDialog = new CommomDialog(getActivity(), R.style.dialog, getString(R.string.alert_delete_server), new CommomDialog.OnCloseListener(){
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				// Only a confirm acts. It deletes by device ID through InsertDeviceImpl and, if
				// that returns true, reloads the grid from fristImpl through initDate.
				if (confirm){
					dialog.dismiss();
					InsertDeviceImpl insertDeviceImpl=new InsertDeviceImpl(getActivity());
					if(insertDeviceImpl.deleteDevice(deviceInfo.getDevID()+"")){
						showLongToast(R.string.toast_remove_from_list);
						initDate();
					}else{
						showLongToast(R.string.deleteFail);
					}
				}
			}
		});
		commomDialog.show();
	}
}
