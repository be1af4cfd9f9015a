/*
 * Base for payment agents: a subclass names its fee-table asset and does init and pay, while the
 * base loads that table, tells PayManager when init ends and, for each finished payment, records a
 * success in PayAgentRecord before handing the PayParams to PayManager. The record reads
 * preferences through mContext, which only initFeeInfo sets, so it needs initFeeInfo called first.
 */
package com.lanreLio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What every pay agent shares: its fee table, its init state and its pay record.
 */
public abstract class BasePayAgent
{
	protected boolean mIsInited = false;
	protected FeeInfo mFeeInfo;
	protected PayAgentRecord mPayAgentRecord;
	private Context mContext;
	
	public abstract int getPayType();
	
	public abstract int getPayAttribute();
	
	public abstract String getFeeInfoFileName();
	
	public abstract boolean init(Activity context);
	
	public abstract void pay(Activity activity, PayParams payParams);
	
	public void onPause(Activity activity)
	{
	}
	
	public void onResume(Activity activity)
	{
	}
	
	public boolean isInited()
	{
		return mIsInited;
	}
	
	/**
	 * Loads the fee table from the asset that getFeeInfoFileName() names; false when it is
	 * missing or unreadable.
	 */
	protected boolean initFeeInfo(Context context)
	{
		// Set before the asset opens, so the record has a context even when the table fails to
		// load.
		mContext = context.getApplicationContext();
		try
		{
			InputStream in = context.getAssets().open(getFeeInfoFileName());
			try
			{
				mFeeInfo = new FeeInfo(in);
			}
			finally
			{
				in.close();
			}
			return true;
		}
		catch (Exception e)
		{
			// A missing asset, bad XML or a non-numeric id or price all end here, leaving mFeeInfo
			// as it was.
			return false;
		}
	}
	
	protected void onInitFinish()
	{
		mIsInited = true;
		PayManager.getInstance().removeLogoWait(this);
	}
	
	protected void onPayFinish(PayParams payParams)
	{
		// Only result 0 counts toward the limits.
		if (payParams.getPayResult() == 0 && mPayAgentRecord != null)
		{
			mPayAgentRecord.addPayment(payParams.getPayPrice());
		}
		PayManager.getInstance().onPayFinish(payParams);
	}
	
	/**
	 * The agent's successful payments, kept in a SharedPreferences file so that its limits outlast
	 * a restart.
	 */
	public class PayAgentRecord
	{
		public static final long MIN_PAY_INTERVAL = 10 * 1000;
		public static final int DAY_LIMIT = 3000;
		public static final int MONTH_LIMIT = 15000;
		private static final String DAY = "yyyyMMdd";
		private static final String MONTH = "yyyyMM";
		private static final String LAST_PAY_TIME = "LastPayTime";
		private String mPrefsName;
		
		public PayAgentRecord(String prefsName)
		{
			mPrefsName = prefsName;
		}
		
		private SharedPreferences getPrefs()
		{
			return mContext.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
		}
		
		// 本日或本月已支付的金额，期间以其日期格式为键
		private int getTotal(String period)
		{
			// Each period's date pattern is also its key: if the stored day string is not today's,
			// the day total reads 0, so totals restart with no clearing.
			String now = new SimpleDateFormat(period).format(new Date());
			return now.equals(getPrefs().getString(period, null)) ? getPrefs().getInt(
					period + "Total", 0) : 0;
		}
		
		void addPayment(int price)
		{
			Date now = new Date();
			getPrefs().edit().putLong(LAST_PAY_TIME, now.getTime())
					.putInt(DAY + "Total", getTotal(DAY) + price)
					.putString(DAY, new SimpleDateFormat(DAY).format(now))
					.putInt(MONTH + "Total", getTotal(MONTH) + price)
					.putString(MONTH, new SimpleDateFormat(MONTH).format(now)).commit();
		}
		
		public boolean isTooFrequent()
		{
			// With no stored time the default 0 makes this false.
			return System.currentTimeMillis() - getPrefs().getLong(LAST_PAY_TIME, 0) < MIN_PAY_INTERVAL;
		}
		
		public boolean isReachDayLimit()
		{
			// Only what is already paid counts: at 2900 a 600 payment still passes, leaving 3500.
			return getTotal(DAY) >= DAY_LIMIT;
		}
		
		public boolean isReachMonthLimit()
		{
			return getTotal(MONTH) >= MONTH_LIMIT;
		}
	}
}
