/*
 * Bills purchases through the MM Purchase SDK and reports each successful one to MobileAgent. init
 * requires the Purchase class and a non-empty app id and key from the fee table, then sets the
 * inited flag and starts the SDK's asynchronous init, calling onInitFinish only on code 1010000.
 * pay checks init state, airplane mode and the IMSI, applies the frequency, daily and monthly
 * limits when an mmid is present, and orders the fee item's code. onBillingFinish maps the SDK
 * code to result 0 or 1. onPause and onResume forward to MobileAgent once inited.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.chinaMobile.MobileAgent;
import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.lanreLio.PayTools;
import com.secneo.mmb.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMAgent extends BasePayAgent
{
	public MMAgent()
	{
		super();
	}
	
	@Override
	public int getPayType()
	{
		return 2;
	}
	
	@Override
	public int getPayAttribute()
	{
		return 1;
	}
	
	@Override
	public String getFeeInfoFileName()
	{
		return "feedata.xml";
	}
	
	@Override
	public boolean init(Activity context)
	{
		if (isInited())
		{
			return true;
		}
		
		mPayAgentRecord = new BasePayAgent.PayAgentRecord("PayPrefsFileMM");
		
		try
		{
			Class.forName("mm.purchasesdk.Purchase");
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
		
		if (!initFeeInfo(context))
		{
			return false;
		}
		
		String appid = mFeeInfo.getAppId();
		String appkey = mFeeInfo.getAppKey();
		// Both values must be present and non-empty; otherwise init fails before any SDK call.
		if (appid == null || appkey == null || appid.length() <= 0
				|| appkey.length() <= 0)
		{
			return false;
		}
		
		// The inited flag is set here, ahead of the SDK's asynchronous init result delivered to
		// onInitFinish below.
		mIsInited = true;
		
		PayManager.getInstance().requestAddLogoWait(this);
		Helper.install((Application) context.getApplicationContext());
		
		// mm支付SDK的初始化
		Purchase purchase = Purchase.getInstance();
		// Any exception from setAppInfo or init makes this method return false.
		try
		{
			// 初始化购买参数
			purchase.setAppInfo(appid, appkey, 1);
			
			// SDK初始化，初始化结果通过OnPurchaseListener接口回调获得
			purchase.init(context, new OnPurchaseListener()
			{
				
				@Override
				public void onInitFinish(String code)
				{
					Log.d("MMAgent", "Init finish, status code = " + code);
					
					// 1010000 表示初始化成功
					if ("1010000".equalsIgnoreCase(code))
					{
						MMAgent.this.onInitFinish();
						
					}
				}
				
				@Override
				public void onBillingFinish(String code,
						HashMap<String, Object> info)
				{
				}
				
				@Override
				public void onUnsubscribeFinish(String code)
				{
				}
				
				@Override
				public void onQueryFinish(String code,
						HashMap<String, Object> info)
				{
				}
				
				@Override
				public void onBeforeDownload()
				{
				}
				
				@Override
				public void onAfterDownload()
				{
				}
				
				@Override
				public void onBeforeApply()
				{
				}
				
				@Override
				public void onAfterApply()
				{
				}
			});
		}
		catch (Exception e)
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void pay(Activity activity, final PayParams payParams)
	{
		if (!isInited())
		{
			// An uninited call starts init but still reports -2 at once, so the order must be
			// retried after init completes.
			init(activity);
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}
		
		if (PayTools.IsAirModeOn(activity))
		{
			payParams.setPayResult(-4);
			payParams.setReason("抱歉！飞行模式下无法支付！");
			onPayFinish(payParams);
			return;
		}
		// An empty IMSI stops the payment before the limit checks or any SDK call.
		if (Utils.get_imsi().length() == 0)
		{
			payParams.setPayResult(-4);
			payParams.setReason("无法获取手机信息，支付失败！");
			onPayFinish(payParams);
			return;
		}
		
		{
			String mmid = Utils.get_mmid();
			// The limit checks run only for a non-null mmid other than this all-zero one;
			// otherwise the payment goes on without them.
			if (mmid != null && !mmid.equals("000000000000"))
			{
				if (mPayAgentRecord.isTooFrequent())
				{
					payParams.setPayResult(-4);
					payParams.setReason("抱歉！您的支付太频繁！");
					onPayFinish(payParams);
					return;
				}
				
				if (mPayAgentRecord.isReachDayLimit())
				{
					payParams.setPayResult(-4);
					payParams.setReason("支付失败，已达到当日限额！");
					onPayFinish(payParams);
					return;
				}
				
				if (mPayAgentRecord.isReachMonthLimit())
				{
					payParams.setPayResult(-4);
					payParams.setReason("支付失败，已达到当月限额！");
					onPayFinish(payParams);
					return;
				}
			}
		}
		
		// 获得支付参数
		int payId = payParams.getPayId();
		int payShowPrice = payParams.getPayPrice();
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId, payShowPrice);
		if (feeItem != null)
		{
			// 运营商计费点
			String payCode = feeItem.getCode();
			// 支付描述，给人看
			String payDesc = feeItem.getDesc();
			
			payParams.setPayCode(payCode);
			payParams.setPayDesc(payDesc);
			
			if (payCode != null && payCode.length() > 0)
			{
				try
				{
					Purchase.getInstance().order(activity, payCode,
							new OnPurchaseListener()
							{
								@Override
								public void onAfterDownload()
								{
								}
								
								@Override
								public void onAfterApply()
								{
								}
								
								@Override
								public void onBeforeDownload()
								{
								}
								
								@Override
								public void onBeforeApply()
								{
								}
								
								@Override
								public void onBillingFinish(String code,
										HashMap<String, Object> info)
								{
									Log.d("MMAgent", "billing finish, status code = "
											+ code);
									// 此次订购的交易ID
									String tradeId = "";
									
									// All three codes count as success. Only then is TradeID read
									// from info; failures keep an empty trade id.
									if ("1030000"
											.equalsIgnoreCase(code)
											|| "1020000"
													.equalsIgnoreCase(code)
											|| "1090003"
													.equalsIgnoreCase(code))
									{
										tradeId = (String) info.get("TradeID");
										payParams.setTradeId(tradeId);
										payParams.setReason(Purchase
												.getReason(code));
										payParams.setReasonCode(""+code);
										payParams.setPayResult(0);
										try
										{
											// sdf gives the completion time with a two-digit year,
											// while the inline yyyyMMddHHmmssSSS stamp forms the
											// field that starts with WB.
											SimpleDateFormat sdf = new SimpleDateFormat(
													"yy/MM/dd HH:mm:ss");
											// Joins nine comma-separated fields: app id, IMEI,
											// mmid, WB plus a millisecond timestamp, pay code,
											// description, price divided by 100 (600 becomes 6.0),
											// MM, and the time.
											String report = mFeeInfo.getAppId()
													+ ","
													+ Utils.get_imei()
													+ ","
													+ Utils.get_mmid()
													+ ","
													+ "WB"
													+ new SimpleDateFormat(
															"yyyyMMddHHmmssSSS").format(new Date())
													+ ","
													+ payParams.getPayCode()
													+ ","
													+ payParams.getPayDesc()
													+ ","
													+ payParams.getPayPrice()
													/ 100.0f
													+ ","
													+ "MM"
													+ ","
													+ sdf.format(new Date());
											// Any exception while building or sending the report
											// is only printed, so onPayFinish below still runs
											// with result 0.
											MobileAgent.onEvent(payParams.getContext(),
													"CPS_MM", report);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
									else
									{
										// Every SDK code outside the three success codes lands
										// here with the empty trade id and result 1.
										payParams.setTradeId(tradeId);
										payParams.setReason(Purchase
												.getReason(code));
										payParams.setReasonCode(""+code);
										payParams.setPayResult(1);
									}
									onPayFinish(payParams);
								}
								
								@Override
								public void onInitFinish(String code)
								{
								}
								
								@Override
								public void onQueryFinish(String code,
										HashMap<String, Object> info)
								{
								}
								
								@Override
								public void onUnsubscribeFinish(String code)
								{
								}
								
							});
					return;
				}
				catch (Exception e)
				{
				}
			}
		}
		
		// Reached when no fee item matches, its code is null or empty, or order throws; each case
		// reports -3.
		payParams.setPayResult(-3);
		onPayFinish(payParams);
	}
	
	@Override
	public void onPause(Activity activity)
	{
		// MobileAgent lifecycle calls are made only after init, and any exception they throw is
		// discarded.
		if (isInited())
		{
			try
			{
				MobileAgent.onPause(activity);
			}
			catch (Exception e)
			{
			}
		}
	}
	
	@Override
	public void onResume(Activity activity)
	{
		if (isInited())
		{
			try
			{
				MobileAgent.onResume(activity);
			}
			catch (Exception e)
			{
			}
		}
	}
	
}
