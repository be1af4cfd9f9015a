/*
 * Drives EgameAgent through EgamePay: the stub's failure code -1 gives result 1 with that code as
 * reason code, a mocked cancel gives result 2, and a mocked success gives 0.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.lanreLio.AgentTestBase;
import com.lanreLio.PayParams;

import java.util.Map;

import org.junit.Test;
import org.mockito.MockedStatic;

public class EgameAgentTest extends AgentTestBase
{
	@Test
	public void paysTheItemsCodeBySms() throws Exception
	{
		EgameAgent agent = new EgameAgent();
		assertTrue(agent.init(activity));
		PayParams payParams = pay(agent, 1, 600);
		assertEquals(1, payParams.getPayResult());
		// The reason names the alias made from pay id 1.
		assertEquals("TOOL1支付失败：-1", payParams.getReason());
		assertEquals("-1", payParams.getReasonCode());
	}
	
	@Test
	public void cancelAndSuccessGiveTheirResults() throws Exception
	{
		EgameAgent agent = new EgameAgent();
		agent.init(activity);
		try (MockedStatic<EgamePay> sdk = mockStatic(EgamePay.class))
		{
			sdk.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(invocation ->
			{
				// The listener gets back the same params map the agent passed in.
				invocation.<EgamePayListener>getArgument(2).payCancel(invocation.getArgument(1));
				return null;
			});
			PayParams cancelled = pay(agent, 2, 1000);
			assertEquals(2, cancelled.getPayResult());
			assertEquals("TOOL2支付已取消", cancelled.getReason());
			// This stub matches only the exact map with alias TOOL2 and priority sms; any other
			// map falls to the earlier cancel stub, so success proves what the agent sends.
			sdk.when(() -> EgamePay.pay(eq(activity), eq(Map.of("toolsAlias", "TOOL2", "priority", "sms")),
					any())).thenAnswer(invocation ->
			{
				invocation.<EgamePayListener>getArgument(2).paySuccess(invocation.getArgument(1));
				return null;
			});
			PayParams payParams = pay(agent, 2, 1000);
			assertEquals(0, payParams.getPayResult());
			assertEquals("TOOL2支付成功", payParams.getReason());
		}
	}
}
