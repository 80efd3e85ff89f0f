/*
 * Reacts to connectivity broadcasts by checking the active network and reporting online or offline
 * to one optional listener, which is set through setNetState. When the device is offline, it also
 * shows a toast through MelmeZoApp. With no listener set, only the toast appears.
 */
package com.melmezo.cn.commonality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melmezo.cn.view.MelmeZoApp;

// 网络
public class NetStateReceiver extends BroadcastReceiver {
	public interface NetState {
		void SetOnNetState(boolean isOn);
	}

	/**
	 * Only one listener is held, and a later setNetState call replaces it.
	 */
	private NetState netState;

	public void setNetState(NetState netState) {
		this.netState = netState;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getActiveNetworkInfo returns null when nothing is connected, so the null test must come
		// before isConnected.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isConnected()) {
			if (netState != null) {
				netState.SetOnNetState(false);
			}
			MelmeZoApp.getCustomToast("当前网络不可用");
		} else {
			// Every connected type, mobile or not, falls through to the default branch and reports
			// true. The type is read but never changes the result.
			int netType = activeNetInfo.getType();
			switch (netType) {
			case ConnectivityManager.TYPE_MOBILE:
			default:
				if (netState != null) {
					netState.SetOnNetState(true);
				}
			}
		}
	}
}
