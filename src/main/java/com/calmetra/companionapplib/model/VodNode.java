/*
 * Describes one node of a VOD tree by id, parent id, title, rendering hint, leaf flag, asset
 * count, rating, adult flag, description and image.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;

public class VodNode implements Serializable {
    public int id;
    public int parentId;
    public String title;
    public RenderingHint renderingHint;
    public boolean isLeaf;
    public int totalAssets;
    public int rating;
    public boolean adult;
    public String description;
    public VodImage image;

    /**
     * Sets only id and title; every other field keeps the constructor defaults.
     */
    public static VodNode create(int id, String title) {
        final VodNode instance = new VodNode();
        instance.id = id;
        instance.title = title;
        return instance;
    }

    /**
     * renderingHint starts as OTHER rather than null, and rating starts as -1, which is distinct
     * from a real rating of 0; toString prints every field except image.
     */
    public VodNode() {
        renderingHint = RenderingHint.OTHER;
        rating = -1;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VodNode [id=").append(this.id);
        sb.append(", parentId=").append(this.parentId);
        sb.append(", title=").append(this.title);
        sb.append(", renderingHint=").append(this.renderingHint);
        sb.append(", isLeaf=").append(this.isLeaf);
        sb.append(", totalAssets=").append(this.totalAssets);
        sb.append(", rating=").append(this.rating);
        sb.append(", adult=").append(this.adult);
        sb.append(", description=").append(this.description);
        sb.append("]");
        return sb.toString();
    }
}
