/*
 * Turns the typed arguments of each remote call into a JSON object string. It hands that string to
 * the RtRequestHepler singleton together with the caller's httpFlag and callback. The class is a
 * lazily created, process-wide singleton whose only field is that instance. Every method follows
 * the same steps: build a JSONObject, print any JSONException, then forward the string with a null
 * url.
 */
package com.cyteto.chinamovie.net;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqParamsJSONUtils {
    /**
     * Created on the first call to getmReqParamsInstance and reused after that.
     */
    private static ReqParamsJSONUtils mReqParams;

    private ReqParamsJSONUtils() {
    }

    /**
     * synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized ReqParamsJSONUtils getmReqParamsInstance() {
        if (mReqParams == null) {
            mReqParams = new ReqParamsJSONUtils();
        }
        return mReqParams;
    }

    /**
     * collectionCount and videoCount are sent as given; minId is the paging cursor.
     */
    public void getCollectionVideoList(int appId, int minId,
                                       int collectionCount, int videoCount, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("minId", minId);
            jsonObject.put("collectionCount", collectionCount);
            jsonObject.put("videoCount", videoCount);


        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getCollectionVideoList(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    public void getVideoList(int appId, int type, String sort,
                             String upOrDown, int minId, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("type", type);
            jsonObject.put("sort", sort);
            jsonObject.put("upOrDown", upOrDown);
            jsonObject.put("minId", minId);
            // The page size is fixed at 20; MyFragment treats any page with fewer than 20 items as
            // the last one.
            jsonObject.put("count", 20);
            // viewCount is added only when type is 0 and appId is 1010 together; for every other
            // combination the key is absent.
            if (type == 0 && appId == 1010
                    ) {
                jsonObject.put("viewCount", 200);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getVideoList(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    public void getRecommendVideoList(int appId, int type, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getRecommendList(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    public void getSearchVideoList(int appId, String search, int minId, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("search", search);
            jsonObject.put("minId", minId);
            // Search results use the same fixed page size of 20.
            jsonObject.put("count", 20);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getSearchList(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    public void sendVideoViewCount(int appId, int id, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().sendVideoViewCount(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    /**
     * Takes its parameters in the order appId, uid, token, vId, while sendDelCollectMessage takes
     * appId, vId, uid, token. Both ids are ints, so passing arguments in the wrong order still
     * compiles and silently sends the ids under each other's keys.
     */
    public void sendCollectMessage(int appId, int uid, String token, int vId, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("vId", vId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().sendCollectMessage(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    public void sendDelCollectMessage(int appId, int vId, int uid, String token, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("vId", vId);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().sendDelCollectMessage(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    /**
     * Sends only appId, uid and token, with no paging cursor.
     */
    public void getCollectMessage(int appId, int uid, String token, int httpFlag,
                                  RtResultCallbackListener rtResultCallbackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getCollectMessage(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }

    /**
     * Unlike getVideoList, this call uses the caller's count as its page size.
     */
    public void getCollectVideoListAll(int appId, int collectionId,
                                       int minId, int count, int httpFlag, RtResultCallbackListener rtResultCallbackListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("collectionId", collectionId);
            jsonObject.put("minId", minId);
            jsonObject.put("count", count);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getCollectVideoListAll(jsonObject.toString(), null, httpFlag, rtResultCallbackListener);
    }
}
