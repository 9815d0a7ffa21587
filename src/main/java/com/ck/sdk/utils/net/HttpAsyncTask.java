package com.ck.sdk.utils.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ck.sdk.bean.RequestBean;
import com.hs.dt.tj.util.HttpUtils;

import org.json.JSONObject;

/**
 * Posts a request's parameters to its URL off the UI thread; the answer comes to onPostExecute
 * parsed as JSON, or null where the network or the answer fails.
 */
public class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T>
{
    protected Context mContext;
    
    public HttpAsyncTask(Context context)
    {
        this.mContext = context;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected T doInBackground(RequestBean... beans)
    {
        try
        {
            // Only the first bean is sent. A "-1" answer for a non-200 status is not JSON, so it
            // also ends as null. The cast is unchecked; T must accept a JSONObject.
            return (T) new JSONObject(HttpUtils.submitPostData(beans[0].getUrl(), beans[0].getParams(), "UTF-8"));
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
