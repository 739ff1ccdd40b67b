package com.cyteto.chinamovie.net;

public interface RtResultCallbackListener {
    /**
     * @param been     the parsed answer
     * @param httpFlag the flag the request was sent with
     */
    void onCompleted(Object been, int httpFlag);

    void onErr();
}
