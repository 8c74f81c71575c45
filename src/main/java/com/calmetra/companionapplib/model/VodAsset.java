/*
 * Describes one VOD asset: titles, images, genres, descriptive text, rating, language lists and
 * its purchase and rental offers. The constructor sets position to -1 and creates the tag,
 * keyword, language and subtitle lists plus two empty VodProducts. genres and the three images
 * stay null until assigned. toString prints only id, title, the images, country, duration and
 * genres.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VodAsset implements Serializable {
    public String id;
    public int position;
    public String title;
    public String originalTitle;
    public VodImage picture;
    public VodImage poster;
    public VodImage boxCover;
    public String country;
    public int duration;
    public boolean isSeries;
    public List<String> genres;
    public String synopsis;
    public String description;
    public List<String> tags;
    public String rating;
    public long releaseDate;
    public boolean isAdult;
    public List<String> keywords;
    public List<String> languages;
    public List<String> subtitles;

    public VodProducts purchase;
    public VodProducts rental;

    public VodAsset() {
        position = -1;
        tags = new ArrayList<>();
        keywords = new ArrayList<>();
        languages = new ArrayList<>();
        subtitles = new ArrayList<>();
        new ArrayList<>();
        // purchase and rental are separate VodProducts, each with its own empty purchases and
        // rentals lists.
        purchase = new VodProducts();
        rental = new VodProducts();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VodAsset [id=").append(this.id);
        sb.append(", title=").append(this.title);
        sb.append(", picture=").append(this.picture);
        sb.append(", poster=").append(this.poster);
        sb.append(", boxCover=").append(this.boxCover);
        sb.append(", country=").append(this.country);
        sb.append(", duration=").append(this.duration);
        sb.append(", genre=").append(this.genres);
        sb.append("]");
        return sb.toString();
    }
}
