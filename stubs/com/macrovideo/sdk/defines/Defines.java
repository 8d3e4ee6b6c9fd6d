// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.defines;

public class Defines {
	public static final int SERVER_SAVE_TYPE_ADD = 1;
	public static final int SERVER_SAVE_TYPE_DEMO = 2;
}
