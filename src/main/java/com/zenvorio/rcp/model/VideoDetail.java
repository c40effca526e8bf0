/*
 * Serializable bundle of one entry's display data, handed to the detail screen as an intent extra.
 * The adapter fills it through setters and addSubItems, and the getters expose the values on the
 * receiving side. Children live in a list created on the first add, so getSubItems returns null
 * until something is added.
 */
package com.zenvorio.rcp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoDetail implements Serializable {
    private int type, image;
    private String title;
    private ArrayList<VideoItem> subItems;
    private String url;
    private boolean cached;

    public ArrayList<VideoItem> getSubItems() {
        return subItems;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Creates the list lazily, so an entry with no children keeps subItems null.
     */
    public void addSubItem(VideoItem item) {
        if (this.subItems == null) {
            this.subItems = new ArrayList<>();
        }
        this.subItems.add(item);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Appends every element of the given list to this object's own list rather than keeping the
     * caller's list; a null argument throws from addAll.
     */
    public void addSubItems(ArrayList<VideoItem> subItems) {
        if (this.subItems == null) {
            this.subItems = new ArrayList<VideoItem>();
        }
        this.subItems.addAll(subItems);
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getType() {
        return type;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
