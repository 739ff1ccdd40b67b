/*
 * Generic reply of the web API. FacebookLoginActivity reads its stat, userId and userToken, and
 * RequestApi types list as a list of SearchModel or CommentModel. Every field has only a getter,
 * so a reply is read, never built, in this code.
 */
package com.cyteto.chinamovie.appssdk.Model;

/**
 * Answer of the web API; stat 10000 is success, 10004 nothing to show.
 */
public class BaseModel1<T> {
    private int stat;
    private String message;
    private int userId;
    private String userToken;
    private T list;

    public int getStat() {
        return stat;
    }

    public String getMess() {
        return message;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public T getList() {
        return list;
    }

    @Override
    public String toString() {
        return "BaseModel1{stat=" + stat + ", message=" + message + ", userId=" + userId
                + ", userToken=" + userToken + ", list=" + list + "}";
    }
}
