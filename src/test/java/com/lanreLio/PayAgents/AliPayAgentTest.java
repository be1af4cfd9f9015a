/*
 * Drives AliPayAgent through AliPayLoader: once against the PayTask stub, whose status 4000 ends
 * as result 1 with its memo as reason, then with PayTask construction mocked to return each status
 * in turn.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.alipay.sdk.app.PayTask;
import com.lanreLio.AgentTestBase;
import com.lanreLio.PayParams;

import java.util.Map;

import org.junit.Test;
import org.mockito.MockedConstruction;

public class AliPayAgentTest extends AgentTestBase
{
	@Test
	public void paysTheItemThroughAliPayLoader() throws Exception
	{
		AliPayAgent agent = new AliPayAgent();
		assertTrue(agent.init(activity));
		PayParams payParams = pay(agent, 1, 600);
		assertEquals(1, payParams.getPayResult());
		assertEquals("未支付", payParams.getReason());
		assertEquals("ali001", payParams.getPayCode());
	}
	
	@Test
	public void alipayStatusGivesResultAndMemoGivesReason() throws Exception
	{
		AliPayAgent agent = new AliPayAgent();
		agent.init(activity);
		// Alipay status and expected result: success 0, cancel 2, any other status 1.
		String[][] answers = {{"9000", "0"}, {"6001", "2"}, {"8000", "1"}};
		for (String[] answer : answers)
		{
			// Mocking per round keeps constructed() to this round's single PayTask.
			try (MockedConstruction<PayTask> payTask = mockConstruction(PayTask.class,
					(mock, context) -> when(mock.payV2(anyString(), anyBoolean())).thenReturn(
							Map.of("resultStatus", answer[0], "memo", "memo" + answer[0]))))
			{
				PayParams payParams = pay(agent, 2, 1000);
				assertEquals(Integer.parseInt(answer[1]), payParams.getPayResult());
				assertEquals("memo" + answer[0], payParams.getReason());
				// The order id is 17 timestamp digits then pay id 2; 1000 fen becomes 10.00, and
				// the same text fills both subject and body.
				verify(payTask.constructed().get(0)).payV2(matches("out_trade_no=\\d{17}2"
						+ "&total_amount=10.00&subject=钻石礼包&body=钻石礼包&passback_params=user"), eq(true));
			}
		}
	}
}
