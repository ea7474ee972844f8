/*
 * Drives the vehicle detail, price breakdown and fee standard screens against the test server
 * whose address is held in the ServiceFactory system property, using start, await, text, click and
 * nextStarted inherited from OrderTestBase. The first test points that property at an address
 * where nothing answers, so the detail screen falls into its timeout page, then restores the
 * address and clicks that page to retry. The second test fills an estimate by hand, checks the
 * breakdown, and follows its button into AmountRuleAty. It sets the located city before starting
 * that screen, pages through vehicle models with the arrow buttons, and then feeds a city back as
 * if CityActivity had returned one.
 */
package com.mideren.lahuom.client.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.LocationInfoManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CityBean;
import com.mideren.lahuom.client.bean.EstimatedPriceBean;
import com.mideren.lahuom.client.ui.mine.AmountRuleAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J16-J19: vehicle-type details, the estimate breakdown and the fee standards with their city. */
@RunWith(RobolectricTestRunner.class)
public class VehiclePriceTest extends OrderTestBase {

    @Test
    public void vehicleDetailsLoadAndRetryAfterAFailure() {
        // Saved so the real server address can be put back before the retry.
        String server = System.getProperty(ServiceFactory.SERVER_PROPERTY);
        // Loopback port 1 is not expected to accept connections, so the detail request fails and
        // the screen shows its timeout state.
        System.setProperty(ServiceFactory.SERVER_PROPERTY, "http://127.0.0.1:1");
        Intent intent = new Intent().putExtra("id", "1");
        VehicleDetailsActivity activity = start(VehicleDetailsActivity.class, intent);
        // The timeout view may not exist until the failed request comes back, so it is checked for
        // null before isShown.
        await("the retry page", () -> activity.findViewById(R.id.base_state_timeout) != null
                && activity.findViewById(R.id.base_state_timeout).isShown());

        // This must happen before the click; otherwise the retry would hit the dead address again
        // and stay on the timeout page.
        System.setProperty(ServiceFactory.SERVER_PROPERTY, server);
        activity.findViewById(R.id.base_state_timeout).performClick();
        await("the details", () -> text(activity, R.id.tv_zhkj).length() > 0);
        assertEquals("小面包车详情", text(activity, R.id.base_title_text));
        assertEquals("载货空间最大2.6方", text(activity, R.id.tv_zhkj));
        assertEquals("最大载重量1吨", text(activity, R.id.tv_zdzzl));
        assertEquals("适合搬运家电、小件家具、少量货物", text(activity, R.id.tv_ycck));
        assertTrue(activity.findViewById(R.id.nestedScrollView).isShown());
        // The banner's ViewPager is found inside the banner view, and its adapter holds two pages
        // for vehicle id 1.
        assertEquals(2, find(activity.findViewById(R.id.banner), ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void priceBreakdownOpensTheFeeStandardsOfItsModel() {
        // The numbers agree with each other: 12.5 km in all, of which 5 km is within the starting
        // price of 65 and 7.5 km is beyond it at 37.5, so 65 + 37.5 = 102.5.
        EstimatedPriceBean price = new EstimatedPriceBean();
        price.setModleId("3");
        price.setDistance("12.5");
        price.setStart_kilometre_number("5");
        price.setStart_price("65");
        price.setGo_beyond_kilometre_number("7.5");
        price.setGo_beyond_price("37.5");
        price.setAmount("102.5");
        PriceAty priceAty = start(PriceAty.class, new Intent().putExtra("data", price));
        assertEquals("12.5", text(priceAty, R.id.tv_distance));
        assertEquals("65", text(priceAty, R.id.tv_start_amount));
        assertEquals("7.5", text(priceAty, R.id.tv_over_distance));
        assertEquals("102.5", text(priceAty, R.id.tv_amount));
        click(priceAty, R.id.tv_watch);
        // The intent that the button launched is reused below, so AmountRuleAty receives exactly
        // the extras PriceAty put on it, including model 3.
        Intent rules = nextStarted(priceAty);
        assertEquals(AmountRuleAty.class.getName(), rules.getComponent().getClassName());

        // J18: the located city's standards, opened on the model of the estimate
        LocationInfoManager.getInstance().setLocationInfo(new LatLng(31.3099, 120.6255), "320508", "江苏省", "苏州市", "姑苏区", "玄妙观");
        // The location is set first so that the screen resolves Suzhou as its city when it loads;
        // the title then shows 苏州市.
        AmountRuleAty aty = start(AmountRuleAty.class, rules);
        await("the fee standards", () -> text(aty, R.id.tv_car_type).length() > 0);
        assertEquals("苏州市", text(aty, R.id.base_title_menu));
        // Model 3 from the estimate is shown first, as 小货车.
        assertEquals("小货车", text(aty, R.id.tv_car_type));
        assertEquals("起步价（5公里内）", text(aty, R.id.tv_start_hint));
        assertEquals("15元/15分钟", text(aty, R.id.tv_amount_wait));
        click(aty, R.id.img_left);
        click(aty, R.id.img_left);
        // Two steps left from model 3 reach 小面包车, the model whose details the other test checks.
        assertEquals("小面包车", text(aty, R.id.tv_car_type));
        click(aty, R.id.img_left);
        awaitToast("已经是第一张了");
        // Clicks right until the last-page toast appears, capped at 20 clicks so an unexpected
        // model count cannot loop forever.
        for (int i = 0; i < 20 && !"已经是最后一张了".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            click(aty, R.id.img_right);
        }
        awaitToast("已经是最后一张了");

        // J19: another city from the title bar's menu; a city that is not served has none
        click(aty, R.id.base_title_menu);
        // The title menu opens CityActivity for a result with request code 5002; the test answers
        // it itself instead of running that screen.
        ShadowActivity.IntentForResult city = shadowOf(aty).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), city.intent.getComponent().getClassName());
        assertEquals(5002, city.requestCode);
        CityBean.All.City xian = new CityBean.All.City();
        xian.setName("西安市");
        xian.setCode(610100);
        // Xi'an, with code 610100, is sent back as the chosen city; the server has no standards
        // for it, so the empty page appears.
        shadowOf(aty).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("city", xian));
        await("the empty page", () -> aty.findViewById(R.id.base_empty_text) != null
                && aty.findViewById(R.id.base_empty_text).isShown());
        assertEquals("暂无信息", text(aty, R.id.base_empty_text));
        // The title still switches to the chosen city even though nothing was found for it.
        assertEquals("西安市", text(aty, R.id.base_title_menu));
    }
}
