/*
 * After the Cocos2d-x setup, starts the game, the pay tools and the pay front, then registers a
 * receiver for connectivity broadcasts and starts the notification service. hs_order depends on
 * the pay front made here, so it works only after onCreate has run.
 */
package com.telroRix.threeKingdoms;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.evbebex.CKPayImp;
import com.evbebex.ConnectionChangeReceiver;
import com.evbebex.PayTools;
import com.telroRix.myGame;
import com.telroRix.service.NotificationService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
	private CKPayImp ckPayImp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myGame.init(this);
		new PayTools(this);
		ckPayImp = new CKPayImp(this);
		registerReceiver(new ConnectionChangeReceiver(this),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		startService(new Intent(this, NotificationService.class));
	}

	/**
	 * Forwards the order unchanged to the pay front created in onCreate.
	 */
	public void hs_order(String code, int buyNum, int price, String name, String des, int randNum) {
		ckPayImp.pay(code, buyNum, price, name, des, randNum);
	}
}
