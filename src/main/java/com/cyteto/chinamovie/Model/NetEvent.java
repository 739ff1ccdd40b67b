package com.cyteto.chinamovie.Model;

/**
 * Asks every list to reload in the given sort ("timedesc" or "viewdesc").
 */
public class NetEvent {
    private String sort;

    public NetEvent(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }
}
