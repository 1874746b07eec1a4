package com.telratia.matc.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsValus {
	/**
	 * 取出String数据
	 * @param ctx  上下文
	 * @param key  key值
	 * @param defaultValus 默认值
	 */
	public static String getValusString(Context ctx,String key,String defaultValus){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		String dataString=settings.getString(key, defaultValus);
	    return dataString;
	}
	/**
	 * 保存String数据
	 * @param ctx 上下文
	 * @param key key值
	 * @param values 要保存的数据
	 */
	public static void setValusString(Context ctx,String key,String values){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(key, values);
		editor.commit();
	}
	/**
	 * 取出long型数据
	 * @param ctx
	 * @param key
	 * @param defaultValus 默认值
	 */
	public static long getValusLong(Context ctx,String key,long defaultValus){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		return settings.getLong(key, defaultValus);
		

	}
	
	/**
	 * 保存long型数据
	 * @param ctx
	 * @param key
	 * @param values 要保存的数据
	 */
	public static void setValusLong(Context ctx,String key,long values){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putLong(key, values);
		editor.commit();
		
	}
	/**
	 * 取出int型数据
	 * @param ctx
	 * @param key
	 * @param defaultValus 默认值
	 */
	public static int getValusInt(Context ctx,String key,int defaultValus){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValus);
	}
	
	/**
	 * 保存int型数据
	 * @param ctx
	 * @param key
	 * @param values
	 */
	public static void setValusInt(Context ctx,String key,int values){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putInt(key, values);
		editor.commit();
		
	}
	
	/**
	 * 取出boolean型数据
	 * @param ctx
	 * @param key
	 * @param defaultValus 默认值
	 */
	public static boolean getValusBoolean(Context ctx,String key,boolean defaultValus){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValus);
	}
	
	/**
	 * 保存boolean型数据
	 * @param ctx
	 * @param key
	 * @param values
	 */
	public static void setValusBoolean(Context ctx,String key,boolean values){
		SharedPreferences settings=ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putBoolean(key, values);
		editor.commit();
		
	}
}
