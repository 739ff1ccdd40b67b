package com.cyteto.chinamovie.appssdk.net;

public interface RtResultCallbackListener<T> {
    /**
     *
     * @param been  取得的相应的结果
     * @param httpFlag  请求的标志
     */
    void onCompleted(T been, int httpFlag);

    void onErr(int httpFlag);
}
