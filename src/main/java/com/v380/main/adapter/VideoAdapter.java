/*
 * Feeds a grid of recorded videos, one inflated cell per item, showing its name and a selection
 * marker driven by the item's hide and check flags. Tapping a cell reports its position to the
 * listener. A new list is installed through notifyDataSetChanged(List).
 */
package com.v380.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratia.R;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.VideoVO;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

	List<VideoVO> list;
	Context context;

	OnAlbumListener onAlbumListener;// 接口--监听

	public VideoAdapter(Context context, List<VideoVO> list, OnAlbumListener onAlbumListener) {
		this.context = context;
		this.list = list;
		this.onAlbumListener = onAlbumListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Swaps in the given list and redraws; later getCount and getView calls read only this new
	 * list.
	 */
	public void notifyDataSetChanged(List<VideoVO> list) {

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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final VideoVO video = list.get(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.video_gridview, null);

		viewholder viewholder = new viewholder();
		viewholder.image = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
		viewholder.selected = (ImageView) convertView.findViewById(R.id.selected);
		viewholder.videoTitle = (TextView) convertView.findViewById(R.id.videoTitle);

		convertView.setTag(viewholder);

		// The marker is visible only while the hide flag is true; the check flag picks between the
		// two marker drawables.
		if (video.isHide()) {
			viewholder.selected.setVisibility(View.VISIBLE);
		} else {
			viewholder.selected.setVisibility(View.GONE);
		}
		if (video.isCheck()) {
			viewholder.selected.setBackgroundResource(R.drawable.delete_choose_2);
		} else {
			viewholder.selected.setBackgroundResource(R.drawable.delete_choose_1);
		}

		// Stored so the click handler can recover the item index from the marker view.
		viewholder.selected.setTag(position);

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (onAlbumListener != null) {
					// Reads the position tag back from the tapped cell's marker, turning the
					// Integer set above into text and then into an int.
					onAlbumListener
							.checked(Integer.parseInt(paramView.findViewById(R.id.selected).getTag().toString()));
				}
			}
		});
		// Concatenating an empty string shows a null name as the text null instead of passing null
		// to setText.
		viewholder.videoTitle.setText(video.getName() + "");
		return convertView;
	}

	class viewholder {
		ImageView selected;
		ImageView image;
		TextView videoTitle;
	}

}
