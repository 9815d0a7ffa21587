package com.ck.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public class UpdateAppUtil
{
    /**
     * True only where the update data names a newer versionCode than the installed one.
     */
    public static boolean analysData(JSONObject data, Context context)
    {
        try
        {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // A missing versionCode reads 0 and never counts as newer; e.g. 2 against an installed
            // 1 gives true.
            return data.optInt("versionCode", 0) > installed;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
