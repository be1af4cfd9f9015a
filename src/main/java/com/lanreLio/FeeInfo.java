/*
 * Parses an XML fee table: each attribute of the root element goes into a string map read by
 * getValue and its AppId, AppKey and Company getters, and each item element becomes a FeeItem,
 * kept in document order. A bad document, or an item whose id or price is missing or not an
 * integer, makes the constructor throw, so no half-read table is returned.
 */
package com.lanreLio;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * One agent's fee table: the root element's attributes are its values, each item element is a
 * fee item with id, price, code and desc.
 */
public class FeeInfo
{
	private HashMap<String, String> mValues = new HashMap<String, String>();
	private ArrayList<FeeItem> mFeeItems = new ArrayList<FeeItem>();
	
	public FeeInfo(InputStream in) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
				.getDocumentElement();
		NamedNodeMap attrs = root.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			mValues.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		// Finds item elements at any depth below the root, not only direct children.
		NodeList items = root.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++)
		{
			Element item = (Element) items.item(i);
			// An absent attribute reads as an empty string, which parseInt rejects; an absent code
			// or desc stays empty.
			mFeeItems.add(new FeeItem(Integer.parseInt(item.getAttribute("id")),
					Integer.parseInt(item.getAttribute("price")), item.getAttribute("code"),
					item.getAttribute("desc")));
		}
	}
	
	public String getValue(String key)
	{
		return mValues.get(key);
	}
	
	public String getAppId()
	{
		return getValue("AppId");
	}
	
	public String getAppKey()
	{
		return getValue("AppKey");
	}
	
	public String getCompany()
	{
		return getValue("Company");
	}
	
	/**
	 * The item whose id and price both match, else null.
	 */
	public FeeItem getFeeItem(int payId, int price)
	{
		// The first match wins; a known id at another price gives null.
		for (FeeItem feeItem : mFeeItems)
		{
			if (feeItem.mId == payId && feeItem.mPrice == price)
			{
				return feeItem;
			}
		}
		return null;
	}
	
	public static class FeeItem
	{
		private int mId;
		private int mPrice;
		private String mCode;
		private String mDesc;
		
		FeeItem(int id, int price, String code, String desc)
		{
			mId = id;
			mPrice = price;
			mCode = code;
			mDesc = desc;
		}
		
		public String getCode()
		{
			return mCode;
		}
		
		public String getDesc()
		{
			return mDesc;
		}
	}
}
