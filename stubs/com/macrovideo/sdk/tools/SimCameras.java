// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.tools;

import com.macrovideo.sdk.custom.DeviceInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiFunction;

/**
 * The simulated cameras, read once from /cameras.properties on the class path. Each camera is a
 * map of its settings as text: camera.<id>.<key>, else default.<key>.
 */
public final class SimCameras {
	/** Answer when no camera has the device's ID, as for an unreachable device. */
	public static final int NO_CAMERA = -257;

	private static final Map<Integer, Map<String, String>> cameras = load();

	private SimCameras() {
	}

	private static Map<Integer, Map<String, String>> load() {
		Properties p = new Properties();
		try {
			InputStream in = SimCameras.class.getResourceAsStream("/cameras.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read /cameras.properties", e);
		}
		Map<Integer, Map<String, String>> all = new LinkedHashMap<>();
		for (String id : p.getProperty("cameras").split(",")) {
			id = id.trim();
			String prefix = "camera." + id + ".";
			Map<String, String> cam = new HashMap<>();
			for (String key : p.stringPropertyNames()) {
				if (key.startsWith("default.")) {
					cam.put(key.substring("default.".length()), p.getProperty(key));
				}
			}
			for (String key : p.stringPropertyNames()) {
				if (key.startsWith(prefix)) {
					cam.put(key.substring(prefix.length()), p.getProperty(key));
				}
			}
			cam.put("id", id);
			all.put(Integer.valueOf(id), cam);
		}
		return all;
	}

	/**
	 * One call to the camera with the device's ID. Answers NO_CAMERA when none has it, -260 for a
	 * wrong user, -261 for a wrong password, else 256 after applying the changes (key, value, ...)
	 * and copying the camera's settings into into (when given).
	 */
	public static synchronized int call(DeviceInfo info, Map<String, String> into, Object... changes) {
		Map<String, String> cam = cameras.get(info.getnDevID());
		if (cam == null) {
			return NO_CAMERA;
		}
		if (!cam.get("user").equals(info.getStrUsername())) {
			return -260;
		}
		if (!cam.get("password").equals(info.getStrPassword())) {
			return -261;
		}
		for (int i = 0; i < changes.length; i += 2) {
			cam.put((String) changes[i], String.valueOf(changes[i + 1]));
		}
		if (into != null) {
			into.putAll(cam);
		}
		return 256;
	}

	/**
	 * One call, answered with what answer makes of its result and the camera's settings; null when
	 * no camera has the device's ID.
	 */
	public static <T> T ask(DeviceInfo info, BiFunction<Integer, Map<String, String>, T> answer,
			Object... changes) {
		Map<String, String> cam = new HashMap<>();
		int result = call(info, cam, changes);
		return result == NO_CAMERA ? null : answer.apply(result, cam);
	}

	/** One setting of the camera with this ID, read without a login; null when no camera has it. */
	public static synchronized String peek(int devID, String key) {
		Map<String, String> cam = cameras.get(devID);
		return cam == null ? null : cam.get(key);
	}

	/** Copies of the settings of the cameras that answer a LAN scan. */
	public static synchronized List<Map<String, String>> lanCameras() {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> cam : cameras.values()) {
			if (Boolean.parseBoolean(cam.get("lanScan"))) {
				list.add(new HashMap<>(cam));
			}
		}
		return list;
	}
}
