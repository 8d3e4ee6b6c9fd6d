/*
 * Feeds a three-column grid of local photos: each cell is sized from the screen width, its picture
 * is loaded asynchronously through the shared Universal Image Loader instance, and a selection
 * marker is shown or hidden from the item's flags. Tapping a cell reports its position to the
 * listener. A new list is installed through notifyDataSetChanged(List), which swaps the backing
 * list and redraws the grid.
 */
package com.v380.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miratia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.PhotoVO;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	List<PhotoVO> list;
	Context context;
	DisplayImageOptions options;

	private OnAlbumListener onAlbumListener;// 接口--监听

	/**
	 * Side length in pixels of each square cell, set once in the constructor and applied to every
	 * cell in getView.
	 */
	private int width = 0;// 每个item的宽高

	public PhotoAdapter(Context context, List<PhotoVO> list, OnAlbumListener onAlbumListener) {
		this.context = context;
		this.list = list;
		// Loading, empty and failed images all show the same black drawable; RGB_565 uses two
		// bytes per pixel instead of the four of ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.black) // resource or drawable
				.showImageForEmptyUri(R.drawable.black) // resource or drawable
				.showImageOnFail(R.drawable.black) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)

		.build();
		this.onAlbumListener = onAlbumListener;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		// 三列网格，按屏幕宽度计算每个item的边长
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Takes 30 px off for spacing, then splits the rest three ways; a 1080 px wide screen
		// gives (1080 - 30) / 3 = 350 px per cell.
		width = (dm.widthPixels - 30) / 3;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Replaces the backing list rather than editing it, so later getCount and getView calls read
	 * only the new list.
	 */
	public void notifyDataSetChanged(List<PhotoVO> list) {

		this.list = list;

		super.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoVO pic = list.get(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.photo_gridview, null);

		viewholder viewholder = new viewholder();
		viewholder.image = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
		viewholder.selected = (ImageView) convertView.findViewById(R.id.selected);

		convertView.setTag(viewholder);
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, width);
		convertView.setLayoutParams(ll);

		ImageLoader.getInstance().displayImage("file:///" + pic.getUrl(), viewholder.image, options);

		// The marker appears only while the hide flag is true; the check flag picks which of the
		// two marker drawables it shows.
		if (pic.isHide()) {
			viewholder.selected.setVisibility(View.VISIBLE);
		} else {
			viewholder.selected.setVisibility(View.GONE);
		}
		if (pic.isCheck()) {
			viewholder.selected.setBackgroundResource(R.drawable.delete_choose_2);
		} else {
			viewholder.selected.setBackgroundResource(R.drawable.delete_choose_1);
		}

		// The click handler reads this tag back, so the listener receives the index of the tapped
		// cell.
		viewholder.selected.setTag(position);

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (onAlbumListener != null) {
					onAlbumListener
							.checked(Integer.parseInt(paramView.findViewById(R.id.selected).getTag().toString()));
				}
			}
		});

		return convertView;
	}

	class viewholder {
		ImageView selected;
		ImageView image;
	}

}
