/*
 * Reads and writes strings and ints in the private SharedPreferences file ck_sdk, fetching that
 * file again on each call.
 */
package com.ck.sdk.utils.files;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public class SPUtil
{
    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("ck_sdk", Context.MODE_PRIVATE);
    }
    
    public static String getString(Context context, String key, String defValue)
    {
        return prefs(context).getString(key, defValue);
    }
    
    public static void setString(Context context, String key, String value)
    {
        // commit writes synchronously, so the value is saved by the time the call returns.
        prefs(context).edit().putString(key, value).commit();
    }
    
    public static void setInt(Context context, String key, int value)
    {
        prefs(context).edit().putInt(key, value).commit();
    }
}
