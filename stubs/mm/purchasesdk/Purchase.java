// Stand-in for China Mobile's MM purchase SDK, which no registry serves: it inits when given an
// app id and key, bills nothing and answers unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase
{
	private static final String INIT_OK = "1010000";
	private static final String INIT_NO_APP_INFO = "1010001";
	private static final String ORDER_NOT_PAID = "1030001";
	private static Purchase sInstance;
	private String mAppId;
	private String mAppKey;
	
	public static synchronized Purchase getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new Purchase();
		}
		return sInstance;
	}
	
	public void setAppInfo(String appId, String appKey, int mode)
	{
		mAppId = appId;
		mAppKey = appKey;
	}
	
	public void init(Context context, OnPurchaseListener listener)
	{
		boolean hasAppInfo = mAppId != null && mAppId.length() > 0 && mAppKey != null
				&& mAppKey.length() > 0;
		listener.onInitFinish(hasAppInfo ? INIT_OK : INIT_NO_APP_INFO);
	}
	
	public void order(Context context, String payCode, OnPurchaseListener listener)
	{
		// This stub never bills and always reports the order unpaid, unlike the real MM SDK, which
		// runs an actual purchase.
		listener.onBillingFinish(ORDER_NOT_PAID, new HashMap<String, Object>());
	}
	
	public static String getReason(String code)
	{
		if (INIT_OK.equals(code))
		{
			return "初始化成功";
		}
		if (INIT_NO_APP_INFO.equals(code))
		{
			return "初始化失败：缺少应用信息";
		}
		if (ORDER_NOT_PAID.equals(code))
		{
			return "订购失败：未支付";
		}
		return "未知代码：" + code;
	}
}
