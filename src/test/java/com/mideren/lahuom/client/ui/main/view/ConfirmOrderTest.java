/*
 * Checks the order-confirmation flow on UseCarAty and the goods page GoodsPropertyAty. A booked
 * three-stop order is built as the screen's starting extras. Child screens are started by hand
 * from the intents their parent launched, and their result intents are passed back with
 * receiveResult. The placed order is then read back through the FactoryInters service, and a new
 * goods page must offer the submitted remark as history.
 */
package com.mideren.lahuom.client.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.EstimatedPriceBean;
import com.mideren.lahuom.client.bean.GoodsConfig;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.mideren.lahuom.client.bean.PrepareOrderBean;
import com.mideren.lahuom.client.bean.RoutePath;
import com.mideren.lahuom.client.ui.dialog.ServiceSureDialog;
import com.mideren.lahuom.client.ui.mine.DriverCollectAty;
import com.mideren.lahuom.client.ui.mine.OrderDetailAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** J30-J35: review the order, describe the goods, choose extra services and place the order. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest extends OrderTestBase {

    /**
     * Builds one stop. The navigation address is the province and city prefix plus the address.
     * The adcode keeps the first four digits and pads eight zeros, so 320508 gives 320500000000,
     * and county_id appends six, giving 320508000000. The adcode must have at least four
     * characters or substring throws.
     */
    private static RoutePath stop(int type, String address, double lat, double lng, String adcode, String tel) {
        RoutePath path = new RoutePath();
        path.setType(type);
        path.setAddress(address);
        path.setNavigation_address("江苏省苏州市" + address);
        path.setLatitude(String.valueOf(lat));
        path.setLongitude(String.valueOf(lng));
        path.setContacter("联系人" + type);
        path.setTel(tel);
        path.setAdcode(adcode.substring(0, 4) + "00000000");
        path.setCounty_id(adcode + "000000");
        return path;
    }

    /** The extras that MainActivity's btn_next gives: a booked order of three stops. */
    private static Intent order(long bookedAt) {
        PrepareOrderBean bean = new PrepareOrderBean();
        bean.setType("2");
        // The booking time is formatted to the minute with the default locale, so seconds are
        // lost.
        bean.setExpire_time(new SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(bookedAt));
        List<RoutePath> stops = new ArrayList<>();
        // The list order is the route order: type 1 start, type 3 waypoint, type 2 end. The
        // markers are expected in this same order.
        stops.add(stop(1, "玄妙观", 31.3099, 120.6255, "320508", "13900139001"));
        stops.add(stop(3, "苏州书城", 31.3117, 120.6214, "320508", "13900139002"));
        stops.add(stop(2, "拙政园", 31.3256, 120.6290, "320508", "13900139003"));
        bean.setRoutePaths(stops);
        bean.setVehicle_model_id("3");
        EstimatedPriceBean price = new EstimatedPriceBean();
        // The model id matches the bean's vehicle_model_id, and the amount string is expected to
        // appear on screen exactly as given.
        price.setModleId("3");
        price.setAmount("71.5");
        return new Intent().putExtra("data", price).putExtra("bean", bean);
    }

    private static LatLng position(Marker marker) throws Exception {
        // The position is read from the Marker's private field by reflection, and a renamed field
        // surfaces as NoSuchFieldException.
        Field position = Marker.class.getDeclaredField("position");
        position.setAccessible(true);
        return (LatLng) position.get(marker);
    }

    private static void tapChip(Activity activity, int row, int index) {
        ((ViewGroup) activity.findViewById(row)).getChildAt(index).performClick();
        // Idling lets the chip's selection state and any posted updates settle before the next
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GoodsConfig.GoodsBean bean(Intent result, String key) {
        return (GoodsConfig.GoodsBean) result.getSerializableExtra(key);
    }

    @Test
    public void describeTheGoods() throws Exception {
        login();
        // Every GoodsBean is empty and the remark is blank, so the page opens with nothing chosen.
        Intent intent = new Intent().putExtra("goods", new GoodsConfig.GoodsBean()).putExtra("length", new GoodsConfig.GoodsBean())
                .putExtra("height", new GoodsConfig.GoodsBean()).putExtra("other", new GoodsConfig.GoodsBean()).putExtra("remark", "");
        GoodsPropertyAty goods = start(GoodsPropertyAty.class, intent);
        // The options arrive after the page starts, so the test polls for them. The visible
        // history label means no remark has been saved yet.
        await("the goods options", () -> ((ViewGroup) goods.findViewById(R.id.wrap_goods)).getChildCount() > 1);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_his_empty).getVisibility());

        // each row holds one choice; a second tap on the chosen chip takes it back
        tapChip(goods, R.id.wrap_goods, 0);
        tapChip(goods, R.id.wrap_goods, 1);
        tapChip(goods, R.id.wrap_length, 0);
        tapChip(goods, R.id.wrap_height, 0);
        tapChip(goods, R.id.wrap_height, 0);
        ((EditText) goods.findViewById(R.id.edt_desc)).setText("轻拿轻放");
        // The remark 轻拿轻放 is four characters, so the counter reads 4 of 60.
        assertEquals("4/60", text(goods, R.id.tv_other_count));
        click(goods, R.id.tv_commit);
        Intent result = shadowOf(goods).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
        GoodsConfig.GoodsBean type = bean(result, "goods");
        assertEquals(goods.data.getGoods().get(1).getId(), type.getId());
        assertEquals(goods.data.getLengths().get(0).getId(), bean(result, "length").getId());
        // The height row ended unchosen, so it returns a bean whose id is null.
        assertNull(bean(result, "height").getId());
        assertEquals("轻拿轻放", result.getStringExtra("remark"));

        // opened again with the choice, the chip shows chosen and the rest of the row does not
        GoodsPropertyAty again = start(GoodsPropertyAty.class, new Intent(intent).putExtra("goods", type));
        await("the goods options", () -> ((ViewGroup) again.findViewById(R.id.wrap_goods)).getChildCount() > 1);
        assertTrue(again.data.getGoods().get(1).isCheck());
        assertFalse(again.data.getGoods().get(0).isCheck());
    }

    @Test
    public void reviewChooseServicesAndPlaceTheOrder() throws Exception {
        login();
        // The booking is set to the current time truncated to the whole minute, plus 24 hours. For
        // example, 10:15:42 becomes 10:15:00 the next day. The truncation lets the minute-only
        // display match the formatted value.
        long bookedAt = System.currentTimeMillis() / 60000 * 60000 + 24 * 3600 * 1000L;
        UseCarAty aty = start(UseCarAty.class, order(bookedAt));

        // J30: amount, booked time and a marker per stop
        assertEquals("71.5", text(aty, R.id.tv_amount));
        assertEquals(View.VISIBLE, aty.findViewById(R.id.ll_time).getVisibility());
        // The screen reformats the time with the weekday, in the Chinese locale.
        assertEquals(new SimpleDateFormat("MM月dd日 EEEE HH时mm分", Locale.CHINA).format(bookedAt), text(aty, R.id.tv_time));
        List<Marker> markers = markers(aty, R.id.mapView);
        assertEquals(3, markers.size());
        // Index 1 is the waypoint's latitude and index 2 the end's longitude, which confirms the
        // markers follow stop order.
        assertEquals(31.3117, position(markers.get(1)).latitude, 1e-9);
        assertEquals(120.6290, position(markers.get(2)).longitude, 1e-9);
        click(aty, R.id.ll_amount);
        assertEquals(PriceAty.class.getName(), nextStarted(aty).getComponent().getClassName());

        // J31: the goods page, and its answer as the label
        click(aty, R.id.tv_goods);
        ShadowActivity.IntentForResult goodsPick = shadowOf(aty).getNextStartedActivityForResult();
        assertEquals(GoodsPropertyAty.class.getName(), goodsPick.intent.getComponent().getClassName());
        // The goods page is started for a result with request code 1. Its intent is reused for
        // receiveResult and to reopen the page later.
        assertEquals(1, goodsPick.requestCode);
        GoodsPropertyAty goods = start(GoodsPropertyAty.class, goodsPick.intent);
        await("the goods options", () -> ((ViewGroup) goods.findViewById(R.id.wrap_other)).getChildCount() > 0);
        tapChip(goods, R.id.wrap_goods, 0);
        tapChip(goods, R.id.wrap_other, 0);
        ((EditText) goods.findViewById(R.id.edt_desc)).setText("有电梯");
        click(goods, R.id.tv_commit);
        shadowOf(aty).receiveResult(goodsPick.intent, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        // The label joins the chosen goods name and the chosen extra with 、.
        assertEquals(goods.data.getGoods().get(0).getName() + "、" + goods.data.getOthers().get(0).getName(), text(aty, R.id.tv_goods));

        // J32: extra services; the order can't be placed while they are being chosen
        click(aty, R.id.tv_service);
        ServiceSureDialog dialog = aty.serviceDialog;
        assertTrue(dialog.isShown());
        // While the service dialog is open, the commit button stays disabled.
        assertFalse(aty.findViewById(R.id.tv_commit).isEnabled());
        dialog.findViewById(R.id.ll_amount).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_edt).getVisibility());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Choosing the collect-payment option reveals the amount field, and confirming with it
        // empty is refused.
        awaitToast("请输入回款金额");
        EditText amount = dialog.findViewById(R.id.edt_amount);
        amount.setText(".");
        amount.setText("300");
        amount.setText("30000");
        // The field ends at "300" after "30000" is entered, so the last entry was refused and the
        // previous value stayed.
        assertEquals("300", amount.getText().toString());
        dialog.findViewById(R.id.ll_bill).performClick();
        dialog.findViewById(R.id.img_collect_first).performClick();
        dialog.findViewById(R.id.tv_collect).performClick();
        // tv_collect opens the favourite-drivers screen without closing the dialog.
        assertEquals(DriverCollectAty.class.getName(), nextStarted(aty).getComponent().getClassName());
        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The summary lists the options in this order: return slip, the payment amount of 300,
        // then favourite driver first.
        assertEquals("需带回单,需带回款300元,收藏司机优先", text(aty, R.id.tv_service));
        assertTrue(aty.findViewById(R.id.tv_commit).isEnabled());

        // J33: the order reaches the backend replacement and its detail opens
        click(aty, R.id.tv_commit);
        awaitToast("下单成功");
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        assertTrue(aty.isFinishing());
        Intent detail = nextStarted(aty);
        assertEquals(OrderDetailAty.class.getName(), detail.getComponent().getClassName());
        OrderDetailBean placed = ServiceFactory.createService(FactoryInters.class)
                .orderInfo(Collections.singletonMap("id", detail.getStringExtra("id"))).toBlocking().first().getData();
        assertEquals("有电梯", placed.getGoods_remarks());
        // The chosen services come back as flags set to 1, and the goods remark comes back as
        // typed.
        assertEquals(1, placed.getNeed_take_back_amount());
        assertEquals(1, placed.getNeed_take_electronic_back());
        assertEquals("拙政园", placed.getEnd_address());
        assertEquals("13900139001", placed.getStart_tel());

        // J35: the remark is offered again, and a tap adds it to the text
        GoodsPropertyAty next = start(GoodsPropertyAty.class, goodsPick.intent);
        // The submitted remark now appears as the single history chip, which hides the empty
        // label.
        await("the remark history", () -> ((ViewGroup) next.findViewById(R.id.wrap_his)).getChildCount() == 1);
        assertEquals(View.GONE, next.findViewById(R.id.tv_his_empty).getVisibility());
        ((EditText) next.findViewById(R.id.edt_desc)).setText("周末");
        tapChip(next, R.id.wrap_his, 0);
        // Tapping the history chip appends its text after what is already typed: 周末 followed by
        // 有电梯.
        assertEquals("周末有电梯", text(next, R.id.edt_desc));
    }
}
