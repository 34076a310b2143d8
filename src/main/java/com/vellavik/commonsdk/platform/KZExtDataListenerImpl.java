/*
 * Parses the JSON role data passed to setExtData, copies its ten values into fields, and forwards
 * them in one call to the UCPlatform obtained through PlatformFactory.
 */
package com.vellavik.commonsdk.platform;

import android.app.Activity;
import android.util.Log;

import com.vellavik.commonsdk.KZConfig;
import com.vellavik.commonsdk.KZExtDataListener;
import com.vellavik.commonsdk.platform.uc.UCPlatform;
import com.vellavik.commonsdk.utils.PlatformFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class KZExtDataListenerImpl implements KZExtDataListener{
	
	/**
	 * Each field keeps the value from the latest setExtData call that reached it; a parse that
	 * fails partway leaves earlier fields updated and later ones from a previous call.
	 */
	private   String _id;
	private   String roleId;
	private   String roleName;
	private   String roleLevel;
	private   String zoneId;
	private   String zoneName;
	private   String balance;
	private   String vip;
	private   String partyName; 
	private   String roleCTime;
	@Override
	public void setExtData(final Activity activity, final String ext) {
		Log.i(KZConfig.TAG, "doSetExtData");
		// 创建游戏数据对象
		try {
			JSONObject obj=new JSONObject(ext);
			 // getString throws JSONException for a missing key, which lands in the catch below
			 // and skips setInfo; a non-string value such as a number is coerced to its string
			 // form.
			 _id=obj.getString("_id");
			 roleId=obj.getString("roleId");
			 roleName=obj.getString("roleName");
			 roleLevel=obj.getString("roleLevel");
			 zoneId=obj.getString("zoneId");
			 zoneName=obj.getString("zoneName");
			 balance=obj.getString("balance");
			 vip=obj.getString("vip");
			 partyName=obj.getString("partyName");
			 roleCTime=obj.getString("roleCTime");
			UCPlatform ucPlatform = PlatformFactory.getInstance(activity)
					.getUcPlatform();
			Log.d("UCExtDataListenerImpl", _id);
			ucPlatform.setInfo(_id,roleId,roleName,roleLevel,zoneId,zoneName,balance,vip,partyName,roleCTime);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
	}

}
