// Working replacement of the AMap POI search (old SDK): searches by keyword, category, city and bound over the POI data file stubs/poi.txt.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {
	/** Result code when the POI data can't be read (the SDK's network error). */
	static final int ERROR_IO = 27;

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/** Searches now and tells the listener on the main looper, as the SDK does after its network call. */
	public void searchPOIAsyn() {
		PoiResult result = null;
		int code = 0;
		try {
			// Reads and parses the whole data file on the caller's thread for every search,
			// whereas the SDK's searchPOIAsyn does its work off the calling thread.
			result = search(load());
		} catch (IOException e) {
			code = ERROR_IO;
		}
		final PoiResult r = result;
		final int c = code;
		final OnPoiSearchListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(r, c));
		}
	}

	private PoiResult search(List<PoiItem> all) {
		List<PoiItem> found = new ArrayList<>();
		Set<String> cities = new LinkedHashSet<>();
		for (PoiItem p : all) {
			if (!matches(query.query, p.getTitle() + p.getSnippet()) || !inCategory(p)) {
				continue;
			}
			boolean inCity = query.city.isEmpty() || p.getCityName().contains(query.city) || query.city.contains(p.getCityName());
			if (inCity && (bound == null || LatLonPoint.meters(bound.center, p.getLatLonPoint()) <= bound.radius)) {
				found.add(p);
			} else if (!inCity && !query.query.isEmpty()) {
				cities.add(p.getCityName());
			}
		}
		if (bound != null && bound.distanceSort) {
			found.sort(Comparator.comparingDouble(p -> LatLonPoint.meters(bound.center, p.getLatLonPoint())));
		}
		int from = Math.min(found.size(), query.pageNum * query.pageSize);
		List<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
		List<SuggestionCity> suggestions = new ArrayList<>();
		for (String name : cities) {
			if (found.isEmpty()) {
				suggestions.add(new SuggestionCity(name));
			}
		}
		return new PoiResult(query, page, suggestions);
	}

	private static boolean matches(String keyword, String text) {
		return keyword.isEmpty() || text.contains(keyword);
	}

	private boolean inCategory(PoiItem p) {
		if (query.ctgr.isEmpty()) {
			return true;
		}
		for (String c : query.ctgr.split("\\|")) {
			if (!c.isEmpty() && p.getTypeDes().contains(c)) {
				return true;
			}
		}
		return false;
	}

	/** Reads stubs/poi.txt (relative to the working directory), else poi.txt from the classpath: title, address, lat, lng, type, province, city, district, tab-separated. */
	static List<PoiItem> load() throws IOException {
		File file = new File("stubs/poi.txt");
		InputStream in = file.exists() ? new FileInputStream(file) : PoiSearch.class.getClassLoader().getResourceAsStream("poi.txt");
		if (in == null) {
			throw new IOException("no POI data");
		}
		List<PoiItem> items = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				String[] f = line.split("\t");
				if (line.startsWith("#") || f.length < 8) {
					continue;
				}
				items.add(new PoiItem(new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])), f[0], f[1], f[4], f[5], f[6], f[7]));
			}
		}
		return items;
	}

	public static class Query {
		final String query, ctgr, city;
		int pageSize = 20, pageNum;

		public Query(String query, String ctgr, String city) {
			this.query = query == null ? "" : query.trim();
			this.ctgr = ctgr == null ? "" : ctgr;
			this.city = city == null ? "" : city.trim();
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/** Page number, counted from 0. */
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;
		final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
			this.distanceSort = isDistanceSort;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}
}
