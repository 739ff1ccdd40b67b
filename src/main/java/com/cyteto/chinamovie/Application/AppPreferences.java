/*
 * Persists app settings, user session fields, favourite and history video lists and recent search
 * strings in one private SharedPreferences file named settings, all through static methods. init
 * must run first: it fetches that file from the Ap application object, and every other method
 * dereferences _preferences, so calling them earlier fails with a NullPointerException. Each save
 * opens a fresh editor in the shared _editor field and commits it synchronously. Favourite and
 * history lists are stored as comma-joined JSON objects and parsed by wrapping them in brackets,
 * while search history is a Java-serialized list encoded as Base64 text.
 */
package com.cyteto.chinamovie.Application;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.appssdk.Model.SearchModel;
import com.cyteto.chinamovie.authlibrary.preferences.LoginConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreferences {
	private static final String NAME = "settings";
	private static final boolean DEFAULT_BOOLEAN = false;
	private static final String DEFAULT_STRING = "";
	private static final int DEFAULT_INTEGER = 0;
	
	private static final String USER_ID = "USERID";
	private static final String USER_TYPE = "TYPE";
	private static final String USER_TOKEN = "USER_TOKEN";
	private static final String USER_NAME = "USER_NAME";
	private static final String USER_AVATAR = "USER_AVATAR";
	private static final String USERLOGINSTATE = "USERLOGINSTATE";
	private static final String STR_RESULT = "STR_RESULT_";
	private static final String ISGUIDED = "ISGUIDED";
	private static final String FAVDATA = "FAVDATA";
	private static final String HISDATA = "HISDATA";
	private static final String ISWARN = "ISWARN";
	private static final String ISRATE = "ISRATE";
	private static final String OPENCOUNT = "OPENCOUNT";
	private static final String PROMOTIONTYPE = "PROMOTIONTYPE";
	/**
	 * Set only by init, and read by every load and save method.
	 */
	private static SharedPreferences _preferences;
	/**
	 * Shared by all save methods; each one overwrites it with a new editor and commits before
	 * returning, so no pending edit carries over between calls.
	 */
	private static SharedPreferences.Editor _editor;
	private static Ap _application;
	private static final String SAVE_SEARCH_STR = "savesearchstr";
	/**
	 * Values for the promotion type; loadPromotionType falls back to SNAP when nothing has been
	 * saved.
	 */
	public final static int NCPI = 0;
	public final static int SNAP = 1;
	private static final String ISLOGIN = "ISLOGIN";
	
	public static void init() {
		_application = Ap.getApplication();
		_preferences = _application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
	public static void saveOpenCOunt(int count) {
		_editor = _preferences.edit();
		_editor.putInt(OPENCOUNT, count);
		_editor.commit();
	}
	public static int loadOpenCount() {
		return _preferences.getInt(OPENCOUNT, DEFAULT_INTEGER);
	}
	public static void saveIsRate(boolean isRate) {
		_editor = _preferences.edit();
		_editor.putBoolean(ISRATE, isRate);
		_editor.commit();
	}
	public static boolean loadIsRate() {
		boolean value = _preferences.getBoolean(ISRATE, DEFAULT_BOOLEAN);
		Log.wtf("EVS","save user id "+value);
		return value;
	}
	public static void saveIsWarn(boolean isWarn) {
		_editor = _preferences.edit();
		_editor.putBoolean(ISWARN, isWarn);
		_editor.commit();
	}
	public static boolean loadIsWarn() {
		boolean value = _preferences.getBoolean(ISWARN, DEFAULT_BOOLEAN);
		Log.wtf("EVS","loadIsWarn "+value);
		return value;
	}
	public static void savePromotionType(int type){
		_editor = _preferences.edit();
		_editor.putInt(PROMOTIONTYPE, type);
		_editor.commit();
	}
	public static int loadPromotionType() {
		return _preferences.getInt(PROMOTIONTYPE, SNAP);
	}
	public static void saveUserId(int userid) {
		_editor = _preferences.edit();
		_editor.putInt(USER_ID, userid);
		_editor.commit();
		Log.wtf("EVS","save user id "+userid);
	}
	public static int loadUserId() {
		int value =_preferences.getInt(USER_ID, DEFAULT_INTEGER);
		Log.wtf("EVS","load userID "+value);
		return value;
	}
	
	public static void saveUserType(int type) {
		_editor = _preferences.edit();
		_editor.putInt(USER_TYPE, type);
		_editor.commit();
		Log.wtf("EVS","save type "+type);
	}
	public static int loadUserType() {
		int value =_preferences.getInt(USER_TYPE, DEFAULT_INTEGER);
		Log.wtf("EVS","load type "+value);
		return value;
	}
	
	public static void saveUserLoginState(int state) {
		_editor = _preferences.edit();
		_editor.putInt(USERLOGINSTATE, state);
		_editor.commit();
		Log.wtf("EVS","save Login state "+state);
	}
	public static int loadUserLoginState() {
		// Falls back to LoginConstant.NOLOGIN, the same value eraseUser writes, so a fresh install
		// and a logged-out user read the same state.
		int value = _preferences.getInt(USERLOGINSTATE, LoginConstant.NOLOGIN);
		Log.wtf("EVS","load Login state "+value);
		return value;
	}
	
	public static void saveToken(String ticket) {
		_editor = _preferences.edit();
		_editor.putString(USER_TOKEN, ticket);
		_editor.commit();
	}
	public static String loadToken() {
		return _preferences.getString(USER_TOKEN, DEFAULT_STRING);
	}
	public static void saveUserName(String name) {
		_editor = _preferences.edit();
		_editor.putString(USER_NAME, name);
		_editor.commit();
	}
	public static void saveStrResult(String key ,String strresult) {
		_editor = _preferences.edit();
		// Each caller key gets its own entry under the STR_RESULT_ prefix, for example key home is
		// stored as STR_RESULT_home.
		_editor.putString(STR_RESULT + key, strresult);
		_editor.commit();
	}
	
	
	public static String loadStrResult(String key  ) {
		return _preferences.getString(STR_RESULT + key, DEFAULT_STRING);
	}
	public static String loadUserName() {
		return _preferences.getString(USER_NAME, DEFAULT_STRING);
	}
	public static void saveUserAvatar(String avatar){
		_editor = _preferences.edit();
		_editor.putString(USER_AVATAR, avatar);
		_editor.commit();
	}
	public static String loadUserAvatar(){
		return _preferences.getString(USER_AVATAR, DEFAULT_STRING);
	}
	
	public static void saveIsGuided(boolean isguided) {
		_editor = _preferences.edit();
		_editor.putBoolean(ISGUIDED, isguided);
		_editor.commit();
	}
	public static boolean loadIsGuided() {
		return _preferences.getBoolean(ISGUIDED, DEFAULT_BOOLEAN);
	}
	public static void saveVideoFav(int id, boolean isfav) {
		_editor = _preferences.edit();
		// The bare id is the key, so id 42 is stored as 42, while the history flag for the same
		// video uses h42 and both can coexist.
		_editor.putBoolean(String.valueOf(id), isfav);
		_editor.commit();
	}
	public static void saveVideoHis(int id, boolean ishis) {
		_editor = _preferences.edit();
		_editor.putBoolean("h"+String.valueOf(id), ishis);
		_editor.commit();
	}
	public static boolean loadVideoFav(int id) {
		return _preferences.getBoolean(String.valueOf(id), false);
	}
	public static boolean loadVideoHis(int id) {
		return _preferences.getBoolean("h"+String.valueOf(id), false);
	}
	/**
	 * 讲视频喜爱的信息存入，格式为string，中间使用“,”分割
	 * 读取过后使用json转换为对象集合，再转换为string
	 * 
	 * @param model
	 */
	public static void saveFavVideos(VideoModel model) {
		// Appends rather than replaces: the first model becomes the whole value and later ones are
		// joined after a comma, giving {...},{...} with no enclosing brackets. Duplicates are not
		// checked, so saving the same video twice stores it twice.
		String datastr = loadFavVideos();
		Gson g = new Gson();
		if ("".equals(datastr)) {
			datastr = g.toJson(model);
		} else {
			datastr = datastr + "," + g.toJson(model);
		}
		_editor = _preferences.edit();
		_editor.putString(FAVDATA, datastr);
		_editor.commit();
	}
	public static void saveHisVideos(SearchModel model) {
		// Same append scheme as saveFavVideos, but under the HISDATA key.
		String datastr = loadHisVideos();
		Gson g = new Gson();
		if ("".equals(datastr)) {
			datastr = g.toJson(model);
		} else {
			datastr = datastr + "," + g.toJson(model);
		}
		_editor = _preferences.edit();
		_editor.putString(HISDATA, datastr);
		_editor.commit();
	}

	public static String loadFavVideos() {
		return _preferences.getString(FAVDATA, DEFAULT_STRING);
	}
	public static String loadHisVideos() {
		return _preferences.getString(HISDATA, DEFAULT_STRING);
	}

	/**
	 * 删除掉保存的喜爱的视频
	 * 
	 */
	public static void cleaFavVideos() {
		_editor = _preferences.edit();
		_editor.putString(FAVDATA, "");
		_editor.commit();
	}
	/**
	 * 删除掉保存的历史的视频
	 * 
	 */
	public static void cleaHisVideos() {
		_editor = _preferences.edit();
		_editor.putString(HISDATA, "");
		_editor.commit();
	}

	/**
	 * 删除特定的某个视频
	 * 先取出列表，转化，删除，再转换
	 * 
	 * @param vid
	 */
	public static void delFavVideo(int vid) {
		String liststr = loadFavVideos();
		if (!"".equals(liststr)) {
			List<VideoModel> list = new ArrayList<VideoModel>();
			Gson gson = new Gson();
			// Wrapping the comma-joined objects in brackets turns them into a JSON array Gson can
			// parse, for example {a},{b} becomes [{a},{b}].
			liststr = "[" + liststr + "]";
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// VideoModel objects rather than plain maps.
			Type type = new TypeToken<List<VideoModel>>() {
			}.getType();
			list = gson.fromJson(liststr, type);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId()==vid) {
					// Decrementing after removal re-checks the index that the next element shifted
					// into, so adjacent matching entries are all removed.
					list.remove(i--);
				}
			}
			// Rebuilds the stored string by clearing it and then appending each remaining entry in
			// order; every append commits, so n survivors cost n+1 commits.
			cleaFavVideos();
			for (int i = 0; i < list.size(); i++) {
				saveFavVideos(list.get(i));
			}

		}
	}
	public static SearchModel getFavVideo(int vid) {
		SearchModel vm=null;
		String liststr = loadFavVideos();
		if (!"".equals(liststr)) {
			List<SearchModel> list = new ArrayList<SearchModel>();
			Gson gson = new Gson();
			liststr = "[" + liststr + "]";
			// Parses the favourite entries as SearchModel and matches on the collection id rather
			// than the id.
			Type type = new TypeToken<List<SearchModel>>() {
			}.getType();
			
			list = gson.fromJson(liststr, type);
			// The loop has no break, so when several entries match the last one is returned; null
			// is returned when none match or nothing is stored.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCollectionId()==vid) {
					vm=list.get(i);
				}
			}
		}
		return vm;
	}
	/**
	 * Same parse, filter and rebuild steps as delFavVideo, applied to the history list.
	 */
	public static void delVideoHis(int vid) {
		String liststr = loadHisVideos();
		if (!"".equals(liststr)) {
			List<SearchModel> list = new ArrayList<SearchModel>();
			Gson gson = new Gson();
			liststr = "[" + liststr + "]";
			Type type = new TypeToken<List<SearchModel>>() {
			}.getType();
			list = gson.fromJson(liststr, type);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId()==vid) {
					list.remove(i--);
				}
			}
			cleaHisVideos();
			for (int i = 0; i < list.size(); i++) {
				saveHisVideos(list.get(i));
			}

		}
	}
	public static void saveSearchStr(String str){
		try {
			List<String> list= new ArrayList<String>();
			list = loadSearchlist();
			// The list holds entries oldest first; a repeated search is moved to the end instead
			// of being added a second time.
			if (list.contains(str)) {
				for (int i = 0; i < list.size(); i++) {
					if (str.equals(list.get(i))) {
						list.remove(i);
						list.add(str);
					}
				}
			} else if (10 == list.size()) {
				list.remove(0);
				list.add(str);
			} else {
				list.add(str);
			}
			_editor = _preferences.edit();
			String listStr = ListString2String(list);
			_editor.putString(SAVE_SEARCH_STR, listStr);
			_editor.commit();
		} catch (IOException e) {
			e.printStackTrace();

		}
	};
	public static List<String> loadSearchlist(){
		// Holds an empty string when nothing was saved or after clearSearchhistory.
		String listStr =_preferences.getString(SAVE_SEARCH_STR, "");
		List<String> list =new ArrayList<String>();
		// If decoding or deserializing fails, including on the empty string where
		// ObjectInputStream finds no stream header, the exception is printed and the empty list
		// created above is returned.
		try {
			list= String2StringList(listStr);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	public static void clearSearchhistory(){
		_editor = _preferences.edit();
		_editor.putString(SAVE_SEARCH_STR, "");
		_editor.commit();		
	}
	/**
	 * 列表转字符串
	 * @param stringList
	 * @return
	 * @throws IOException
	 */
	public static String ListString2String(List<String> stringList)
			throws IOException {
		// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// 然后将得到的字符数据装载到ObjectOutputStream
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				byteArrayOutputStream);
		// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
		objectOutputStream.writeObject(stringList);
		// .toByteArray 创建一个新分配的字节数组。 它的大小是目前的输出流的大小，内容是复制已被写入的数据。
		String SceneListString = new String(Base64.encode(
				byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
		// 关闭objectOutputStream
		objectOutputStream.close();
		// Returning Base64 text lets the serialized bytes fit in a string preference;
		// String2StringList undoes these steps in reverse order.
		return SceneListString;
	}
	/**
	 * 字符串转列表
	 * @param SceneListString
	 * @return
	 * @throws StreamCorruptedException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static List<String> String2StringList(String SceneListString)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// Expects exactly the Base64 text that ListString2String produced; the decoded bytes are
		// read back as a single serialized List object.
		byte[] mobileBytes = Base64.decode(SceneListString.getBytes(),
				Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				mobileBytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);
		// The cast is unchecked: at runtime only the outer List type is verified, not the type of
		// its elements.
		@SuppressWarnings("unchecked")
		List<String> list = (List<String>) objectInputStream.readObject();
		objectInputStream.close();
		return list;
	}
	/**
	 * 登出
	 */
	public static void eraseUser() {
		// Resets only the id, name, token, avatar and login state, each with its own commit; user
		// type, favourites, history and all other keys are kept.
		saveUserId(0);
		saveUserName("");
		saveToken("");
		saveUserAvatar("");
		saveUserLoginState(LoginConstant.NOLOGIN);
	}

	/**
	 * These keys are used only by the shortcut, version code and rate-prompt methods below.
	 */
	private static final String VERSIONCODE = "VERSIONCODE";
	private static final String ISCREATE = "ISCREATE";
	private static final String NEEDSHOW = "NEEDSHOW";
	/**
	 * Returned by loadVersionCode when no version code has been saved yet.
	 */
	private static final int DEFAULT_VERSIONCODE = 100;
	public static void saveIsCreateShortcut(boolean isCreate) {
		_editor = _preferences.edit();
		_editor.putBoolean(ISCREATE, isCreate);
		_editor.commit();
	}
	public static boolean loadIsCreateShortcut() {
		boolean value =_preferences.getBoolean(ISCREATE, false);
		Log.wtf("loadIsCreateShortcut","loadIsCreateShortcut: "+value);
		return value;
	}

	public static void saveVersionCode(int versionCode) {
		_editor = _preferences.edit();
		_editor.putInt(VERSIONCODE,versionCode);
		_editor.commit();
	}
	public static int loadVersionCode() {
		int value =_preferences.getInt(VERSIONCODE,DEFAULT_VERSIONCODE);
		Log.wtf("loadIsCreateShortcut","loadVersionCode: "+value);
		return value;
	}

	public static void saveNeedShowRate(boolean needShow) {
		_editor = _preferences.edit();
		_editor.putBoolean(NEEDSHOW, needShow);
		_editor.commit();
	}
	/**
	 * Reads false until saveNeedShowRate(true) has been called.
	 */
	public static boolean loadNeedShowRate() {
		boolean value = _preferences.getBoolean(NEEDSHOW, DEFAULT_BOOLEAN);
		Log.wtf("EVS","loadNeedShowRate "+value);
		return value;
	}

}
