/*
 * Application subclass that wires process start and end to the SDKManager singleton: init runs
 * after the platform's own onCreate work, and the channel's teardown runs before the platform's.
 */
package com.caltebex.sdk.manager.intf;

import android.app.Application;

import com.caltebex.sdk.manager.core.SDKManager;

/**
 * The manifest's application: it hands itself to SDKManager once at start, which loads and inits
 * the channel.
 */
public class GameApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		SDKManager.getInstance().init(this);
	}

	@Override
	public void onTerminate()
	{
		SDKManager.getInstance().onTerminate();
		super.onTerminate();
	}
}
