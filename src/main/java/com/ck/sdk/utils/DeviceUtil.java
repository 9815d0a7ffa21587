/*
 * Static reads of device identifiers, app version, model, OS release, locale and network type from
 * Android system services. Each call looks the service up again and keeps nothing between calls.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Reads of the device that the SDK's requests and events carry.
 */
public class DeviceUtil
{
    private static TelephonyManager telephony(Context context)
    {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
    
    /**
     * getDeviceId, getSubscriberId and getSimSerialNumber need the phone-state permission and
     * throw SecurityException without it. They can also return null, for example when the device
     * has no SIM.
     */
    public static String getIMEI(Context context)
    {
        return telephony(context).getDeviceId();
    }
    
    public static String getIMSI(Context context)
    {
        return telephony(context).getSubscriberId();
    }
    
    /**
     * The SIM card's serial number.
     */
    public static String getSIM(Context context)
    {
        return telephony(context).getSimSerialNumber();
    }
    
    public static String getVersionName(Context context)
    {
        // Returns "" instead of null when the package is not found.
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }
    
    public static String getMobileModel()
    {
        return Build.MODEL;
    }
    
    public static String getMobileOS()
    {
        return Build.VERSION.RELEASE;
    }
    
    public static String getlanCountry(Context context)
    {
        Locale locale = context.getResources().getConfiguration().locale;
        // Joins language and country with an underscore: en and US give en_US, and a locale with
        // no country gives en_.
        return locale.getLanguage() + "_" + locale.getCountry();
    }
    
    /**
     * The active network's type name (WIFI, MOBILE, ...), or "" with none.
     */
    public static String getNetType(Context context)
    {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
