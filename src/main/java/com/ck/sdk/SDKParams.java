/*
 * Wraps a java.util.Properties loaded from the config stream, and the constructor closes that
 * stream even when loading fails.
 */
package com.ck.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK config's keys and values.
 */
public class SDKParams
{
    private final Properties params = new Properties();
    
    public SDKParams(InputStream in) throws IOException
    {
        try
        {
            params.load(in);
        }
        finally
        {
            in.close();
        }
    }
    
    public String getString(String key)
    {
        return params.getProperty(key);
    }
    
    public int getInt(String key)
    {
        // A missing or non-numeric value throws NumberFormatException instead of giving a default.
        return Integer.parseInt(getString(key));
    }
    
    /**
     * Null where the key is missing.
     */
    public Boolean getBoolean(String key)
    {
        String value = getString(key);
        // Boolean.valueOf gives true only for "true" in any letter case; any other value that is
        // present gives false.
        return value == null ? null : Boolean.valueOf(value);
    }
}
