/*
 * The sign-in result handed to the game's listener; the constructor sets all four fields once and
 * they cannot change.
 */
package com.ck.sdk;

public class LoginResult
{
    public final String userId;
    public final String channel;
    public final String token;
    public final String appId;
    
    public LoginResult(String userId, String channel, String token, String appId)
    {
        this.userId = userId;
        this.channel = channel;
        this.token = token;
        this.appId = appId;
    }
}
