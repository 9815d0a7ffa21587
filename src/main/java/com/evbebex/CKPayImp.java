/*
 * Routes purchases through CKSDK. The six-argument pay saves the pay code and random number, then
 * hands a filled PayParams to SmsIAPListener. The SDK later answers through payCallback, which
 * reports the result to PayTools with those saved values.
 */
package com.evbebex;

import android.app.Activity;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CKPayImp  implements PayInterface {
	public static String TAG="CKPayImp";
	private SmsIAPListener mSmsListener = null;
	private Activity context = null;
	private String payCode=null;
	/**
	 * -1 means no purchase is pending. payCallback puts it back to -1 after each report.
	 */
	private int randNum=-1;
	public CKPayImp(Cocos2dxActivity mContext) {
		context=mContext;
		mSmsListener = new SmsIAPListener(context,this);
		// The listener is registered before init, so it is already in place when the SDK starts.
		CKSDK.getInstance().setSDKListener(mSmsListener);
		CKSDK.getInstance().init(context);
	}

	@Override
	public void pay(String paycode, int randnum) {
		PayParams payParams = new PayParams();
		payParams.setProductId(paycode + "");
		mSmsListener.StartIap(context, payParams);
	}

	@Override
	public void pay(String paycode, int buynum, int price, String pname,
		String pdes, int randnum) {
		Log.d(TAG,
				Log.getStackTraceString(new Throwable()));
		
		payCode=paycode;
		randNum=randnum;
		
		Log.d(TAG, "CKPayImp:pay code"+paycode);
		Log.d(TAG, "CKPayImp:pay randNum"+randnum);

		PayParams payParams = new PayParams();
		payParams.setProductId(paycode+"");
		payParams.setBuyNum(buynum);
		payParams.setPrice(price);
		payParams.setProductName(pname);
		payParams.setProductDesc(pdes);
		mSmsListener.StartIap(context, payParams);
	}
	public void payCallback(int result){
		Log.d(TAG,
				Log.getStackTraceString(new Throwable()));
		
					Log.d(TAG, "CKPayImp:payCallback result"+result);
					Log.d(TAG, "CKPayImp:payCallback randNum"+randNum);
					// The result goes out as a string, paired with the code and number kept from
					// the last six-argument pay call.
					PayTools.callBack(String.valueOf(result), payCode, randNum);
					
					randNum=-1;
	}
}
