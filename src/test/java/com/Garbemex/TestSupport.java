package com.Garbemex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Shared test helpers: the replacement server, a connected network, waiting for AsyncTasks. */
public class TestSupport {

	/** QuranServer lives in the default package (stubs/server), so it is reached by name. */
	public static void startServer() throws Exception {
		Class.forName("QuranServer").getMethod("start").invoke(null);
	}

	public static void setOnline() {
		network().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Robolectric starts with a connected network; this takes it away. */
	public static void setOffline() {
		network().setActiveNetworkInfo(null);
	}

	private static ShadowConnectivityManager network() {
		return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the AsyncTasks queued so far (one serial executor) have run, then delivers their results. */
	public static void drainAsyncTasks() throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		AsyncTask.execute(() -> done.set(true));
		waitFor(done::get);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
