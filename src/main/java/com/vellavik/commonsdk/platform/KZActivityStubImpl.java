/*
 * Bundles one of each platform service, and KZChannelProxy keeps a single bundle. The user manager
 * comes from KZUserManagerImpl.getInstance, which receives this bundle before charger and the
 * later fields are set.
 */
package com.vellavik.commonsdk.platform;

import com.vellavik.commonsdk.KZExtDataListener;
import com.vellavik.commonsdk.KZStatCommonSDK;
import com.vellavik.commonsdk.KZUserManager;

/**
 * The UC platform's implementations, bundled for KZChannelProxy.
 */
public class KZActivityStubImpl {
	public final KZUserManager userManager = KZUserManagerImpl.getInstance(this);
	public final KZChargerImpl charger = new KZChargerImpl();
	public final KZExiterImpl exiter = new KZExiterImpl();
	public final KZExtDataListener extDataListener = new KZExtDataListenerImpl();
	public final KZStatCommonSDK statSDK = new KZStatBaseSDK();
}
