/*
 * Holds a server URL and its form parameters. The LinkedHashMap keeps the parameters in the order
 * they were added, so they are encoded in that order.
 */
package com.ck.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the CK server: its URL and form parameters.
 */
public class RequestBean
{
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    
    public RequestBean(String url)
    {
        this.url = url;
    }
    
    public void addParam(String key, String value)
    {
        // Adding a key a second time replaces its value but keeps its first position.
        params.put(key, value);
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public Map<String, String> getParams()
    {
        return params;
    }
}
