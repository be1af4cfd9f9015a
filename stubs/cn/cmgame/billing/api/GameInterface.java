// Stand-in for China Mobile's cmgame billing SDK, which no registry serves: it bills nothing and answers unpaid.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface
{
	public interface IPayCallback
	{
		void onResult(int resultCode, String billingIndex, Object obj);
	}
	
	public static void initializeApp(Activity activity, String gameName, String company,
			String servicePhone, String source, String extra)
	{
	}
	
	// 2: billing failed
	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback)
	{
		callback.onResult(2, billingIndex, null);
	}
}
