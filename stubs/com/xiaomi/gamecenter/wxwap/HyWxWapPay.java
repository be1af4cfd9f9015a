// Stand-in for Xiaomi's WeChat wap pay SDK, which no registry serves: it pays nothing and answers unpaid.
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;

import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

public class HyWxWapPay
{
	public static final int ERROR_NOT_PAID = -1;
	
	public HyWxWapPay(Activity activity, String appId, String appKey)
	{
	}
	
	public void pay(WxRepeatPurchase purchase, PayResultCallback callback)
	{
		callback.onError(ERROR_NOT_PAID, "not paid");
	}
}
