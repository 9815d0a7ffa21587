// Stand-in for the cocos2d-x engine's activity (the engine cannot be had here): no GL view and no
// Lua VM, only what the project's Java code calls. The GL thread is played by the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	/** Runs each runnable in the order given, on the thread that stands in for the GL thread. */
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
