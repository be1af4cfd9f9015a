// Stand-in for the Alipay SDK, served only as an AAR that needs the Alipay app: it pays nothing and
// answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask
{
	public PayTask(Activity activity)
	{
	}
	
	public Map<String, String> payV2(String orderInfo, boolean showLoading)
	{
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "4000");
		result.put("memo", "未支付");
		return result;
	}
}
