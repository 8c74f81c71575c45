/*
 * List of EpgGenre values; the second constructor copies the given list's elements into this one.
 */
package com.calmetra.companionapplib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for {@link EpgGenre} instances.
 */
public class EpgGenreList extends ArrayList<EpgGenre> {
    public EpgGenreList() {}
    public EpgGenreList(List<EpgGenre> genres) {
        super(genres);
    }
}
