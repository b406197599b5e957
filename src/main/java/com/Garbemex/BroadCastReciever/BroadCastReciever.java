package com.Garbemex.BroadCastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Wakes the device briefly on the download broadcast, so that the notification which follows is
 * seen. The receiver unregisters itself once it has run.
 */
public class BroadCastReciever {
	private Context mContext;

	public BroadCastReciever(Context context) {
		mContext = context;
	}

	public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "AlQuranEng:download");
			wakeLock.acquire();
			wakeLock.release();
			context.unregisterReceiver(this);
		}
	};
}
