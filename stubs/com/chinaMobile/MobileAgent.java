// Stand-in for China Mobile's MobileAgent analytics SDK: it logs what it is given.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent
{
	private static final String TAG = "MobileAgent";
	
	public static void onEvent(Context context, String eventId, String label)
	{
		Log.i(TAG, "onEvent " + eventId + ": " + label);
	}
	
	public static void onPause(Context context)
	{
		Log.i(TAG, "onPause " + context);
	}
	
	public static void onResume(Context context)
	{
		Log.i(TAG, "onResume " + context);
	}
}
