/*
 * Immutable holder for one purchase: every field is final, set once by the constructor and read
 * only through getters. KZChannelProxy.pay builds it after first parsing the price into a
 * KZAmount. KZChargerImpl then passes it, with the activity, to the UI-thread runnable.
 */
package com.vellavik.commonsdk;

/**
 * One purchase as KZChannelProxy.pay receives it, handed on to PayRunnable.
 */
public class KZPayParams {
	private final String productId;
	private final KZAmount amount;
	private final String unitName;
	private final String userId;
	private final String channel;
	private final String callbackUrl;
	private final String callbackInfo;
	private final PayCallBack callBack;

	/**
	 * Nothing is validated: null strings, such as a missing callbackUrl, are stored as given.
	 */
	public KZPayParams(String productId, KZAmount amount, String unitName, String userId,
			String channel, String callbackUrl, String callbackInfo, PayCallBack callBack) {
		this.productId = productId;
		this.amount = amount;
		this.unitName = unitName;
		this.userId = userId;
		this.channel = channel;
		this.callbackUrl = callbackUrl;
		this.callbackInfo = callbackInfo;
		this.callBack = callBack;
	}

	public String getProductId() {
		return productId;
	}

	public KZAmount getAmount() {
		return amount;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getUserId() {
		return userId;
	}

	public String getChannel() {
		return channel;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public PayCallBack getCallBack() {
		return callBack;
	}
}
