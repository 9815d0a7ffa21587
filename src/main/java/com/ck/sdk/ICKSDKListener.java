/*
 * Callbacks through which the SDK hands init, sign-in, pay and account results to the game; CKSDK
 * forwards only the ones a listener is set for.
 */
package com.ck.sdk;

public interface ICKSDKListener
{
    void onInitResult(InitResult result);
    
    /**
     * 2: init failed, 5: login failed, 11: pay failed.
     */
    void onResult(int code, String msg);
    
    void onLoginResult(LoginResult loginResult);
    
    void onPayResult(PayResult payResult);
    
    void onLogout();
    
    void onAuthResult(boolean explicit, int errorCode, String msg, String token);
    
    void onSwitchAccount(LoginResult loginResult);
    
    void onSwitchAccount();
}
