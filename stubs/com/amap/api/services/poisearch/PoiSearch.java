// Part of the AMap search replacement (AMap's servers can't be had here): POI search over the
// place list in places.json. A keyword matches a place's name or address (an empty keyword
// matches every place); a known city (by name or adcode) limits the search to it, any other city
// value searches everywhere; a bound keeps the places within its radius of its centre, nearest
// first. The list has no place categories, so the query's type is not used. Pages count from 1
// (0 also means the first page). Answers come on the main thread, after the call returns, with
// code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** A circle: centre and radius in metres. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final SearchBound b = bound;
        PlaceList.post(() -> {
            PoiResult result = new PoiResult(search(query, b));
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static ArrayList<PoiItem> search(Query q, SearchBound b) {
        PlaceList.City city = PlaceList.city(q.city);
        List<PlaceList.Place> found = new ArrayList<>();
        for (PlaceList.Place p : city != null ? city.places : PlaceList.places()) {
            if (!p.name.contains(q.keyword) && !p.address.contains(q.keyword)) continue;
            if (b != null && PlaceList.distance(b.center.getLatitude(), b.center.getLongitude(), p.lat, p.lng) > b.radius) continue;
            found.add(p);
        }
        if (b != null) {
            Collections.sort(found, Comparator.comparingDouble(p ->
                    PlaceList.distance(b.center.getLatitude(), b.center.getLongitude(), p.lat, p.lng)));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(q.pageNum, 1) - 1) * q.pageSize;
        for (int i = from; i < found.size() && i < from + q.pageSize; i++) page.add(new PoiItem(found.get(i)));
        return page;
    }
}
