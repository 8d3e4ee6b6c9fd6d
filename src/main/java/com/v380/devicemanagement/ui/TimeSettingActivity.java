/*
 * Shows and changes a device's clock and time zone. On start the screen reads a DeviceInfoVO from
 * the intent and loads the time-zone labels. It then shows a progress view and fetches the
 * device's date and time on a background thread, and updateActivity either fills the views or
 * closes the screen. The zone chooser and date picker only change the shown text; saveTime reads
 * that text back, adds the time type and zone flag kept from the fetched DateTimeInfo, and sends
 * it, so a save depends on a successful fetch having set dateTimeInfo. A good save closes the
 * screen and a failed one only hides the progress view.
 */
package com.v380.devicemanagement.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.DateTimeInfo;
import com.macrovideo.sdk.setting.DeviceDateTimeSetting;
import com.v380.comm.BaseActivity;
import com.v380.comm.TimeZoneComm;
import com.v380.main.model.DeviceInfoVO;
import com.v380.util.DateUtils;
import com.v380.view.DateChooseWheelViewDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 时间设置
 */
@EActivity(R.layout.time_setting)
@NoTitle
public class TimeSettingActivity extends BaseActivity {

    @ViewById
    TextView timeZoneStr;

    @ViewById
    TextView timeStr;
    @ViewById
    TextView showTime;

    @ViewById
    RelativeLayout progressbarll;

    /**
     * Device passed in under the "deviceInfo" extra; each SDK call converts it with getDeviceInfo
     * before use.
     */
    DeviceInfoVO deviceInfo;

    /**
     * Last fetched device setting; it stays null until getTime finishes, and saveTime reads its
     * time type and zone flag.
     */
    DateTimeInfo dateTimeInfo = null;


    /**
     * Time-zone labels for the chooser; saveTime parses the zone offset out of the shown label's
     * text.
     */
    private String[] items = null ;
    /**
     * Index into items of the current zone, or -1 when none is known, in which case the chooser
     * opens with no row checked.
     */
    private int yourChoice = -1 ;

    @AfterViews
    @Override
    public void initDate() {
        deviceInfo = (DeviceInfoVO) this.getIntent().getExtras().getSerializable("deviceInfo");
        items = TimeZoneComm.getZoonList(this);
        showDialogForAcrivity(progressbarll, getString(R.string.getting_datetime_config));

        getTime();
    }

    /**
     * Runs off the UI thread because the SDK call talks to the device; the result, null included,
     * goes to updateActivity on the UI thread.
     */
    @Background
    void getTime() {
        DeviceInfo deviceInfoTemp = getDeviceInfo(deviceInfo);
        dateTimeInfo = DeviceDateTimeSetting.getDateTime(deviceInfoTemp);
        updateActivity(dateTimeInfo);

    }

    @UiThread
    void updateActivity(DateTimeInfo dateTimeInfo) {
        hideDialogForAcrivity(progressbarll);
        // A null or non-OK result closes the screen.
        if (dateTimeInfo != null) {
            if (getResultIsOk(dateTimeInfo.getnResult())) {
                if (dateTimeInfo.isTimeZoneEnable()) {
                    timeStr.setText(dateTimeInfo.getStrTime() + "");
                    showTime.setText(DateUtils.getSysDate() + "");
                    String nTimeZoneIndex = dateTimeInfo.getnTimeZoneIndex() + "";

                    // The zone index becomes a search key: a non-negative value gains a leading
                    // plus sign and every key ends with ")", so 8 becomes "+8)", 0 becomes "+0)"
                    // and -5 becomes "-5)".
                    if (nTimeZoneIndex.indexOf("+") == -1 && dateTimeInfo.getnTimeZoneIndex() >= 0) {
                        nTimeZoneIndex = "+" + nTimeZoneIndex;
                    }
                    String[] zones = TimeZoneComm.getZoonByName(items,nTimeZoneIndex + ")");
                    // zones[0] holds the label's position in items and zones[1] its text; null
                    // means no label matched, which leaves the zone view and yourChoice unchanged.
                    if(zones != null){
                        timeZoneStr.setText(zones[1]);
                        yourChoice = Integer.parseInt(zones[0]);
                    }
                } else {
                    // A successful fetch with the zone flag off shows the notice_Result_NOPRI
                    // message and closes the screen.
                    showLongToast(R.string.notice_Result_NOPRI);
                    closeActivity();
                }
            } else {
                closeActivity();
            }
        } else {
            closeActivity();
        }
    }

    @Click
    void timeZone() {
        showSingleChoiceDialog();
    }

    private void showSingleChoiceDialog() {
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle(getString(R.string.lblTimeZoneList));
        // Tapping a row only records its index; the label in timeZoneStr changes only when OK is
        // pressed.
        singleChoiceDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;
                    }
                }
        );
        singleChoiceDialog.setPositiveButton(getString(R.string.alert_btn_OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       if (yourChoice != -1) {
                            timeZoneStr.setText(items[yourChoice]);
                        }
                    }
                });
        singleChoiceDialog.show();
    }

    @Click
    void setMobileTime() {
        // Copies the phone's current date into the time view and saves at once, using the zone
        // label currently shown.
        showTime.setText(DateUtils.getSysDate());
        showDialogForAcrivity(progressbarll, getString(R.string.str_saving));
        saveTime();
    }

    @Click
    void save() {
        // The shown text is normalised by DateUtils.format first, and that normalised text is what
        // saveTime sends.
        String time = DateUtils.format(showTime.getText().toString());
        showTime.setText(time);

        showDialogForAcrivity(progressbarll, getString(R.string.str_saving));
        saveTime();

    }

    @Background
    void saveTime() {
        DeviceInfo deviceInfoTemp = getDeviceInfo(deviceInfo);

        String str = timeZoneStr.getText().toString().trim();
        // The offset is the text between the first space and the first ")", trimmed; for a label
        // reading "GMT +8) City" the slice is "+8", which Integer.parseInt reads as 8.
        String zoon = str.substring(str.indexOf(" "), str.indexOf(")")).trim();

        // Time type and zone flag go back unchanged from the fetched setting; only the time string
        // and zone offset come from the screen.
        DateTimeInfo dateTimeInfotemp = DeviceDateTimeSetting.setDateTime(deviceInfoTemp, showTime.getText().toString()
                .trim(), this.dateTimeInfo.getnTimeType(), this.dateTimeInfo.isTimeZoneEnable(),
                Integer.parseInt(zoon));
        resultOK(dateTimeInfotemp);
    }

    @UiThread
    void resultError() {
        hideDialogForAcrivity(progressbarll);
    }

    @UiThread
    void resultOK(DateTimeInfo dateTimeInfotemp) {
        if (dateTimeInfotemp != null && getResultIsOk(dateTimeInfotemp.getnResult())) {
            showLongToast(R.string.alert_set_config_ok);
            finish();
        } else {
            resultError();
        }
    }

    /**
     * 选择时间
     */
    @Click
    void clickDate() {
        DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(
                this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                // Appends ":00" as the seconds to the picked time; the longTimeChecked flag is not
                // used.
                showTime.setText(time+":00");
            }

        });
        startDateChooseDialog.setDateDialogTitle(getString(R.string.time_current2));
        startDateChooseDialog.showDateChooseDialog();
    }

    @UiThread
    void closeActivity() {
        finish();
    }

    @Click
    void head_left() {
        finish();
    }
}
