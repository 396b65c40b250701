/*
 * Holds app-wide settings in static fields. HualeLauncher.applyConfig copies the CONF_ fields in
 * from the activity class. loadConfig then parses the JSON read from Utils.openFile("conf", 2):
 * nine boolean keys become GameState flag bits, and it reads the vote and more URLs, the app id
 * and the shortcut settings. An IOException is only printed, and earlier values stay in place.
 */
package com.zalrovex.lib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrovex.lib.helper.Utils;

import java.io.IOException;
import java.io.InputStream;

public class AppConfig{
	public static int CONF_SCREEN_WIDTH;
	public static int CONF_SCREEN_HEIGHT;
	public static String CONF_SPLASH_FORM_NAME = "splash";
	public static String CONF_MAIN_FORM_NAME = "main";
	public static int CONF_CONNECT_TIME_OUT ;
	public static float CONF_SPEED;
	public static String CONF_DATA_FILE;
	public static String CONF_DEFAULT_LANG;

	public static boolean loaded = false;
	public static String voteUrl;
	public static String moreUrl ;
	public static int appId ;
	public static String shortcutUrl = "";
	public static String shortcutName ;

	public static void loadConfig(){
		try (InputStream i =  Utils.openFile("conf",(byte)2).b()) {
			byte[] bytes = new byte[i.available()];
			i.read(bytes);
			String jsonText = new String(bytes);
			JSONObject obj = JSON.parseObject(jsonText);
			String names[] = {"start",
				"exit",
				"pause",
				"banner",
				"payment",
				"splash",
				"vote",
				"more",
				"shortcut"
			};
			// Paired by index with names, so "start" is bit 2 (4), "payment" is bit 5 (32) and
			// "shortcut" is bit 10 (1024); a missing key reads as false and clears its bit.
			short flags[] = { 1 << 2, 1 << 3, 1 << 4, 1 << 1, 1 << 5,  1 << 0 ,1 << 7 ,1 << 8 , 1 << 10};
			for (byte i2 = 0; i2 < names.length; i2 = (byte)(i2 + 1)) {
				if (obj.getBooleanValue(names[i2])) {
					GameState.setFlags(flags[i2]);
				} else {
					GameState.clearFlags(flags[i2]);
				}
			}
			voteUrl = obj.getString("voteurl");
			moreUrl = obj.getString("moreurl");
			appId = obj.getIntValue("appid");
			shortcutUrl = obj.getString("shortcut_url");
			shortcutName = obj.getString("shortcut_name");
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	

	
}
