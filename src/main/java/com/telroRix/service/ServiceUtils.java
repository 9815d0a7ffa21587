/*
 * Scans the running app processes for one whose name equals the package name and whose importance
 * is foreground, and answers true at the first match.
 */
package com.telroRix.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {
	/**
	 * Whether the process of the app with this package name runs in the foreground.
	 */
	public static boolean checkAppIsRuning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses can return null, and that counts as not running.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(packageName)
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
