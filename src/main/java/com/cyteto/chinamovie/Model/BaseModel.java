package com.cyteto.chinamovie.Model;

import java.util.List;

/**
 * Answer of the video API: stat 10000 is success, 10004 nothing to show, any other stat carries
 * a message. minId is the cursor for the next page.
 */
public class BaseModel<T> {
    private int stat;
    private String message;
    private int minId;
    private T list;
    private List<CollectionModel<List<VideoModel>>> collectionList;

    public int getStat() {
        return stat;
    }

    public String getMess() {
        return message;
    }

    public int getMinId() {
        return minId;
    }

    public T getList() {
        return list;
    }

    public List<CollectionModel<List<VideoModel>>> getCollectionList() {
        return collectionList;
    }

    @Override
    public String toString() {
        return "BaseModel{stat=" + stat + ", message=" + message + ", minId=" + minId
                + ", list=" + list + ", collectionList=" + collectionList + "}";
    }
}
