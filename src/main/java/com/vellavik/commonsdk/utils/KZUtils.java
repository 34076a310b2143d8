/*
 * Static helpers that read the app's manifest meta-data and an XML config stream, plus two
 * process-wide static fields. The channel, product and label getters all go through
 * getManifestMeta, so an unknown key or package gives null instead of an exception.
 */
package com.vellavik.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vellavik.commonsdk.KZConfig;
import com.vellavik.commonsdk.KZUser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KZUtils {
	public static final String TAG = KZConfig.TAG;
	/** Set by KZActivity: results go to Unity as well. */
	public static boolean UnityCallBack = false;
	private static KZUser loginedUser;

	/**
	 * The text of a meta-data value in the manifest, or null. aapt stores numbers and booleans
	 * typed, so any type is turned into its text.
	 */
	public static String getManifestMeta(Context context, String name) {
		try {
			// Example: android:value="110001" is stored as an Integer, and toString gives back
			// "110001".
			Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** config.xml: each element under the root is a key, its text the value. */
	public static Map<String, String> getConfigInfo(InputStream in) throws Exception {
		// Example: a root with the children <A> v </A> and <A>w</A> gives {A=w}. The text is
		// trimmed, a repeated name keeps its last value, and only direct children of the root
		// become keys.
		Map<String, String> info = new HashMap<String, String>();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
				.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Skips the text and comment nodes between elements, such as indentation.
			if (node instanceof Element) {
				info.put(node.getNodeName(), node.getTextContent().trim());
			}
		}
		// Closed here after a successful parse, so the caller must not reuse the stream.
		in.close();
		return info;
	}

	public static String getChannel(Context context) {
		return getManifestMeta(context, "KZGAME_CHANNEL_CODE");
	}

	public static String getProductCode(Context context) {
		return getManifestMeta(context, "KZGAME_PRODUCT_CODE");
	}

	public static String getChannelLabel(Context context) {
		return getManifestMeta(context, "KZGAME_CHANNEL_LABEL");
	}

	public static void setLoginedUser(KZUser user) {
		loginedUser = user;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
