/*
 * One global mutable field, null until something assigns it.
 */
package com.vellavik.commonsdk;

/**
 * The user of the last successful login.
 */
public class Var {
	public static KZUser user;
}
