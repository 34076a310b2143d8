/*
 * Unity host activity that exposes channel SDK operations as public methods taking and returning
 * strings or ints. onCreate may load a native payment library, registers a logging KZUserListener
 * and reads assets/config.xml into configInfo. The proxy itself starts only when init() is called,
 * which issues onCreate and then applicationInit. Login, logout, pay, role info, exit and alias
 * calls go to the KZChannelProxy singleton. Queries such as isLogin, getToken and getUserId_2 read
 * UCPlatform through PlatformFactory. Pay and exit outcomes are pushed back into Unity with
 * UnitySendMessage.
 */
package com.vellavik.commonsdk.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.vellavik.commonsdk.KZChannelProxy;
import com.vellavik.commonsdk.KZConfig;
import com.vellavik.commonsdk.KZExitCallback;
import com.vellavik.commonsdk.KZUser;
import com.vellavik.commonsdk.KZUserListener;
import com.vellavik.commonsdk.PayCallBack;
import com.vellavik.commonsdk.utils.KZUtils;
import com.vellavik.commonsdk.utils.PlatformFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KZActivity extends UnityPlayerActivity {

	/**
	 * Filled from assets/config.xml in onCreate; stays null if opening or parsing the file throws.
	 */
	public Map<String, String> configInfo =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(KZUtils.TAG, "getChannelCode===" + getChannelCode());
		// substring(0, 3) needs a channel code of at least three characters; a shorter value
		// throws StringIndexOutOfBoundsException, and this log line runs before the check below.
		Log.d(KZUtils.TAG, "getChannelCode().substring(0, 3)===" +getChannelCode().substring(0, 3));
		// && short-circuits, so the LOAD_SO meta value is read only when the channel code starts
		// with "119", and both conditions must hold for the library to load.
		if ((getChannelCode().substring(0, 3).equals("119"))&&(KZUtils.getManifestMeta(
				KZActivity.this, "LOAD_SO").equals("true"))) {
			
			Log.d(KZUtils.TAG, "===Load_SO");
			System.loadLibrary("TPPay");
		}
		KZUtils.UnityCallBack=true;
		
		// The logging listener is registered here in onCreate, before any call to init().
		setUserListener();
		try {
			configInfo = KZUtils.getConfigInfo(getResources().getAssets().open("config.xml"));
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("KZActivity", "read config wrong");
		}
	}

	/**
	 * Maps UCPlatform.isLogined to 1 when logged in and 0 otherwise.
	 */
	public int isLogin() {
		boolean isLogin = PlatformFactory.getInstance(this).getUcPlatform()
				.isLogined();
		Log.d("KZActivity", "isLogin:" + isLogin);
		return isLogin ? 1 : 0;

	}
	public String getIMEI() {
		// getDeviceId requires the READ_PHONE_STATE permission, and its value, null included, is
		// returned as is.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tm.getDeviceId();
		Log.d("KZActivity", "IMEI:" + IMEI);
		return IMEI;

	}
	public String getMacAddress() {

		// Returned unchanged when no WifiManager is available.
		String macAddress = "";
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			Log.d("KZActivity", "MacAddress:" + wifiInfo.getMacAddress());
			macAddress = wifiInfo.getMacAddress();
		}
		return macAddress;

	}

	public String getUserId_2() {
		Log.d("vellavik", "===getUserId");
		return PlatformFactory.getInstance(this).getUcPlatform().getUserId();
		
	}
	public String getToken() {
		Log.v("uc", "GETTOKEN");
		return PlatformFactory.getInstance(this).getUcPlatform().getToken();

	}

	/**
	 * Reads the KZGAME_CHANNEL_CODE manifest meta-data; payPurchase reads the same key directly to
	 * fill the channel argument of the pay call.
	 */
	public String getChannelCode() {
		Log.d("uc", "GET CHANNEL CODE");
		return KZUtils.getManifestMeta(this, "KZGAME_CHANNEL_CODE");
	}

	/**
	 * Must be called to start the proxy, because onCreate in this class does not issue these two
	 * calls.
	 */
	public void init() {
		KZChannelProxy.getInstance().onCreate(this);
		KZChannelProxy.getInstance().applicationInit(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		KZChannelProxy.getInstance().onStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		KZChannelProxy.getInstance().onResume(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KZChannelProxy.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	// //////////////////////设置登录回调///////////////////////////
	public void setUserListener() {
		// All three callbacks only log; nothing about login or logout is forwarded to Unity.
		KZChannelProxy.getInstance().setUserListener(this, new KZUserListener() {
			@Override
			public void onLoginFailed(String message, Object customParams) {
				Log.d("onLoginFailed", message + "::" + customParams);
			}

			@Override
			public void onLoginSuccess(KZUser user, Object customParams) {
				Log.d("onLoginSuccess", customParams.toString());
			}

			@Override
			public void onLogout(String message) {
				Log.d("onLogout", message.toString());
			}

		});
	}

	@SuppressLint("NewApi")
	public void login(String param) {
		Log.v("KZActivity", "LOGIN");
		KZChannelProxy.getInstance().login(this, param);
	}

	public void logout() {
		Log.v("KZActivity", "LOGOUT");
		KZChannelProxy.getInstance().logout(this,"我是u3d登出");
	}

	/**
	 * The parameters are reordered for KZChannelProxy.pay, and the channel code is read from the
	 * manifest. For example, payPurchase("p1", "Gem", "desc", "1", "6", "u9", url, "ud") becomes
	 * pay(this, "6", "Gem", "1", "ud", url, "p1", "desc", "u9", code, callback).
	 */
	public void payPurchase(String productid,
			String name, String productDesc,  String count,String price,String uid, String cburl,
			String userdata) {

		Log.v("KZActivity", "productid:" + productid);
		KZChannelProxy.getInstance().pay(this, price, name,  count, userdata, cburl, productid, productDesc,uid,KZUtils.getManifestMeta(KZActivity.this, "KZGAME_CHANNEL_CODE"), new PayCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.d("pay onSuccess", result);
						// Success results go to the Unity object "VELLAVIK", method "paySuccess".
						UnityPlayer.UnitySendMessage("VELLAVIK", "paySuccess", result);
					}
					
					@Override
					public void onFail(String result) {
						Log.d("pay onFail", result);
						UnityPlayer.UnitySendMessage("VELLAVIK", "payFail", result);
					}
				});

	}

	public void setInfo(String _id,String roleId,String roleName,String roleLevel,
			String serverId, String serverName,String balance,String vip,String partyName,String roleCTime) {
		
		        // serverId and serverName are stored under zoneId and zoneName, the key names
		        // KZExtDataListenerImpl.setExtData reads; the other eight keys keep their
		        // parameter names.
		        Map<String, String> datas = new HashMap<String, String>();
		        datas.put("_id", _id);
		        datas.put("roleId", roleId);
		        datas.put("roleName",roleName);
		        datas.put("roleLevel", roleLevel);
		        datas.put("zoneId", serverId);
		        datas.put("zoneName", serverName);
		        datas.put("balance", balance);
		        datas.put("vip", vip);
		        datas.put("partyName", partyName);
		        datas.put("roleCTime", roleCTime);
		        JSONObject obj=new JSONObject(datas);
			KZChannelProxy.getInstance().setExtData(KZActivity.this,obj.toString());
		
		
	}

	public void exit() {
		// Going by the log lines, the KZConfig.SDKListening object gets ExitCallback "0" when the
		// game's own exit screen should be shown and "1" when the channel's exit was used.
		KZChannelProxy.getInstance().exit(this, new KZExitCallback() {

			@Override
			public void onNo3rdExiterProvide() {
				Log.d("onExit", "调用游戏的退出界面");
				// 游戏接受退出界面
				UnityPlayer.UnitySendMessage(KZConfig.SDKListening, "ExitCallback", "0");
			}

			@Override
			public void onExit() {
				Log.d("onExit", "调用渠道的退出");
				UnityPlayer.UnitySendMessage(KZConfig.SDKListening, "ExitCallback", "1");
			}
		});
	}

	/**
	 * 供游戏调用
	 * 
	 * @param alias
	 *            用户名
	 * @param tags
	 *            标签
	 */
	public void setAliasAndTags(String alias, String tags) {
		Log.d("vellavik", "===KZActivity///setAliasAndTags");
		KZChannelProxy.getInstance().setAliasAndTags(alias, tags);
	}
	
	@SuppressLint("NewApi")
	public void showToast(String result){
		// A Toast has to be shown from the UI thread, so it is posted with runOnUiThread whatever
		// thread calls showToast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(KZActivity.this,result,
						Toast.LENGTH_LONG).show();

			}
		});
	}
}
