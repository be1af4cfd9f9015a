/*
 * Bills purchases through the HyWxWapPay SDK using a fee table. init only loads the fee table. pay
 * looks up the fee item, reads AppId and AppKey from the table on each call, and sends the item's
 * code with a generated order number, mapping success to result 0 and any error to result 1.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayParams;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;
import com.xiaomi.gamecenter.wxwap.PayResultCallback;
import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class MiWeChatAgent extends BasePayAgent
{
	private HashMap<String, PayParams> mPayInfoMaps = new HashMap<String, PayParams>();
	
	public MiWeChatAgent()
	{
		super();
	}
	
	@Override
	public int getPayType()
	{
		return 108;
	}
	
	@Override
	public int getPayAttribute()
	{
		return 3;
	}
	
	@Override
	public String getFeeInfoFileName()
	{
		return "feedata_mi_wx.xml";
	}
	
	@Override
	public boolean init(Activity context)
	{
		if (isInited())
		{
			return true;
		}
		
		if (initFeeInfo(context))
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
		if (!isInited())
		{
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}
		
		// 获得支付参数
		int payId = payParams.getPayId();
		int payShowPrice = payParams.getPayPrice();
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId, payShowPrice);
		if (feeItem != null)
		{
			String appId = mFeeInfo.getValue("AppId");
			String appKey = mFeeInfo.getValue("AppKey");
			
			// 运营商计费点
			String payCode = feeItem.getCode();
			// 支付描述，给人看
			String payDesc = feeItem.getDesc();
			
			payParams.setPayCode(payCode);
			payParams.setPayDesc(payDesc);
			
			// Only null is rejected here; an empty code is still sent to the SDK.
			if (payCode != null)
			{
				HyWxWapPay wxPay = new HyWxWapPay(activity, appId, appKey);
				
				WxRepeatPurchase wxPurchase = new WxRepeatPurchase();
				wxPurchase.setCpOrderId(genOrderNum());
				wxPurchase.setChargeCode(payCode);
				wxPay.pay(wxPurchase, new PayResultCallback()
				{
					@Override
					public void onSuccess(String cpOrderId)
					{
						payParams.setReason("支付成功");
						payParams.setPayResult(0);
						onPayFinish(payParams);
					}					
					@Override
					public void onError(int errorCode, String message)
					{
						payParams.setReason("微信支付失败");
						payParams.setPayResult(1);
						onPayFinish(payParams);						
					}					
				});
				return;
			}
		}
		
		payParams.setPayResult(-3);
		onPayFinish(payParams);
	}
	
	/**
	 * Builds a 21-character order number: a 17-digit millisecond timestamp followed by four digits
	 * taken from a random int.
	 */
	private String genOrderNum()
	{
		String orderNum = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		orderNum += formatter.format(new Date()); // 获取当前时间
		
		int r = new Random().nextInt();
		// 取随机数的无符号值，补足至少4位后截取前4位
		String strRandom = String.format("%04d", (r & 4294967295l));
		
		orderNum += strRandom.substring(0, 4);
		
		return orderNum;
		
	}
}
