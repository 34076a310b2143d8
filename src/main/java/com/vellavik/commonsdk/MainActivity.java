/*
 * Demo activity that connects a fixed layout of five buttons and five text views to the
 * KZChannelProxy singleton. Each lifecycle callback goes to the proxy after the matching super
 * call. onCreate calls the proxy's onCreate before applicationInit. All clicks pass through the
 * one onClick switch: login registers a KZUserListener and then logs in, pay and exit pass inline
 * callbacks, and set-info sends sample role data as a JSON string. Login results come back only
 * through that listener, which fills or clears the text views.
 */
package com.vellavik.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavik.tank.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Read only by the login-success log line; every other log call uses a literal tag.
	 */
	public String TAG = "vellavik";
	private Button loginButton;
	private Button logoutButton;
	private Button payButton;
	private Button setInfoButton;
	private Button exitButton;
	private TextView userName;
	private TextView uid;
	private TextView token;
	private TextView channel;
	private TextView channelLabel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.d("MainActivity", "onCreate");
		loginButton = findViewById(com.vellavik.d5.aligames.R.dimen.activity_horizontal_margin);
		logoutButton = findViewById(com.vellavik.d5.aligames.R.dimen.activity_vertical_margin);
		payButton = findViewById(R.id.activity_pay);
		setInfoButton = findViewById(R.id.activity_setinfo);
		exitButton = findViewById(R.id.activity_exit);
		userName = findViewById(R.id.activity_username);
		uid = findViewById(R.id.activity_uid);
		token = findViewById(R.id.activity_token);
		channel = findViewById(R.id.activity_channel);
		channelLabel = findViewById(R.id.activity_channlelabel);
		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		setInfoButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		// Same pair in the same order as KZActivity.init: the proxy's onCreate first, then
		// applicationInit.
		KZChannelProxy.getInstance().onCreate(MainActivity.this);
		KZChannelProxy.getInstance().applicationInit(this);
		
		
	}
	@Override
	protected void onStart(){
		Log.d("MainActivity", "===onStart");
		super.onStart();
		KZChannelProxy.getInstance().onStart(MainActivity.this);
	}
	@Override
	protected void onResume() {
		Log.d("MainActivity", "===onResume");
		super.onResume();
		KZChannelProxy.getInstance().onResume(MainActivity.this);
	}
	@Override
	protected void onPause() {
		Log.d("MainActivity", "===onPause");
		super.onPause();
		KZChannelProxy.getInstance().onPause(MainActivity.this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KZChannelProxy.getInstance().onActivityResult(MainActivity.this,requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case com.vellavik.d5.aligames.R.dimen.activity_horizontal_margin: {
			// The listener is registered again on every login click, just before login is called,
			// so its callbacks are in place before the proxy can report a result.
			KZChannelProxy.getInstance().setUserListener(MainActivity.this, new KZUserListener() {
			   
				public void onLoginFailed(String message, Object customParams) {
					// toString() is called on customParams, so a null customParams throws here.
					Log.d("onLoginFailed", message + "--"
							+ customParams.toString());
					
					Toast.makeText(MainActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
				}

				public void onLoginSuccess(KZUser user, Object customParams) {
					Log.d("onLoginSuccess", "登录成功");
					Log.d(TAG, "getChannelLabel===" + user.getChannelLabel() + ";getChannelID="+ user.getChannelID() + ";getChannelUserId="+ user.getChannelUserId() + ";getToken="+ user.getToken());
					uid.setText("getChannelID=" +user.getChannelUserId());
					token.setText("getToken=" +user.getToken());
					channel.setText("getChannelID="+user.getChannelID());
					channelLabel.setText("getChannelLabel===" + user.getChannelLabel());
				}

				// Resets all five text views, including userName, which the success path never
				// sets.
				public void onLogout(String message) {
					Log.d("onLogout", "调用登出的回调！");
					userName.setText("");
					uid.setText("");
					token.setText("");
					channel.setText("");
					channelLabel.setText("");
				}

			});
			KZChannelProxy.getInstance().login(MainActivity.this, "我是登陆");
			break;
		}
		case com.vellavik.d5.aligames.R.dimen.activity_vertical_margin: {
			KZChannelProxy.getInstance().logout(MainActivity.this, "我是登出");
			break;
		}
		case R.id.activity_pay: {

			// The arguments follow the order KZActivity.payPurchase uses for the same call: price
			// "6", name, count "1", userdata, callback URL, product id "000001", description, uid
			// "21233", then channel code "321", followed by the callback.
			KZChannelProxy.getInstance().pay(MainActivity.this,
					"6", "钻石", "1", "xxxx-xxxx-xxxx-xxx","http://www.baidu.com", "000001", "商品描述","21233","321",new PayCallBack(){

						@Override
						public void onSuccess(String result) {
							Log.d("pay onSuccess", result);
						}

						@Override
						public void onFail(String result) {
							Log.d("pay onFail", result);
						}});
			break;
		}
		case R.id.activity_setinfo: {
			 // These ten keys are the ones KZExtDataListenerImpl.setExtData reads with getString,
			 // so a JSON string missing any of them ends there in a caught JSONException before
			 // UCPlatform.setInfo runs.
			 Map<String, String> datas = new HashMap<String, String>();
		        datas.put("_id", "enterServer");
		        datas.put("roleId", "13524696");
		        datas.put("roleName", "波旁·康奈尔");
		        datas.put("roleLevel", "6");
		        datas.put("zoneId", "1");
		        datas.put("zoneName", "墨土1区");
		        datas.put("balance", "88");
		        datas.put("vip", "2");
		        datas.put("partyName", "无尽天涯");
		        datas.put("roleCTime", "201606281235");
		        // JSONObject(Map) serialises every value here as a JSON string, so roleLevel is
		        // sent as "6", not 6.
		        JSONObject obj=new JSONObject(datas);
			KZChannelProxy.getInstance().setExtData(MainActivity.this,obj.toString());
			// Sends a fixed alias with null tags, the same proxy call that
			// KZActivity.setAliasAndTags forwards.
			KZChannelProxy.getInstance().setAliasAndTags("TESTALIAS",null);
			break;
		}
		case R.id.activity_exit: {
			// KZActivity's version of this callback reports onNo3rdExiterProvide to the game as
			// "0" and onExit as "1"; here both only log.
			KZChannelProxy.getInstance().exit(MainActivity.this,new KZExitCallback(){

				@Override
				public void onNo3rdExiterProvide() {

					Log.d("onExit", "调用游戏的退出界面");
				}

				@Override
				public void onExit() {

					Log.d("onExit", "调用渠道的退出");
				}});
			break;
		}

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// applicationDestroy runs after super.onDestroy, pairing with applicationInit in onCreate.
		KZChannelProxy.getInstance().applicationDestroy(MainActivity.this);
	}
	@Override
	protected void onStop(){
		super.onStop();
		KZChannelProxy.getInstance().onStop(MainActivity.this);
	}
}
