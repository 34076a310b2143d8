/*
 * Taps the sample MainActivity's buttons and reads its text fields, checking what UCGameSdk, JPush
 * and the pay center received. pay taps set-info first, counts the orders and taps pay. It then
 * sets the new order's status at the pay center and waits until UCGameSdk's cashier log names that
 * order.
 */
package com.vellavik.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSdk;

import com.vellavik.commonsdk.platform.uc.UCPlatform;
import com.vellavik.commonsdk.utils.PlatformFactory;
import com.vellavik.tank.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Harness {
	/**
	 * The login and logout buttons are found by ids equal to R.dimen values of
	 * com.vellavik.d5.aligames, so those buttons must carry these values as view ids.
	 */
	private static final int LOGIN = com.vellavik.d5.aligames.R.dimen.activity_horizontal_margin;
	private static final int LOGOUT = com.vellavik.d5.aligames.R.dimen.activity_vertical_margin;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private UCPlatform platform() {
		return PlatformFactory.getInstance(activity).getUcPlatform();
	}

	private TextView field(int id) {
		return (TextView) activity.findViewById(id);
	}

	private void login() throws Exception {
		activity.findViewById(LOGIN).performClick();
		// Polls for up to 10 s until the platform reports a non-empty user id.
		assertTrue(waitFor(() -> !platform().getUserId().isEmpty(), 10000));
	}

	/**
	 * Sends the role info and taps pay; the pay center gives the new order the status before the
	 * app asks about it. Waits for the cashier and gives the order's pay id.
	 */
	private String pay(int status) throws Exception {
		activity.findViewById(R.id.activity_setinfo).performClick();
		int before = payCenter.orders.size();
		activity.findViewById(R.id.activity_pay).performClick();
		String payId = awaitOrder(before);
		payCenter.setStatus(payId, status);
		assertTrue(waitFor(() -> logs("UCGameSdk").contains("cpOrderId=" + payId), 10000));
		return payId;
	}

	@Test
	public void opensAndInitialisesUcWithConfigIds() {
		open();
		// These ids come from config, so they must match the test config.xml.
		assertTrue(logs("UCGameSdk").contains("cpId=20087, gameId=681354"));
		assertTrue(logs("JPushInterface").contains("init com.vellavik.tank"));
	}

	@Test
	public void loginFillsTheSessionAndGetsTheAccountId() throws Exception {
		open();
		login();
		// The token is JSON that holds the platform's current session id under sessionid.
		assertTrue(platform().getToken().contains("\"sessionid\":\"" + platform().getSID() + "\""));
		assertEquals("getToken=" + platform().getToken(), field(R.id.activity_token).getText().toString());
		assertEquals("getChannelID=110001", field(R.id.activity_channel).getText().toString());
		assertEquals("getChannelLabel===uc", field(R.id.activity_channlelabel).getText().toString());
	}

	@Test
	public void aRefusedLoginReachesTheListener() {
		open();
		UCGameSdk.defaultSdk().setLoginFails(true);
		activity.findViewById(LOGIN).performClick();
		// One idle of the main looper runs what the refused sign-in queued, including the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("onLoginFailed").contains("SDKListener--loginFailed0--我是登陆"));
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutClearsTheFieldsAndSignsInAgain() throws Exception {
		open();
		login();
		String sid = platform().getSID();
		field(R.id.activity_username).setText("player");
		activity.findViewById(LOGOUT).performClick();
		// Logout clears the username field and signs in again at once, so the session id changes
		// and the token field already shows the new one.
		assertEquals("", field(R.id.activity_username).getText().toString());
		assertNotEquals(sid, platform().getSID());
		assertTrue(field(R.id.activity_token).getText().toString().contains(platform().getSID()));
	}

	@Test
	public void setInfoSubmitsTheRoleAndSetsTheAlias() {
		open();
		activity.findViewById(R.id.activity_setinfo).performClick();
		String role = logs("UCGameSdk");
		// Each value is also its assertion's message, so a failure names the missing field.
		for (String value : new String[] {"roleId=13524696", "roleName=波旁·康奈尔", "roleLevel=6", "roleCTime=201606281235", "zoneId=1", "zoneName=墨土1区"}) {
			assertTrue(value, role.contains(value));
		}
		assertTrue(logs("JPushInterface").contains("setAliasAndTags alias=TESTALIAS tags=null"));
		assertTrue(logs(KZConfig.TAG).contains("===Set tag and alias success"));
	}

	@Test
	public void payWaitsForRoleInfoThenOrdersAndKeepsTheUnpaidOrder() throws Exception {
		open();
		login();
		// Before role info is sent, tapping pay must not request an order id.
		activity.findViewById(R.id.activity_pay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(logs(KZConfig.TAG).contains("doRequestOrderId"));
		String payId = pay(0);
		Map<String, String> order = payCenter.orders.get(payId);
		// Example: price 6.00, item 000001, uid 21233 and channel 321, as the pay center recorded
		// them.
		assertEquals("6.00 000001 21233 321", order.get("price") + " " + order.get("itemid") + " " + order.get("uid") + " " + order.get("channel"));
		String cashier = logs("UCGameSdk");
		assertTrue(cashier.contains("amount=6.00") && cashier.contains("accountId=" + platform().getUserId()) && cashier.contains("sign="));
		// Without setPaid the cashier log ends with unpaid, and the order stays in uchistory.dat.
		assertTrue(cashier.contains("notifyUrl=https://") && cashier.endsWith("unpaid"));
		assertTrue(history(activity).contains(payId));
	}

	@Test
	public void anOrderLeftInTheHistoryIsAskedAboutByTheNextPlatform() throws Exception {
		open();
		login();
		String left = pay(0);
		// Clears the singletons and starts the pay center again while the app's files remain, so
		// the next platform finds the order left in uchistory.dat.
		reset();
		open();
		login();
		payCenter.setStatus(left, 1);
		UCGameSdk.defaultSdk().setPaid(true);
		pay(4);
		// The left order, now at status 1, reaches pay onSuccess with its id between colons and is
		// dropped from the history.
		assertTrue(waitFor(() -> logs("pay onSuccess").contains(":" + left + ":"), 10000));
		assertFalse(history(activity).contains(left));
	}

	@Test
	public void exitFinishesGoesHomeAndEndsTheProcess() {
		open();
		activity.findViewById(R.id.activity_exit).performClick();
		assertTrue(logs("onExit").contains("调用渠道的退出"));
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Robolectric's ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void resumeAndPauseReachJPush() {
		open();
		controller.pause();
		// setup() resumed the activity and pause() pauses it, so JPush logs both lines in this
		// order.
		assertTrue(logs("JPushInterface").contains("onResume MainActivity\nonPause MainActivity"));
	}
}
