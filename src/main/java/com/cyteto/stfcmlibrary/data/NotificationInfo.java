/*
 * Carries a notification's title and text, set only by the constructor; AlarmClockServer reads
 * both into the notification it posts.
 */
package com.cyteto.stfcmlibrary.data;

/**
 * Title and text of a local notification.
 */
public class NotificationInfo {
    private String title;
    private String text;

    public NotificationInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
