package com.ck.sdk;

import android.app.Application;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's Application: opens the analytics session that each event is counted in.
 */
public class CKApplication extends Application
{
    /**
     * Set anew in onCreate, so all events of one process run share one id; null before that.
     */
    public static String sessionId;
    /**
     * Starts at 0 on each process start.
     */
    public static AtomicInteger sid_index = new AtomicInteger(0);
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        sessionId = UUID.randomUUID().toString();
    }
}
