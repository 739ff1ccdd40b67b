package com.cyteto.chinamovie.Model;

/**
 * A collection: its id, title and list (its videos).
 */
public class CollectionModel<T> {
    private int id;
    private String title;
    private T list;

    public String getTitle() {
        return title;
    }

    public T getList() {
        return list;
    }
}
