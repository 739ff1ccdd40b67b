/*
 * One comment from the getComment and submitComment replies: the writer's name and picture, the
 * text and its time, read through getters only.
 */
package com.cyteto.chinamovie.appssdk.Model;

public class CommentModel {
    private String userName;
    private String userPic;
    private String content;
    /**
     * Unix time in seconds.
     */
    private int time;

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
