/*
 * A lazily made singleton joins agents to the game: an agent added to the logo-wait set stays
 * until its init finishes, isLogoWaiting is true while any remains, and one listener, if set, gets
 * every finished payment.
 */
package com.lanreLio;

import java.util.HashSet;

/**
 * Joins the agents to the game: logo waits, and the listener that gets every finished payment.
 */
public class PayManager
{
	public interface PayListener
	{
		void onPayFinish(PayParams payParams);
	}
	
	private static PayManager sInstance;
	/**
	 * A set, so adding an agent twice needs one removal.
	 */
	private HashSet<BasePayAgent> mLogoWaits = new HashSet<BasePayAgent>();
	private PayListener mPayListener;
	
	public static synchronized PayManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new PayManager();
		}
		return sInstance;
	}
	
	public synchronized void requestAddLogoWait(BasePayAgent agent)
	{
		mLogoWaits.add(agent);
	}
	
	synchronized void removeLogoWait(BasePayAgent agent)
	{
		mLogoWaits.remove(agent);
	}
	
	public synchronized boolean isLogoWaiting()
	{
		return !mLogoWaits.isEmpty();
	}
	
	public void setPayListener(PayListener payListener)
	{
		mPayListener = payListener;
	}
	
	void onPayFinish(PayParams payParams)
	{
		if (mPayListener != null)
		{
			mPayListener.onPayFinish(payParams);
		}
	}
}
