// Stand-in for China Telecom's egame pay SDK, which no registry serves: it sends no SMS and answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay
{
	public static final int ERROR_NOT_PAID = -1;
	
	public static void init(Activity activity)
	{
	}
	
	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener)
	{
		listener.payFailed(params, ERROR_NOT_PAID);
	}
}
