/*
 * Edits a stored device's nickname, user name and password, and can also change the account on the
 * device itself. The DeviceInfoVO from the intent fills the first form, and submit checks it and
 * writes the changes locally through InsertDeviceImpl. The account path fetches the device account
 * on a background thread and swaps ll01 for ll02 on success. submitPwd then checks the form
 * against that fetched account before sending new credentials, and setAccountInfoResult writes the
 * device's answer back to the local record. When the intent's setNewPwd flag is true the fetch
 * starts as soon as the screen opens.
 */
package com.v380.devicemanagement.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.AccountInfo;
import com.macrovideo.sdk.setting.DeviceAccountMessageSetting;
import com.v380.comm.BaseActivity;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;
import com.v380.util.PwdCheckUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.update_device)
@NoTitle
public class UpdateDeviceInfoActivity extends BaseActivity {

    @ViewById
    EditText nickname;
    @ViewById
    EditText devicePwd;
    @ViewById
    TextView deviceNo;
    @ViewById
    EditText userName;

    @ViewById
    TextView head_title;

    /**
     * Prompt built in initDeviceInfo; used both as the nickname hint and as the toast when the
     * nickname is left empty.
     */
    String nicknameMsg = "";

    private DeviceInfoVO deviceInfo;

    private InsertDeviceImpl insertDeviceImpl;

    @ViewById
    RelativeLayout progressbarll;

    /**
     * Account fetched from the device; submitPwd compares the old password with it and sends its
     * user ID, so that form depends on getAccountInfo having stored a successful result.
     */
    AccountInfo accountInfo;

    /**
     * ll01 is hidden and ll02 shown once the device account has been fetched.
     */
    @ViewById
    LinearLayout ll01, ll02;
    @ViewById
    EditText upUserName, password_old, newpwd, newpwd_password;

    /**
     * Read from the intent; when true the account fetch starts on open instead of waiting for
     * updateDeviceInfoByNetWork.
     */
    private boolean setNewPwd = false;

    @AfterViews
    @Override
    public void initDate() {
        insertDeviceImpl = new InsertDeviceImpl(this);
        deviceInfo = (DeviceInfoVO) this.getIntent().getExtras().getSerializable("deviceInfo");
        head_title.setText(getString(R.string.title_Edit_device) + "(" + deviceInfo.getDevID() + ")");
        initDeviceInfo();

        setNewPwd = this.getIntent().getExtras().getBoolean("setNewPwd");
        if (setNewPwd) {
            showDig(R.string.connecting);
            getAccountInfo();
        }

    }

    /**
     * 初始化设备基本Message
     */
    private void initDeviceInfo() {
        deviceNo.setText(deviceInfo.getDevID());
        devicePwd.setText(deviceInfo.getDevpwd());
        String nicknameStr = deviceInfo.getNickname();
        // A record with no nickname shows its device ID in the nickname field instead.
        if (nicknameStr == null) {
            nickname.setText(deviceInfo.getDevID());
        } else {
            nickname.setText(nicknameStr);
        }
        userName.setText(deviceInfo.getDevName());
        // The prompt is the "enter" text joined to the anotherName label with any colon removed.
        nicknameMsg = getString(R.string.str_enter) + getString(R.string.anotherName).replace(":", "");
        // Places the cursor after the prefilled nickname.
        nickname.setSelection(nickname.getText().length());
        nickname.setHint(nicknameMsg);
    }

    @Click
    void head_left() {
        finish();
    }

    /**
     * 确定修改
     */
    @Click
    void submit() {

        String nicknameStr = nickname.getText().toString().trim();
        String userNameStr = userName.getText().toString().trim();
        String devicePwdStr = devicePwd.getText().toString().trim();

        // Checks run in order and only the first failure is reported; the password field may be
        // left empty.
        if (nicknameStr.length() == 0) {
            showLongToast(nicknameMsg);
        } else if (userNameStr.length() == 0) {
            showLongToast(R.string.notice_UsernameIsNULL);
        } else {
            // The new record carries the three edited fields keyed by the device ID; the update
            // result picks between the saved toast with closing and the failure toast.
            DeviceInfoVO dvInfo = new DeviceInfoVO();
            dvInfo.setNickname(nicknameStr);
            dvInfo.setDevpwd(devicePwdStr);
            dvInfo.setDevName(userNameStr);
            dvInfo.setDevID(deviceInfo.getDevID());
            if (insertDeviceImpl.updateDevice(dvInfo)) {
                showLongToast(R.string.areaSave);
                finish();
            } else {
                showLongToast(R.string.Edit_Device_Fail);
            }
        }
    }

    /**
     * 更新设备信息
     */
    @Click
    void updateDeviceInfoByNetWork() {
        showDig(R.string.connecting);
        getAccountInfo();
    }

    /**
     * Shows the progress overlay with the given message; it stays until a result callback hides it
     * or the screen closes.
     */
    private void showDig(int msgId) {
        progressbarll.setVisibility(View.VISIBLE);
        TextView tv = (TextView) progressbarll.findViewById(R.id.progressBarTitle);
        tv.setText(getString(msgId));
    }

    /**
     * Runs the device query off the UI thread, stores the answer, null included, in accountInfo,
     * then hands over to initDeviveInfoByAccountInfo on the UI thread.
     */
    @Background
    void getAccountInfo() {
        DeviceInfo deviceInfoTemp = getDeviceInfo(deviceInfo);
        accountInfo = DeviceAccountMessageSetting.getAccountMessage(deviceInfoTemp);
        initDeviveInfoByAccountInfo();
    }

    @Click
    void submitPwd() {

        String upUserNameStr = upUserName.getText().toString().trim();
        String password_oldStr = password_old.getText().toString().trim();
        String newpwdStr = newpwd.getText().toString().trim();
        String newpwd_passwordStr = newpwd_password.getText().toString().trim();

        // Checked in order: user name present, old password equal to the one fetched, new password
        // at least 6 characters, accepted by PwdCheckUtil.isLetterDigit, and confirmation
        // matching; for example "abc12" stops at the length check.
        if (upUserNameStr.length() == 0) {
            showLongToast(R.string.notice_UsernameIsNULL);
        } else if (!(password_oldStr.equals(accountInfo.getStrPassword()))) {
            password_old.setError(getRedSpanned(R.string.alert_password_err));
            showLongToast(R.string.alert_password_err);
        } else if (newpwdStr.length() < 6) {
            newpwd.setError(getRedSpanned(R.string.confirm_correct_password));
            showLongToast(R.string.confirm_correct_password);
        } else if (!PwdCheckUtil.isLetterDigit(newpwdStr)) {
            newpwd.setError(getRedSpanned(R.string.Set_Pwd_tip));
            showLongToast(R.string.Set_Pwd_tip);
        } else if (!newpwdStr.equals(newpwd_passwordStr)) {
            newpwd_password.setError(getRedSpanned(R.string.password_do_not_match));
            showLongToast(R.string.password_do_not_match);
        } else {
            showDig(R.string.str_connect_to_server_ing);
            // The user ID from the fetched account tells the device which account to change.
            setAccountMessage(upUserNameStr, newpwdStr, accountInfo.getnUserID());
        }

    }

    /**
     * Sends the new credentials off the UI thread and passes the device's answer, null included,
     * to setAccountInfoResult.
     */
    @Background
    void setAccountMessage(String strNewUsername, String strNewPassword, int nUserID) {
        DeviceInfo deviceInfoTemp = getDeviceInfo(deviceInfo);
        AccountInfo tempAccountInfo = DeviceAccountMessageSetting.setAccountMessage(deviceInfoTemp, strNewUsername,
                strNewPassword, nUserID);
        setAccountInfoResult(tempAccountInfo);

    }

    /**
     * On success the stored record takes the user name and password returned by the device. The
     * nickname is not set on this record. On failure the progress view goes so the user can retry.
     */
    @UiThread
    void setAccountInfoResult(AccountInfo tempAccountInfo) {
        if (tempAccountInfo != null && getResultIsOk(tempAccountInfo.getnResult())) {
            DeviceInfoVO dvInfo = new DeviceInfoVO();
            dvInfo.setDevpwd(tempAccountInfo.getStrPassword());
            dvInfo.setDevName(tempAccountInfo.getStrUserName());
            dvInfo.setDevID(deviceInfo.getDevID());

            // The local record is written before the success toast; the return value does not
            // change what the screen does next.
            insertDeviceImpl.updateDevice(dvInfo);

            // The toast and finish are skipped when the screen is already closing.
            if (!isFinishing()) {
                showLongToast(R.string.setPasswordSucceed);
                finish();
            }
        } else {
            progressbarll.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the progress view. A failed or unanswered fetch closes the screen. A successful one
     * swaps ll01 for ll02 and prefills the device user name.
     */
    @UiThread
    void initDeviveInfoByAccountInfo() {
        if (!isFinishing())
            progressbarll.setVisibility(View.GONE);

        if (accountInfo != null && getResultIsOk(accountInfo.getnResult())) {
            if (!isFinishing()) {
                ll01.setVisibility(View.GONE);
                ll02.setVisibility(View.VISIBLE);
                upUserName.setText(accountInfo.getStrUserName() + "");
            }
        } else {
            finish();
        }
    }

}
