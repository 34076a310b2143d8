/*
 * Lazily created singleton that routes login, logout and listener registration to the UCPlatform
 * from PlatformFactory. login and logout do nothing when no platform is returned. setUserListener
 * also keeps the listener in a field before handing it to the platform.
 */
package com.vellavik.commonsdk.platform;

import android.app.Activity;
import android.util.Log;

import com.vellavik.commonsdk.KZUserListener;
import com.vellavik.commonsdk.KZUserManager;
import com.vellavik.commonsdk.platform.uc.UCPlatform;
import com.vellavik.commonsdk.utils.PlatformFactory;

public class KZUserManagerImpl implements KZUserManager {
	private static KZUserManagerImpl instance;
	private KZUserListener listener;
	private Object customParams;
	private KZActivityStubImpl stub;

	private KZUserManagerImpl(KZActivityStubImpl stub) {

		this.stub = stub;
	}

	/**
	 * Double-checked creation guarded by the KZUserManager class lock; only the stub from the
	 * first call is kept, and stubs passed later are ignored.
	 */
	public static KZUserManagerImpl getInstance(KZActivityStubImpl stub) {

		if (instance == null) {
			synchronized (KZUserManager.class) {
				if (instance == null) {
					instance = new KZUserManagerImpl(stub);
				}
			}
		}

		return instance;
	}

	@Override
	public void login(Activity context, String channel, Object customParams) {
		UCPlatform ucPlatform = PlatformFactory.getInstance(context)
				.getUcPlatform();
		if (ucPlatform != null) {
			Log.d("KZUserManagerImpl", "LOGIN");
			Log.d("KZUserManagerImpl", "LOGIN----" + ucPlatform.toString());
			// The platform receives customParams as a string, so customParams must be non-null.
			ucPlatform.login(customParams.toString());
		}
	}

	@Override
	public void logout(Activity context, String channel,
			Object customParams) {
		UCPlatform ucPlatform = PlatformFactory.getInstance(context)
				.getUcPlatform();
		if (ucPlatform != null) {
			Log.d("UCUserManagerImpl", "LOGOUT");
			Log.d("UCUserManagerImpl", "LOGOUT--" + ucPlatform.toString());
			ucPlatform.logout();
		}
	}

	@Override
	public void setUserListener(Activity context, KZUserListener listener) {
		this.listener = listener;
		UCPlatform ucPlatform = PlatformFactory.getInstance(context)
				.getUcPlatform();
		// Needs a non-null platform, because this path has no null check like the ones in login
		// and logout.
		ucPlatform.setKZUserListener(listener);

	}
}
