/*
 * Immutable value built by FacebookLoginActivity. After sign-in it holds a real profile with the
 * server's id and token. After sign-out it holds empty strings, id 0 and the logged-out state.
 * Fields are set only in the constructor.
 */
package com.cyteto.chinamovie.appssdk;

/**
 * The signed-in user as the sign-in screens hand it to MainActivity; login state -1 means
 * logged out.
 */
public class User {
    private String user_avatar;
    private String user_name;
    private int user_login_state;
    private int userId;
    private String userToken;

    public User(String user_avatar, String user_name, int user_login_state, int userId, String userToken) {
        this.user_avatar = user_avatar;
        this.user_name = user_name;
        this.user_login_state = user_login_state;
        this.userId = userId;
        this.userToken = userToken;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_login_state() {
        return user_login_state;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }
}
