/*
 * Checks PayManager's two jobs: that every agent's result reaches the listener, even before init
 * or with no matching fee item, and that a logo wait lasts until the agent's init finishes.
 */
package com.lanreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

import com.lanreLio.PayAgents.AliPayAgent;
import com.lanreLio.PayAgents.CMGameAgent;
import com.lanreLio.PayAgents.EgameAgent;
import com.lanreLio.PayAgents.MMAgent;
import com.lanreLio.PayAgents.MiWeChatAgent;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

public class PayManagerTest extends AgentTestBase
{
	@Test
	public void everyAgentsResultReachesTheListener() throws Exception
	{
		BasePayAgent[] agents = {new AliPayAgent(), new CMGameAgent(), new EgameAgent(),
				new MMAgent(), new MiWeChatAgent()};
		// Whether an uninited pay leaves each agent inited: true for AliPayAgent and MMAgent.
		boolean[] payStartsInit = {true, false, false, true, false};
		for (int i = 0; i < agents.length; i++)
		{
			assertEquals(-2, pay(agents[i], 1, 600).getPayResult());
			assertEquals(payStartsInit[i], agents[i].isInited());
			assertTrue(agents[i].init(activity));
			assertEquals(-3, pay(agents[i], 9, 600).getPayResult());
			// Id 1 exists but not at 1000, and both must match, so this is -3 too.
			assertEquals(-3, pay(agents[i], 1, 1000).getPayResult());
		}
	}
	
	@Test
	public void logoWaitLastsUntilTheAgentsInitFinishes()
	{
		Purchase purchase = mock(Purchase.class);
		try (MockedStatic<Purchase> sdk = mockStatic(Purchase.class))
		{
			sdk.when(Purchase::getInstance).thenReturn(purchase);
			// init returns true at once, while the agent stays in the logo wait until Purchase's
			// init listener answers.
			assertTrue(new MMAgent().init(activity));
			assertTrue(PayManager.getInstance().isLogoWaiting());
			verify(purchase).setAppInfo("300000000001", "0123456789ABCDEF", 1);
			ArgumentCaptor<OnPurchaseListener> listener = ArgumentCaptor.forClass(OnPurchaseListener.class);
			verify(purchase).init(eq(activity), listener.capture());
			// 1010001 leaves the wait in place, while 1010000 ends it.
			listener.getValue().onInitFinish("1010001");
			assertTrue(PayManager.getInstance().isLogoWaiting());
			listener.getValue().onInitFinish("1010000");
			assertFalse(PayManager.getInstance().isLogoWaiting());
		}
	}
}
