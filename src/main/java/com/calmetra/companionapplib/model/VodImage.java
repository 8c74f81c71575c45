/*
 * Holds an image URL with its width and height, all set by the constructor, and prints them
 * through toString; VodAsset uses it for picture, poster and box cover.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * Custom object to contain a VOD image url, width and height.
 */
public final class VodImage implements Serializable {
    public String url;
    public int    width;
    public int    height;

    public VodImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VodImage [url=").append(url);
        sb.append(", width=").append(width).append(", height=").append(height);
        sb.append("]");
        return sb.toString();
    }
}
