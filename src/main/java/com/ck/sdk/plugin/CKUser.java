/*
 * Singleton entry point for user functions, backed by a plugin that PluginFactory loads with id 1.
 * Most methods forward to the plugin when it exists and do nothing otherwise. init, login(), exit
 * and sendUserDataToCkServer instead simulate a result when there is no plugin. init sets
 * userPlugin inside a Runnable posted to the UI thread, so calls made before it runs see no
 * plugin. sendUserDataCallBack is a field shared by the test dialog and the HTTP task, so each new
 * send replaces the callback that an earlier pending result will use.
 */
package com.ck.sdk.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.IUser;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.utils.DeviceUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CKUser
{
    private static CKUser instance;
    private IUser userPlugin;
    /**
     * Holds the callback from the latest sendUserDataToCkServer call; null until that method is
     * first called.
     */
    private SendUserDataCallBack sendUserDataCallBack;
    
    private CKUser()
    {
    }
    
    /**
     * With no plugin, an empty InitResult is reported at once. With a plugin, no init result is
     * sent from here.
     */
    public void init()
    {
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
                if (userPlugin == null)
                {
                    CKSDK.getInstance().onInitResult(new InitResult());
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,初始化成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
    }
    
    /**
     * Created on the first call; later calls return the same object.
     */
    public static CKUser getInstance()
    {
        if (instance == null)
        {
            instance = new CKUser();
        }
        return instance;
    }
    
    public void login()
    {
        LogUtil.iT("CKUser", "login called; userPlugin==" + userPlugin);
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (userPlugin == null)
                {
                    // Simulated login: the IMEI supplies two of the four constructor arguments,
                    // and channel and app id are turned into strings by concatenation with "".
                    LoginResult result = new LoginResult(DeviceUtil.getIMEI(CKSDK.getInstance().getContext()), ""
                            + CKSDK.getInstance().getCurrChannel(), DeviceUtil.getIMEI(CKSDK.getInstance().getContext()),
                            "" + CKSDK.getInstance().getCKAppID());
                    CKSDK.getInstance().onLoginResult(result);
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,登陆成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    userPlugin.login();
                }
            }
        });
    }
    
    /**
     * No fallback here: without a plugin this returns quietly and no login result is sent.
     */
    public void login(final String tempCustomData)
    {
        LogUtil.iT("CKUser", "login called ");
        if (userPlugin != null)
        {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    userPlugin.login(tempCustomData);
                }
            });
        }
    }
    
    public boolean isSupportLogout()
    {
        return userPlugin == null ? false : userPlugin.isSupportLogout();
    }
    
    /**
     * Unlike login, this calls the plugin on the caller's thread.
     */
    public void logout()
    {
        LogUtil.iT("CKUser", "logout called ");
        if (userPlugin != null)
        {
            userPlugin.logout();
        }
    }
    
    public void submitExtraData(final UserExtraData extraData)
    {
        if (userPlugin != null)
        {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    userPlugin.submitExtraData(extraData);
                }
            });
        }
    }
    
    /**
     * Without a plugin, a toast is shown and showExit is called directly, leaving the exit screen
     * to the game.
     */
    public void exit(final ExitIAPListener exitIAPListener)
    {
        LogUtil.iT("CKUser", "exit called ");
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (userPlugin == null)
                {
                    showTip();
                    exitIAPListener.showExit();
                }
                else
                {
                    userPlugin.exit(exitIAPListener);
                }
            }
        });
    }
    
    private void showTip()
    {
        Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,默认使用cp退出", Toast.LENGTH_SHORT).show();
    }
    
    public void moreGame()
    {
        LogUtil.iT("CKUser", "moreGame called ");
        if (userPlugin != null)
        {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checked again because the Runnable runs later than the outer check.
                    if (userPlugin != null)
                    {
                        userPlugin.moreGame();
                    }
                }
            });
        }
    }
    
    public boolean isMusicEnabled()
    {
        return userPlugin == null ? false : userPlugin.isMusicEnabled();
    }
    
    public void setGameType(int gameType)
    {
        LogUtil.iT("CKUser gameType", gameType);
        // Only saved under "game_type" in preferences; nothing here passes it to the plugin.
        SPUtil.setInt(CKSDK.getInstance().getContext(), "game_type", gameType);
    }
    
    public boolean isLoinToCp()
    {
        // A missing "LoginToCp" SDK parameter (null) is treated as false.
        return CKSDK.getInstance().getSDKParams().getBoolean("LoginToCp") == null ? false : CKSDK.getInstance()
                .getSDKParams()
                .getBoolean("LoginToCp");
    }
    
    public void toLevel(int level_type, String level_name)
    {
        LogUtil.iT("CKUser", "toLevel called ");
        if (userPlugin != null)
        {
            userPlugin.toLevel(level_type, level_name);
        }
    }
    
    public void exitLevel(int level_type, String level_name, boolean isSuccess)
    {
        LogUtil.iT("CKUser", "toLevel called ");
        if (userPlugin != null)
        {
            userPlugin.exitLevel(level_type, level_name, isSuccess);
        }
    }
    
    public void toStore()
    {
        LogUtil.iT("CKUser", "toStore called ");
        if (userPlugin != null)
        {
            userPlugin.toStore();
        }
    }
    
    public void exitStore()
    {
        LogUtil.iT("CKUser", "exitStore called ");
        if (userPlugin != null)
        {
            userPlugin.exitStore();
        }
    }
    
    public void toSetting()
    {
        LogUtil.iT("CKUser", "toSetting called ");
        if (userPlugin != null)
        {
            userPlugin.toSetting();
        }
    }
    
    /**
     * The callback is saved first so the dialog and the HTTP task can report to it. Without a
     * plugin the test dialog is shown whatever userId is. With a plugin, an empty userId fails at
     * once on the caller's thread and sends no request.
     */
    public void sendUserDataToCkServer(Context context, String userId, String userName,
            SendUserDataCallBack sendUserDataCallBack)
    {
        this.sendUserDataCallBack = sendUserDataCallBack;
        LogUtil.iT("CKUser", "sendUserDataToCkServer called userId = " + userId + ";userName=" + userName);
        if (userPlugin == null)
        {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    sendUserResultTest();
                }
            });
        }
        else
        {
            if(TextUtils.isEmpty(userId))
            {
                sendUserDataCallBack.sendUserDataFail("处理失败,传入的数据为空!");
            }
            else
            {
                JSONObject loginData = new JSONObject();
                try
                {
                    loginData.put("userId", userId);
                    // A null userName falls back to userId.
                    loginData.put("userName", userName != null ? userName : userId);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                RequestBean requestBean = RequestParamUtil.getLoginRequestBean("10001", loginData);
                requestBean.addParam("loginType", "2");
                new SendUserDataToCkServerHttpAsyncTask(context).execute(requestBean);
            }
            
        }
    }
    
    /**
     * Only the callback is invoked; nothing is stored or sent over the network.
     */
    private void sendUserResultTest()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CKSDK.getInstance().getContext());
        dialogBuilder.setMessage("点击\"成功测试\"，会收到成功支付回调;点击\"失败测试\"，会收到支付失败回调")
                      .setNegativeButton("成功测试", new DialogInterface.OnClickListener()
                      {
                          
                          @Override
                          public void onClick(DialogInterface arg0, int arg1)
                          {
                              sendUserDataCallBack.sendUserDataSuccess();
                          }
                      })
                      .setPositiveButton("失败测试", new DialogInterface.OnClickListener()
                      {
                          
                          @Override
                          public void onClick(DialogInterface dialog, int which)
                          {
                              sendUserDataCallBack.sendUserDataFail("模拟发送失败");
                          }
                      });
        dialogBuilder.create().show();
        
    }
    
    /**
     * Turns the server reply into a callback. A null result means network failure. A negative
     * resultCode means a server error, reported with its errMsg text. Any other code is a success,
     * and the uid from "result" is saved under "USER_ID" in preferences.
     */
    protected class SendUserDataToCkServerHttpAsyncTask extends HttpAsyncTask<JSONObject>
    {
        private Context context;
        
        public SendUserDataToCkServerHttpAsyncTask(Context context)
        {
            super(context);
            this.context = context;
        }
        
        @Override
        protected void onPostExecute(JSONObject result)
        {
            super.onPostExecute(result);
            if (result == null)
            {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                sendUserDataCallBack.sendUserDataFail("网络异常");
            }
            else
            {
                try
                {
                    // A missing resultCode also throws JSONException and ends in the parse-failure
                    // branch.
                    int resultcode = result.getInt("resultCode");
                    if (resultcode < 0)
                    {
                        String errormsg = result.getString("errMsg");
                        Toast.makeText(mContext, errormsg, Toast.LENGTH_SHORT).show();
                        sendUserDataCallBack.sendUserDataFail(errormsg);
                    }
                    else
                    {
                        // A missing "result" throws JSONException and is reported as a parse failure.
                        JSONObject jsonResult = result.getJSONObject("result");
                        // optString yields "" when uid is absent, so an empty string is saved and
                        // success is still reported.
                        String uid = jsonResult.optString("uid");
                        SPUtil.setString(context, "USER_ID", uid);
                        sendUserDataCallBack.sendUserDataSuccess();
                        LogUtil.iT("CKUser", "cp send user data success");
                    }
                    
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    sendUserDataCallBack.sendUserDataFail("数据解析异常");
                }
            }
        }
    }
}
