package com.evbebex;

/**
 * Calls that the Lua script makes into Java.
 */
public class NativeInterFace {
	/** The Lua function that hears of network changes; 0: none. */
	public static int connectionChangeLuaFun = 0;

	/**
	 * Holds the Lua function handle; 0 turns the notice off.
	 */
	public static void setConnectionChangeLuaFun(int luaFunction) {
		connectionChangeLuaFun = luaFunction;
	}
}
