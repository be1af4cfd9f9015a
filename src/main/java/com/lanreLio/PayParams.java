/*
 * Carries one payment: context, id, price and user data fixed at construction, and the code,
 * description, result, reason and trade id that the agent sets before reporting.
 */
package com.lanreLio;

import android.content.Context;

/**
 * One payment: what the game asks for, and what the agent answers.
 */
public class PayParams
{
	private Context mContext;
	private int mPayId;
	// 显示价格，单位为分：600 即 6 元
	private int mPayPrice;
	private String mUserdata;
	private String mPayCode;
	private String mPayDesc;
	/**
	 * Defaults to 0, which onPayFinish counts as a success, so a failure must be set before then.
	 * In the tests 0 is success, 1 failure, 2 cancel, -2 not inited, -3 no matching fee item and
	 * -4 a limit reached.
	 */
	private int mPayResult;
	private String mReason;
	private String mReasonCode;
	private String mTradeId;
	
	public PayParams(Context context, int payId, int payPrice, String userdata)
	{
		mContext = context;
		mPayId = payId;
		mPayPrice = payPrice;
		mUserdata = userdata;
	}
	
	public Context getContext()
	{
		return mContext;
	}
	
	public int getPayId()
	{
		return mPayId;
	}
	
	public int getPayPrice()
	{
		return mPayPrice;
	}
	
	public String getUserdata()
	{
		return mUserdata;
	}
	
	public String getPayCode()
	{
		return mPayCode;
	}
	
	public void setPayCode(String payCode)
	{
		mPayCode = payCode;
	}
	
	public String getPayDesc()
	{
		return mPayDesc;
	}
	
	public void setPayDesc(String payDesc)
	{
		mPayDesc = payDesc;
	}
	
	public int getPayResult()
	{
		return mPayResult;
	}
	
	public void setPayResult(int payResult)
	{
		mPayResult = payResult;
	}
	
	public String getReason()
	{
		return mReason;
	}
	
	public void setReason(String reason)
	{
		mReason = reason;
	}
	
	public String getReasonCode()
	{
		return mReasonCode;
	}
	
	public void setReasonCode(String reasonCode)
	{
		mReasonCode = reasonCode;
	}
	
	public String getTradeId()
	{
		return mTradeId;
	}
	
	public void setTradeId(String tradeId)
	{
		mTradeId = tradeId;
	}
}
