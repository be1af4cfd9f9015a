// Stand-in for the secneo hardening library's loader: there is nothing to load here.
package com.secneo.mmb;

import android.app.Application;

public class Helper
{
	public static void install(Application application)
	{
	}
}
