package com.v380.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miratia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.comm.BaseActivity;
import com.v380.main.model.PhotoListVO;
import com.v380.main.model.PhotoVO;
import com.v380.view.ScaleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

/**
 * 图片浏览
 */
@EActivity(R.layout.photo_browse)
@NoTitle
public class PhotoBrowseActivity extends BaseActivity {

	@ViewById
	ViewPager mPhotoPager;

	@ViewById
	TextView head_title;
	
	ScaleView[] mScaleViews;
	private ScalePagerAdapter mAdapter;
	/**
	 * The page shown. It is set from the intent and on each page selection, and delete uses it to
	 * reposition the pager.
	 */
	private int index;

	DisplayImageOptions options;
	private List<PhotoVO> photoList = new ArrayList<PhotoVO>();
	@AfterViews
	@Override
	public void initDate() {
		index = getIntent().getExtras().getInt("index");
		PhotoListVO pv = (PhotoListVO) getIntent().getExtras().getSerializable("photoList");
		photoList.addAll(pv.getList());
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.black)
		.showImageForEmptyUri(R.drawable.black)
		.showImageOnFail(R.drawable.black)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Sets up the global ImageLoader with its default configuration before any page asks it to
		// display an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		setAdapter();
		mPhotoPager.setCurrentItem(index);
		// The title is 1-based: index 0 of 5 photos shows "1/5".
		head_title.setText((index +1)+"/"+photoList.size());
		mPhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				index=arg0;
				head_title.setText((arg0 +1)+"/"+photoList.size());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	@Click
	void head_left(){
		setResult();
		finish();
	}
	private void setResult(){
		Intent data = new Intent();
		PhotoListVO pv = new PhotoListVO();
		pv.setList(photoList);
		data.putExtra("photoList", pv);
		setResult(1001, data);
	}
	@Override
		public boolean onKeyDown(int keyCoder, KeyEvent event) {
			// Back sets the result the same way as the header button, then lets the base class
			// handle the key.
			if (keyCoder == KeyEvent.KEYCODE_BACK) {
				setResult();
				return super.onKeyDown(keyCoder, event);
			} else {
				return super.onKeyDown(keyCoder, event);
			}
		}
	
	private void setAdapter(){
		// Sized to the current list. It is rebuilt with a new adapter after each delete so
		// positions match the shorter list.
		mScaleViews = new ScaleView[photoList.size()];
		mAdapter = new ScalePagerAdapter();
		mPhotoPager.setAdapter(mAdapter);
	}
	@Click
	void delete(){
		int indexs=mPhotoPager.getCurrentItem();
		// Finds the current page's position, deletes its file (failures are only printed) and
		// removes its list entry.
		for(int i=photoList.size()-1;i>=0;i--){
			if(i==indexs){
				try {
					new File(photoList.get(i).getUrl()).delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				photoList.remove(i);
				showShortToast(getString(R.string.str_delete_ok));
				break;
			}
		}
		setAdapter();
		mPhotoPager.setCurrentItem(index);
		head_title.setText((index +1)+"/"+photoList.size());
		// After deleting the last page, index can point past the end. For example, index 4 with 4
		// photos left would read "5/4", so the title is clamped to "4/4".
		if(index+1>photoList.size()){
			head_title.setText((photoList.size())+"/"+photoList.size());
		}
	}
	
	private class ScalePagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				container.removeView(mScaleViews[position]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ScaleView scaleView = new ScaleView(getApplicationContext());
			ImageLoader.getInstance().displayImage("file:///" + photoList.get(position).getUrl(),scaleView,options);
			mScaleViews[position] = scaleView;
			container.addView(scaleView);
			return scaleView;
		}
	}
}
