package com.cyteto.chinamovie.appssdk;

/**
 * Posted after a sign-in attempt: 1 signed in, 0 signed out.
 */
public class MessageEventFlag {
    private int flag;

    public MessageEventFlag(int flag) {
        this.flag = flag;
    }
}
