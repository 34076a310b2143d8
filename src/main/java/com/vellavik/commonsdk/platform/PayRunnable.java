/*
 * Runnable that performs one payment on UCPlatform. When run, it resolves the platform from the
 * stored context through PlatformFactory and logs each payment field. It then passes the fields to
 * payPurchase with the amount turned into yuan text, followed by the pay callback.
 */
package com.vellavik.commonsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.vellavik.commonsdk.KZPayParams;
import com.vellavik.commonsdk.platform.uc.UCPlatform;
import com.vellavik.commonsdk.utils.PlatformFactory;

class PayRunnable implements Runnable {
	final KZChargerImpl outer;
	private final Context context;
	private final KZPayParams payParams;

	PayRunnable(KZChargerImpl instance, Context context, KZPayParams params) {
		this.outer = instance;
		this.context = context;
		this.payParams = params;
	}

    @Override
    public void run()
    {
      // The stored context is cast to Activity, so it must be one; any other Context throws
      // ClassCastException.
      UCPlatform ucPlatform = PlatformFactory.getInstance((Activity) this.context).getUcPlatform();
      Log.d("UCChargerImpl", ucPlatform.toString());
      // Log.d rejects a null message, so each field is logged through String.valueOf.
      Log.d("UCChargerImpl", String.valueOf(this.payParams.getProductId()));
      // The amount is not wrapped in String.valueOf like the fields below, so getAmount and
      // valueOfRMBYuan must both return non-null values.
      Log.d("UCChargerImpl", this.payParams.getAmount().valueOfRMBYuan().toString());
      Log.d("UCChargerImpl", String.valueOf(this.payParams.getUnitName()));
      Log.d("UCChargerImpl", String.valueOf(this.payParams.getUserId()));
      Log.d("UCChargerImpl", String.valueOf(this.payParams.getChannel()));
      Log.d("UCChargerImpl", String.valueOf(this.payParams.getCallbackUrl()));
      Log.d("UCChargerImpl", String.valueOf(this.payParams.getCallbackInfo()));
      ucPlatform.payPurchase(this.payParams.getProductId(), this.payParams.getAmount().valueOfRMBYuan().toString(), this.payParams.getUnitName(), this.payParams.getUserId(), this.payParams.getChannel(), this.payParams.getCallbackUrl(), this.payParams.getCallbackInfo(), this.payParams.getCallBack());
      Log.d("UCChargerImpl", ucPlatform.toString());
    }
}
