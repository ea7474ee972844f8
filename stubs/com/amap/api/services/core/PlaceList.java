// Part of the AMap search replacement (AMap's servers can't be had here): the place list that
// geocoding, reverse geocoding and POI search work over, read once from places.json beside this
// package, with great-circle distances. Answers go to the main thread, as the SDK's do. A point
// more than 100 km from every listed place is outside the list's coverage: searches about it fail
// with CODE_NO_DATA and no result.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PlaceList {
    /** A point farther than this from every listed place lies outside the list's coverage. */
    public static final double COVERAGE_METRES = 100000;
    /** The result code for a search that a point outside the coverage defeats (not 1000). */
    public static final int CODE_NO_DATA = 1901;

    public static class City {
        public String name;
        public String province;
        public String adcode;
        public double lat;
        public double lng;
        public Map<String, String> districts;
        public List<Place> places;
    }

    public static class Place {
        public String name;
        public String address;
        public String adcode;
        public double lat;
        public double lng;
        public transient City city;
    }

    private static class Data {
        List<City> cities;
    }

    private static List<City> cities;

    private PlaceList() {
    }

    public static synchronized List<City> cities() {
        if (cities == null) {
            try (Reader in = new InputStreamReader(PlaceList.class.getResourceAsStream("/com/amap/api/services/places.json"),
                    StandardCharsets.UTF_8)) {
                List<City> list = new Gson().fromJson(in, Data.class).cities;
                for (City c : list) for (Place p : c.places) p.city = c;
                cities = list;
            } catch (Exception e) {
                throw new IllegalStateException("cannot read places.json", e);
            }
        }
        return cities;
    }

    public static List<Place> places() {
        List<Place> all = new ArrayList<>();
        for (City c : cities()) all.addAll(c.places);
        return all;
    }

    /** The city whose name (with or without the "市" suffix) or adcode is given; null if none is. */
    public static City city(String nameOrAdcode) {
        String key = bare(nameOrAdcode);
        if (key.isEmpty()) return null;
        for (City c : cities()) if (bare(c.name).equals(key) || c.adcode.equals(key)) return c;
        return null;
    }

    private static String bare(String name) {
        String s = name == null ? "" : name.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places()) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) best = p;
        }
        return best;
    }

    /** Whether some listed place lies within COVERAGE_METRES of the point. */
    public static boolean covers(double lat, double lng) {
        Place p = nearest(lat, lng);
        return distance(lat, lng, p.lat, p.lng) <= COVERAGE_METRES;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
