/*
 * Talks to the Alipay SDK: init only checks that PayTask can be loaded, and pay builds the order
 * string, runs payV2 on a new thread and posts the answer to the main thread as one callback.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The bridge to the Alipay SDK.
 */
public class AliPayLoader
{
	public static boolean init(Context context)
	{
		try
		{
			Class.forName("com.alipay.sdk.app.PayTask");
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Price is in fen: 1000 gives total_amount 10.00; Locale.US keeps the decimal point whatever
	 * the device locale.
	 */
	public static void pay(Activity activity, int payId, int price, String subject, String body,
			String userdata, final AliPayCallback callback)
	{
		// 订单号：时间戳加计费点编号
		final String orderInfo = "out_trade_no="
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + payId
				+ "&total_amount=" + String.format(Locale.US, "%.2f", price / 100.0)
				+ "&subject=" + subject + "&body=" + body + "&passback_params=" + userdata;
		final PayTask payTask = new PayTask(activity);
		// Bound to the main looper, so the callback runs on the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		// payV2 blocks until Alipay answers, so it runs off the main thread
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final Map<String, String> result = payTask.payV2(orderInfo, true);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Only 9000 is success and 6001 cancel; any other status, or none, is a
						// failure.
						String status = result.get("resultStatus");
						String memo = result.get("memo");
						if ("9000".equals(status))
						{
							callback.onPaySuccess(memo);
						}
						else if ("6001".equals(status))
						{
							callback.onPayCancel(memo);
						}
						else
						{
							callback.onPayFail(memo);
						}
					}
				});
			}
		}).start();
	}
}
