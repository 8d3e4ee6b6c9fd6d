package com.v380.v380;

public class LocalDefines {
	// Album folder under external storage
	public static String SDCardPath = "miratia";
}
