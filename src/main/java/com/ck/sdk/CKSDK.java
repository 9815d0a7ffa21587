/*
 * Holds the SDK's shared state: the game's activity, the listener set by the game and the config
 * read from the assets file. init must run first, because getSDKParams, getCKAppID and
 * getCurrChannel all read sdkParams, which stays null until the config loads. Plugin results come
 * back through the on...Result methods, which pass them to the listener and drop them where no
 * listener is set.
 */
package com.ck.sdk;

import android.app.Activity;
import android.util.Log;

import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;

import java.io.IOException;

/**
 * The SDK's entry: keeps the game's activity and listener, reads the SDK config from assets, starts
 * the user and pay fronts and hands the plugins' results on to the listener.
 */
public class CKSDK
{
    public static final String CONFIG_FILE = "ck_sdk_config.properties";
    
    /**
     * getInstance creates the instance lazily, without locking.
     */
    private static CKSDK instance;
    private Activity context;
    private ICKSDKListener listener;
    private SDKParams sdkParams;
    
    private CKSDK()
    {
    }
    
    public static CKSDK getInstance()
    {
        if (instance == null)
        {
            instance = new CKSDK();
        }
        return instance;
    }
    
    public void setSDKListener(ICKSDKListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * The activity is stored before the config is read, so getContext already answers while the
     * fronts start. On an unreadable config the method reports code 2 to the listener and returns
     * before any front starts, so a listener set after init never hears of that failure.
     */
    public void init(Activity activity)
    {
        this.context = activity;
        try
        {
            sdkParams = new SDKParams(activity.getAssets().open(CONFIG_FILE));
        }
        catch (IOException e)
        {
            Log.e("CKSDK", "SDK config not readable: " + CONFIG_FILE, e);
            onResult(2, "SDK config not readable");
            return;
        }
        // These three start only after the config has loaded, in this order.
        CkEventTool.setInit();
        CKUser.getInstance().init();
        CKPay.getInstance().init();
    }
    
    public Activity getContext()
    {
        return context;
    }
    
    public SDKParams getSDKParams()
    {
        return sdkParams;
    }
    
    /**
     * getInt parses with Integer.parseInt, so a missing or non-numeric CK_APPID throws
     * NumberFormatException, and a call before init throws NullPointerException on the null
     * sdkParams.
     */
    public int getCKAppID()
    {
        return sdkParams.getInt("CK_APPID");
    }
    
    public int getCurrChannel()
    {
        return sdkParams.getInt("CK_CHANNEL");
    }
    
    public void onInitResult(InitResult result)
    {
        if (listener != null)
        {
            listener.onInitResult(result);
        }
    }
    
    public void onLoginResult(LoginResult result)
    {
        if (listener != null)
        {
            listener.onLoginResult(result);
        }
    }
    
    public void onPayResult(PayResult result)
    {
        if (listener != null)
        {
            listener.onPayResult(result);
        }
    }
    
    /**
     * The codes in use are listed on ICKSDKListener.onResult; init sends 2 here.
     */
    public void onResult(int code, String msg)
    {
        if (listener != null)
        {
            listener.onResult(code, msg);
        }
    }
}
