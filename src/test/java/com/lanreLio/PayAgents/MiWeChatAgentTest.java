/*
 * Drives MiWeChatAgent: first unmocked, where the payment fails, then with HyWxWapPay and
 * WxRepeatPurchase construction mocked so the payment succeeds and the order built for it can be
 * checked.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;

import com.lanreLio.AgentTestBase;
import com.lanreLio.PayParams;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;
import com.xiaomi.gamecenter.wxwap.PayResultCallback;
import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

import java.util.List;

import org.junit.Test;
import org.mockito.MockedConstruction;

public class MiWeChatAgentTest extends AgentTestBase
{
	@Test
	public void ordersTheItemsCodeWithAFreshOrderNumber() throws Exception
	{
		MiWeChatAgent agent = new MiWeChatAgent();
		assertTrue(agent.init(activity));
		PayParams unpaid = pay(agent, 1, 600);
		assertEquals(1, unpaid.getPayResult());
		assertEquals("微信支付失败", unpaid.getReason());
		// Each HyWxWapPay built in the block is a mock whose pay calls onSuccess on the callback
		// it gets.
		try (MockedConstruction<HyWxWapPay> wxPay = mockConstruction(HyWxWapPay.class, (mock, context) ->
		{
			// The pay object must be built with the activity and these two ids.
			assertEquals(List.of(activity, "2882303761500000000", "5000000000000"), context.arguments());
			doAnswer(invocation ->
			{
				invocation.<PayResultCallback>getArgument(1).onSuccess("order");
				return null;
			}).when(mock).pay(any(), any());
		}); MockedConstruction<WxRepeatPurchase> purchase = mockConstruction(WxRepeatPurchase.class))
		{
			PayParams payParams = pay(agent, 2, 1000);
			assertEquals(0, payParams.getPayResult());
			assertEquals("支付成功", payParams.getReason());
			// Pay id 2 orders the table's code mi002 under a 21-digit order id.
			verify(purchase.constructed().get(0)).setChargeCode("mi002");
			verify(purchase.constructed().get(0)).setCpOrderId(matches("\\d{21}"));
		}
	}
}
