/*
 * Every call here answers at once, on the caller's thread, by invoking the receivers' @Subscribe
 * methods. The UC SDK instead shows its own login, cashier and exit screens and reports later.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the UC game SDK (sign-in and the cashier), not the real SDK. Each call answers
 * with the SDK's events, which reach the registered receivers' @Subscribe(event = N) methods:
 * 1 initialised, 4 logged in (a new session id), 5 sign-in refused (only after a test calls
 * setLoginFails(true)), 13 logged out, 15 exit confirmed, 7 paid, 8 cashier closed. The cashier
 * answers unpaid unless a test calls setPaid(true).
 */
public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static UCGameSdk instance;
	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean ready;
	private boolean paid;
	private boolean loginFails;

	public static synchronized UCGameSdk defaultSdk() {
		if (instance == null) {
			instance = new UCGameSdk();
		}
		return instance;
	}

	/** Test-only switch: the cashier answers paid (event 7) instead of closing unpaid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** Test-only switch: sign-in answers refused (event 5) instead of a session. */
	public void setLoginFails(boolean loginFails) {
		this.loginFails = loginFails;
	}

	public void registeSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		Log.d(TAG, "initSdk " + params);
		ready = true;
		send(1, null);
	}

	public void login(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		if (loginFails) {
			Log.d(TAG, "login refused");
			send(5, "refused");
			return;
		}
		// A random UUID serves as the session id here, whereas the UC SDK's session id comes from
		// its servers.
		String sid = UUID.randomUUID().toString();
		Log.d(TAG, "login sid=" + sid);
		send(4, sid);
	}

	public void logout(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.d(TAG, "logout");
		send(13, null);
	}

	public void exit(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.d(TAG, "exit");
		send(15, "exit");
	}

	public void submitRoleData(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.d(TAG, "submitRoleData " + params);
	}

	public void pay(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.d(TAG, "pay " + params + (paid ? " paid" : " unpaid"));
		send(paid ? 7 : 8, new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount")));
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (!ready) {
			throw new AliNotInitException();
		}
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void send(int event, Object data) {
		for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				method.setAccessible(true);
				try {
					method.invoke(receiver, method.getParameterTypes().length == 1 ? new Object[] {data} : new Object[0]);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
