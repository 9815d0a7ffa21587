/*
 * When a Lua callback id is registered in NativeInterFace.connectionChangeLuaFun, this receiver
 * handles each connectivity broadcast by reading the current internet status. It passes that
 * status as a string to the Lua function.
 */
package com.evbebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNetwork;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	public static Cocos2dxActivity activity;
	public ConnectionChangeReceiver(Cocos2dxActivity ac) {
		activity = ac;
	}

	@Override
		public void onReceive(Context context, Intent intent) {
			// An id of 0 means no Lua function is registered, so the broadcast is ignored.
			if(NativeInterFace.connectionChangeLuaFun!=0){
				// Lua calls are made from the GL thread, so the status is read and sent from
				// there.
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						final int nStatus = PSNetwork.getInternetConnectionStatus();
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(NativeInterFace.connectionChangeLuaFun,String.valueOf(nStatus));
					}
				});
			}

		}

}
