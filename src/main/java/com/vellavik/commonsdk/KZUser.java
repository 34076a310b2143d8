/*
 * Session record: channel id, token and product code are fixed at construction, while the
 * channel's user id and label are filled in later through setters.
 */
package com.vellavik.commonsdk;

/**
 * A logged-in user: the channel, the session token and the channel's own user id and label.
 */
public class KZUser {
	private final String channelID;
	private final String token;
	private final String productCode;
	/**
	 * Null until set; only these two fields change after construction.
	 */
	private String channelUserId;
	private String channelLabel;

	public KZUser(String channelID, String token, String productCode) {
		this.channelID = channelID;
		this.token = token;
		this.productCode = productCode;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getToken() {
		return token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getChannelLabel() {
		return channelLabel;
	}

	public void setChannelLabel(String channelLabel) {
		this.channelLabel = channelLabel;
	}
}
