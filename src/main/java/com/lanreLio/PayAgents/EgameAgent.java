/*
 * Bills purchases through the EgamePay SDK with SMS as the payment type. init creates a rate-limit
 * record, checks that the SDK class is present, loads the fee table and initializes EgamePay. pay
 * rejects calls when not inited or over the frequency, daily or monthly limits. It then sends the
 * fee item's code as toolsAlias and maps success, failure and cancel to results 0, 1 and 2.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayParams;

import java.util.HashMap;
import java.util.Map;

public class EgameAgent extends BasePayAgent
{
	public EgameAgent()
	{
		super();
	}
	
	@Override
	public int getPayType()
	{
		return 7;
	}
	
	@Override
	public int getPayAttribute()
	{
		return 1;
	}
	
	@Override
	public String getFeeInfoFileName()
	{
		return "feedata_egame.xml";
	}
	
	@Override
	public boolean init(Activity context)
	{
		if (isInited())
		{
			return true;
		}
		
		mPayAgentRecord = new BasePayAgent.PayAgentRecord("PayPrefsFileEgame");
		
		try
		{
			// The class check runs before initFeeInfo, so a missing SDK fails init without
			// touching the fee table.
			Class.forName("cn.egame.terminal.paysdk.EgamePay");
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
		
		if (initFeeInfo(context))
		{
			EgamePay.init(context);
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
		if (!isInited())
		{
			// Unlike AliPayAgent and MMAgent, an uninited call does not start init here; init must
			// be called separately.
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}
		
		if (mPayAgentRecord.isTooFrequent())
		{
			payParams.setPayResult(-4);
			payParams.setReason("抱歉！您的支付太频繁！");
			onPayFinish(payParams);
			return;
		}
		
		if (mPayAgentRecord.isReachDayLimit())
		{
			payParams.setPayResult(-4);
			payParams.setReason("支付失败，已达到当日限额！");
			onPayFinish(payParams);
			return;
		}
		
		if (mPayAgentRecord.isReachMonthLimit())
		{
			payParams.setPayResult(-4);
			payParams.setReason("支付失败，已达到当月限额！");
			onPayFinish(payParams);
			return;
		}
		
		// 获得支付参数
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
			
			if (payCode != null && payCode.length() > 0)
			{
				HashMap<String, String> payParamsEgame = new HashMap<String, String>();
				payParamsEgame.put("toolsAlias", payCode);// 计费点
				// 支付类型 sms:短信支付
				payParamsEgame.put("priority", "sms");
				EgamePay.pay(activity, payParamsEgame, new EgamePayListener()
				{
					@Override
					public void paySuccess(Map<String, String> params)
					{
						payParams.setPayResult(0);
						// The reason text is built from the alias that the SDK returns in params,
						// not from payCode.
						payParams.setReason(params.get("toolsAlias") + "支付成功");
						onPayFinish(payParams);
					}
					
					@Override
					public void payFailed(Map<String, String> params,
							int errorInt)
					{
						payParams.setPayResult(1);
						payParams.setReason(params.get("toolsAlias") + "支付失败："
								+ errorInt);
						// Only the failure path records a reason code: the SDK's error number as a
						// string.
						payParams.setReasonCode(""+errorInt);
						onPayFinish(payParams);
					}
					
					@Override
					public void payCancel(Map<String, String> params)
					{
						payParams.setPayResult(2);
						payParams.setReason(params.get("toolsAlias") + "支付已取消");
						onPayFinish(payParams);
					}
				});
				return;
			}
		}
		
		// Reports -3 when no fee item matches or its code is null or empty.
		payParams.setPayResult(-3);
		onPayFinish(payParams);
	}
}
