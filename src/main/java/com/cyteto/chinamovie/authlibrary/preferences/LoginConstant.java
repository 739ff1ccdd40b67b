/*
 * Defines the login-state codes and a shared, mutable current login state that starts at no login.
 */
package com.cyteto.chinamovie.authlibrary.preferences;

public class LoginConstant {

    public static int LOGINSTATE=-1;


    public static final int NOLOGIN = -1;
    public static final int GOOGLELOGIN=0;
    public static final int FACEBOOKLOGIN=1;

}
