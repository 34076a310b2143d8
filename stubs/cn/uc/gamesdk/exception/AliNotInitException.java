package cn.uc.gamesdk.exception;

/**
 * Stand-in for the UC game SDK's exception of this name.
 */
public class AliNotInitException extends Exception {
}
