/*
 * Drives MMAgent through Purchase and MobileAgent: a plain order that fails, success codes that
 * give a trade id and a CPS report, the checks run before the SDK is called, and lifecycle calls
 * that reach MobileAgent only after init.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import android.provider.Settings;

import com.chinaMobile.MobileAgent;
import com.google.extra.platform.Utils;
import com.lanreLio.AgentTestBase;
import com.lanreLio.PayParams;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.mockito.MockedStatic;

public class MMAgentTest extends AgentTestBase
{
	@Test
	public void ordersTheItemThroughPurchase() throws Exception
	{
		MMAgent agent = new MMAgent();
		assertTrue(agent.init(activity));
		PayParams payParams = pay(agent, 1, 600);
		assertEquals(1, payParams.getPayResult());
		assertEquals("", payParams.getTradeId());
		// On failure the trade id is empty and the reason is Purchase's text for the reason code.
		assertEquals(Purchase.getReason(payParams.getReasonCode()), payParams.getReason());
	}
	
	@Test
	public void successCodesGiveTradeIdAndCpsReport() throws Exception
	{
		// With no mmid, Utils gives twelve zeros, which the report label below contains.
		Utils.init(activity, null);
		MMAgent agent = new MMAgent();
		agent.init(activity);
		Purchase purchase = mock(Purchase.class);
		// CALLS_REAL_METHODS keeps Purchase's other static methods real; only getInstance is
		// replaced.
		try (MockedStatic<Purchase> sdk = mockStatic(Purchase.class, CALLS_REAL_METHODS);
				MockedStatic<MobileAgent> mobileAgent = mockStatic(MobileAgent.class))
		{
			sdk.when(Purchase::getInstance).thenReturn(purchase);
			// Each of these three codes counts as success.
			for (String code : new String[] {"1030000", "1020000", "1090003"})
			{
				doAnswer(invocation ->
				{
					HashMap<String, Object> info = new HashMap<String, Object>();
					info.put("TradeID", "T" + code);
					invocation.<OnPurchaseListener>getArgument(2).onBillingFinish(code, info);
					return null;
				}).when(purchase).order(eq(activity), eq("30000000000101"), any());
				PayParams payParams = pay(agent, 1, 600);
				assertEquals(0, payParams.getPayResult());
				assertEquals("T" + code, payParams.getTradeId());
				// The label joins app id, IMEI, mmid, a WB order number of 17 digits, pay code,
				// description, the price in yuan as 6.0 and MM.
				mobileAgent.verify(() -> MobileAgent.onEvent(eq(activity), eq("CPS_MM"), matches(
						"300000000001,860000000000001,000000000000,WB\\d{17},30000000000101,金币礼包,6.0,MM,.*")));
				// Cleared so each round verifies only its own report.
				mobileAgent.clearInvocations();
			}
		}
	}
	
	@Test
	public void airplaneModeAndMissingImsiStopPayBeforeLimitsThatNeedAnMmid() throws Exception
	{
		MMAgent agent = new MMAgent();
		agent.init(activity);
		Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		assertEquals("抱歉！飞行模式下无法支付！", pay(agent, 1, 600).getReason());
		Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		phone.setSubscriberId(null);
		// A null subscriber id makes Utils return an empty IMSI.
		assertEquals("无法获取手机信息，支付失败！", pay(agent, 1, 600).getReason());
		phone.setSubscriberId("460001234567890");
		activity.getSharedPreferences("PayPrefsFileMM", 0).edit()
				.putLong("LastPayTime", System.currentTimeMillis()).commit();
		// A fresh LastPayTime makes the payment too frequent, result -4.
		assertEquals(-4, pay(agent, 1, 600).getPayResult());
		// Without an mmid the same payment is not limited and fails as an unpaid order, result 1.
		Utils.init(activity, null);
		assertEquals(1, pay(agent, 1, 600).getPayResult());
	}
	
	@Test
	public void lifecycleReachesMobileAgentOnceInited()
	{
		MMAgent agent = new MMAgent();
		try (MockedStatic<MobileAgent> mobileAgent = mockStatic(MobileAgent.class))
		{
			agent.onPause(activity);
			mobileAgent.verifyNoInteractions();
			agent.init(activity);
			agent.onPause(activity);
			agent.onResume(activity);
			mobileAgent.verify(() -> MobileAgent.onPause(activity));
			mobileAgent.verify(() -> MobileAgent.onResume(activity));
		}
	}
}
