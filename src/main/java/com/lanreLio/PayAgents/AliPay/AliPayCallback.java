package com.lanreLio.PayAgents.AliPay;

public interface AliPayCallback
{
	void onPaySuccess(String reson);
	
	void onPayFail(String reson);
	
	void onPayCancel(String reson);
}
