/*
 * Contract for the three request senders, each taking a JSON string, a URL, a caller flag and a
 * result listener.
 */
package com.cyteto.chinamovie.appssdk.net;

public interface RtRequestListener {
    public void sendLogin(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback);

    public void getComment(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback);

    public void submitComment(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback);


}
