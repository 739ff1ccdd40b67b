/*
 * Turns login and comment arguments into JSON request bodies and hands them, with a caller-chosen
 * flag and result listener, to the shared request helper singleton. The class is itself a lazily
 * created singleton. The Context overload also replaces the context stored in Config when a
 * different one is passed. Each send method builds a fresh JSONObject, so calls share no request
 * state.
 */
package com.cyteto.chinamovie.appssdk.net;

import android.content.Context;

import com.cyteto.chinamovie.appssdk.Config.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqParamsJSONUtils1 {
    private static ReqParamsJSONUtils1 mReqParams;
    private ReqParamsJSONUtils1() {

    }
    /**
     * Creates the single instance lazily. The method is synchronized on the class, so concurrent
     * first calls still yield one object.
     */
    public static synchronized ReqParamsJSONUtils1 getmReqParamsInstance() {
        if (mReqParams == null) {
            mReqParams = new ReqParamsJSONUtils1();
        }
        return mReqParams;
    }
    public static synchronized ReqParamsJSONUtils1 getmReqParamsInstance(Context context) {
        if (mReqParams == null) {
            mReqParams = new ReqParamsJSONUtils1();
        }
        // context must be non-null, or equals throws NullPointerException. Config.mContext is
        // overwritten only when the passed context is not equal to it.
        if (!context.equals(Config.mContext)) {
            Config.mContext = context;
        }
        return mReqParams;
    }


    public void sendLogin(int appId,int osPlat,String tId,int loginPlat,String userName,String userPic,String lang,String country,int gender,int timeZoneId,int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the stack trace is printed and the keys already added are still sent.
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("osPlat", osPlat);
            jsonObject.put("tId", tId);
            jsonObject.put("loginPlat", loginPlat);
            jsonObject.put("userName", userName);
            jsonObject.put("userPic", userPic);
            jsonObject.put("lang", lang);
            jsonObject.put("country", country);
            jsonObject.put("gender", gender);
            jsonObject.put("timeZoneId", timeZoneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // url stays null because the helper's methods never read it. The endpoint comes from the
        // RequestApi method each one calls.
        String url = null;
        RtRequestHepler.getRequestHepler().sendLogin(jsonObject.toString(), url,httpFlag, rtResultCallbackListener);
    }

    /**
     * The values are put into the JSON as given, with no range checks.
     */
    public void getComment(int appId,int collectionId,int minId,int count,int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("collectionId", collectionId);
            jsonObject.put("minId", minId);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = null;
        RtRequestHepler.getRequestHepler().getComment(jsonObject.toString(), url,httpFlag, rtResultCallbackListener);
    }

    /**
     * userId and userToken are sent unchanged alongside the comment text.
     */
    public void submitComment(int appId,int collectionId,String content,int userId,String userToken,int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("collectionId", collectionId);
            jsonObject.put("content", content);
            jsonObject.put("userId", userId);
            jsonObject.put("userToken", userToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = null;
        RtRequestHepler.getRequestHepler().submitComment(jsonObject.toString(), url,httpFlag, rtResultCallbackListener);
    }

}
