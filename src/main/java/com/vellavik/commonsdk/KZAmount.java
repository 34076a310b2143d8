/*
 * Holds a purchase price as a BigDecimal parsed from text; text that is not a number throws
 * NumberFormatException at construction.
 */
package com.vellavik.commonsdk;

import java.math.BigDecimal;

/**
 * A price in yuan, kept as the caller wrote it ("6" stays "6", "6.50" stays "6.50").
 */
public class KZAmount {
	private final BigDecimal yuan;

	public KZAmount(String yuan) {
		this.yuan = new BigDecimal(yuan);
	}

	public BigDecimal valueOfRMBYuan() {
		return yuan;
	}
}
