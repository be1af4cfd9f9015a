/*
 * Robolectric base that gives each test a started activity, a phone with READ_PHONE_STATE granted
 * and a known IMSI and IMEI, Utils set up with an mmid, and a PayManager listener that gathers
 * results. pay runs one payment and waits for its answer.
 */
package com.lanreLio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.extra.platform.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

/** A game as it joins the agents: Utils set up, a phone with ids, a listener on PayManager. */
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTestBase
{
	protected Activity activity;
	protected ShadowTelephonyManager phone;
	protected final List<PayParams> results = new ArrayList<PayParams>();
	
	@Before
	public void setUpGame()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		phone = shadowOf(activity.getSystemService(TelephonyManager.class));
		phone.setSubscriberId("460001234567890");
		phone.setDeviceId("860000000000001");
		Utils.init(activity, "123456789012");
		// PayManager is a singleton that outlives each test, so every setup swaps in this test's
		// list.
		PayManager.getInstance().setPayListener(results::add);
	}
	
	/** Pays, waits for the answer, and checks that the listener got it once. */
	protected PayParams pay(BasePayAgent agent, int payId, int price) throws InterruptedException
	{
		PayParams payParams = new PayParams(activity, payId, price, "user");
		results.clear();
		agent.pay(activity, payParams);
		// Up to 500 rounds of 10 ms; idling the main looper runs answers posted there, such as
		// AliPayLoader's.
		for (int i = 0; i < 500 && results.isEmpty(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one result, and it must be the same PayParams that was passed in.
		assertEquals(List.of(payParams), results);
		return payParams;
	}
}
