/*
 * listFiles does the shared work of reading, sorting and filtering one folder; getFileList keeps
 * only paths, and getVideoFileList wraps each file in a VideoVO with hide and check left false.
 */
package com.v380.util;

import com.v380.main.model.VideoVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the album folder's files by extension, sorted by name. A missing folder gives an empty
 * list.
 */
public class FileUtils {

	private static final String[] PHOTO = { ".jpg", ".jpeg", ".png", ".bmp" };
	private static final String[] VIDEO = { ".mp4", ".3gp", ".avi", ".mkv" };

	/**
	 * type 1: the image files' paths.
	 */
	public List<String> getFileList(String dir, int type) {
		List<String> list = new ArrayList<String>();
		// Any type other than 1 gives an empty list.
		if (type == 1) {
			for (File file : listFiles(dir, PHOTO)) {
				list.add(file.getPath());
			}
		}
		return list;
	}

	public List<VideoVO> getVideoFileList(String dir) {
		List<VideoVO> list = new ArrayList<VideoVO>();
		for (File file : listFiles(dir, VIDEO)) {
			VideoVO vo = new VideoVO();
			vo.setName(file.getName());
			vo.setUrl(file.getPath());
			list.add(vo);
		}
		return list;
	}

	private List<File> listFiles(String dir, String[] exts) {
		List<File> list = new ArrayList<File>();
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return list;
		}
		// File order compares whole paths, which in one folder means the names, case-sensitively,
		// so "B.jpg" comes before "a.jpg".
		Arrays.sort(files);
		for (File file : files) {
			// Lower-casing lets "IMG.JPG" match ".jpg"; isFile keeps out a folder named like
			// "x.jpg", and break adds each file once.
			String name = file.getName().toLowerCase();
			for (String ext : exts) {
				if (name.endsWith(ext) && file.isFile()) {
					list.add(file);
					break;
				}
			}
		}
		return list;
	}
}
