// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

/** The answer to a login; it travels in a Bundle to the player. */
public class LoginHandle implements Parcelable {
	private int nResult;
	private int camType;
	private int nDeviceID;

	LoginHandle(int nResult, int camType, int nDeviceID) {
		this.nResult = nResult;
		this.camType = camType;
		this.nDeviceID = nDeviceID;
	}

	public int getnResult() {
		return nResult;
	}

	public int getCamType() {
		return camType;
	}

	public int getnDeviceID() {
		return nDeviceID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(nResult);
		dest.writeInt(camType);
		dest.writeInt(nDeviceID);
	}

	public static final Parcelable.Creator<LoginHandle> CREATOR = new Parcelable.Creator<LoginHandle>() {
		@Override
		public LoginHandle createFromParcel(Parcel in) {
			return new LoginHandle(in.readInt(), in.readInt(), in.readInt());
		}

		@Override
		public LoginHandle[] newArray(int size) {
			return new LoginHandle[size];
		}
	};
}
