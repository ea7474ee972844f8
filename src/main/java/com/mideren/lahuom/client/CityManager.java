/*
 * Keeps a most-recent-first list of chosen cities as a Gson JSON string in its own preferences
 * file. saveHistoryCity reads the list through getMaxHistoryCity, removes entries with the same
 * name, puts the new city first and cuts the list to MAX_HISTORY before writing it back. Reads go
 * through App.getInstance(), so the Application must already be created.
 */
package com.mideren.lahuom.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mideren.lahuom.client.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近选择的城市，最新的在前，最多 MAX_HISTORY 个（保存在 SharedPreferences 中）。
 */
public class CityManager {
    private static final String PREFS = "city_history";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 6;
    private static CityManager instance;

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    public List<CityBean.All.City> getMaxHistoryCity() {
        // With no stored history, or JSON that parses to null, an empty modifiable list is
        // returned.
        String json = preferences(App.getInstance()).getString(KEY_HISTORY, null);
        List<CityBean.All.City> list = json == null ? null
                : new Gson().<List<CityBean.All.City>>fromJson(json, new TypeToken<List<CityBean.All.City>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** 同名的旧记录移到最前 */
    public void saveHistoryCity(Context context, CityBean.All.City city) {
        List<CityBean.All.City> list = getMaxHistoryCity();
        // Walking from the end lets remove(i) run without skipping the next element.
        for (int i = list.size() - 1; i >= 0; i--) {
            // String.valueOf turns a null stored name into "null", so the comparison cannot throw
            // on it.
            if (String.valueOf(list.get(i).getName()).equals(city.getName())) {
                list.remove(i);
            }
        }
        list.add(0, city);
        // With 6 cities stored and a new one added, the list reaches 7 and the oldest at the end
        // is dropped.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        // Written with apply, so the next getMaxHistoryCity already sees the new list.
        preferences(context).edit().putString(KEY_HISTORY, new Gson().toJson(list)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
