package cn.uc.gamesdk.even;

/**
 * Stand-in for the UC game SDK's event receiver: a subclass's @Subscribe methods get the events.
 */
public abstract class SDKEventReceiver {
}
