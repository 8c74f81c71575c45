/*
 * Plain ArrayList of SearchResult values that adds no behavior of its own.
 */
package com.calmetra.companionapplib.model;

import java.util.ArrayList;

public class ItemList extends ArrayList<SearchResult> {
}
