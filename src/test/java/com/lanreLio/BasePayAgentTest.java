/*
 * Checks the shared base through two agents: that init fails without its fee-table asset, and that
 * the pay record blocks payments by frequency, day and month. Each limit check uses a new
 * EgameAgent, so the record must come from preferences, not memory.
 */
package com.lanreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;

import android.content.SharedPreferences;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.lanreLio.PayAgents.EgameAgent;
import com.lanreLio.PayAgents.MiWeChatAgent;

import org.junit.Test;
import org.mockito.MockedStatic;

public class BasePayAgentTest extends AgentTestBase
{
	@Test
	public void initLoadsTheNamedTableAndFailsWithoutIt() throws Exception
	{
		MiWeChatAgent agent = new MiWeChatAgent();
		assertTrue(agent.init(activity));
		// The pay code comes from the table's item with id 3 and price 2000.
		assertEquals("mi003", pay(agent, 3, 2000).getPayCode());
		BasePayAgent missing = new MiWeChatAgent()
		{
			@Override
			public String getFeeInfoFileName()
			{
				return "missing.xml";
			}
		};
		assertFalse(missing.init(activity));
	}
	
	private void assertLimited(String reason) throws Exception
	{
		EgameAgent restarted = new EgameAgent();
		restarted.init(activity);
		PayParams payParams = pay(restarted, 1, 600);
		assertEquals(-4, payParams.getPayResult());
		assertEquals(reason, payParams.getReason());
	}
	
	@Test
	public void paymentsAreLimitedInOrderAcrossRestarts() throws Exception
	{
		EgameAgent agent = new EgameAgent();
		agent.init(activity);
		SharedPreferences prefs = activity.getSharedPreferences("PayPrefsFileEgame", 0);
		try (MockedStatic<EgamePay> sdk = mockStatic(EgamePay.class))
		{
			sdk.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(invocation ->
			{
				invocation.<EgamePayListener>getArgument(2).paySuccess(invocation.getArgument(1));
				return null;
			});
			// Day total 2000; the next call at once falls within the 10 s interval.
			assertEquals(0, pay(agent, 3, 2000).getPayResult());
			assertLimited("抱歉！您的支付太频繁！");
			prefs.edit().putLong("LastPayTime", 0).commit();
			assertEquals(0, pay(agent, 1, 600).getPayResult());
			prefs.edit().putLong("LastPayTime", 0).commit();
			assertEquals(0, pay(agent, 1, 600).getPayResult());
			// Day total is now 3200, past the day limit, yet the reason is frequency, so that
			// check comes first.
			assertLimited("抱歉！您的支付太频繁！");
			prefs.edit().putLong("LastPayTime", 0).commit();
			assertLimited("支付失败，已达到当日限额！");
			// An old day string makes the day total read 0, leaving only the month total of 15000
			// at its limit.
			prefs.edit().putString("yyyyMMdd", "20000101").putInt("yyyyMMTotal", 15000).commit();
			assertLimited("支付失败，已达到当月限额！");
			// 14400 is below 15000, so one more 600 passes.
			prefs.edit().putInt("yyyyMMTotal", 14400).commit();
			assertEquals(0, pay(agent, 1, 600).getPayResult());
		}
	}
}
