package com.ck.sdk.bean;

/**
 * The game's data about its player, handed to the sign-in plugin as it is.
 */
public class UserExtraData
{
}
