/*
 * Id pair that RequestApi uses as the list item of sendLogin replies.
 */
package com.cyteto.chinamovie.appssdk.Model;

public class SearchModel {
    private int id;
    private int collectionId;

    public int getId() {
        return id;
    }

    public int getCollectionId() {
        return collectionId;
    }
}
