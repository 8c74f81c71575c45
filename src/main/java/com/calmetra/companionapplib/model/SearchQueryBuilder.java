/*
 * Collects search filters and paging and turns them into a QueryParams map. Instances come only
 * from create, and the setters return the builder for chaining. build always writes lang and
 * writes each other key only when its value is set, where enum filters use NULL and the range uses
 * -1 to mean unset.
 */
package com.calmetra.companionapplib.model;

import android.text.TextUtils;

import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public final class SearchQueryBuilder {
    /**
     * Read once when the class loads and used as the starting language of every builder.
     */
    private static final String defaultLanguage = ConfigurationManager.getProperty("content.default.language");
    private String language = defaultLanguage;
    private SearchScope searchScope = SearchScope.NULL;
    private String searchText;
    private AdultFilter adult = AdultFilter.NULL;
    private SizeFilter size = SizeFilter.NULL;
    private SortOrder order = SortOrder.NULL;
    private DefinitionFilter definition = DefinitionFilter.NULL;
    /**
     * -1 marks the range as unset; build emits it only when both start and size_ are non-negative,
     * so withRange(20, 10) yields s=20 and hf=10.
     */
    private int start = -1;
    private int size_ = -1;

    public static SearchQueryBuilder create() {
        return new SearchQueryBuilder();
    }

    private SearchQueryBuilder() {
    }

    public final SearchQueryBuilder withSize(SizeFilter filter) {
        size = filter;
        return this;
    }

    public final SearchQueryBuilder withRange(int index, int size) {
        start = index;
        size_ = size;
        return this;
    }

    public final SearchQueryBuilder withSearch(SearchScope scope, String searchText) {
        this.searchScope = scope;
        try {
            // Encoded with the default charset name, so "a b" becomes "a+b"; if that charset is
            // unsupported, the raw text is kept.
            this.searchText = URLEncoder.encode(searchText, Charset.defaultCharset().name());
        } catch (UnsupportedEncodingException e) {
            this.searchText = searchText;
        }
        return this;
    }

    public final QueryParams build() {
        final QueryParams params = new QueryParams();
        params.put("lang", language);
        if (!AdultFilter.NULL.equals(adult)) {
            params.put("adult", adult.value);
        }
        if (!SizeFilter.NULL.equals(size)) {
            params.put("size", size.value);
        }
        if (!SortOrder.NULL.equals(order)) {
            params.put("sort", order.value);
        }
        if (!DefinitionFilter.NULL.equals(definition)) {
            params.put("def", definition.value);
        }
        if (start >= 0 && size_ >= 0) {
            params.put("s", String.valueOf(start));
            params.put("hf", String.valueOf(size_));
        }
        // The encoded text is stored under the scope's own key, so ACTORS gives an actors entry; a
        // NULL scope or empty text adds nothing.
        if (!SearchScope.NULL.equals(searchScope) && !TextUtils.isEmpty(searchText)) {
            params.put(searchScope.value, searchText);
        }
        return params;
    }
}
