package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.amap.api.track.AMapTrackClient;
import com.loper7.base.widget.StarBar;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.mideren.lahuom.client.bean.PrepareOrderBean;
import com.mideren.lahuom.client.ui.main.view.MainActivity;
import com.mideren.lahuom.client.ui.main.view.OrderTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;

/** J67-J77: the live order detail, from waiting for a driver to the review. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrdersTestBase {

    private static String title(OrderDetailAty aty) {
        return text(aty, com.loper7.base.R.id.base_title_text);
    }

    private static boolean visible(OrderDetailAty aty, int id) {
        return aty.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The detail polls every 3 s while a driver is on the order. */
    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void refresh(OrderDetailAty aty, String id) {
        aty.sendBroadcast(new Intent("com.mideren.lahuom.refresh_order").putExtra("id", id));
    }

    /** Lets the driver's position asked for come, and the route search it starts answer. */
    private static void trackAnswered() throws Exception {
        Field worker = AMapTrackClient.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((ExecutorService) worker.get(null)).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double km(OrderDetailAty aty) {
        String t = text(aty, R.id.tv_distance);
        return Double.parseDouble(t.replace("距离发货地还有", "").replace("公里", ""));
    }

    @Test
    public void followsTheOrderThroughTheDriversStatuses() throws Exception {
        String id = placeOrder();
        OrderDetailAty aty = start(OrderDetailAty.class, id);
        // J67 waiting: the countdown clock, the drivers nearby and the cancel menu.
        await("waiting", () -> "等待接单".equals(title(aty)) && text(aty, R.id.tv_time).matches("(09|10):\\d\\d"));
        assertTrue(visible(aty, R.id.ll_wait));
        assertEquals("1", text(aty, R.id.tv_count));
        assertTrue(shows(aty, "取消订单"));
        // each poll redraws the stops' markers in place of the last ones
        int stops = OrderTestBase.markers(aty, R.id.mapView).size();
        OrderDetailBean loaded = aty.getData();
        poll();
        await("polled", () -> aty.getData() != loaded);
        assertEquals(stops, OrderTestBase.markers(aty, R.id.mapView).size());

        // J67/J68 a driver takes it: the panel, the buttons and the driver's route to the pickup.
        driver(id, "");
        poll();
        await("driver on the way", () -> "司机已接单".equals(title(aty)) && shows(aty, "分享订单")
                && text(aty, R.id.tv_distance).startsWith("距离发货地还有"));
        assertTrue(visible(aty, R.id.ll_content));
        assertFalse(visible(aty, R.id.ll_wait));
        assertEquals("张师傅  |  小面包车  |  1.8m*1.3m*1.1m", text(aty, R.id.tv_car_desc));
        assertTrue(aty.getCancelHint().startsWith("司机距离发货地仅"));
        double before = km(aty);
        poll();
        await("the driver comes closer", () -> km(aty) < before);

        // at the pickup: the free loading time counts down
        driver(id, "status=3");
        poll();
        await("at the pickup", () -> "司机已到达".equals(title(aty)) && text(aty, R.id.tv_free_time).matches("\\d+分\\d+秒"));
        assertEquals("免费装卸货时长还剩", text(aty, R.id.tv_hint));
        assertEquals("超出后每10分钟将收费10元", text(aty, R.id.tv_over));
        assertTrue(shows(aty, "一键报警") && shows(aty, "更多操作"));

        // on the way: the route to the destination
        driver(id, "status=41");
        poll();
        await("on the way", () -> "运输中".equals(title(aty)) && text(aty, R.id.tv_distance).startsWith("距离目的地还有"));

        // J67 to pay: the fare and the pay button, which opens the payment
        driver(id, "status=7&handling_fee=20");
        poll();
        await("to pay", () -> "待支付".equals(title(aty)) && shows(aty, "立即支付"));
        assertEquals(aty.getData().getTotal_amount(), text(aty, R.id.tv_amount));
        tap(aty, "立即支付");
        assertStarted(aty, OrderPayAty.class);

        // J67 to review, after the payment: the review form
        pay(id);
        refresh(aty, id);
        await("to review", () -> "待评价".equals(title(aty)) && visible(aty, R.id.ll_commit));
        assertTrue(visible(aty, R.id.ll_comment));
    }

    @Test
    public void noRouteFoundKeepsTheDetail() throws Exception {
        // a pickup outside the route search's reach (Chengde, 150 km from any place it knows)
        String id = placeOrder(40.95, 117.93);
        driver(id, "");
        OrderDetailAty aty = start(OrderDetailAty.class, id);
        await("driver on the way", () -> "司机已接单".equals(title(aty)));
        trackAnswered();
        assertTrue(shows(aty, "分享订单"));
        // on the way from there: again no route
        driver(id, "status=41");
        poll();
        await("on the way", () -> "运输中".equals(title(aty)));
        trackAnswered();
        assertTrue(shows(aty, "一键报警"));
    }

    @Test
    public void reviewTheDriverSeeTheReviewAndOrderAgain() throws Exception {
        String id = placeOrder();
        driver(id, "status=7");
        pay(id);
        OrderDetailAty aty = start(OrderDetailAty.class, id);
        GridView marks = aty.findViewById(R.id.gridView);
        await("review form", () -> "待评价".equals(title(aty)) && visible(aty, R.id.ll_commit) && marks.getAdapter().getCount() == 6);

        // J74 favourite the driver, and undo it
        click(aty, R.id.img_collect);
        awaitToast("收藏司机成功");
        click(aty, R.id.img_collect);
        awaitToast("取消收藏成功");

        // J75 stars, two tags and a text
        ((StarBar) aty.findViewById(R.id.starBarComment)).setStarMark(4);
        marks.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        marks.layout(0, 0, 900, marks.getMeasuredHeight());
        click(marks.getChildAt(0));
        click(marks.getChildAt(1));
        ((EditText) aty.findViewById(R.id.edt_content)).setText("师傅很准时");
        assertEquals("5/100", text(aty, R.id.tv_comment_count));
        click(aty, R.id.tv_commit);
        awaitToast("评价成功");

        // J76 the review given
        await("reviewed", () -> "已完成".equals(text(aty, com.loper7.base.R.id.base_title_text)));
        assertEquals("准时到达,服务热情", text(aty, R.id.tv_tags));
        assertEquals(4.0, ((StarBar) aty.findViewById(R.id.starBarComment)).getStarMark(), 0);
        click(aty, R.id.tv_watch_detail);
        assertEquals("师傅很准时", text(aty, R.id.tv_comment_content));
        assertTrue(visible(aty, R.id.tv_comment_content));

        // J77 order again: the same route on the home screen
        tap(aty, "再来一单");
        Intent next = nextStarted(aty);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PrepareOrderBean again = (PrepareOrderBean) next.getSerializableExtra("data");
        assertEquals(2, again.getRoutePaths().size());
        assertEquals("王府井大街", again.getRoutePaths().get(0).getAddress());
        assertEquals("1", again.getVehicle_model_id());
        assertTrue(aty.isFinishing());
    }

    @Test
    public void leaveCancelAndCallCustomerService() {
        String id = placeOrder();
        OrderDetailAty aty = start(OrderDetailAty.class, id);
        await("waiting", () -> "等待接单".equals(title(aty)));
        // leaving while dispatching asks first
        click(aty, com.loper7.base.R.id.base_title_back);
        assertTrue(find(dialog(), "确定离开派单页面吗？离开后系统会继续为您派单") != null);
        tap(dialog(), "我要留下");
        assertFalse(aty.isFinishing());

        // J69 the menu cancels after a confirmation, then asks for a reason
        tap(aty, "取消订单");
        assertTrue(find(dialog(), "您确定取消此订单吗?") != null);
        click(dialog().findViewById(com.loper7.base.R.id.dialog_btn_submit));
        awaitToast("取消成功");
        Intent cause = nextStarted(aty);
        assertEquals(CancelOrderCauseActivity.class.getName(), cause.getComponent().getClassName());
        assertEquals(id, cause.getStringExtra("orderId"));
        assertEquals(1, cause.getIntExtra("type", 0));

        // J70 the closed order: customer service from the panel
        await("closed", () -> "已取消".equals(title(aty)) && visible(aty, R.id.ll_cancel));
        assertEquals("王府井大街", text(aty, R.id.tv_start_address));
        click(aty, R.id.tv_cancel_customer);
        assertDialed(aty, "4008001234");
    }

    @Test
    public void shareCallAlarmAndTheMoreMenu() throws Exception {
        String id = placeOrder();
        driver(id, "");
        OrderDetailAty aty = start(OrderDetailAty.class, id);
        await("driver on the way", () -> shows(aty, "分享订单") && aty.getConfig() != null);

        // J72 share: the share sheet, then the platform
        tap(aty, "分享订单");
        await("share sheet", () -> dialogShows("微信好友"));
        click(dialog().findViewById(R.id.tv_wx));
        assertFalse(dialogShows("微信好友"));
        // J70 customer service, J73 the driver
        tap(aty, "联系客服");
        assertDialed(aty, "4008001234");
        click(aty, R.id.img_call);
        assertDialed(aty, "13900000001");
        // J69 the cancel button reads the notice first
        tap(aty, "取消订单");
        Intent cancel = nextStarted(aty);
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertFalse(cancel.getBooleanExtra("arrive", true));
        assertEquals(aty.getCancelHint(), cancel.getStringExtra("desc"));

        // J71 the alarm number from the settings, and the more menu once the driver is there
        driver(id, "status=3");
        poll();
        await("at the pickup", () -> shows(aty, "一键报警"));
        tap(aty, "一键报警");
        assertDialed(aty, "110");
        tap(aty, "更多操作");
        tap(dialog(), "取消订单");
        Intent late = nextStarted(aty);
        assertEquals(CancelOrderActivity.class.getName(), late.getComponent().getClassName());
        assertTrue(late.getBooleanExtra("arrive", false));
        assertEquals(aty.getData().getCancel_description(), late.getStringExtra("desc"));
    }
}
