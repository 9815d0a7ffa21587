/*
 * Receives CK SDK callbacks and turns them into payment outcomes. onInitResult sets the flag that
 * StartIap checks before calling CKPay. A purchase started before that, or after onResult code 2
 * cleared the flag, only shows a toast. onPayResult reports success with payCallback(0), and
 * onResult code 11 reports failure with payCallback(1); other codes are only logged.
 */
package com.evbebex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.plugin.CKPay;

public class SmsIAPListener implements ICKSDKListener {

	private boolean mInit = false;
	private Activity context;
	private CKPayImp ckPayImp;
	private final String TAG = "SmsIAPListener";
	
	
	public SmsIAPListener(Context context, CKPayImp ckPayImp)
	{
		// The cast throws ClassCastException unless the context passed in is an Activity.
		this.context = (Activity) context;
		this.ckPayImp = ckPayImp;
	}
	/**
	 * The toast uses the context argument, not the stored activity.
	 */
	public void StartIap(Context context, PayParams payParam)
	{
			if (mInit)
			{
				CKPay.getInstance().pay(payParam);
			}else{
				Toast.makeText(context, "初始化失败，请稍后再试。", Toast.LENGTH_LONG).show();
			}
	}
	@Override
	public void onInitResult(InitResult result) {
		mInit = true;
		Log.d(TAG, "Init finish & Succ ");
	}
	@Override
	public void onResult(int code, String msg) {
		switch (code) {
			case 2:
				mInit = false;
				Log.e(TAG, "SDK Init failed, msg : " + msg);
				break;
			case 5:
				Log.e(TAG, "login falied code  "+code +"msg "+msg);
				break;
			case 11:
				Log.e(TAG, "pay falied code  "+code +"msg "+msg);
				ckPayImp.payCallback(1);
				break;
			default:
				Log.e(TAG, "code  "+code +"msg "+msg);
				break;
			}
	}
	@Override
	public void onLoginResult(LoginResult loginResult) {

	}
	@Override
	public void onPayResult(PayResult payResult) {
		Log.d(TAG, "SDK pay succ, msg : " + payResult);
		ckPayImp.payCallback(0);
	}
	@Override
	public void onLogout() {

	}

	@Override
	public void onAuthResult(boolean explicit, int errorCode, String msg, String token) {

	}

	@Override
	public void onSwitchAccount(LoginResult loginResult) {

	}

	@Override
	public void onSwitchAccount() {

	}

}
