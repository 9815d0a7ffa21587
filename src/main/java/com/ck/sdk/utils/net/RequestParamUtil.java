package com.ck.sdk.utils.net;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;

import org.json.JSONObject;

public class RequestParamUtil
{
    /**
     * A request to the CK server with the request code, its data and the game's app id and channel.
     */
    public static RequestBean getLoginRequestBean(String code, JSONObject data)
    {
        // Reads CK_SERVER_URL, CK_APPID and CK_CHANNEL; a missing id throws NumberFormatException.
        RequestBean bean = new RequestBean(CKSDK.getInstance().getSDKParams().getString("CK_SERVER_URL"));
        bean.addParam("code", code);
        // data must not be null.
        bean.addParam("data", data.toString());
        bean.addParam("appId", "" + CKSDK.getInstance().getCKAppID());
        bean.addParam("channel", "" + CKSDK.getInstance().getCurrChannel());
        return bean;
    }
}
