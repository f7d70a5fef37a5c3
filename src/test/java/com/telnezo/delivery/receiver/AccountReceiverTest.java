package com.telnezo.delivery.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.activity.HomePageActivity;
import com.telnezo.delivery.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Push registration and the network-lost notice, through the receivers the manifest declares. */
public class AccountReceiverTest extends AppTest {

	static void broadcast(Intent intent) {
		app().sendBroadcast(intent);
		// sendBroadcast only queues the delivery; idling the main looper runs the receivers before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** JPush hands over the registration id: it is kept and push is paused; the home screen uploads it. */
	@Test
	public void registrationIdIsKeptAndUploadedByHome() {
		// Push is resumed first, so a stopped state afterwards can only come from the receiver.
		JPushInterface.resumePush(app());
		broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-160a3797c8"));
		assertEquals("reg-160a3797c8", PrefsUtil.getPref(app(), "registrationid", ""));
		assertTrue(JPushInterface.isPushStopped(app()));
		login(COURIER);
		start(HomePageActivity.class);
		waitFor(() -> "reg-160a3797c8".equals(server.user(COURIER).get("registrationid").getAsString()));
	}

	/** A connectivity change without a network shows the notice; one with a network shows nothing. */
	@Test
	public void networkLostNotice() {
		// Robolectric starts with an active network, so this broadcast must show no toast.
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNull(ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the receiver treats as no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("亲,网络已经断开连接~~", ShadowToast.getTextOfLatestToast());
	}
}
