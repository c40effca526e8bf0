/*
 * Serializable entry in a video list: title, image, type, an optional URL, optional child entries
 * and two flags. The cached flag is fixed at construction. The downloading flag is mutable, and in
 * the adapter it mirrors the proxy cache state and the user's cache toggles.
 */
package com.zenvorio.rcp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoItem implements Serializable {
    private int type, image;
    private String title;
    private ArrayList<VideoItem> subItems;
    private String url;
    private boolean cached;
    private boolean downloading;

    /**
     * This four-argument form leaves cached false; subItems stays null until addSubItem is called.
     */
    public VideoItem(int image, String title, int type, String url) {
        this.image = image;
        this.title = title;
        this.type = type;
        this.url = url;
    }

    public VideoItem(int image, String title, int type, String url, boolean cached) {
        this.image = image;
        this.title = title;
        this.type = type;
        this.url = url;
        this.cached = cached;
    }

    public ArrayList<VideoItem> getSubItems() {
        return subItems;
    }

    /**
     * Creates the child list on the first add, so callers checking for children must handle null.
     */
    public void addSubItem(VideoItem item) {
        if (this.subItems == null) {
            this.subItems = new ArrayList<>();
        }
        this.subItems.add(item);
    }

    /**
     * Neither constructor sets this flag, so it starts false.
     */
    public void setDownloading(boolean state) {
        this.downloading = state;
    }

    public int getType() {
        return type;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isDownloading() {
        return downloading;
    }
}
