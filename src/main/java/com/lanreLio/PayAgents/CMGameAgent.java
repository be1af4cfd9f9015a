/*
 * Bills purchases through the GameInterface SDK. init creates a rate-limit record, loads the fee
 * table and checks that the SDK class is present before initializing it with the fee table's
 * company name. pay rejects calls when not inited or over the frequency, daily or monthly limits,
 * with -4 and a reason. It then looks up the fee item, left-pads the mmid to 16 digits and calls
 * doBilling, whose result code 1, 2 or 3 becomes result 0, 1 or 2.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayParams;

public class CMGameAgent extends BasePayAgent
{
	private static final String TAG = "CMGameAgent";
	public static final int PAYTYPE = 3;
	public static final int PAYATTR = 1;
	public static final String PAYFILE = "feedata_cmgame.xml";
	
	public CMGameAgent()
	{
		super();
	}
	
	@Override
	public int getPayType()
	{
		return PAYTYPE;
	}
	
	@Override
	public int getPayAttribute()
	{
		return PAYATTR;
	}
	
	@Override
	public String getFeeInfoFileName()
	{
		return PAYFILE;
	}
	
	@Override
	public boolean init(Activity context)
	{
		if (isInited())
		{
			return true;
		}
		
		// The record is created before the fee table loads, so it is replaced on every init
		// attempt until one succeeds.
		mPayAgentRecord = new BasePayAgent.PayAgentRecord("PayPrefsFileGM");
		
		if (!initFeeInfo(context))
		{
			return false;
		}
		
		try
		{
			// Probing the class by name lets init return false instead of failing on the
			// GameInterface call when the SDK is not bundled.
			Class.forName("cn.cmgame.billing.api.GameInterface");
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
		
		GameInterface.initializeApp(context, null, mFeeInfo.getCompany(), null,
				null, null);
		onInitFinish();
		return true;
	}
	
	@Override
	public void pay(Activity activity, final PayParams payParams)
	{
		if (!isInited())
		{
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}
		
		// The three limit checks run in this order, so a too-frequent call is reported even when a
		// day or month limit is also reached.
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
				// 左侧补零至16位
				String cpCode = Utils.get_mmid();
				String zeroPadding = "";
				// Example: a 12-digit mmid gets four zeros and becomes 16 digits; an id of 16 or
				// more digits is left unchanged because the loop bound is not positive.
				for (int i = 0; i < 16 - cpCode.length(); i++)
				{
					zeroPadding += "0";
				}
				cpCode = zeroPadding + cpCode;
				GameInterface.doBilling(activity, true, true, payCode, cpCode,
						new GameInterface.IPayCallback()
						{
							@Override
							public void onResult(int resultCode,
									String billingIndex, Object obj)
							{
								// Result codes other than 1, 2 and 3 set nothing on payParams, yet
								// onPayFinish still runs.
								switch (resultCode)
								{
								case 1:
									payParams.setPayResult(0);
									payParams.setReason("购买道具：[" + billingIndex
											+ "] 成功！");
									payParams.setReasonCode(""+resultCode);
									break;
								case 2:
									payParams.setPayResult(1);
									payParams.setReason("购买道具：[" + billingIndex
											+ "] 失败！");
									payParams.setReasonCode(""+resultCode);
									break;
								case 3:
									payParams.setPayResult(2);
									payParams.setReason("购买道具：[" + billingIndex
											+ "] 取消！");
									payParams.setReasonCode(""+resultCode);
									break;
								}
								onPayFinish(payParams);
							}
						});
				return;
			}
		}
		
		// Reached when no fee item matches or its code is null or empty; both report -3.
		payParams.setPayResult(-3);
		onPayFinish(payParams);
	}
	
}
