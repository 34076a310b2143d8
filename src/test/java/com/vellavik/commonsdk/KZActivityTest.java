/*
 * Drives KZActivity the way Unity would, with string arguments, after each test opens the activity
 * and calls init. Results are read from Robolectric's log under the tags UnityPlayer, UCGameSdk
 * and JPushInterface, from the pay center's recorded orders and from uchistory.dat. buy always
 * logs in and sends role data before paying. payPaid also makes UCGameSdk's cashier answer paid
 * and sets the new order's status at the pay center before the app asks about it.
 */
package com.vellavik.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.UCGameSdk;

import com.vellavik.commonsdk.platform.KZActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Plays Unity's part: KZActivity's public methods called with string arguments. */
public class KZActivityTest extends Harness {
	private KZActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(KZActivity.class).setup().get();
		activity.init();
	}

	private void login() throws Exception {
		activity.login("u3d");
		// Login completes on later looper turns, so this polls for a non-empty getUserId_2 for up
		// to 10 s.
		assertTrue(waitFor(() -> !activity.getUserId_2().isEmpty(), 10000));
	}

	/** Logs in, sends role info and buys product 000001 for uid 21233. */
	private void buy(String price, String cburl, String userdata) throws Exception {
		login();
		activity.setInfo("enterServer", "13524696", "Hero", "6", "1", "S1", "88", "2", "Party", "201606281235");
		activity.payPurchase("000001", "gem", "desc", "1", price, "21233", cburl, userdata);
	}

	/**
	 * Buys with the cashier answering paid; the pay center gives the order the status before the
	 * app asks about it. Gives the order's pay id.
	 */
	private String payPaid(String price, int status) throws Exception {
		UCGameSdk.defaultSdk().setPaid(true);
		// Counted before buying, so awaitOrder returns the order this purchase creates.
		int before = payCenter.orders.size();
		buy(price, "http://cb.example/", "ud");
		String payId = awaitOrder(before);
		payCenter.setStatus(payId, status);
		return payId;
	}

	/** When UCPlatform asked the pay center about orders (the log's time, as set in the test). */
	private static List<Long> asked() {
		// Each "model===2" line marks one query; timeString parses as milliseconds only after the
		// test installs its time supplier.
		return ShadowLog.getLogsForTag(KZConfig.TAG).stream().filter(log -> log.msg.equals("model===2"))
				.map(log -> Long.valueOf(log.timeString)).collect(Collectors.toList());
	}

	@Test
	public void loginAnswersUnityAndTheSession() throws Exception {
		login();
		assertTrue(logs("UnityPlayer").contains("SDKListener onLoginFinisch 1"));
		assertEquals(1, activity.isLogin());
		String token = activity.getToken();
		assertTrue(token.contains("\"sessionid\""));
		activity.logout();
		assertTrue(logs("onLogout").contains("SDKListener--logout"));
		assertNotEquals(token, activity.getToken());
	}

	@Test
	public void paidPurchaseSucceedsAndLeavesTheHistory() throws Exception {
		String payId = payPaid("6", 1);
		// The result format is status:productId:payId:userdata; with pay id 42 this expects
		// 1:000001:42:ud, and failures begin with 0.
		String result = "1:000001:" + payId + ":ud";
		assertTrue(waitFor(() -> logs("UnityPlayer").contains("VELLAVIK paySuccess " + result), 10000));
		assertTrue(logs("UnityPlayer").contains("SDKListener onPayFinisch " + result));
		// buy sent "6", yet the pay center recorded 6.00; 110001 is the code that getChannelCode
		// returns.
		assertEquals("6.00 110001", payCenter.orders.get(payId).get("price") + " " + payCenter.orders.get(payId).get("channel"));
		// A settled order is no longer in uchistory.dat.
		assertFalse(history(activity).contains(payId));
	}

	@Test
	public void failedStatusGivesOnFailAndADecimalPriceIsKept() throws Exception {
		// Status 2 ends in payFail, and "6.50" keeps its two decimals both at the pay center and
		// in the cashier's amount.
		String payId = payPaid("6.50", 2);
		assertTrue(waitFor(() -> logs("UnityPlayer").contains("VELLAVIK payFail 0:000001:" + payId + ":ud"), 10000));
		assertEquals("6.50", payCenter.orders.get(payId).get("price"));
		assertTrue(logs("UCGameSdk").contains("amount=6.50"));
	}

	@Test
	public void aRefusedOrderClosesTheDialogAndFails() throws Exception {
		// With price 0 no pay id appears between the colons of the result, and the progress dialog
		// must be closed again.
		buy("0", "http://cb.example/", "ud");
		assertTrue(waitFor(() -> logs("UnityPlayer").contains("VELLAVIK payFail 0:000001::ud"), 10000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anOrderWithoutCallbackFieldsIsPlacedAndKept() throws Exception {
		int before = payCenter.orders.size();
		// Null cburl and userdata still give an order; the cashier answers unpaid by default, so
		// the order stays in the history with 110001.
		buy("6", null, null);
		String payId = awaitOrder(before);
		assertTrue(waitFor(() -> logs("UCGameSdk").contains("cpOrderId=" + payId), 10000));
		assertTrue(history(activity).matches("(?s).*" + payId + ".*110001.*"));
	}

	@Test
	public void aPendingOrderIsAskedAgainAfterTheInterval() throws Exception {
		ShadowLog.setTimeSupplier(() -> String.valueOf(System.currentTimeMillis()));
		String payId = payPaid("6", 0);
		assertTrue(waitFor(() -> asked().size() == 2, 10000));
		// Status 0 leaves the order pending, so a second query follows at least 3000 ms after the
		// first.
		assertTrue(asked().get(1) - asked().get(0) >= 3000);
		payCenter.setStatus(payId, 4);
	}

	@Test
	public void setInfoSubmitsTheRoleAndRoleDataMissingAKeySubmitsNothing() {
		activity.setInfo("enterServer", "13524696", "Hero", "6", "7", "S7", "88", "2", "Party", "201606281235");
		assertTrue(logs("UCGameSdk").contains("zoneId=7") && logs("UCGameSdk").contains("zoneName=S7"));
		// The JSON holds only _id and roleId, and no submitRoleData with 13524697 may be logged.
		KZChannelProxy.getInstance().setExtData(activity, "{\"_id\":\"enterServer\",\"roleId\":\"13524697\"}");
		assertFalse(logs("UCGameSdk").contains("13524697"));
	}

	@Test
	public void aliasAndTagsReachJPushUnlessATagIsBad() {
		activity.setAliasAndTags("me", "a,b");
		assertTrue(logs("JPushInterface").contains("setAliasAndTags alias=me tags=[a, b]"));
		// A space and '!' make the second tag invalid, so the app logs its format error and JPush
		// never sees the alias you.
		activity.setAliasAndTags("you", "a,bad tag!");
		assertTrue(logs(KZConfig.TAG).contains("tag格式不对"));
		assertFalse(logs("JPushInterface").contains("alias=you"));
		activity.setAliasAndTags(null, null);
		assertTrue(logs(KZConfig.TAG).contains("===alias与tags为空"));
	}

	@Test
	public void exitTellsUnityAndFinishes() {
		activity.exit();
		assertTrue(logs("UnityPlayer").contains("SDKListener ExitCallback 1"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceFactsChannelCodeAndToast() {
		// These values are planted in the Robolectric shadows, and getIMEI and getMacAddress must
		// return them unchanged.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals("860000000000001", activity.getIMEI());
		assertEquals("0a:1b:2c:3d:4e:5f", activity.getMacAddress());
		assertEquals("110001", activity.getChannelCode());
		assertNotNull(activity.configInfo);
		activity.showToast("hi");
		// Idles the main looper so the toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}
}
