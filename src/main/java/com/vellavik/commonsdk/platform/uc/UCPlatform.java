/*
 * Connects a game to the UC game SDK for login, role reporting, payment and exit, and to JPush for
 * alias and tag registration. Results go to a KZUserListener or PayCallBack and, when
 * KZUtils.UnityCallBack is set, to the Unity object named by SDKListening. A payment is a chain of
 * steps: payPurchase fills a PayInfo and posts to mHandler, doRequestOrderId gets an order id from
 * the pay server, sign gets a signature, doPay opens the SDK pay screen, and the SDK's pay event
 * starts status polling through requestOrderInfo and scheduleNextRequest. Known orders live in
 * mOrderList, which save and load copy to a file in the app's files directory so unfinished orders
 * survive a restart. Outcomes wait in mNotifyList and are delivered by notifyResult only after
 * startPurchase, which loginCallBack runs once a login succeeds.
 */
package com.vellavik.commonsdk.platform.uc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.vellavik.commonsdk.KZConfig;
import com.vellavik.commonsdk.KZExitCallback;
import com.vellavik.commonsdk.KZUser;
import com.vellavik.commonsdk.KZUserListener;
import com.vellavik.commonsdk.PayCallBack;
import com.vellavik.commonsdk.Var;
import com.vellavik.commonsdk.utils.KZUtils;
import com.vellavik.commonsdk.utils.PlatformFactory;
import com.noumena.android.jgxcore.JSONHttpRequest;
import com.noumena.android.jgxcore.JSONHttpRequestListener;
import com.noumena.android.jgxcore.JSONHttpRequestStub;
import com.unity3d.player.UnityPlayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class UCPlatform {

	
	private final String TAG = KZConfig.TAG;
	/**
	 * Name of the Unity object that receives onLoginFinisch and onPayFinisch; also copied into
	 * KZConfig and used as a prefix in logout and login-failure messages.
	 */
	private String SDKListening;
	/**
	 * Session id from the SDK login event; sent as sid when fetching the account id and as subid
	 * when creating an order, and emptied on logout.
	 */
	private String msid;
	/**
	 * Caller's login argument, handed back unchanged to the listener on success or failure.
	 */
	private String loginParams;
	private KZUserListener userListener;
	private PayCallBack callBack;
	private KZExitCallback exitCallback;
	
	/**
	 * Message codes dispatched by the switch in mHandler.
	 */
	private final int kPay = 2;
	private final int kRequestOrderId = 3;
	private final int kRequestOrderInfo = 4;
	private final int kEnterUserCenter = 5;
	private final String mHistoryFileName = "uchistory.dat";
	private Boolean mDebug = false;
	
	/**
	 * Pay server endpoint for every model request (order id, status, account id, sign); the
	 * constructor replaces it when given a non-empty url.
	 */
	private String mRequestURL = "https://pay.example/pay/uc";
	/**
	 * Sent as notifyUrl both in the sign request and in the pay parameters, so the two sets of
	 * values agree.
	 */
	private String mNotifyUrl = "https://pay.example/pay/ucnewcb";
	/**
	 * Device id from TelephonyManager, or the Wi-Fi MAC address when that is empty; sent as imei
	 * with each order request.
	 */
	private String mIMEI = "";
	private String mPackageName = "";
	private String mGVersion = "";
	private String mGameId = "";
	
	/**
	 * In-flight account-id or sign request; getParamsInfo cancels it before issuing a new one, so
	 * at most one of these is pending.
	 */
	private JSONHttpRequestStub mRequestInfoStub = null;
	private Activity mMainActivity = null;
	private boolean mIsLogined = false;
	private boolean mIsLogout = false;
	private boolean mIsInited = false;
	private boolean mIsCalled = false;
	private boolean mIsSign = false;
	/**
	 * mIsAccountid and mIsSign tell mRequestInfoListener whether the "tid" field of the reply is
	 * the account id or the signature.
	 */
	private boolean mIsAccountid = false;
	/**
	 * Set by setInfo; payPurchase does nothing without it, and the sign request and doPay read its
	 * role fields.
	 */
	private Info userInfo = null;
	/**
	 * Account id returned by the server after login; getUserId reports it and loginCallBack passes
	 * it on as the channel user id.
	 */
	private String UserId = null;
	
	private String mSign = "";
	private String mAccountid ="";
	private JSONHttpRequest mJSONHttpRequest = null;
	/**
	 * Delay between status polls in milliseconds (20000 is 20 s); mTryRequestCount is the number
	 * of polls each saved order gets after startPurchase.
	 */
	private int mRequestInterval = 20000;
	private int mTryRequestCount = 5;
	/**
	 * Gate for notifyResult; outcomes queued while this is false are not delivered.
	 */
	private boolean mStarted = false;
	private ProgressDialog mProgressDialog = null;
	/**
	 * Current order-id request; mRequestOrderListener ignores replies from any other stub, so a
	 * replaced request cannot overwrite the order id.
	 */
	private JSONHttpRequestStub mRequestOrder = null;
	/**
	 * One-shot timer for the next status poll; every new poll or schedule cancels the old one
	 * first.
	 */
	private Timer mRequestScheduleTimer = null;
	private Handler mHandler = null;
	/**
	 * Orders keyed by server order id (payId); its contents are exactly what save writes to the
	 * history file.
	 */
	private Hashtable<String, PayInfo> mOrderList = new Hashtable<String, PayInfo>();
	/**
	 * Orders whose status query is in flight, so requestOrderInfo never asks about the same order
	 * twice at once.
	 */
	private Hashtable<String, PayInfo> mRequestStatusList = new Hashtable<String, PayInfo>();
	/**
	 * Orders with a final mStatus, waiting for notifyResult to hand them to callBack.
	 */
	private Vector<PayInfo> mNotifyList = new Vector<PayInfo>();
	/**
	 * Order being paid now; each payPurchase replaces it, and every step of the pay chain reads
	 * it.
	 */
	private PayInfo mCurPayInfo = null;
	
	private String UC_CPID = "";
	private String UC_APPID = "";
	
	public UCPlatform(Activity activity, String cpid, String appid,
			boolean debug, String url) {
		// A null or empty url keeps the default endpoint.
		if (url != null && !TextUtils.isEmpty(url))
			mRequestURL = url;
		
		mDebug = debug;
		if(mDebug){
			Log.i(TAG, "UC debug");
		}
		mGameId = appid;
		
		mMainActivity = activity;
		mPackageName = mMainActivity.getPackageName();
		TelephonyManager tel = (TelephonyManager) mMainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if (tel != null) {
			mIMEI = tel.getDeviceId();
		}
		// Falls back to the MAC address when no device id is available; mIMEI may still be null
		// when neither source yields a value.
		if (TextUtils.isEmpty(mIMEI)){
			WifiManager wm = (WifiManager) mMainActivity.getSystemService(Context.WIFI_SERVICE);
		    if (wm != null) {
		        mIMEI = wm.getConnectionInfo().getMacAddress();
		    }
		}
		try {
	    	mGVersion = mMainActivity.getPackageManager().getPackageInfo(mPackageName, 0).versionName;
	    } catch (Exception e) {
	    	// A failed package lookup reports version "0" instead of stopping construction.
	    	mGVersion = "0";
		}
		
		// Created without a looper argument, so it runs on the thread that builds this object;
		// timer callbacks post here so polling work leaves the timer thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what)
				{
					case kPay:
						doPay();
						break;
					case kRequestOrderId:
						doRequestOrderId();
						break;
					case kRequestOrderInfo:
						requestOrderInfo();
						break;
				}
			}
		};
		mJSONHttpRequest = new JSONHttpRequest(mMainActivity, 2);
		
		UC_CPID = cpid;
		UC_APPID = appid;
		// Registered before Init so the receiver is already in place when the SDK starts raising
		// events.
		UCGameSdk.defaultSdk().registeSDKEventReceiver(receiver);
		Init();
		// Restores unfinished orders from the history file before any login or payment can touch
		// mOrderList.
		load();
		// JPush starts only when the config has JPUSH_APPKEY, since InitJPush reads that key.
		if(PlatformFactory.getInstance(mMainActivity).configInfo != null && PlatformFactory.getInstance(mMainActivity).configInfo.containsKey("JPUSH_APPKEY")) {
			InitJPush();
		}
	}
	
	/**
	 * cpid and appid must be decimal integers; otherwise Integer.valueOf throws, the outer catch
	 * only prints the trace, and the SDK is never initialised.
	 */
	private void Init() {
		try {
			GameParamInfo gameParamInfo = new GameParamInfo();
			gameParamInfo.setCpId(Integer.valueOf(UC_CPID));
			gameParamInfo.setGameId(Integer.valueOf(UC_APPID));
			gameParamInfo.setServerId(0);
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
			gameParamInfo.setEnablePayHistory(true);// 显示充值记录
			gameParamInfo.setEnableUserChange(true);// 显示切换账号按钮

			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", gameParamInfo);
			sdkParams.put("debug", false); // debug模式
			try {
				UCGameSdk.defaultSdk().initSdk(mMainActivity, sdkParams);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Also publishes the name globally through KZConfig so other code can address the same Unity
	 * object.
	 */
	public void setSDKListening(String value){
		Log.v(TAG,"setSDKListening" + value);
		SDKListening = value;
		KZConfig.SDKListening = SDKListening;
	}
	
	public void setKZUserListener(KZUserListener listener) {
		userListener = listener;
	}
	
	// 接收SDK的事件的广播接收器
	SDKEventReceiver receiver = new SDKEventReceiver() {
		/** 在回调中处理初始化成功 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			Log.v(TAG, "init finish!!");
		}

		/** 在回调中处理初始化失败 */
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			Log.v(TAG, "init failed!!");
		}

		/** 在回调中处理登录成功 */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// Stores the session before loginCallBack, because getToken and the account-id request
			// read msid.
			msid = sid;
			Log.v(TAG, "loginsid=" + sid);
			mIsLogined = true;
			loginCallBack(1);
		}

		/** 在回调中处理登录失败 */
		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			Log.v(TAG, "login failed!!");
			loginCallBack(0);
		}

		// 接收注销事件，玩家登出UC平台是触发
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// setKZUserListener must have been called before this event. After the listener is
			// told, login is called again so the player goes straight back to a login screen.
			msid = "";
			mIsLogined = false;
			userListener.onLogout(SDKListening + "--logout");
			login("");
			Log.e(TAG, "注销成功");
		}

		// 接收注销失败事件
		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		// 接收退出事件，玩家退出游戏时触发
		@Subscribe(event = 15)
		private void onExit(String desc) {
			// exitGame must have stored exitCallback before this event. The activity is finished,
			// the home screen is shown and the process is killed, so no code after this point
			// runs.
			exitCallback.onExit();
			mMainActivity.finish();

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mMainActivity.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());

		}

		// 接收退出取消事件
		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
		}

		// 接收支付下单成功事件，下单成功时触发
		@Subscribe(event = 7)
		private void onPaySucc(OrderInfo orderInfo) {
			StringBuilder orderInfoBuilder = new StringBuilder();
			if (orderInfo != null) {
				orderInfoBuilder.append(String.format("'orderId':'%s'",
						orderInfo.getOrderId()));
				orderInfoBuilder.append(String.format("'orderAmount':'%s'",
						orderInfo.getOrderAmount()));
				orderInfoBuilder.append(String.format(
						"'payWay':'%s'",
						orderInfo.getPayWay()));
				orderInfoBuilder.append(String.format(
						"'payWayName':'%s'",
						orderInfo.getPayWayName()));
				Log.v(TAG, "支付下单成功: callback orderInfo = " + orderInfoBuilder);
				// Marks the current order pending (0) so requestOrderInfo includes it in the
				// status query; nothing is polled when the SDK passes a null orderInfo.
				mCurPayInfo.mServerStatus = 0;
				requestOrderInfo();
			}
			
		}

		// 接收支付页面关闭事件，消费完成或中途取消时触发。
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			StringBuilder orderInfoBuilder = new StringBuilder();
			if (orderInfo != null) {
				orderInfoBuilder.append(String.format("'orderId':'%s'",
						orderInfo.getOrderId()));
				orderInfoBuilder.append(String.format("'orderAmount':'%s'",
						orderInfo.getOrderAmount()));
				orderInfoBuilder.append(String.format("'payWay':'%s'",
						orderInfo.getPayWay()));
				orderInfoBuilder
						.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
				// Closing the pay screen is only logged; the outcome comes from the server status
				// poll.
				Log.v(TAG, "支付界面关闭: callback orderInfo = " + orderInfoBuilder);
			}
		}
	};
	
	/**
	 * Writes mOrderList to the history file so pending orders survive until the next load.
	 */
	public void free() {
		save();
	}

	@SuppressLint("InlinedApi")
	public void login(String params) {
		Log.d(TAG, "===login");
		loginParams = params;
		if(!mIsInited){
			mIsCalled = true;
		}
		if (mIsLogined){
			loginCallBack(1);
		}else{
			mMainActivity.runOnUiThread(new Runnable() {
	            public void run() {
					try {
						UCGameSdk.defaultSdk().login(mMainActivity, null);
					} catch (AliLackActivityException e) {
						e.printStackTrace();
					} catch (AliNotInitException e) {
						e.printStackTrace();
					}
	            }
	        });
			
		}
	}
	
	/**
	 * Completion arrives through the receiver's logout event, which clears the session and reopens
	 * login.
	 */
	public void logout() {
		Log.d(TAG, "===logout");
		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSdk.defaultSdk().logout(mMainActivity, null);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				} catch (AliNotInitException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public boolean isLogined() {
		return mIsLogined;
	}
	
	/**
	 * Returns JSON with type "uc", the appid and the current session id; a put failure is only
	 * printed, so the returned text may lack fields.
	 */
	public String getToken() {

		JSONObject jo = new JSONObject();
		try {
			jo.put("type", "uc");
			jo.put("appid", mGameId);
			jo.put("sessionid", getSID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v(TAG, jo.toString());
		return jo.toString();
	}
	
	public String getSID() {
		return msid;
	}
	
	/**
	 * Empty until the server reply to the account-id request fills UserId.
	 */
	public String getUserId() {
		if(UserId != null){
			return UserId;
		}else{
			return "";
		}
	}
	
	/**
	 * roleLevel and roleCTime must be decimal numbers: Long.parseLong runs outside the try, so bad
	 * text throws after userInfo has already been replaced. Only role id, name, level, server id
	 * and server name are kept; the other arguments are not stored.
	 */
	public void setInfo(String _id, String roleId, String roleName,
			String roleLevel, String serverId, String serverName,
			String balance, String vip, String partyName, String roleCTime) {

		userInfo = new Info();
		userInfo.RoleId = roleId;
		userInfo.RoleName = roleName;
		userInfo.RoleLevel = roleLevel;
		userInfo.ServerId = serverId;
		userInfo.ServerName = serverName;

		SDKParams params = new SDKParams();
		params.put("roleId", userInfo.RoleId); // 角色id
		params.put("roleName", userInfo.RoleName); // 角色名
		params.put("roleLevel", Long.parseLong(userInfo.RoleLevel)); // 角色等级
		params.put("roleCTime", Long.parseLong(roleCTime));
		params.put("zoneId", userInfo.ServerId);
		params.put("zoneName", userInfo.ServerName);

		try {
			UCGameSdk.defaultSdk().submitRoleData(mMainActivity,
					params);
		} catch (IllegalArgumentException e) {
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
		Log.e("roleCTime", Long.parseLong(roleCTime) + "");
		Log.e("UCGameSDK", "提交游戏扩展数据");
	}
	
	/**
	 * Result 1 builds a KZUser from the token, stores it globally and reports success; 0 reports
	 * failure; any other value reaches only Unity. Example: login event, mIsLogined true,
	 * loginCallBack(1), then startPurchase fetches the account id.
	 */
	public void loginCallBack(int result) {
		Log.v(TAG,"loginCallBack");
		Log.v(TAG, "loginCallBack===" + result);
		if(KZUtils.UnityCallBack)
		{
			UnityPlayer.UnitySendMessage(SDKListening, "onLoginFinisch", result+"");
		}

		if (result == 1) {

			KZUser user = new KZUser(KZUtils.getChannel(mMainActivity), getToken(),
					KZUtils.getProductCode(mMainActivity));
			user.setChannelUserId(getUserId());
			user.setChannelLabel(KZUtils.getChannelLabel(mMainActivity));

			Var.user = user;
			KZUtils.setLoginedUser(user);

			userListener.onLoginSuccess(user, loginParams);
		}
		else if (result == 0) {
			userListener.onLoginFailed(SDKListening + "--loginFailed" + result, loginParams);
		}
		if(mIsLogined)
			startPurchase();
	}
	
	/**
	 * Stores the callback that the receiver's exit event calls before the process is killed.
	 */
	public void exitGame(KZExitCallback exitCallback) {
		this.exitCallback = exitCallback;
		ucSdkExit();
	}
	
	public void enterUserCenter() {
		mHandler.sendEmptyMessage(kEnterUserCenter);
	}
	
	/**
	 * Interval is given in seconds: ("30", "3") gives 30000 ms between polls and three polls per
	 * saved order; non-numeric text throws NumberFormatException.
	 */
	public void setIntervalAndCount(String interval, String count) {
		mRequestInterval = Integer.parseInt(interval) * 1000;
		mTryRequestCount = Integer.parseInt(count);
		Log.v(TAG, "setIntervalAndCount()");
	}
	
	/**
	 * Resets every saved order's remaining polls to mTryRequestCount and re-delivers any order
	 * whose mStatus is already final. The queue is cleared first, so outcomes left waiting while
	 * stopped are rebuilt from mOrderList. Then the account id is requested.
	 */
	public void startPurchase() {
		mStarted = true;
		mNotifyList.clear();
		synchronized(mOrderList){
			Enumeration<PayInfo> enumeration = mOrderList.elements();
			if(enumeration != null){
				while(enumeration.hasMoreElements()){
					PayInfo payinfo = enumeration.nextElement();
					payinfo.mRequestCount = mTryRequestCount;
					if(-1 != payinfo.mStatus){
						synchronized(mNotifyList){
							mNotifyList.add(payinfo);
						}
						// Delivers this order right away; notifyResult also removes it from
						// mOrderList and rewrites the file.
						notifyResult();
					}
				}
			}
		}
		mIsAccountid = true;
		getParamsInfo("Accountid");
		Log.v(TAG, "finish-start");
	}
	
	/**
	 * "sign" sends the order and role fields for the server to sign and needs mCurPayInfo and
	 * userInfo set; any other value asks for the account id. The reply is handled by
	 * mRequestInfoListener.
	 */
	private void getParamsInfo(String param) {
		Log.i(TAG, "getParamsInfo:");

		if(mRequestInfoStub != null)
			mJSONHttpRequest.cancel(mRequestInfoStub);
		List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
		Log.v(TAG, "mIsAccountid===" + mIsAccountid);
		Log.v(TAG, "mIsSign===" + mIsSign);
		if ("sign".equals(param)) {
			Log.v(TAG, "model===sign");
			// Cleared so a pending account-id flag cannot make the sign reply be taken as the
			// account id.
			mIsAccountid = false;
			paramPairs.add(new BasicNameValuePair("model", "sign"));
			paramPairs.add(new BasicNameValuePair("appid", mGameId));
			paramPairs.add(new BasicNameValuePair("callbackInfo", mCurPayInfo.mCBURL));
			paramPairs.add(new BasicNameValuePair("roleId", userInfo.RoleId));
			paramPairs.add(new BasicNameValuePair("roleName", userInfo.RoleName));
			paramPairs.add(new BasicNameValuePair("grade", userInfo.RoleLevel));
			paramPairs.add(new BasicNameValuePair("notifyUrl", mNotifyUrl));
			paramPairs.add(new BasicNameValuePair("amount", mCurPayInfo.mPrice));
			paramPairs.add(new BasicNameValuePair("cpOrderId", mCurPayInfo.mOrderID));
			paramPairs.add(new BasicNameValuePair("accountId", mAccountid));
			paramPairs.add(new BasicNameValuePair("signType", "MD5"));
		} else {
			Log.v(TAG, "model===5");
			paramPairs.add(new BasicNameValuePair("model", "5"));
			paramPairs.add(new BasicNameValuePair("sid", msid));
			paramPairs.add(new BasicNameValuePair("appid", mGameId));
		}
		mRequestInfoStub = mJSONHttpRequest.request(mRequestURL, paramPairs, mRequestInfoListener, null);	
	}
	
	/**
	 * The order request is posted only when setInfo has run; without userInfo nothing happens and
	 * callBack never fires.
	 */
	public void payPurchase(String productid, String price, String name,
			String uid, String channel, String cburl, String userdata,
			PayCallBack callBack) {
		this.callBack = callBack;
		mCurPayInfo = new PayInfo();
		Log.d(TAG, "payPurchase被调用！");
		mCurPayInfo.mProductId = productid;
		Log.v(TAG, "price===" + price);
		// Prices with a dot pass through unchanged; whole numbers get two decimals through "#.00":
		// "6" becomes "6.00" and "0" becomes ".00". Text that is not a number throws
		// NumberFormatException.
		if(price.contains(".")){
			mCurPayInfo.mPrice = price;
		} else {
			Long lprice = Long.parseLong(price);
			DecimalFormat df=new DecimalFormat("#.00");
			Log.v(TAG, "mPrice===" + df.format(lprice));
			mCurPayInfo.mPrice = df.format(lprice);
		}
		mCurPayInfo.mCBURL = cburl;
		mCurPayInfo.mUID = uid;
		mCurPayInfo.mChannelID = channel;
		mCurPayInfo.mUserData = userdata;
		// Posting through mHandler runs doRequestOrderId on the handler's thread.
		if (userInfo != null)
			mHandler.sendEmptyMessage(kRequestOrderId);
	}
	
	/**
	 * Does nothing until startPurchase sets mStarted. Each entry is sent as
	 * "status:productId:orderId:userData", for example "1:gem60:P123:abc", removed from mOrderList
	 * and the file, then passed to callBack. That is the callback of the latest payPurchase, also
	 * for orders restored from the file.
	 */
	public void notifyResult() {
		if(mStarted){
			synchronized(mNotifyList){
				Log.v(TAG, mNotifyList.size() + "");
				for (int i=0; i<mNotifyList.size(); i++){
					String result = "";
					PayInfo payinfo = mNotifyList.elementAt(i);
					result = payinfo.mStatus + ":" + payinfo.mProductId 
							+":" + payinfo.mOrderID + ":" + payinfo.mUserData;
					if(KZUtils.UnityCallBack)
		 			{
		 				UnityPlayer.UnitySendMessage(SDKListening, "onPayFinisch", result);
		 			}
		 			
					Log.v(TAG, "result = " + result);
					Log.v(TAG, "PaycallBack = " + payinfo.mStatus);
					finishPurchase(payinfo.mOrderID);
					if(payinfo.mStatus == PayInfo.STATUS_SUCCESSFUL){
						callBack.onSuccess(result);
					}else{
						callBack.onFail(result);
					}
				}
				mNotifyList.clear();
			}
		}	
	}
	
	/**
	 * Unknown order ids are ignored; a removal rewrites the whole history file.
	 */
	public void finishPurchase(String orderid) {
		PayInfo payinfo = mOrderList.get(orderid);
		Log.v(TAG, "finishPurchase " + mOrderList.size());
		if (payinfo != null){
			synchronized(mOrderList){
				mOrderList.remove(orderid);
				save();
			}
		}
		Log.v(TAG, "finishPurchase " + mOrderList.size());
	}

	public void stopPurchase(){
		mStarted = false;
	}
	
	/**
	 * mStatus -1 means the outcome is not known yet. mRequestCount -1 means polls are not counted
	 * down, so a new order is polled without limit until startPurchase sets a count. Only status,
	 * server status, product id, order id, callback URL, channel and user data are saved to the
	 * file.
	 */
	private class PayInfo {
		public static final int STATUS_SUCCESSFUL = 1;
		public static final int STATUS_FAILED = 0;
		
		public int mStatus = -1; // success, failed
		public int mServerStatus = -1; // 0 pending, 1 success, 2 failed, 3 unknown, 4 success2
		public String mOrderID = "";
		public String mProductId = "";
		public String mPrice = "";
		public String mUID = "";
		public String mCBURL = "";
		public String mChannelID = "";
		public String mUserData = "";
		public int mRequestCount = -1;
		
		@Override
		public String toString() {
			return "PayInfo [mStatus=" + mStatus + ", mServerStatus="
					+ mServerStatus + ", mOrderID=" + mOrderID
					+ ", mProductId=" + mProductId + ", mPrice=" + mPrice
					+ ", mUID=" + mUID + ", mCBURL=" + mCBURL + ", mChannelID="
					+ mChannelID + ", mUserData=" + mUserData
					+ ", mRequestCount=" + mRequestCount + "]";
		}
	}
	
	private class Info {
		public String RoleId;
		public String RoleName;
		public String RoleLevel = null;
		public String ServerId;
		public String ServerName;
		public String Balance = "";
		public String PartyName = "";
		@Override
		public String toString() {
			return "Info [RoleId=" + RoleId + ", RoleName=" + RoleName
					+ ", RoleLevel=" + RoleLevel + ", ServerId=" + ServerId
					+ ", ServerName=" + ServerName + ", Balance=" + Balance
					+ ", PartyName=" + PartyName + "]";
		}
		
		
	} 
	
	/**
	 * Either reply carries its value in "tid". A sign reply goes straight on to doPay. On error or
	 * cancel only the stub is cleared and no later step of the pay chain runs.
	 */
	private JSONHttpRequestListener mRequestInfoListener = new JSONHttpRequestListener() {
		public void OnJSONRequestDone(JSONHttpRequestStub s) {
			mRequestInfoStub = null;
			if (s.mJSONObject != null) {
				JSONObject jsvo = s.mJSONObject;
				try {
					if(mIsAccountid) {
						UserId = mAccountid = jsvo.getString("tid");
						Log.v(TAG, "mAccountid : " + mAccountid);
						mIsAccountid = false;
					}
					if(mIsSign) {
						mSign = jsvo.getString("tid");
						Log.v(TAG, "mSign : " + mSign);
						mIsSign = false;
						doPay();
					}
				} catch (Exception e) {
					Log.i(TAG, "mRequestInfoListener.Exception:" + e);
				}
			}
		}

		@Override
		public void OnJSONRequestError(JSONHttpRequestStub s, int errcode) {
			mRequestInfoStub = null;
			Log.i(TAG, "OnJSONRequestError:" + errcode);
		}

		@Override
		public void OnJSONRequestCancel(JSONHttpRequestStub s) {
			mRequestInfoStub = null;
		}
	};
	
	private JSONHttpRequestListener mRequestOrderListener = new JSONHttpRequestListener() {
		@Override
		public void OnJSONRequestDone(JSONHttpRequestStub s) {
			// Stale replies from a cancelled or replaced request are dropped here.
			if (mRequestOrder == s) {
				mRequestOrder = null;
				Log.d("OnJSONRequestDone", String.valueOf(s.mJSONObject));
				if (s.mJSONObject != null && s.mJSONObject.has("payId")) {
					try{
						mCurPayInfo.mOrderID = s.mJSONObject.getString("payId");
						Log.v(TAG, "mOrderID===" + mCurPayInfo.mOrderID);
					}
					catch (Exception e){
						onError();
						return;
					}
					synchronized (mOrderList) {
						// The order is stored and saved before signing, so a payment cut off later
						// can still be found by a status poll after a restart.
						mOrderList.put(mCurPayInfo.mOrderID, mCurPayInfo);
						save();
					}
					// The progress dialog stays up until the sign request has been sent.
					sign();
					
					hideProgressDialog();
				} 
				else {
					onError();
				}
			}
		}
		
		@Override
		public void OnJSONRequestError(JSONHttpRequestStub s, int errcode) {
			mRequestOrder = null;
			hideProgressDialog();
			onError();
		}

		@Override
		public void OnJSONRequestCancel(JSONHttpRequestStub s) {
			mRequestOrder = null;
			hideProgressDialog();
		}
	};
	
	/**
	 * For each returned payId known in mOrderList: 1 and 2 set the final mStatus and deliver it; 3
	 * and unknown codes set it back to pending for another poll; 4 removes it without a callback
	 * or a save. A parse error skips the rest of the array.
	 */
	private JSONHttpRequestListener mGetOrdersStatusListener = new JSONHttpRequestListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void OnJSONRequestDone(JSONHttpRequestStub s) {
			int i = 0;
			try {
				if (s.mJSONArray != null) {
					JSONArray jsarray = s.mJSONArray;
					synchronized(mOrderList){
						for (i = 0; i < jsarray.length(); i++) {
							JSONObject item = jsarray.getJSONObject(i);
							Log.v(TAG, "status = " + item.has("status"));
							if (item.has("payId") && item.has("status")) {
								String orderid = item.getString("payId");
								PayInfo payinfo = mOrderList.get(orderid);
								if (payinfo != null){
									payinfo.mServerStatus = item.getInt("status");
									switch(payinfo.mServerStatus){
									case 1: // success
										payinfo.mStatus = PayInfo.STATUS_SUCCESSFUL;
										synchronized(mNotifyList){
											mNotifyList.add(payinfo);
										}
										notifyResult();
										break;
									case 2: // failed
										payinfo.mStatus = PayInfo.STATUS_FAILED;
										synchronized(mNotifyList){
											mNotifyList.add(payinfo);
										}
										notifyResult();
										break;
									case 3: // unknown
										payinfo.mServerStatus = 0; // pending
										break;
									case 4: // success2
										mOrderList.remove(orderid);
										break;
									default:
										payinfo.mServerStatus = 0; // unknown
										break;
									}
								}
							}
						}
					}
				}
			} 
			catch (Exception e) {
			}
			// Whatever the outcome, the queried ids leave mRequestStatusList and another poll is
			// scheduled; the error and cancel handlers below do the same.
			Vector<PayInfo> requestlist = (Vector<PayInfo>)s.mUserData;
			if(requestlist != null){
				int n=requestlist.size();
				synchronized(mRequestStatusList){
					for(i=0; i<n; i++){
						mRequestStatusList.remove(requestlist.elementAt(i).mOrderID);
					}
				}
			}
			scheduleNextRequest(mRequestInterval);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void OnJSONRequestError(JSONHttpRequestStub s, int errcode) {
			int i = 0;
			Vector<PayInfo> requestlist = (Vector<PayInfo>)s.mUserData;
			if(requestlist != null){
				int n=requestlist.size();
				synchronized(mRequestStatusList){
					for(i=0; i<n; i++){
						mRequestStatusList.remove(requestlist.elementAt(i).mOrderID);
					}
				}
			}
			scheduleNextRequest(mRequestInterval);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void OnJSONRequestCancel(JSONHttpRequestStub s) {
			int i = 0;
			Vector<PayInfo> requestlist = (Vector<PayInfo>)s.mUserData;
			if(requestlist != null){
				int n=requestlist.size();
				synchronized(mRequestStatusList){
					for(i=0; i<n; i++){
						mRequestStatusList.remove(requestlist.elementAt(i).mOrderID);
					}
				}
			}
			scheduleNextRequest(mRequestInterval);
		}
	};
	
	/**
	 * Model 1 asks the server for a new order id. mCurPayInfo travels as the request's user data,
	 * and the spinner stays up until a reply, an error or a user cancel.
	 */
	private void doRequestOrderId() {
		if (mRequestOrder != null) {
			mJSONHttpRequest.cancel(mRequestOrder);
		}
		
		Log.d(TAG, "doRequestOrderId被调用！");
		List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
		paramPairs.add(new BasicNameValuePair("model", "1"));
		paramPairs.add(new BasicNameValuePair("uid", mCurPayInfo.mUID));
		paramPairs.add(new BasicNameValuePair("itemid", mCurPayInfo.mProductId));
		paramPairs.add(new BasicNameValuePair("price", mCurPayInfo.mPrice));
		paramPairs.add(new BasicNameValuePair("cburl", mCurPayInfo.mCBURL));
		paramPairs.add(new BasicNameValuePair("channel", mCurPayInfo.mChannelID));
		paramPairs.add(new BasicNameValuePair("appid", mGameId));
		paramPairs.add(new BasicNameValuePair("subid", msid));	
		paramPairs.add(new BasicNameValuePair("pkgid", KZUtils.getPackageName(mMainActivity)));
		paramPairs.add(new BasicNameValuePair("device_type", "ANDK"));
		paramPairs.add(new BasicNameValuePair("imei", mIMEI));
		paramPairs.add(new BasicNameValuePair("gversion", mGVersion));
		paramPairs.add(new BasicNameValuePair("device_id", Build.MODEL));
		paramPairs.add(new BasicNameValuePair("osversion", Build.VERSION.SDK));
		mRequestOrder = mJSONHttpRequest.request(mRequestURL, paramPairs, mRequestOrderListener, mCurPayInfo);
		showProgressDialog();
	}
	
	/**
	 * The outcome arrives through the receiver's exit events.
	 */
	private void ucSdkExit() {
        try {
            UCGameSdk.defaultSdk().exit(mMainActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }  catch (AliNotInitException e) {
            e.printStackTrace();
        }
	}
	
	private void sign() {
		// The flag is set before the request goes out so the listener knows the reply is a
		// signature.
		mIsSign = true;
		getParamsInfo("sign");
	}
	
	/**
	 * Sends the same fields and values as the sign request, plus the returned sign. If the SDK
	 * call throws, the order is marked failed and reported at once instead of waiting for a poll.
	 */
	private void doPay(){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("callbackInfo", mCurPayInfo.mCBURL);// 用户的透传信息
		paramMap.put("roleId", userInfo.RoleId);// 角色id
		paramMap.put("roleName", userInfo.RoleName);// 角色名称
		paramMap.put("grade", userInfo.RoleLevel);// 角色等级
		paramMap.put("notifyUrl", mNotifyUrl);//我方服务器充值结果发送地址
		paramMap.put("amount", mCurPayInfo.mPrice);// 充值金额,单位是元
		paramMap.put("cpOrderId", mCurPayInfo.mOrderID);// 游戏订单号
		paramMap.put("accountId", mAccountid);// 用户账号的唯一标识
		Log.v(TAG, "paysid=" + mAccountid);
		paramMap.put("signType", "MD5");
		SDKParams sdkParams = new SDKParams();

		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(paramMap);
		sdkParams.putAll(map);

		sdkParams.put("sign", mSign);// 为拿到的sign签名

		Log.v(TAG, "paysign=" + mSign);
		Log.v(TAG, "sdkParams=" + sdkParams.toString());
		try {
		    UCGameSdk.defaultSdk().pay(mMainActivity,
					sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
			mCurPayInfo.mServerStatus = 2; // failed
			mCurPayInfo.mStatus = PayInfo.STATUS_FAILED;
			synchronized(mNotifyList){
				mNotifyList.add(mCurPayInfo);
			}
			notifyResult();
		}

	}
	
	/**
	 * Shows a one-button message dialog; dismissing it in any way finishes the main activity.
	 */
	private void onInitFailed(){
		LinearLayout layout = new LinearLayout(mMainActivity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(10, 0, 10, 0);
		TextView textview = new TextView(mMainActivity);
		textview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textview.setTextSize(16);
		textview.setText("初始化失败,不能进行后续操作");
		layout.addView(textview);
		
		Dialog dlg = new AlertDialog.Builder(mMainActivity)
        .setTitle("")
        .setView(layout)
        .setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
         .create();
		
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mMainActivity.finish();
			}
		});
		dlg.show();
	}
	
	/**
	 * File layout: an int count, then for each order two ints and five UTF strings in the order
	 * save writes them. A missing or cut-off file ends reading silently and keeps the orders read
	 * so far.
	 */
	private void load() {
		try (DataInputStream dis = new DataInputStream(new FileInputStream(new File(mMainActivity.getFilesDir(), mHistoryFileName)))) {
			int n = dis.readInt();
			for (int i=0; i<n; i++){
				PayInfo payinfo = new PayInfo();
				payinfo.mStatus = dis.readInt();
				payinfo.mServerStatus = dis.readInt();
				if(-1 == payinfo.mServerStatus){
					// A saved server status of -1 becomes pending (0), so orders cut off before
					// the SDK's pay event are still polled.
					payinfo.mServerStatus = 0;
				}
				payinfo.mProductId = dis.readUTF();
				payinfo.mOrderID = dis.readUTF();
				payinfo.mCBURL = dis.readUTF();
				payinfo.mChannelID = dis.readUTF();
				payinfo.mUserData = dis.readUTF();
				mOrderList.put(payinfo.mOrderID, payinfo);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Rewrites the whole file from mOrderList each time, so removals are saved as well.
	 */
	private void save() {
		try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(new File(mMainActivity.getFilesDir(), mHistoryFileName)))) {
			dos.writeInt(mOrderList.size());
			Enumeration<PayInfo> enumeration = mOrderList.elements();
			if(enumeration != null){
				while(enumeration.hasMoreElements()){
					PayInfo payinfo = enumeration.nextElement();
					dos.writeInt(payinfo.mStatus);
					dos.writeInt(payinfo.mServerStatus);
					dos.writeUTF(payinfo.mProductId);
					dos.writeUTF(payinfo.mOrderID);
					// String.valueOf turns a null callback URL or user data into the text "null",
					// because writeUTF cannot take null.
					dos.writeUTF(String.valueOf(payinfo.mCBURL));
					dos.writeUTF(payinfo.mChannelID);
					dos.writeUTF(String.valueOf(payinfo.mUserData));
				}
			}
			dos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects orders that have polls left (-1 means uncounted), are pending (0) and are not
	 * already being queried, using up one poll per counted order. Example: after startPurchase
	 * with count 5, a pending order is asked about five more times.
	 */
	private void requestOrderInfo() {
		if (mRequestScheduleTimer != null)
			mRequestScheduleTimer.cancel();
		mRequestScheduleTimer = null;
		
		Vector<PayInfo> requestlist = new Vector<PayInfo>();
		synchronized(mOrderList){
			Enumeration<PayInfo> enu = mOrderList.elements();
			if(enu != null){
				while(enu.hasMoreElements()){
					PayInfo payinfo = enu.nextElement();
					if(-1 == payinfo.mRequestCount || payinfo.mRequestCount > 0){
						if(-1 != payinfo.mRequestCount){
							payinfo.mRequestCount--;
						}
						if (payinfo.mServerStatus == 0){
							synchronized(mRequestStatusList){
								if(mRequestStatusList.get(payinfo.mOrderID) == null){
									mRequestStatusList.put(payinfo.mOrderID, payinfo);
									requestlist.add(payinfo);
								}
							}
						}
					}
				}
			}
		}
		
		// With nothing to ask, no request is sent and nothing is rescheduled, so polling stops
		// until something calls this again.
		if (!requestlist.isEmpty()) {
			String orders = "";
			for (int i = 0; i < requestlist.size(); i++) {
				String orderid = requestlist.elementAt(i).mOrderID;
				// Ids are joined with commas, for example "P1,P2".
				orders += orderid;
				if (i != requestlist.size() - 1) {
					orders += ",";
				}
			}

			List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
			Log.v(TAG, "model===2");
			paramPairs.add(new BasicNameValuePair("model", "2"));
			paramPairs.add(new BasicNameValuePair("payIds", orders));
			mJSONHttpRequest.request(mRequestURL, paramPairs, mGetOrdersStatusListener, requestlist);
		}
	}
	
	/**
	 * The timer fires on its own thread and only posts kRequestOrderInfo, so requestOrderInfo runs
	 * on the handler's thread.
	 */
	private void scheduleNextRequest(int time) {
		if (mRequestScheduleTimer != null) {
			mRequestScheduleTimer.cancel();
		}
		
		mRequestScheduleTimer = new Timer();
		mRequestScheduleTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(kRequestOrderInfo);
			}
		}, time);
	}
	
	private void showProgressDialog(){
		// Only one spinner exists at a time; a second call while it is shown does nothing.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(mMainActivity);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage("正在充值请稍候..");
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					// A user cancel drops the dialog reference and aborts the order request
					// through cancel().
					mProgressDialog = null;
					cancel();
				}
			});
			mProgressDialog.show();
		}
	}
	
	private void hideProgressDialog()
	{
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	public void ShowToast(String message) {
		Toast.makeText(mMainActivity, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Keeps the current order in mOrderList and the file when it already has a server id, so later
	 * polls can still find its outcome, then aborts any pending order-id request.
	 */
	private void cancel(){
		if ((mCurPayInfo != null) && (!mCurPayInfo.mOrderID.equals(""))){
			synchronized(mOrderList){
				mOrderList.put(mCurPayInfo.mOrderID, mCurPayInfo);
				save();
			}
		}
		
		if (mRequestOrder != null){
			mJSONHttpRequest.cancel(mRequestOrder);
			mRequestOrder = null;
		}
	}
	
	/**
	 * cancel() runs first so the order is in mOrderList when notifyResult's finishPurchase removes
	 * it. If delivery is not started yet, the failed order stays saved and startPurchase reports
	 * it later.
	 */
	private void onError(){
		hideProgressDialog();
		ShowToast("充值失败，请重新充值！");
		cancel();
		mCurPayInfo.mStatus = PayInfo.STATUS_FAILED;
		synchronized(mNotifyList){
			mNotifyList.add(mCurPayInfo);
		}
		notifyResult();
	}
	
	public String JPushAppKey = "";
	public String JPushSecret = "";
	public boolean initJPush = false;
	Set<String> tagSet = new LinkedHashSet<String>();
	/**
	 * Relies on configInfo holding JPUSH_APPKEY, which the constructor checks before calling this.
	 */
	public void InitJPush() {
		JPushAppKey = PlatformFactory.getInstance(mMainActivity).configInfo.get("JPUSH_APPKEY");
		JPushSecret = PlatformFactory.getInstance(mMainActivity).configInfo.get("JPUSH_SECRET");
		Log.d(TAG, "JPushAppKey===" + JPushAppKey);
		JPushInterface.setDebugMode(true); 	// 设置开启日志
		JPushInterface.init(mMainActivity);     		// 初始化 JPush
		initJPush = true;
		Log.d(TAG, "===InitJPush");
	}
	
	/**
	 * Runs on the UI thread and only after InitJPush. Tags are split on commas ("vip,lv10" gives
	 * {vip, lv10}), and one invalid tag aborts the whole call. An empty string clears the tags;
	 * null sends the alias with no tag set.
	 */
	public void setAliasAndTags(final String alias, final String tags) {
		mMainActivity.runOnUiThread(new Runnable() { 
            
            @Override 
            public void run() {
        		if (initJPush) {
        			Log.d(TAG, "===setAliasAndTags///alias===" + alias + ";tags=" + tags);
        			if (alias == null && tags == null) {
        				Log.e(TAG, "===alias与tags为空");
        			} else {
        				if (tags != null) {
        					if (!TextUtils.isEmpty(tags)) {
        						String []sArray = tags.split(",");  
        						tagSet = new LinkedHashSet<String>();
        						for(String tagItem : sArray)  
        						{  
        							if (!isValidTagAndAlias(tagItem)) {
        								Log.e(TAG, "tag格式不对");
        								return;
        							}  
        							tagSet.add(tagItem);
        						}
        					}
        					else tagSet.clear();

        					JPushInterface.setAliasAndTags(mMainActivity, alias, tagSet, mAliasCallback);
        					Log.d(TAG, "===设置别名和标签;alias=" + alias + ";tagSet=" + tagSet);

        				}
        				else {
        					JPushInterface.setAliasAndTags(mMainActivity, alias, null, mAliasCallback);
        					Log.e(TAG, "===设置标签;alias=" + alias + ";tagSet=" + tagSet);
        				}
        			}
        		}
            } 
        }); 

	}
	
	/**
	 * Results are only logged; nothing is retried.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "===Set tag and alias success";
                Log.i(TAG, logs);
                break;

            case 6002:
                logs = "===Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i(TAG, logs);
                break;
            default:
                logs = "===Failed with errorCode = " + code;
                Log.e(TAG, logs);
            }
        }
    };
    
	/**
	 * The whole string must be digits, ASCII letters, underscore, hyphen or characters in the
	 * listed Unicode range; {0,} means an empty string also matches.
	 */
	public static boolean isValidTagAndAlias(String s) {
		Pattern p   =   Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }
	
	public void onStart() {
	}
    
    /**
     * JPush lifecycle calls are forwarded only after InitJPush has run.
     */
    public void onResume() {
		Log.d(TAG, "===Platform///onResume");
		if(initJPush) JPushInterface.onResume(mMainActivity);   
	}
    
    public void onPause() {
		Log.d(TAG, "===Platform///onPause");
		if(initJPush) JPushInterface.onPause(mMainActivity); 
	}
    
    public void onDestroy() {
		Log.d(TAG, "===Platform///onDestroy");
		// After this no SDK events reach this object, including login, pay and exit events.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		receiver = null;
	}
}
