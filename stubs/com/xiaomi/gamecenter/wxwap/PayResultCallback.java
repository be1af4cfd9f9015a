// Stand-in for Xiaomi's WeChat wap pay SDK's callback.
package com.xiaomi.gamecenter.wxwap;

public interface PayResultCallback
{
	void onSuccess(String cpOrderId);
	
	void onError(int errorCode, String message);
}
