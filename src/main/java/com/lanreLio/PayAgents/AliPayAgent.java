/*
 * Routes purchases to AliPayLoader. init loads the fee table and the loader. pay looks up the fee
 * item for the requested id and price, forwards it to the loader, and maps success, failure and
 * cancel to results 0, 1 and 2 through onPayFinish. Unlike the other agents it applies no
 * frequency or spending limits before paying.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayAgents.AliPay.AliPayCallback;
import com.lanreLio.PayAgents.AliPay.AliPayLoader;
import com.lanreLio.PayParams;

public class AliPayAgent extends BasePayAgent
{
	public AliPayAgent()
	{
		super();
	}
	
	@Override
	public int getPayType()
	{
		return 10;
	}
	
	@Override
	public int getPayAttribute()
	{
		return 2;
	}
	
	@Override
	public String getFeeInfoFileName()
	{
		return "feedata_ali.xml";
	}
	
	@Override
	public boolean init(Activity context)
	{
		if (isInited())
		{
			return true;
		}
		
		if (initFeeInfo(context) && AliPayLoader.init(context))
		{
			onInitFinish();
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void pay(Activity activity, final PayParams payParams)
	{
		// An uninited call starts init but still reports -2 at once, so the caller must pay again
		// after init succeeds.
		if (!isInited())
		{
			init(activity);
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}
		
		int payId = payParams.getPayId();
		int payShowPrice = payParams.getPayPrice();
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId, payShowPrice);
		if (feeItem != null)
		{
			// 运营商计费点
			String payCode = feeItem.getCode();
			// 支付描述，给人看
			String payDesc = feeItem.getDesc();
			
			payParams.setPayCode(payCode);
			payParams.setPayDesc(payDesc);
			
			// The fee item's description is passed for both text arguments; payCode is recorded on
			// payParams but not sent to the loader.
			AliPayLoader.pay(activity, payId, payShowPrice, payDesc, payDesc, payParams.getUserdata(), new AliPayCallback()
			{
				@Override
				public void onPaySuccess(String reason)
				{
					payParams.setReason(reason);
					payParams.setPayResult(0);
					onPayFinish(payParams);
				}
				
				@Override
				public void onPayFail(String reason)
				{
					payParams.setReason(reason);
					payParams.setPayResult(1);
					onPayFinish(payParams);
				}
				
				@Override
				public void onPayCancel(String reason)
				{
					payParams.setReason(reason);
					payParams.setPayResult(2);
					onPayFinish(payParams);
				}
			});
		}
		else
		{
			// -3 reports that no fee item matched this id and price.
			payParams.setPayResult(-3);
			onPayFinish(payParams);
		}
	}
}
