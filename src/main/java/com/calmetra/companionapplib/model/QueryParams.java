/*
 * HashMap of query parameter names to values, filled by SearchQueryBuilder.build.
 */
package com.calmetra.companionapplib.model;

import java.util.HashMap;

public final class QueryParams extends HashMap<String, String> {
}
