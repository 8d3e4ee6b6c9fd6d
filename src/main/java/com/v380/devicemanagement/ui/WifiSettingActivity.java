/*
 * Shows a camera's network mode and lets the user change it: access-point mode with the camera's
 * own network name and password, or station mode joining a Wi-Fi network picked from a scanned
 * list. initDate reads the device from the intent and starts getWifiInfo in the background. Its UI
 * callback fills the form and checks the mode, and only when the read succeeds does it start
 * getWifiList, whose callback builds one row per network found. save checks the fields of the
 * checked mode, saveBackground sends them to the device, and saveBackgroundUi reports the result.
 * Methods marked @Background run off the main thread and hand their results to the matching
 * @UiThread method.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.DeviceNetwordSetting;
import com.macrovideo.sdk.setting.NetwordInfo;
import com.macrovideo.sdk.setting.WifiInfo;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.main.model.DeviceInfoVO;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.wifi_setting)
@NoTitle
public class WifiSettingActivity extends BaseActivity {
    @ViewById
    EditText apName, apPwd, wifiName, wifiPassword;
    @ViewById
    CheckBox ap_setting, station_setting;
    @ViewById
    LinearLayout ap_setting_body, station_setting_body, wifiListBody;
    @ViewById
    ImageView refresh, wifiH, apPwdH;
    @ViewById
    ProgressBar wifiListprogressBar;
    @ViewById
    RelativeLayout progressbarll;
    @ViewById
    TextView dickTitle;

    /**
     * True means the matching password field currently shows plain text; each click on its eye
     * icon swaps the transformation and then flips the flag.
     */
    private boolean wifiHBoolean = true, apPwdBoolean = true;
    private DeviceInfoVO deviceInfo;
    /**
     * Last configuration read by getWifiInfo; set on the background thread and passed straight to
     * getWifiInfoUI.
     */
    private NetwordInfo networdInfo;

    @AfterViews
    @Override
    public void initDate() {
        // The launching intent must carry a serializable DeviceInfoVO under "deviceInfo",
        // otherwise this line throws.
        deviceInfo = (DeviceInfoVO) this.getIntent().getExtras().getSerializable("deviceInfo");
        // The overlay stays up until getWifiInfoUI hides it, whatever the result.
        showDialogForAcrivity(progressbarll, getString(R.string.getting_network_config));
        wifiListprogressBar.setVisibility(View.VISIBLE);
        getWifiInfo();
        // Both password fields start as plain text, which matches both flags starting at true.
        apPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Background
    void getWifiList() {
        // Blocking device call made off the main thread; the list may be null or empty and is
        // handed unchanged to the UI callback.
        List<WifiInfo> list = DeviceNetwordSetting.getNetwordWifiList(getDeviceInfo(deviceInfo), true);
        getWifiListUI(list);
    }

    @UiThread
    void getWifiListUI(List<WifiInfo> list) {
        // 当前activity还展示着才允许进行操作
        if (!isFinishing()) {
            // Removes rows from any earlier scan so a refresh replaces the list rather than adding
            // to it; refresh, disabled when the scan began, is enabled again.
            wifiListBody.removeAllViews();
            wifiListprogressBar.setVisibility(View.GONE);
            refresh.setEnabled(true);
            if (list != null && list.size() > 0) {
                for (WifiInfo wifiInfo : list) {

                    View view = LayoutInflater.from(this).inflate(R.layout.wifi_list_item, null);
                    TextView wifiNameTV = (TextView) view.findViewById(R.id.list_wifiName);
                    TextView pwdType = (TextView) view.findViewById(R.id.pwdType);
                    // Kept final so this row's click listener can copy the SSID into the Wi-Fi
                    // name field.
                    final String wifiNameStr = replaceNULL(wifiInfo.getSsid());
                    wifiNameTV.setText(wifiNameStr);
                    String pwdTypeStr = replaceNULL(wifiInfo.getProtectDesc());
                    // The security text is set only when the device reports a non-empty protection
                    // description.
                    if (!"".equals(pwdTypeStr)) {
                        pwdType.setText(getString(R.string.str_secured_with) + pwdTypeStr);
                    }
                    ImageView wifiLock = (ImageView) view.findViewById(R.id.wifiLock);
                    // Only a flags value of exactly 1 gets the lock icon; every other value shows
                    // the open icon.
                    if (1 == wifiInfo.getFlags()) {
                        wifiLock.setImageResource(R.drawable.wifi_lock_4);
                    } else {
                        wifiLock.setImageResource(R.drawable.wifi_unlock_4);
                    }

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Picking a network fills its name and clears any password typed for
                            // the previous one.
                            wifiName.setText(wifiNameStr);
                            wifiPassword.setText("");
                        }

                    });
                    wifiListBody.addView(view);
                }
            } else {
                // Reached for both a null and an empty list.
                showLongToast(R.string.SDCardDeviceReturnFail);
            }
        }
    }

    @Background
    void getWifiInfo() {
        DeviceInfo temp = getDeviceInfo(deviceInfo);
        networdInfo = DeviceNetwordSetting.getNetword(temp);
        getWifiInfoUI(networdInfo);

    }

    @UiThread
    void getWifiInfoUI(NetwordInfo networdInfo) {
        // The overlay is hidden before the result is checked; a null result does nothing more, so
        // the screen stays open with an empty form.
        hideDialogForAcrivity(progressbarll);
        if (networdInfo != null) {
            // A non-OK result closes the screen.
            if (getResultIsOk(networdInfo.getnResult())) {
                // The code shows mode 1001 as AP mode and 1002 as station mode; for any other mode
                // the checkboxes and sections stay as the layout set them, but the text fields are
                // still filled.
                if (1001 == networdInfo.getnMode()) {
                    ap_setting.setChecked(true);
                    station_setting_body.setVisibility(View.GONE);
                    ap_setting_body.setVisibility(View.VISIBLE);
                    dickTitle.setText(getString(R.string.wifi_current_mode) + getString(R.string.wifi_mode_ap));
                } else if (1002 == networdInfo.getnMode()) {
                    ap_setting.setChecked(false);
                    station_setting.setChecked(true);
                    station_setting_body.setVisibility(View.VISIBLE);
                    ap_setting_body.setVisibility(View.GONE);
                    dickTitle.setText(getString(R.string.wifi_current_mode) + getString(R.string.wifi_mode_station));
                }
                apName.setText(replaceNULL(networdInfo.getStrApName()));
                apPwd.setText(replaceNULL(networdInfo.getStrApPassword()));
                wifiName.setText(replaceNULL(networdInfo.getStrWifiName()));
                wifiPassword.setText(replaceNULL(networdInfo.getStrWifiPassword()));
                // Refresh stays disabled until getWifiListUI enables it again, so the button
                // cannot start a second scan while one is running.
                refresh.setEnabled(false);
                // The network scan starts only after the configuration was read successfully.
                getWifiList();
                wifiListprogressBar.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    @Click
    void refresh() {
        wifiListprogressBar.setVisibility(View.VISIBLE);
        wifiListBody.removeAllViews();
        refresh.setEnabled(false);
        getWifiList();
    }

    @Click
    void save() {
        // Only the name of the checked mode must be non-blank; passwords may be empty. With
        // neither box checked, the save goes ahead.
        if (ap_setting.isChecked() && apName.getText().toString().trim().length() == 0) {
            showLongToast(R.string.alert_ap_name_is_null);
        } else if (station_setting.isChecked() && (wifiName.getText().toString().trim().length() == 0)) {
            showLongToast(R.string.alert_station_name_is_null);
        } else {
            showDialogForAcrivity(progressbarll, getString(R.string.devicePrepare));
            saveBackground();
        }
    }

    @Background
    void saveBackground() {
        DeviceInfo temp = getDeviceInfo(deviceInfo);
        NetwordInfo networdInfotemp = null;
        // Uses the same mode codes that getWifiInfoUI reads. Values are trimmed, so spaces at
        // either end of a password are dropped. With neither box checked no call is made and null
        // reaches saveBackgroundUi, which then only hides the overlay.
        if (ap_setting.isChecked()) {
            networdInfotemp = DeviceNetwordSetting.setNetword(temp, 1001, apName.getText().toString()
                    .trim(), apPwd.getText().toString().trim());
        } else if (station_setting.isChecked()) {
            networdInfotemp = DeviceNetwordSetting.setNetword(temp, 1002, wifiName.getText()
                    .toString().trim(), wifiPassword.getText().toString().trim());
        }
        saveBackgroundUi(networdInfotemp);
    }

    @UiThread
    void saveBackgroundUi(NetwordInfo networdInfotemp) {
        hideDialogForAcrivity(progressbarll);
        // No dialog once the user has left: a closed screen cannot show one.
        if (networdInfotemp != null && !isFinishing()) {
            // On success a dialog that cannot be cancelled asks whether to open the system
            // settings, and either answer finishes this screen. On failure a toast appears and the
            // form stays open for another try.
            if (getResultIsOk(networdInfotemp.getnResult())) {
                String msgTitle = "";

                if (ap_setting.isChecked()) {
                    msgTitle = getString(R.string.alert_open_setting_view_ap);
                } else if (station_setting.isChecked()) {
                    msgTitle = getString(R.string.alert_open_setting_view);
                }
                CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, msgTitle, new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (confirm) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);

                        }
                        WifiSettingActivity.this.finish();
                    }
                });
                commomDialog.setCancelable(false);
                commomDialog.show();
                commomDialog.setTitle(getString(R.string.alert_set_config_ok));
                commomDialog.setSubmitTxt(getString(R.string.alert_btn_YES));
                commomDialog.setCancelTxt(getString(R.string.alert_btn_NO));

            } else {
                showLongToast(R.string.alert_set_config_fail);
            }
        }
    }

    @Click
    void head_left() {
        finish();
    }

    @Click
    void ap_setting() {
        // The two checkboxes work as a pair: clicking one checks it, unchecks the other and shows
        // only its section.
        station_setting_body.setVisibility(View.GONE);
        ap_setting_body.setVisibility(View.VISIBLE);

        ap_setting.setChecked(true);
        station_setting.setChecked(false);
    }

    @Click
    void station_setting() {

        // Mirror of ap_setting for station mode.
        ap_setting.setChecked(false);
        station_setting.setChecked(true);
        station_setting_body.setVisibility(View.VISIBLE);
        ap_setting_body.setVisibility(View.GONE);

    }

    @Click
    void apPwdH() {
        // True means the text is plain, so this click masks it. Example: after initDate the field
        // is plain and the flag is true, the first click masks it and sets false, and the second
        // click shows it again.
        if (apPwdBoolean) {
            apPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            apPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        apPwdBoolean = !apPwdBoolean;
    }

    @Click
    void wifiH() {
        // Same toggle as apPwdH, applied to the Wi-Fi password field with its own flag.
        if (wifiHBoolean) {
            wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        wifiHBoolean = !wifiHBoolean;
    }
}
