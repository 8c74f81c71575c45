/*
 * Application entry point that sets up the companion library in the production environment when
 * the process starts, and offers a static check so other code can set it up on demand with that
 * same environment.
 */
package com.calmetra.companionapp.application;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.DeviceInfo;
import com.calmetra.companionapplib.manager.Environment2;

public class CompanionApplication extends Application {

	private static final Environment2 environment = Environment2.PRODUCTION;
	
	@Override
	public void onCreate() {
		super.onCreate();

		DeviceInfo.getAppVersionName(getApplicationContext());

		CompanionAppLib.setup(getApplicationContext(), environment);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	/**
	 * Calls setup only when the library reports it is not yet initialized, so repeated calls do no
	 * extra work.
	 */
	public static void ensureLibInitialized(Context context){
		if(!CompanionAppLib.initialized) {
			CompanionAppLib.setup(context, environment);
		}
	}
}
