// Stand-in for the game platform's helper: the phone's ids, and the mmid that the game sets.
package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils
{
	private static Context sContext;
	private static String sMmid;
	
	public static void init(Context context, String mmid)
	{
		sContext = context.getApplicationContext();
		sMmid = mmid;
	}
	
	public static String get_mmid()
	{
		return sMmid == null ? "000000000000" : sMmid;
	}
	
	public static String get_imsi()
	{
		return getPhoneId(true);
	}
	
	public static String get_imei()
	{
		return getPhoneId(false);
	}
	
	private static String getPhoneId(boolean subscriber)
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) sContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String id = subscriber ? tm.getSubscriberId() : tm.getDeviceId();
			return id == null ? "" : id;
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
