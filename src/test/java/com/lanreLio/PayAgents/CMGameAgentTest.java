/*
 * Drives CMGameAgent through GameInterface: first against the stub, which always answers code 2,
 * then with the SDK mocked statically to check init's arguments, how SDK codes map to results and
 * what doBilling is given.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mockStatic;

import cn.cmgame.billing.api.GameInterface;

import com.lanreLio.AgentTestBase;
import com.lanreLio.PayParams;

import org.junit.Test;
import org.mockito.MockedStatic;

public class CMGameAgentTest extends AgentTestBase
{
	@Test
	public void billsTheItemThroughGameInterface() throws Exception
	{
		CMGameAgent agent = new CMGameAgent();
		assertTrue(agent.init(activity));
		PayParams payParams = pay(agent, 1, 600);
		assertEquals(1, payParams.getPayResult());
		// Code 2 is a failure, result 1; the reason names billing index 001 and the reason code
		// keeps the SDK's number.
		assertEquals("购买道具：[001] 失败！", payParams.getReason());
		assertEquals("2", payParams.getReasonCode());
	}
	
	@Test
	public void startsWithCompanyPadsCpCodeAndMapsSdkCodes() throws Exception
	{
		try (MockedStatic<GameInterface> sdk = mockStatic(GameInterface.class))
		{
			CMGameAgent agent = new CMGameAgent();
			agent.init(activity);
			sdk.verify(() -> GameInterface.initializeApp(eq(activity), isNull(), eq("游戏公司"),
					isNull(), isNull(), isNull()));
			// SDK code and expected result: 3 gives 2, 1 gives 0.
			int[][] answers = {{3, 2}, {1, 0}};
			for (int[] answer : answers)
			{
				sdk.when(() -> GameInterface.doBilling(any(), anyBoolean(), anyBoolean(), anyString(),
						anyString(), any())).thenAnswer(invocation ->
				{
					invocation.<GameInterface.IPayCallback>getArgument(5).onResult(answer[0],
							invocation.getArgument(3), null);
					return null;
				});
				PayParams payParams = pay(agent, 2, 1000);
				assertEquals(answer[1], payParams.getPayResult());
				assertEquals("" + answer[0], payParams.getReasonCode());
			}
			// Pay id 2 is padded to 002, and the mmid from AgentTestBase is left-padded with zeros
			// to 16 characters; times(2) covers both rounds.
			sdk.verify(() -> GameInterface.doBilling(eq(activity), eq(true), eq(true), eq("002"),
					eq("0000123456789012"), any()), org.mockito.Mockito.times(2));
		}
	}
}
