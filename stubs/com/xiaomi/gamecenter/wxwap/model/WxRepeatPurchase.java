// Stand-in for Xiaomi's WeChat wap pay SDK's purchase.
package com.xiaomi.gamecenter.wxwap.model;

public class WxRepeatPurchase
{
	private String mCpOrderId;
	private String mChargeCode;
	
	public void setCpOrderId(String cpOrderId)
	{
		mCpOrderId = cpOrderId;
	}
	
	public void setChargeCode(String chargeCode)
	{
		mChargeCode = chargeCode;
	}
}
