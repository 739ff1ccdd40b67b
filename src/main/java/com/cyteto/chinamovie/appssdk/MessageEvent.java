/*
 * EventBus message that carries the User after a sign-in or sign-out.
 */
package com.cyteto.chinamovie.appssdk;

public class MessageEvent {
    private User mUser;

    public MessageEvent(User user) {
        mUser = user;
    }

    public User getmUser() {
        return mUser;
    }
}
