// Working replacement of the AMap search SDK's PoiResult (one page of places found and the query that found them), written from the app's calls.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final List<PoiItem> pois;
	private final List<SuggestionCity> suggestionCitys;

	PoiResult(PoiSearch.Query query, List<PoiItem> pois, List<SuggestionCity> suggestionCitys) {
		this.query = query;
		this.pois = pois;
		this.suggestionCitys = suggestionCitys;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public List<PoiItem> getPois() {
		return pois;
	}

	/** Cities holding places that match the keyword, when none was found in the city asked. */
	public List<SuggestionCity> getSearchSuggestionCitys() {
		return suggestionCitys;
	}
}
