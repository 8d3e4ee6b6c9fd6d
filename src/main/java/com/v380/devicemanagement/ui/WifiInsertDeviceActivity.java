/*
 * Sends Wi-Fi credentials to nearby devices through SmarkLinkTool and adds any device then found
 * on the LAN to the local list. nextWifi swaps to the searching view and loops a sound, then
 * starts the link broadcast and two background loops that run while startTimeBoolean is true.
 * startTime counts sumTime down once a second and stops everything after it passes 0, while
 * getWifiDeviceInfo scans the LAN once a second. The first non-empty scan stores each new device
 * and closes the screen. stopWifi, back, the back key and onDestroy all clear the flag, and
 * showFristPage undoes the sound, animation, broadcast and view swap.
 */
package com.v380.devicemanagement.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.smartlink.SmarkLinkTool;
import com.macrovideo.sdk.tools.DeviceScanner;
import com.v380.comm.BaseActivity;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.wifi_insert_device)
@NoTitle
public class WifiInsertDeviceActivity extends BaseActivity {

    @ViewById
    LinearLayout ll01;
    @ViewById
    FrameLayout ll02;
    @ViewById
    EditText wifiName, wifiPassword;
    @ViewById
    TextView times;

    @ViewById
    ImageView inserticon1, radar_fan;

    @ViewById
    Button nextWifi, apWifi;
    @ViewById
    RelativeLayout head_head_ll;

    private InsertDeviceImpl insertDeviceImpl;

    private SoundPool soundPool;

    /**
     * True means the next tap on inserticon1 masks the password; each tap flips it.
     */
    private boolean isShowPwd = true;

    /**
     * Stream ID from SoundPool.play; -999 means nothing has played yet, so stop is skipped.
     */
    private int playid = -999;

    /**
     * Shared by the UI thread and both background loops; volatile so that a false written on one
     * thread ends the loops on the others.
     */
    private volatile boolean startTimeBoolean = false;

    /**
     * Search length in seconds; each search restarts sumTime from it.
     */
    private int overTime = 80;
    private int sumTime = overTime;

    @AfterViews
    @Override
    public void initDate() {
        insertDeviceImpl = new InsertDeviceImpl(this);
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // Loads the search sound once; nextWifi plays it by sound ID 1.
        soundPool.load(this, R.raw.seekmusic, 1);

    }

    @Override
    protected void onResume() {
        super.onResume();

        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // Android gives the SSID in double quotes, removed below; an unknown SSID leaves the field
        // empty.
        String wifiNameStr = wifiInfo.getSSID();

        if (wifiNameStr.contains("unknown ssid")) {
            wifiNameStr = "";
        }
        if (wifiNameStr != null) {
            wifiName.setText(wifiNameStr.replace("\"", ""));
        }

      
        wifiName.setSelection(wifiName.getText().toString().trim().length());
        
    }

    @Click
    void head_left() {
        finish();
    }

    @Click
    void inserticon1() {

        if (isShowPwd) {
            wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        isShowPwd = !isShowPwd;
    }

    @Click
    void nextWifi() {

        // Only the Wi-Fi name is required; an empty password is sent as it is.
        if (wifiName.getText().toString().length() == 0) {
            showLongToast(R.string.inputDeviceConnectWIFI);
        } else {

            ll01.setVisibility(View.GONE);
            ll02.setVisibility(View.VISIBLE);
            apWifi.setVisibility(View.GONE);
            nextWifi.setVisibility(View.GONE);
            head_head_ll.setVisibility(View.INVISIBLE);

            // Stops a sound left from an earlier search before starting a new one.
            if (soundPool != null && playid != -999) {
                soundPool.stop(playid);
            }
            // A loop value of -1 repeats the sound until it is stopped.
            playid = soundPool.play(1, 1, 1, 0, -1, 1);

            SmarkLinkTool.StartSmartConnection(1, wifiName.getText().toString().trim(), wifiPassword.getText().toString()
                    .trim());

            // sumTime is reset before the flag is set so each countdown starts again at overTime.
            sumTime = overTime;
            startTimeBoolean = true;
            startTime();
            getWifiDeviceInfo();

            Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_turn);
            rotateAnim.setInterpolator(new LinearInterpolator());
            radar_fan.startAnimation(rotateAnim);

        }
    }

    @Background
    void getWifiDeviceInfo() {
        while (startTimeBoolean) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ArrayList<DeviceInfo> list = DeviceScanner.getDeviceListFromLan(1);
            // Any non-empty scan ends the search, even when every device found is already stored.
            if (list.size() > 0) {
                insertDrvice(list);
            }
        }

    }

    @UiThread
    void insertDrvice(ArrayList<DeviceInfo> list) {
        // Devices whose ID is already stored are skipped; new ones get user name "admin" and an
        // empty password.
        for (DeviceInfo deviceInfo : list) {
            if (!insertDeviceImpl.checkDeviceNoIsExistence(deviceInfo.getnDevID() + "")) {

                DeviceInfoVO dvInfo = new DeviceInfoVO();

                dvInfo.setDevID(deviceInfo.getnDevID() + "");
                dvInfo.setDevName("admin");
                dvInfo.setDevpwd("");
                insertDeviceImpl.insertDevice(dvInfo);
            }

        }
        stopWifi();
        finish();
    }

    @Background
    void startTime() {
        startTimeBoolean = true;

        while (startTimeBoolean) {
            try {
                // With overTime 80 the view shows 80 down to 0; the next pass sees -1 and stops,
                // about 81 seconds after the start.
                if (sumTime == -1) {
                    startTimeBoolean = false;
                    stopWifi();
                    break;
                }
                showTime();

                Thread.sleep(1000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sumTime--;

        }

    }

    @UiThread
    void stopWifi() {
        startTimeBoolean = false;
        showFristPage();
    }

    private void showFristPage() {
        if (radar_fan != null) {
            radar_fan.clearAnimation();
        }
        if (soundPool != null && playid != -999) {
            soundPool.stop(playid);
        }
        SmarkLinkTool.StopSmartConnection();

        // The form views are restored only when the screen is staying open.
        if (!isFinishing()) {
            ll01.setVisibility(View.VISIBLE);
            ll02.setVisibility(View.GONE);
            apWifi.setVisibility(View.VISIBLE);
            nextWifi.setVisibility(View.VISIBLE);
            head_head_ll.setVisibility(View.VISIBLE);
        }

    }

    @UiThread
    void showTime() {
        times.setText(sumTime + "");
    }

    @Click
    void back() {
        stopWifi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends both background loops after their current sleep.
        startTimeBoolean = false;
        if (soundPool != null && playid != -999) {
            soundPool.stop(playid);
        }
        SmarkLinkTool.StopSmartConnection();
        // The pool is released last, after the stop call above has used it.
        soundPool.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (soundPool != null && playid != -999) {
                soundPool.stop(playid);
            }
            startTimeBoolean = false;
            stopWifi();

            // Returns true, consuming the key, when ll02 is visible at this point; otherwise back
            // acts as usual.
            if(ll02.getVisibility() == View.VISIBLE){
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
      
        }
        return super.onKeyDown(keyCode, event);
    }

}
