/*
 * Shows the locally saved photos and videos in two grids with tabs. The user can pick items and
 * delete their files, or tap one to open a photo browser or a video player. Tab and mode state
 * lives in view tags: the title1 and title2 tags mark the active grid and the selected tag marks
 * selection mode, all read back with Boolean.parseBoolean. Photos load when the view is created
 * and on each resume; videos load each time the second tab opens. Every change to item flags is
 * followed by a notifyDataSetChanged call that passes the list to its adapter.
 */
package com.v380.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.v380.main.adapter.PhotoAdapter;
import com.v380.main.adapter.VideoAdapter;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.PhotoListVO;
import com.v380.main.model.PhotoVO;
import com.v380.main.model.VideoVO;
import com.v380.util.FileUtils;
import com.v380.v380.LocalDefines;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.album_main)
public class AlbumFragment extends HomeBaseFragment implements OnAlbumListener{
	
	@ViewById
	TextView title1,title2,selected;
	@ViewById
	CheckBox selectAll;
	@ViewById
	GridView gridView,videoView;
	@ViewById
	RelativeLayout selectBody;
	@ViewById
	RelativeLayout progressbarll;
	/**
	 * Created once; later lists reach them through notifyDataSetChanged(List).
	 */
	private PhotoAdapter photoAdapter;
	private VideoAdapter videoAdapter;

	@AfterViews
	void initView(){
		// The list fields below are set at construction, before this runs, so neither adapter
		// starts with null.
		if(photoAdapter == null)photoAdapter = new PhotoAdapter(getActivity(), photoList, this);
		if(videoAdapter == null)videoAdapter = new VideoAdapter(getActivity(), videoList, this);
		gridView.setAdapter(photoAdapter);
		videoView.setAdapter(videoAdapter);
		getPhotoList();
	}

	/**
	 * Changed only in place (clear, add, remove), so it stays the same object the adapter was
	 * given.
	 */
	private List<PhotoVO> photoList = new ArrayList<PhotoVO>();
	/**
	 * Unlike photoList, getVideoList replaces this field, so the adapter is handed the new list
	 * each time.
	 */
	private List<VideoVO> videoList = new ArrayList<VideoVO>();
	/**
	 * True after selectAll has checked everything, so the next tap clears instead; selected resets
	 * it to false.
	 */
	private boolean isSelectBoolean = false;
	
	private void getVideoList() {
		videoList.clear();
		String filePathMd = Environment.getExternalStorageDirectory().toString()+File.separator+LocalDefines.SDCardPath;
		// The cleared old list is dropped, and the field now points to the list FileUtils returns.
		videoList = new FileUtils().getVideoFileList(filePathMd);
		videoAdapter.notifyDataSetChanged(videoList);
	}
	
	private void getPhotoList() {
		photoList.clear();
		// Notifying with the empty list first blanks the grid before the directory is read.
		photoAdapter.notifyDataSetChanged(photoList);
		String filePathMd = Environment.getExternalStorageDirectory().toString()+File.separator+LocalDefines.SDCardPath;
		// Each returned path becomes a PhotoVO with only its url set.
		List<String> listTemp = new FileUtils().getFileList(filePathMd,1);
		for(String string:listTemp){
			PhotoVO pvo = new PhotoVO();
			pvo.setUrl(string);
			photoList.add(pvo);
		}
		photoAdapter.notifyDataSetChanged(photoList);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from storage so that files added or removed while away are shown.
		getPhotoList();
	}
	
	@Override
	public boolean onBack() {
		// Always reports true and touches no state.
		return true;
	}
	
	@Click
	void selected(){
		// The tag holds the current mode; parseBoolean reads any text other than "true" (in any
		// case) as false.
		boolean selecting = Boolean.parseBoolean(selected.getTag().toString());
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		// Leaving selection mode: the action bar hides, and the active tab's items get hide false
		// and lose their checks.
		if(selecting){
			selectBody.setVisibility(View.GONE);
			selected.setText(getString(R.string.str_select));
			if(page1Boolean){
				for(PhotoVO photo:photoList){
					photo.setHide(false);
					photo.setCheck(false);
					photoAdapter.notifyDataSetChanged(photoList);
				}
			}
			if(page2Boolean){
				for(VideoVO video:videoList){
					video.setHide(false);
					video.setCheck(false);
					videoAdapter.notifyDataSetChanged(videoList);
				}
			}
		}else{
			// Entering selection mode: the action bar shows, and the active tab's items get hide
			// true with checks cleared.
			selectBody.setVisibility(View.VISIBLE);
			selected.setText(getString(R.string.wifi_off));
			if(page1Boolean){
				for(PhotoVO photo:photoList){
					photo.setHide(true);
					photo.setCheck(false);
					photoAdapter.notifyDataSetChanged(photoList);
				}
			}
			if(page2Boolean){
				for(VideoVO video:videoList){
					video.setHide(true);
					video.setCheck(false);
					videoAdapter.notifyDataSetChanged(videoList);
				}
			}
		}
		// The mode flips only after the lists are updated, and select-all restarts from unchecked
		// so the next selectAll tap checks every item.
		selecting = !selecting;
		selected.setTag(selecting);
		isSelectBoolean = false;
		selectAll.setChecked(false);
	}
	
	@Click
	void selectAll(){
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		if(page1Boolean){
			// Example: the first tap, with isSelectBoolean false, checks every item on the active
			// tab, and a second tap unchecks them; hide stays true in both cases.
			if(isSelectBoolean){
				for(PhotoVO photo:photoList){
					photo.setHide(true);
					photo.setCheck(false);
				}
			}else{
				for(PhotoVO photo:photoList){
					photo.setHide(true);
					photo.setCheck(true);
				}
			}
			photoAdapter.notifyDataSetChanged(photoList);
		}
		if(page2Boolean){
			if(isSelectBoolean){
				for(VideoVO video:videoList){
					video.setHide(true);
					video.setCheck(false);
				}
			}else{
				for(VideoVO video:videoList){
					video.setHide(true);
					video.setCheck(true);
				}
			}
			videoAdapter.notifyDataSetChanged(videoList);
		}
		isSelectBoolean = !isSelectBoolean;
	}
	
	@Click
	void downLL(){
		
	}
	
	@Click
	void delete(){
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		// deletePhotoUI closes this bar, and deleteFile calls it at its end; only the checked
		// items of the active tab are deleted.
		openProgressBar(R.string.str_deleting, true);
		if(page1Boolean)deleteFile(1);
		if(page2Boolean)deleteFile(2);
	}
	
	/**
	 * Runs on the UI thread, since the lists are the adapters'. Iterates backwards so remove(i)
	 * does not skip the following item.
	 */
	void deleteFile(int type){
		if(type == 1){
			for(int i=photoList.size()-1;i>=0;i--){
				PhotoVO photo = photoList.get(i);
				if(photo.isCheck()){
					try{
						File file = new File(photo.getUrl());
						// The entry is removed whatever delete returns; only an exception keeps it
						// in the list.
						file.delete();
						photoList.remove(i);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}else if(type == 2){
			for(int i=videoList.size()-1;i>=0;i--){
				VideoVO video = videoList.get(i);
				if(video.isCheck()){
					try{
						File file = new File(video.getUrl());
						file.delete();
						videoList.remove(i);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		deletePhotoUI(type);
	}
	
	/**
	 * The generated AndroidAnnotations subclass posts this call to the main thread, so it may be
	 * called from any thread.
	 */
	@UiThread
	void deletePhotoUI(int type){
		closeProgressBar();
		if(type == 1){
			photoAdapter.notifyDataSetChanged(photoList);
		}else if(type == 2){
			videoAdapter.notifyDataSetChanged(videoList);
		}
	}
	
	@Click
	void title1(){
		// Switches to the photo tab, leaves selection mode and clears every photo check.
		title1.setTag(true);
		title2.setTag(false);
		title1.setTextColor(Color.parseColor("#4EC4F2"));
		title2.setTextColor(Color.WHITE);
		title1.setBackgroundResource(R.drawable.date_time_save_1);
		title2.setBackgroundResource(R.drawable.date_time_bottom);
		gridView.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.GONE);
		selected.setTag(false);
		selectBody.setVisibility(View.GONE);
		selected.setText(getString(R.string.str_select));
		for(PhotoVO photo:photoList){
			photo.setHide(false);
			photo.setCheck(false);
		}
		photoAdapter.notifyDataSetChanged(photoList);
	}
	
	@Click
	void title2(){
		title2.setTag(true);
		title1.setTag(false);
		title2.setTextColor(Color.parseColor("#4EC4F2"));
		title1.setTextColor(Color.WHITE);
		title2.setBackgroundResource(R.drawable.date_time_save_1);
		title1.setBackgroundResource(R.drawable.date_time_bottom);
		videoView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		selectBody.setVisibility(View.GONE);
		selected.setText(getString(R.string.str_select));
		selected.setTag(false);
		// Photo flags are reset here too, so returning to the photo grid shows no leftover checks;
		// the video list is then reread from storage, which drops any video checks.
		for(PhotoVO photo:photoList){
			photo.setHide(false);
			photo.setCheck(false);
		}
		photoAdapter.notifyDataSetChanged(photoList);
		getVideoList();
	}

	@Override
	public void checked(int pos) {
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		// A visible selectBody stands for selection mode here: a tap toggles a check instead of
		// opening the item.
		if(selectBody.getVisibility() == View.VISIBLE){
			if(page1Boolean){
				// Scanning for i == pos means a pos outside the list changes nothing. For example,
				// pos 2 in a list of 5 toggles the third item, while pos 7 only triggers a redraw.
				for(int i=0;i<photoList.size();i++){
					if(i == pos){
						PhotoVO photoVO = photoList.get(i);
						boolean check = photoVO.isCheck();
						check = !check;
						photoVO.setCheck(check);
					}
				}
				photoAdapter.notifyDataSetChanged(photoList);
			}
			if(page2Boolean){
				for(int i=0;i<videoList.size();i++){
					if(i == pos){
						VideoVO videoVO = videoList.get(i);
						boolean check = videoVO.isCheck();
						check = !check;
						videoVO.setCheck(check);
					}
				}
				videoAdapter.notifyDataSetChanged(videoList);
			}
		}else{
			if(page1Boolean){
				// The whole list goes to the browser, wrapped in PhotoListVO together with the
				// tapped index; onActivityResult matches request code 1001.
				Intent intent = new Intent(getActivity(), PhotoBrowseActivity_.class);
				PhotoListVO pv = new PhotoListVO();
				pv.setList(photoList);
				intent.putExtra("index", pos);
				intent.putExtra("photoList", pv);
				startActivityForResult(intent, 1001);
			}
			if(page2Boolean){
				// As above, a pos outside the list plays nothing.
				for(int i=0;i<videoList.size();i++){
					if(i == pos){
						VideoVO videoVO = videoList.get(i);
						startVideo(videoVO.getUrl());
						break;
					}
				}
			}
		}
	}
	
	private void startVideo(String path){ 
	    Uri uri = Uri.parse(path); 
	    Intent it = new Intent(Intent.ACTION_VIEW, uri); 
	    // setDataAndType sets both the data and the MIME type, so the viewer is asked to treat the
	    // path as MP4.
	    it.setDataAndType(uri, "video/mp4"); 
	    startActivity(it); 
	} 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1001){
			// Result code 1001 is read as carrying an updated photo list. It replaces the contents
			// in place, so the adapter keeps the same list object.
			if(resultCode == 1001){
				photoList.clear();
				PhotoListVO pv = (PhotoListVO)data.getExtras().getSerializable("photoList");
				photoList.addAll(pv.getList());
				photoAdapter.notifyDataSetChanged(photoList);
			}
		}
	}
}
