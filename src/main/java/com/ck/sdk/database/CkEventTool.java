/*
 * Builds analytics event records and hands them to the local event database. Each public setter
 * starts with a CkEventBean that carries the session id, the next sequence index and the current
 * time. It also starts a JSON payload of shared device and app fields, adds its own fields under a
 * numeric "type" code, and ends in addEvent. addEvent copies the index into the payload,
 * serializes it into the bean and stores the bean through CkEventDaoDbImpl. A JSONException is
 * only printed, and the event is still stored with whatever fields were put before it.
 */
package com.ck.sdk.database;

import android.text.TextUtils;

import com.ck.sdk.CKApplication;
import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.CkEventBean;
import com.ck.sdk.utils.DeviceUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CkEventTool {
	/**
	 * JSON keys for the payload; renaming one changes the key written into every stored event that
	 * uses it.
	 */
	private static String LEVEL= "level";
	private static String TYPE= "type";
	private static String VIRTUAL_AMOUNT= "virtualCurrencyAmount";
	private static String REASON= "reason";
	private static String ITEM= "item";
	private static String ITEM_NUMBER= "itemNumber";
	private static String PRICE= "priceInVirtualCurrency";
	private static String EVENT_ID= "eventId";
	private static String EVENT_SID= "sid";
	private static String EVENT_SID_INDEX= "sid_index";
	private static String EVENT_IMEI= "imei";
	private static String EVENT_CKAPP_ID= "ckappid";
	private static String EVENT_CHANNEL_ID= "channelid";
	private static String EVENT_IMSI= "imsi";
	private static String EVENT_OCCUR_TIME= "occur_time";
	private static String EVENT_NET_TYPE= "net_type";
	
	
	/**
	 * The "accid" key is filled from DeviceUtil.getSIM in setBaseEventData, not from an account
	 * value.
	 */
	private static String EVENT_ACCID= "accid";
	
	private static String EVENT_PAY_SDK= "pay_sdk";
	private static String EVENT_PAY_CODE= "pay_code";
	private static String EVENT_PAY_NUMBER= "pay_number";
	
	private static String EVENT_VERSION_NAME= "version_name";
	private static String EVENT_PHONE_MODEL= "phone_model";
	private static String EVENT_OS_VERSION= "os_version";
	private static String EVENT_LANG= "lang";
	
	/**
	 * Level keys are written only by setLevel.
	 */
	private static String EVENT_LEVEL_TYPE= "level_type";

	private static String EVENT_LEVEL_NAME= "level_name";
	private static String EVENT_LEVEL_ALIAS= "level_alias";
	
	
	/**
	 * Only the init event carries app version, phone model, OS version and language, on top of the
	 * shared fields.
	 */
	public static void setInit()
	{
		CkEventBean ckEventBean=getBaseEventBean();
		JSONObject  eventData=setBaseEventData();
		try {
			eventData.put(EVENT_VERSION_NAME, DeviceUtil.getVersionName(CKSDK.getInstance().getContext()));
			eventData.put(EVENT_PHONE_MODEL,DeviceUtil.getMobileModel() );
			eventData.put(EVENT_OS_VERSION, DeviceUtil.getMobileOS());
			eventData.put(EVENT_LANG, DeviceUtil.getlanCountry(CKSDK.getInstance().getContext()));
			eventData.put(TYPE,EventType.TYPE_INIT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addEvent(ckEventBean,eventData);
	}
	/**
	 * exit_type is stored unchanged; this class gives its values no meaning.
	 */
	public static void setExit(int exit_type)
	{
		CkEventBean ckEventBean=getBaseEventBean();
		JSONObject  eventData=setBaseEventData();
		try {
			eventData.put("exit_type",exit_type);
			eventData.put(TYPE,EventType.TYPE_EXIT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addEvent(ckEventBean,eventData);
	}
	public static void setPayStart(String pay_sdk,long pay_code,int pay_number)
	{
		pay(EventType.TYPE_PAY_START, pay_sdk, pay_code, pay_number);
	}
	public static void setPaySuccess(String pay_sdk,long pay_code,int pay_number)
	{
		pay(EventType.TYPE_PAY_SUCCESS, pay_sdk, pay_code, pay_number);
	}
	
	
	/**
	 * Shared by pay start and pay success, so both events have the same keys and differ only in
	 * the type code (3 or 4).
	 */
	private static  void pay(int type,String pay_sdk,long pay_code,int pay_number)
	{
		CkEventBean ckEventBean=getBaseEventBean();
		JSONObject  eventData=setBaseEventData();
		try {
			eventData.put(TYPE,type);
			eventData.put(EVENT_PAY_SDK,pay_sdk);
			eventData.put(EVENT_PAY_CODE,pay_code);
			eventData.put(EVENT_PAY_NUMBER,pay_number);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addEvent(ckEventBean,eventData);
	}
	
	public static void setStatrLevel(int level_type,String level_name,String level_alias)
	{
		setLevel(EventType.TYPE_START_LEVEL, level_type, level_name, level_alias);
	}
	public static void setFailLevel(int level_type,String level_name,String level_alias)
	{
		setLevel(EventType.TYPE_FAIL_LEVEL, level_type, level_name, level_alias);
	}
	public static void setFinishLevel(int level_type,String level_name,String level_alias)
	{
		setLevel(EventType.TYPE_FINISH_LEVEL, level_type, level_name, level_alias);
	}
	
	
	/**
	 * Shared by start, fail and finish level events, which differ only in the type code 5, 6 or 7.
	 */
	private static void setLevel(int type,int level_type,String level_name,String level_alias)
	{
		CkEventBean ckEventBean=getBaseEventBean();
		JSONObject  eventData=setBaseEventData();
		try {
			eventData.put(TYPE,type);
			eventData.put(EVENT_LEVEL_TYPE, level_type);
			eventData.put(EVENT_LEVEL_NAME, level_name);
			// A null or empty alias leaves the level_alias key out, rather than writing an empty
			// string.
			if(!TextUtils.isEmpty(level_alias))
				eventData.put(EVENT_LEVEL_ALIAS, level_alias);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addEvent(ckEventBean,eventData);
	}
	public static void setOnReward(double virtualCurrencyAmount,String reason)
	{
		CkEventBean ckEventBean=getBaseEventBean();
		JSONObject  eventData=setBaseEventData();
		try {
			eventData.put(TYPE,EventType.TYPE_ONREWARD);
			eventData.put(VIRTUAL_AMOUNT,virtualCurrencyAmount);
			eventData.put(REASON,reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addEvent(ckEventBean,eventData);
	}
	
	public static void setOnConsume(String item,int itemNumber,double priceInVirtualCurrency)
	{
		CkEventBean ckEventBean=getBaseEventBean();
		JSONObject  eventData=setBaseEventData();
		try {
			eventData.put(TYPE,EventType.TYPE_ONCONSUME);
			eventData.put(ITEM,item);
			eventData.put(ITEM_NUMBER,itemNumber);
			eventData.put(PRICE,priceInVirtualCurrency);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addEvent(ckEventBean,eventData);
	}
	
	/**
	 * Custom events carry type 10, the caller's eventId, and one extra field for each map entry.
	 */
	public static void setOnCustomEvent(String eventId, Map<String,String> eventData)
	{
		CkEventBean ckEventBean=getBaseEventBean();
		JSONObject  my_eventData=setBaseEventData();
		try {
			my_eventData.put(TYPE,EventType.TYPE_CUSTOM);
			my_eventData.put(EVENT_ID,eventId);
			
			// A null or empty map adds nothing beyond the shared fields and eventId.
			if(eventData!=null&&eventData.size()>0)
			for(String key:eventData.keySet())
			{
				// The "custom_" prefix keeps caller keys apart from built-in ones, so a map key
				// "type" becomes "custom_type" and cannot overwrite the type code.
				my_eventData.put("custom_"+key, eventData.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addEvent(ckEventBean,my_eventData);
	}
	
	
	/**
	 * Every setter ends here, so each event is written to the database once, as a bean whose
	 * event_data holds the finished JSON text.
	 */
	private static void addEvent(CkEventBean ckEventBean,JSONObject jsonObject)
	{
		try {
			// The index is put last, after the event's own fields, so the payload's sid_index
			// always equals the bean's.
			jsonObject.put(EVENT_SID_INDEX,ckEventBean.sid_index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ckEventBean.event_data=jsonObject.toString();
		
		CkEventDaoDbImpl.getInstance(CKSDK.getInstance().getContext()).addCkEvent(ckEventBean);
	}
	
	/**
	 * The event's one sid_index is taken here; addEvent writes the same value into the payload, so
	 * the stored row and its payload agree and the next event gets the next index.
	 */
	private static CkEventBean getBaseEventBean()
	{
		CkEventBean ckEventBean=new CkEventBean();
		ckEventBean.sid=CKApplication.sessionId;
		ckEventBean.sid_index=CKApplication.sid_index.getAndIncrement();
		// This timestamp is read separately from the payload's occur_time in setBaseEventData, so
		// the two can differ by a few milliseconds.
		ckEventBean.occur_time=System.currentTimeMillis();
		return ckEventBean;
		
	}
	/**
	 * Called once per event, so values such as network type reflect the moment the event is
	 * recorded.
	 */
	private static JSONObject setBaseEventData()
	{
		JSONObject  jsonObject=new JSONObject();
		try {
			jsonObject.put(EVENT_SID,CKApplication.sessionId);
			jsonObject.put(EVENT_IMEI,DeviceUtil.getIMEI(CKSDK.getInstance().getContext()));
			jsonObject.put(EVENT_ACCID,DeviceUtil.getSIM(CKSDK.getInstance().getContext()));
			jsonObject.put(EVENT_CKAPP_ID,CKSDK.getInstance().getCKAppID());
			jsonObject.put(EVENT_CHANNEL_ID,CKSDK.getInstance().getCurrChannel());
			jsonObject.put(EVENT_IMSI,DeviceUtil.getIMSI(CKSDK.getInstance().getContext()));
			jsonObject.put(EVENT_OCCUR_TIME,System.currentTimeMillis());
			jsonObject.put(EVENT_NET_TYPE,DeviceUtil.getNetType(CKSDK.getInstance().getContext()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
		
	}
	
	/**
	 * Numeric codes written under the "type" key; stored events are read by these numbers, so
	 * changing a value changes the meaning of rows already recorded.
	 */
	class EventType
	{
		static final int TYPE_INIT= 1;
		static final int TYPE_EXIT= 2;
		static final int TYPE_PAY_START= 3;
		static final int TYPE_PAY_SUCCESS= 4;
		
		static final int TYPE_START_LEVEL= 5;
		static final int TYPE_FAIL_LEVEL= 6;
		static final int TYPE_FINISH_LEVEL= 7;
		
		static final int TYPE_ONREWARD= 8;
		static final int TYPE_ONCONSUME= 9;
		static final int TYPE_CUSTOM= 10;
		
	}
}
