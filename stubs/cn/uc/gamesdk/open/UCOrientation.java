package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's screen orientation.
 */
public enum UCOrientation {
	/**
	 * Only LANDSCAPE here; the UC SDK's enum also has PORTRAIT.
	 */
	LANDSCAPE
}
