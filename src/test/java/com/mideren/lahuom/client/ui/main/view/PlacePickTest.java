/*
 * Tests the city picker and the place search screens, driving each screen through OrderTestBase's
 * helpers. Every test starts from a fixed device location set in locate(), so the located city and
 * the nearby places come from it. Results travel between screens as intents: CityActivity returns
 * a "city" extra, and the place screens return "address" or "data" extras. The tests hand these
 * results back by hand with receiveResult instead of running the picker screens. Because the class
 * extends OrderTestBase, its per-test server start runs before locate().
 */
package com.mideren.lahuom.client.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mideren.lahuom.client.CityManager;
import com.mideren.lahuom.client.LocationInfoManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CityBean;
import com.mideren.lahuom.client.bean.SearchPoiBean;
import com.mideren.lahuom.client.ui.main.view.poi.MapPoiActivity;
import com.mideren.lahuom.client.ui.main.view.poi.PoiSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J20-J25: pick a city, then a place (history, nearby, keyword, another city, a point on the map). */
@RunWith(RobolectricTestRunner.class)
public class PlacePickTest extends OrderTestBase {

    @Before
    public void locate() {
        // The same point is given both as the raw position and as the location info. Screens that
        // read either one agree on the located city, 苏州市, and on the nearest place, 玄妙观.
        LatLng me = new LatLng(31.3100, 120.6250);
        LocationInfoManager.getInstance().setLatLng(me);
        LocationInfoManager.getInstance().setLocationInfo(me, "320508", "江苏省", "苏州市", "姑苏区", "玄妙观");
    }

    /** The list inside the screen's EasyRecyclerView. */
    private static RecyclerView list(Activity activity) {
        // The id names the EasyRecyclerView wrapper; the first RecyclerView found depth-first
        // inside it is the list that holds the rows.
        return find(activity.findViewById(R.id.easyRecyclerView), RecyclerView.class);
    }

    private static RecyclerArrayAdapter<?> adapter(RecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    /** Lays the list out and taps the row at the adapter position (or the view with the id in it). */
    private static void tap(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null until the row has been laid out, so the
        // test waits for it. Passing an id of 0 means the whole row is clicked; otherwise the
        // child view with that id inside the row is clicked.
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs the click's posted work, such as setting the result and finishing, before the
        // caller checks the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CityBean.All.City city(Intent result) {
        // Reads the picked city from the result intent's "city" extra, cast to CityBean.All.City.
        return (CityBean.All.City) result.getSerializableExtra("city");
    }

    @Test
    public void pickACityFromTheIndexHotListOrSearch() {
        CityActivity activity = start(CityActivity.class, new Intent());
        RecyclerView list = list(activity);
        // The city list loads after the screen starts, so the test waits before reading it.
        await("the city list", () -> adapter(list).getCount() > 0);
        assertEquals("苏州市", text(activity, R.id.tv_location_city));
        // No city has been picked yet in this test, so the history row is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history).getVisibility());

        // the letter index scrolls its section to the top, below the header
        View sideBar = activity.findViewById(R.id.sideBar);
        // The touch position is a fraction of the side bar's height, which stays 0 until layout.
        await("the side bar", () -> sideBar.getHeight() > 0);
        // The side bar is treated as 28 equal slots: two heads, then A to Z. Aiming at slot 20.5
        // hits the middle of S. For example, a 560 px bar gives 560 × 20.5 / 28 = 410 px.
        float y = sideBar.getHeight() * (2 + 18 + 0.5f) / 28; // 历史, 热门, A..R, then S
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The first visible layout position minus the header count is the data index. The item
        // there must be the S section entry.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("S", adapter(list).getItem(first - adapter(list).getHeaderCount()));

        // "热门" goes back to the header
        y = sideBar.getHeight() * 1.5f / 28;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // a hot city is returned and kept in the history
        RecyclerView hot = activity.findViewById(R.id.recycler_hot);
        // Taps the name view inside the first hot-city row, not the row itself.
        tap(hot, 0, R.id.sb_name);
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("北京市", city(shadow.getResultIntent()).getName());
        assertEquals(110100, city(shadow.getResultIntent()).getCode());
        // The picked hot city is now first in the history.
        assertEquals("北京市", CityManager.getInstance().getMaxHistoryCity().get(0).getName());

        // J21: the search lists the cities whose name holds the text
        CityActivity again = start(CityActivity.class, new Intent());
        await("the city list", () -> adapter(list(again)).getCount() > 0);
        // With one city already picked, the history row now shows.
        assertEquals(View.VISIBLE, again.findViewById(R.id.recycler_history).getVisibility());
        EditText search = again.findViewById(R.id.edit_search);
        search.requestFocus();
        // Focusing the search box alone brings up the search results list.
        assertEquals(View.VISIBLE, again.findViewById(R.id.recycler_search).getVisibility());
        search.setText("州");
        RecyclerView found = again.findViewById(R.id.recycler_search);
        // The assertions follow setText without any idle, so the filter runs synchronously in the
        // text listener. "州" matches three city names.
        assertEquals(3, adapter(found).getCount());
        search.setText("苏州");
        // Replacing the text refilters from the full list rather than from the previous three
        // matches.
        assertEquals(1, adapter(found).getCount()); // only the narrower query's match
        assertEquals("苏州市", ((CityBean.All.City) adapter(found).getItem(0)).getName());
        click(again, R.id.btn_cancel);
        // Cancel empties the box and brings back the normal city panel.
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.relative_city).getVisibility());
        search.requestFocus();
        search.setText("杭");
        // Taps the whole first row (id 0) of the "杭" results.
        tap(found, 0, 0);
        assertEquals("杭州市", city(shadowOf(again).getResultIntent()).getName());

        // the located city comes back with its code, and is not kept in the history
        CityActivity located = start(CityActivity.class, new Intent());
        click(located, R.id.tv_location_city);
        // The located city's code is a long in this form, unlike the hot list's 110100.
        assertEquals(320500000000L, city(shadowOf(located).getResultIntent()).getCode());
        // The two entries are 北京市 and 杭州市 from the earlier picks; the located city did not add a
        // third.
        assertEquals(2, CityManager.getInstance().getMaxHistoryCity().size());
    }

    @Test
    public void pickAPlaceNearbyThenFromHistory() {
        // With chooseType "fa" the screen asks for the shipping address, and the map-pick button
        // stays hidden. The "shou" test below uses that button.
        Intent intent = new Intent().putExtra("city", "苏州市").putExtra("chooseType", "fa");
        PoiSearchActivity activity = start(PoiSearchActivity.class, intent);
        assertEquals("请输入发货地", ((EditText) activity.findViewById(R.id.edit_title_search)).getHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_choose_map).getVisibility());
        RecyclerView list = list(activity);
        await("the places nearby", () -> adapter(list).getCount() > 0);
        // The nearest place is the point name given in locate().
        SearchPoiBean nearest = (SearchPoiBean) adapter(list).getItem(0);
        assertEquals("玄妙观", nearest.getName());
        assertEquals("320508000000", nearest.getCountyAdcode());
        tap(list, 0, 0);
        SearchPoiBean picked = (SearchPoiBean) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals("玄妙观", picked.getName());
        // Taken after the pick, to compare with the next screen's list.
        int nearby = adapter(list).getCount();

        PoiSearchActivity again = start(PoiSearchActivity.class, intent);
        RecyclerView list2 = list(again);
        // The new screen should list exactly one more entry than before: the place just picked,
        // shown first and flagged as history.
        await("history and places nearby", () -> adapter(list2).getCount() == nearby + 1);
        SearchPoiBean first = (SearchPoiBean) adapter(list2).getItem(0);
        assertTrue(first.isHistory());
        assertEquals("玄妙观", first.getName());

        // J23: a keyword replaces the list, an empty text clears it
        EditText keyword = again.findViewById(R.id.edit_title_search);
        keyword.setText("拙政园");
        // Keyword search answers later, so the test waits. Clearing the text below empties the
        // list at once, without an idle.
        await("the keyword's places", () -> adapter(list2).getCount() == 1);
        assertEquals("拙政园", ((SearchPoiBean) adapter(list2).getItem(0)).getName());
        keyword.setText("");
        assertEquals(0, adapter(list2).getCount());
    }

    @Test
    public void searchAnotherCityThenPickOnTheMap() {
        // An empty "city" extra makes the screen fall back to the located city.
        Intent intent = new Intent().putExtra("city", "").putExtra("chooseType", "shou");
        PoiSearchActivity activity = start(PoiSearchActivity.class, intent);
        assertEquals("苏州市", text(activity, R.id.tv_location));
        RecyclerView list = list(activity);

        // J24: another city's places
        click(activity, R.id.tv_location);
        ShadowActivity.IntentForResult cityPick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), cityPick.intent.getComponent().getClassName());
        // The request code the search screen uses when it starts the city picker.
        assertEquals(5002, cityPick.requestCode);
        CityBean.All.City hangzhou = new CityBean.All.City();
        hangzhou.setName("杭州市");
        hangzhou.setCode(330100);
        // Delivers the picker's result directly, with only a name and a code set on the city.
        shadowOf(activity).receiveResult(cityPick.intent, Activity.RESULT_OK, new Intent().putExtra("city", hangzhou));
        await("the new city", () -> "杭州市".equals(text(activity, R.id.tv_location)));
        ((EditText) activity.findViewById(R.id.edit_title_search)).setText("杭州");
        // The keyword is searched in the new city, which answers with three places, 杭州站 first.
        await("the new city's places", () -> adapter(list).getCount() == 3);
        assertEquals("杭州站", ((SearchPoiBean) adapter(list).getItem(0)).getName());

        // J25: the point under the map's pin, in the chosen city, comes back as the address
        click(activity, R.id.btn_choose_map);
        ShadowActivity.IntentForResult mapPick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapPoiActivity.class.getName(), mapPick.intent.getComponent().getClassName());
        // The map picker is started with request code 0.
        assertEquals(0, mapPick.requestCode);
        // Runs MapPoiActivity with the search screen's own intent, so it gets the extras that the
        // search screen passed on.
        MapPoiActivity map = start(MapPoiActivity.class, mapPick.intent);
        // The address under the pin is filled in after a reverse lookup, so the test waits until
        // the text is non-empty.
        await("the place under the pin", () -> text(map, R.id.tv_address).length() > 0);
        assertEquals("武林广场", text(map, R.id.tv_address));
        click(map, R.id.btn_commit);
        assertTrue(map.isFinishing());
        Intent data = shadowOf(map).getResultIntent();
        SearchPoiBean place = (SearchPoiBean) data.getSerializableExtra("data");
        assertEquals("330105000000", place.getCountyAdcode());

        // Returning the map result to the search screen makes it reply with that place under
        // "address", store it first in the location history, and finish with RESULT_OK.
        shadowOf(activity).receiveResult(mapPick.intent, Activity.RESULT_OK, data);
        SearchPoiBean address = (SearchPoiBean) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals("武林广场", address.getName());
        assertEquals("武林广场", LocationInfoManager.getInstance().getMaxHistoryLocation().get(0).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
