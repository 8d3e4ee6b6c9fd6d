/*
 * Builds the main grid of device tiles from a list of DeviceInfoVO; an entry with a null device ID
 * becomes an "add camera" tile. Clicks on a tile's controls go to the OnFristListener. When the
 * stored refresh preference is on, getView starts one LoginDevice task per device ID and records
 * that ID in deviceMap. The task reports back through loginResult, which writes the alarm and
 * online state into both the list and the database, gives the list to the listener and redraws the
 * grid. Until clearCacheMap is called, a device that has already been started is not logged in
 * again.
 */
package com.v380.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.media.LoginHandle;
import com.macrovideo.sdk.setting.AlarmAndPromptInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.main.http.LoginDevice;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is both the click handler for the tile image and the callback that receives results
 * from LoginDevice tasks.
 */
public class FristGridViewAdapter extends BaseAdapter implements  View.OnClickListener, LoginResultInterface  {
    Context context;
    List<DeviceInfoVO> list;
    OnFristListener fristListener;
    private int width=0;
    private int height=0;
    DisplayImageOptions options;
    private SharedPreferencesUtil spU=null;
    /**
     * Device IDs whose login has already been started; each key maps to itself, and only
     * clearCacheMap empties the map.
     */
    Map<String,String> deviceMap=new HashMap<>();
    /**
     * Read once in the constructor, so later changes to the preference do not reach this adapter.
     */
    private boolean isRefrsh = false;

    public FristGridViewAdapter(Context context, List<DeviceInfoVO> list, OnFristListener fristListener){
        this.context=context;
        this.list=list;
        this.fristListener=fristListener;
        spU = new SharedPreferencesUtil(context);
        isRefrsh =spU.getAttributeBoolean(SharedPreferencesUtil.ISREFRESH);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.black_bg) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.black_bg)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.black_bg) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(2000))// 是否设置为圆角，弧度为多少
                .build();

        // Sets up the shared ImageLoader with default settings each time an adapter is built.
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(context));
        // The context must be an Activity; the cast fails otherwise.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        // A tile is half the screen wide and 1.2 times as tall as it is wide: on a 1080-pixel
        // screen that gives width 540 and height 540 + 108 = 648.
        width=dm.widthPixels/2;
        height= (int) (width+width*0.2);
    }

    @Override
    public int getCount() {
        return list.size();
    }
    /**
     * 刷新列表
     */
    public void notifyDataSetChanged(List<DeviceInfoVO> list) {
        // Swaps the backing list before redrawing, so getCount and getView read the new list.
        this.list=list;
        super.notifyDataSetChanged();
    }

    /**
     * 清空map 缓存
     */
    public void clearCacheMap(){
        deviceMap.clear();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DeviceInfoVO device=list.get(position);
        View view= LayoutInflater.from(context).inflate(R.layout.frist_gridview,null);
        viewholder vh=new viewholder();
        vh.image=(ImageView)view.findViewById(R.id.image_src);
        vh.newWorkState=(ImageView)view.findViewById(R.id.newWorkState);
        vh.add_device_title=(TextView)view.findViewById(R.id.add_device_title);
        vh.play=(ImageView)view.findViewById(R.id.play);
        vh.message=(ImageView)view.findViewById(R.id.message);
        vh.more=(ImageView)view.findViewById(R.id.more);
        vh.isAlarmOn=(ImageView)view.findViewById(R.id.isAlarmOn);
        vh.edit=(ImageView)view.findViewById(R.id.edit);
        vh.setting=(ImageView)view.findViewById(R.id.setting);
        vh.top=(RelativeLayout)view.findViewById(R.id.top);
        vh.main_down_ll=(RelativeLayout)view.findViewById(R.id.main_down_ll);
        vh.top2=(RelativeLayout)view.findViewById(R.id.top2);
        vh.deviceName=(TextView)view.findViewById(R.id.deviceName);
        vh.deviceid=(TextView)view.findViewById(R.id.deviceid);
        view.setTag(vh);

        // Every tile gets the fixed size from the constructor plus a 20-pixel margin on each side.
        RelativeLayout.LayoutParams ll=new RelativeLayout.LayoutParams(width,height);
        ll.topMargin=20;
        ll.bottomMargin=20;
        ll.rightMargin=20;
        ll.leftMargin=20;
        vh.top2.setLayoutParams(ll);
        // A null device ID marks the placeholder tile: the device controls are hidden and the
        // image is cleared.
        if(device.getDevID()==null){
            vh.main_down_ll.setVisibility(View.GONE);
            vh.top2.setBackgroundResource(R.drawable.main_ll);
            vh.play.setImageResource(R.drawable.addcamera);
            vh.message.setVisibility(View.GONE);
            vh.isAlarmOn.setVisibility(View.GONE);
            vh.edit.setVisibility(View.GONE);
            vh.setting.setVisibility(View.GONE);
            vh.add_device_title.setVisibility(View.VISIBLE);
            vh.image.setBackground(new BitmapDrawable());
            vh.image.setImageDrawable(new BitmapDrawable());


        }
        else {
            // The saved snapshot is loaded from its local path only when the file exists;
            // otherwise the null URI shows the black placeholder set in options.
            if(device.getDevPic()!=null&&(new File(device.getDevPic())).exists())
                ImageLoader.getInstance().displayImage("file:///"+device.getDevPic(), vh.image, options);
            else
                ImageLoader.getInstance().displayImage(null, vh.image, options);
            vh.top2.setBackground(null);
            vh.play.setImageResource(R.drawable.play);
            vh.add_device_title.setVisibility(View.GONE);
            vh.message.setVisibility(View.VISIBLE);
            vh.isAlarmOn.setVisibility(View.VISIBLE);
            vh.edit.setVisibility(View.VISIBLE);
            vh.setting.setVisibility(View.VISIBLE);
            vh.main_down_ll.setVisibility(View.VISIBLE);

        }
        vh.message.setOnClickListener(this);
        vh.edit.setOnClickListener(this);
        vh.setting.setOnClickListener(this);
        vh.image.setOnClickListener(this);
        // The device is stored as the tag on the image and on "more" so the shared onClick and the
        // "more" listener can find the entry from the clicked view.
        vh.more.setTag(device);
        vh.image.setTag(device);
        if(device.getNickname()!=null)
            vh.deviceName.setText(device.getNickname());
        vh.deviceid.setText("ID:"+device.getDevID());
        // String.valueOf turns any value, including null, into text; only "1" counts as online.
        String newWorkState=String.valueOf(device.getNetWorkState());

        if("1".equals(newWorkState))
            vh.newWorkState.setBackgroundResource(R.drawable.camera_on);
        else
            vh.newWorkState.setBackgroundResource(R.drawable.camera_off);

        String isAlarmOn=String.valueOf(device.getIsAlarmOn());
        // Compared without regard to case, so "true" or a Boolean true shows the alarm on and
        // anything else shows it off; the same string is kept as the tag and passed to
        // onClickAlarmOn.
        if("TRUE".equals(isAlarmOn.toUpperCase()))
            vh.isAlarmOn.setBackgroundResource(R.drawable.warn_on);
        else
            vh.isAlarmOn.setBackgroundResource(R.drawable.warn_off);
        vh.isAlarmOn.setTag(isAlarmOn);

        if(device.getDevID()!=null) {
            if (isRefrsh) {
                // The ID is recorded right after its login starts, so later redraws, including the
                // one loginResult triggers, do not start another login for the same device.
                if (!deviceMap.containsKey(device.getDevID())) {
                    DeviceInfo info = new BindDeviceInfo().getDeviceInfo(device.getDevID(), device.getDevpwd(), device.getDevName());
                    new LoginDevice(device, info,
                            this, context, false, true)
                            .execute();
                    deviceMap.put(device.getDevID(), device.getDevID());
                    Log.e("开始刷新", "开始刷新");
                } else {
                    Log.e("开始刷新","开始刷新,存在无需再次刷新");
                }
            } else {
                Log.e("无需刷新","无需刷新");
            }
        }
        vh.isAlarmOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SDK DeviceInfo is built from the tile's ID, password and name at click time.
                DeviceInfo info =new BindDeviceInfo().getDeviceInfo(device.getDevID(), device.getDevpwd(), device.getDevName());
                fristListener.onClickAlarmOn(position,v.getTag().toString(),info);
            }
        });
        vh.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fristListener!=null){
                    fristListener.editDeviceInfo(device);
                }
            }
        });

        vh.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fristListener!=null){
                    DeviceInfo info =new BindDeviceInfo().getDeviceInfo(device.getDevID(), device.getDevpwd(), device.getDevName());
                    fristListener.more(position,info,(DeviceInfoVO)v.getTag());
                }
            }
        });
        vh.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fristListener!=null){
                    fristListener.editDeviceParameterInfo(device);
                }
            }
        });
        return view;
    }



    @Override
    public void onClick(View v) {
        // Only the tile image is handled here: the placeholder asks the listener to add a device,
        // and any other tile starts playback.
        DeviceInfoVO device=(DeviceInfoVO)v.getTag();
        switch (v.getId()){
            case R.id.image_src:
                if(device.getDevID() == null){
                    fristListener.insertDrvice();
                }else {
                    fristListener.play(device);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates the first entry whose ID equals deviceNo: the alarm value is set only when non-null,
     * while the network state is always set. If no entry matches, nothing changes. deviceNo must
     * not be null.
     */
    private void updateList(String deviceNo, String isAlarmOn,
                            String netWorkState) {
        for (int i = 0; i < list.size(); i++) {
            if (deviceNo.equals(list.get(i).getDevID())) {
                if (isAlarmOn != null) {
                    list.get(i).setIsAlarmOn(isAlarmOn);
                }
                list.get(i).setNetWorkState(netWorkState);
                break;
            }
        }
    }
    /*设备登录返回结果接口*/

    @Override
    public void loginResult(Message msg, String statue, DeviceInfo info, AlarmAndPromptInfo apInfo, DeviceInfoVO deviceInfoVO) {
        DBHelpeModel db=new DBHelpeModel(context);
        // Status "1" means the login succeeded. The alarm switch comes from apInfo when present,
        // the database row is marked online, and the list entry ends with state "1".
        if ("1".equals(statue)) {
            // The handle read from the message bundle under "device_param" is used only for the
            // log line.
            LoginHandle loginHandle = msg
                    .getData().getParcelable(
                            "device_param");
            String bMainAlarmSwitch = null;
            if (apInfo != null) {
                bMainAlarmSwitch = String.valueOf(apInfo.isbMainAlarmSwitch());
            }
            updateList(String.valueOf(info.getnDevID()),bMainAlarmSwitch, "0");
            db.updateDeviceVOByDeviceNo
                    (String.valueOf(info.getnDevID()),
                            null, bMainAlarmSwitch, null,"1",null);

            updateList(String.valueOf(info.getnDevID()), null,"1");

            Log.e("设备登录成功", loginHandle.getnDeviceID() + "====" + info.getnDevID());
        } else {
            // On any other status the list entry and the database row are marked offline with "0",
            // and the alarm state is left as it was.
            Log.e("设备登录失败", "====" + info.getnDevID());
            updateList(String.valueOf(info.getnDevID()),null, "0");
            db.updateDeviceVOByDeviceNo
                    (String.valueOf(info.getnDevID()),
                            null,null, null,"0",null);
        }
        // The listener receives the updated list before the grid is redrawn from it.
        fristListener.updateDeviceList(this.list);
        notifyDataSetChanged(list);
    }


   /**
    * Holds one tile's child views, looked up once in getView and kept as that tile's tag.
    */
   class viewholder{
       ImageView image;
       ImageView newWorkState;
       TextView add_device_title;
       ImageView play;
       ImageView message;
       ImageView more;
       ImageView isAlarmOn;
       ImageView edit;
       ImageView setting;
       RelativeLayout top;
       RelativeLayout top2;
       RelativeLayout main_down_ll;
       TextView deviceName;
       TextView deviceid;
   }





}
