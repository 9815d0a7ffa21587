/*
 * Everything the game asks of the channel's sign-in plugin: logging in and out, passing player
 * data, exiting, more games, music state, and entering or leaving levels, the store and settings.
 */
package com.ck.sdk.interfaces;

import com.ck.sdk.bean.UserExtraData;

/**
 * The channel's sign-in plugin, behind CKUser.
 */
public interface IUser
{
    void login();
    
    void login(String customData);
    
    boolean isSupportLogout();
    
    void logout();
    
    void submitExtraData(UserExtraData extraData);
    
    void exit(ExitIAPListener exitIAPListener);
    
    void moreGame();
    
    boolean isMusicEnabled();
    
    void toLevel(int level_type, String level_name);
    
    void exitLevel(int level_type, String level_name, boolean isSuccess);
    
    void toStore();
    
    void exitStore();
    
    void toSetting();
}
