/*
 * Serializable value of one video, so a screen can pass it whole as an intent extra;
 * VideoDetail_Webview reads it from "model". Most fields have a getter and a setter, but type has
 * only a setter, collectionTitle only a getter and collectionId neither.
 */
package com.cyteto.chinamovie.Model;

import java.io.Serializable;

/**
 * One video of the API. vidoeTime is the duration text (may be ""), uploadTime unix seconds.
 */
public class VideoModel implements Serializable {
    /**
     * Key for the favourite state and for the view count that VideoDetail_Webview sends.
     */
    private int id;
    /**
     * YouTube video id, placed after /embed/ or vnd.youtube: to play the video.
     */
    private String videoId;
    private String preview;
    private String videoTitle;
    private String vidoeTime;
    private int viewCount;
    private int uploadTime;
    private int type;
    private int collectionId;
    private String collectionTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVidoeTime() {
        return vidoeTime;
    }

    public void setVidoeTime(String vidoeTime) {
        this.vidoeTime = vidoeTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCollectionTitle() {
        return collectionTitle;
    }

    /**
     * Covers only id, videoId and title, for logs.
     */
    @Override
    public String toString() {
        return "VideoModel{id=" + id + ", videoId=" + videoId + ", videoTitle=" + videoTitle + "}";
    }
}
