// Stand-in for the Facebook Android SDK's LoginResult (not available here); it carries the
// signed-in account: its id, name and picture url.
package com.facebook.login;

public class LoginResult {
    private final String id;
    private final String name;
    private final String picture;

    public LoginResult(String id, String name, String picture) {
        this.id = id;
        this.name = name;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
