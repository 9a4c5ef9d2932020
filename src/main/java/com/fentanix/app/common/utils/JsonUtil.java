/*
 * Converts objects, lists and maps to and from JSON with Gson, and reads single fields with
 * org.json. Most methods catch failures, log them through LogUtil and return null or a fallback
 * value, while fromJsonList and listToJson pass Gson exceptions on to the caller. Each call builds
 * a new Gson instance.
 */
package com.fentanix.app.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 解析对象转换为json格式
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		// A serialisation error is logged with the object's class name and gives null.
		Gson gson = new Gson();
		String jsons = null;
		try {
			jsons = gson.toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---parseBeanToJson", e.toString() + "---解析的Object---"
					+ obj.getClass().getSimpleName());
			return null;
		}
		return jsons;
	}

	/**
	 * 将本地文件解析成Object
	 * 
	 * @param jsonFilePath
	 * @return
	 */
	public static <T> T fromJsonFile(String jsonFilePath, Class<T> cls) {
		Gson gson = new Gson();
		T userLists = null;
		try {
			// The reader is closed even when parsing fails; a missing file ends in the catch and
			// returns null.
			try (FileReader reader = new FileReader(jsonFilePath)) {
				userLists = gson.fromJson(reader, cls);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---parseFileToBean", e.toString() + "---解析的jsonFilePath---"
					+ jsonFilePath);
			return null;
		}
		return userLists;
	}

	/**
	 * 解析json成对象
	 * 
	 * @param json
	 * @return
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		Gson gson = new Gson();
		T userLists = null;
		try {
			userLists = gson.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---parseJsonToBean", e.toString() + "---解析的json---"
					+ json);
			return null;
		}

		return userLists;
	}

	/**
	 * 解析json为集合
	 * 
	 * @param json
	 * @param type
	 *            , new TypeToken<List<?>>(){}.getType()
	 * @return
	 */
	public static List fromJsonList(String json, Type type) {
		Gson gson = new Gson();
		// Malformed JSON reaches the caller as a Gson exception. Passing a raw List type instead
		// of a TypeToken gives elements as Gson's own maps rather than beans.
		return gson.fromJson(json, type);
	}

	public static String listToJson(List<?> list) {
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	/**
	 * 解析json成对象
	 * 
	 * @param json
	 * @return HashMap<String, Object>
	 */
	public static HashMap<String, Object> fromJsonToMap(String json) {
		Gson gson = new Gson();
		HashMap<String, Object> maps = null;
		// Gson reads every JSON number in an Object-valued map as a Double, so {"n":1} yields 1.0
		// for "n".
		Type type = new TypeToken<HashMap<String, Object>>() {
		}.getType();
		try {
			maps = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---parseJsonToMap", e.toString() + "---解析的json---"
					+ json);
			return null;
		}
		return maps;
	}

	public static String mapToJson(Map<?, ?> map) {
		try {
			Gson gson = new Gson();
			return gson.toJson(map);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---parseMapToJson", e.toString());
		}
		return null;
	}

	public static String getString(String jsonString, String key) {
		if (StringUtil.isNullOrBlank(jsonString)) {
			return null;
		}
		// The key is searched for in the raw text, not as a field name: for {"a":"b"} and key "b"
		// the check passes, getString then throws, and null is returned.
		if (!jsonString.contains(key)) {
			return "";// 此为特殊处理
		}
		String temp = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			temp = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---getStringValue", e.toString() + "---解析的json---"
					+ jsonString);
		}
		return temp;
	}


	/**
	 * Returns -1 for blank input, absent key text or a failed lookup, so a stored -1 reads the
	 * same as a failure.
	 */
	public static int getInt(String jsonString, String key) {
		if (StringUtil.isNullOrBlank(jsonString)) {
			return -1;
		}
		if (!jsonString.contains(key)) {
			return -1;
		}
		int temp = -1;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// 有可能为null为空的情况
			temp = jsonObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---getIntValue", e.toString() + "---解析的json---"
					+ jsonString);
		}
		return temp;
	}

	public static long getLong(String jsonString, String key) {
		if (StringUtil.isNullOrBlank(jsonString)) {
			return -1;
		}
		if (!jsonString.contains(key)) {
			return -1;
		}
		// The value is read as a string first, so both 123 and "123" give 123.
		long temp = -1;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A decimal or non-numeric string makes Long.valueOf throw NumberFormatException, which
			// gives -1 like a failed lookup.
			temp = Long.valueOf(jsonObject.getString(key));
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---getLongValue", e.toString() + "---解析的json---"
					+ jsonString);
		}
		return temp;
	}

	/**
	 * Falls back to false on every failure, the same as a stored false.
	 */
	public static boolean getBoolean(String jsonString, String key) {
		if (StringUtil.isNullOrBlank(jsonString)) {
			return false;
		}
		if (!jsonString.contains(key)) {
			return false;
		}
		boolean temp = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			temp = jsonObject.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---getBooleanValue", e.toString()
					+ "---解析的json---" + jsonString);
		}
		return temp;
	}

	/**
	 * Same -1 fallback as getInt, returned as -1.0.
	 */
	public static double getDouble(String jsonString, String key) {
		if (StringUtil.isNullOrBlank(jsonString)) {
			return -1;
		}
		if (!jsonString.contains(key)) {
			return -1;
		}
		double temp = -1.0;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			temp = jsonObject.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError("Gson解析报错---getDoubleValue", e.toString()
					+ "---解析的json---" + jsonString);
		}
		return temp;
	}
}
