package com.ck.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Makes the channel plugin that the SDK config names under CK_PLUGIN_&lt;kind&gt; (1: user, 2: pay).
 */
public class PluginFactory
{
    private static PluginFactory instance;
    
    public static PluginFactory getInstance()
    {
        if (instance == null)
        {
            instance = new PluginFactory();
        }
        return instance;
    }
    
    /**
     * Null where the config names no class for the kind, or the class cannot be made.
     */
    public Object initPlugin(int kind)
    {
        // The key is e.g. CK_PLUGIN_2 for pay. Throws NullPointerException where CKSDK.init has
        // not loaded a config.
        String className = CKSDK.getInstance().getSDKParams().getString("CK_PLUGIN_" + kind);
        if (className == null)
        {
            return null;
        }
        try
        {
            // The plugin class needs a public constructor taking an Activity; it gets the activity
            // that was passed to CKSDK.init.
            return Class.forName(className).getConstructor(Activity.class)
                    .newInstance(CKSDK.getInstance().getContext());
        }
        catch (Exception e)
        {
            // A missing class or constructor, or a constructor that throws, all end here as null.
            Log.e("CKSDK", "plugin not made: " + className, e);
            return null;
        }
    }
}
