/*
 * True when the global airplane-mode setting is nonzero; an absent setting reads as off.
 */
package com.lanreLio;

import android.content.Context;
import android.provider.Settings;

public class PayTools
{
	public static boolean IsAirModeOn(Context context)
	{
		return Settings.Global.getInt(context.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}
}
