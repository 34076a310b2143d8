/*
 * Builds one shared object that reads key-value settings from the config.xml asset and a manifest
 * metadata value, then lazily creates a single UCPlatform from those settings. getInstance must
 * run with an Activity before getUcPlatform can return anything; the Activity and settings
 * captured by the first construction feed every later platform creation.
 */
package com.vellavik.commonsdk.utils;

import android.app.Activity;
import android.util.Log;

import com.vellavik.commonsdk.KZUserManager;
import com.vellavik.commonsdk.platform.uc.UCPlatform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class PlatformFactory {

    public String SDKListening = "";

    public Map<String, String> configInfo = null;

    /**
     * Double-checked creation means only the first call builds the object, so the Activity passed
     * on any later call is ignored.
     */
    public static PlatformFactory getInstance(Activity context) {
        if (instance == null) {
            synchronized (KZUserManager.class) {
                if (instance == null) {
                    instance = new PlatformFactory(context);
                }
            }
        }
        return instance;
    }

    private static PlatformFactory instance = null;

    /**
     * Exceptions are printed and swallowed; if opening or parsing config.xml fails, configInfo
     * stays null and context is never set.
     */
    private PlatformFactory(Activity context) {
        Log.i("PlatformFactory", "initConfigInfo = " + context.getClass().getName() + "....initConfigInfo");
        InputStream isConfig = null;
        try {
            Log.v("PlatformFactory", "readConfig");
            isConfig = context.getResources().getAssets().open("config.xml");
            configInfo = KZUtils.getConfigInfo(isConfig);
            Log.v("PlatformFactory", "readConfig finish");
            this.context = context;
            this.SDKListening = KZUtils.getManifestMeta(context, "KZGAME_UNITY3D_OBJECT_NAME");
            Log.v("PlatformFactory", "SDKListening:" + this.SDKListening);
        }catch(IOException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Activity context;

    private UCPlatform platform;

    /**
     * Creates the platform at most once and returns the cached one afterwards; when configInfo is
     * null nothing is created and null is returned.
     */
    public UCPlatform getUcPlatform() {
        if(configInfo !=null){


            Log.v("UC2","INIT");
            if (platform == null) {
                // Whether the PAYCENTER_URL key exists decides the boolean flag: present passes
                // true with its value, absent passes false with null.
                if(configInfo.containsKey("PAYCENTER_URL")) {
                    platform = new UCPlatform(this.context, configInfo.get("UC_CPID"), configInfo.get("UC_APPID"),true,configInfo.get("PAYCENTER_URL"));
                } else {
                    platform = new UCPlatform(this.context, configInfo.get("UC_CPID"), configInfo.get("UC_APPID"), false, null);
                }
                // Both INTERVAL and COUNT must be present; either one alone is ignored.
                if (configInfo.containsKey("INTERVAL") && configInfo.containsKey("COUNT")) {
                    platform.setIntervalAndCount(configInfo.get("INTERVAL"), configInfo.get("COUNT"));
                }
                Log.v("UC2","INIT DONE---UC_CPID="+configInfo.get("UC_CPID"));
                Log.v("UC2","INIT DONE---UC_APPID="+configInfo.get("UC_APPID"));
                // Hands over the name read from the manifest in the constructor, or an empty
                // string if that step never ran.
                platform.setSDKListening(this.SDKListening);
            }

            Log.v("UC2","INIT DONE");
            Log.v("UC2","platform"+platform.toString());
        }else{
            Log.d("PlatformFactory","\u947e\u5cf0\u5f47config\u6fb6\u8fab\u89e6");
        }
        return platform;
    }
}
