/*
 * Drives the order detail, fee breakdown, payment, extra-fee bill and receipt screens against the
 * per-test backend that OrdersTestBase starts. Each test gets a served order through served(),
 * opens a screen with the inherited start helper, and then waits with await until the asynchronous
 * response shows before it asserts on texts, visibility, toasts and dialogs. PaidPayTask replaces
 * PayTask.pay only in the test that lists it in @Config. The other tests use the unshadowed pay
 * call, which ends in the cancelled toast.
 */
package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.ixvirel.http.ServiceFactory;
import com.loper7.base.widget.PhotoBrowse;
import com.mideren.lahuom.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** J78-J83: order information, fees, paying the fare, the extra-fee bill and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoPayTest extends OrdersTestBase {

    /** The billing stand-in set to paid, for the paid branch (test code only). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Robolectric runs this in place of PayTask.pay. The fixed answer has resultStatus 9000,
         * which the pay screen takes as paid: that test expects the "支付成功" toast and a finished
         * screen.
         */
        @Implementation
        protected String pay(String orderInfo, boolean showPayLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /**
     * Places an order and moves it to status 7 with a handling fee of 20 and a parking fee of 0.
     * The fee tests depend on those values: 20 shows as "20.00元" and gives one bill row, and 0
     * hides the parking line.
     */
    private String served() throws Exception {
        String id = placeOrder();
        driver(id, "status=7&handling_fee=20&parking_fee=0");
        return id;
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false. An id that is absent from the
     * layout throws a NullPointerException rather than returning false.
     */
    private static boolean visible(Activity aty, int id) {
        return aty.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void orderInformationAndTheRoute() throws Exception {
        String id = served();
        OrderInfoAty aty = start(OrderInfoAty.class, id);
        // J78 the order, its driver and its log
        await("info", () -> "小面包车".equals(text(aty, R.id.tv_model)));
        assertEquals("需要带回单", text(aty, R.id.tv_service));
        assertEquals("小心轻放", text(aty, R.id.tv_remark));
        assertEquals("张先生  13800000001", text(aty, R.id.tv_start_people));
        assertEquals("张师傅", text(aty, R.id.tv_car_code));
        assertTrue(visible(aty, R.id.ll_driver) && visible(aty, R.id.ll_log));
        assertEquals(View.GONE, aty.findViewById(R.id.ll_again).getVisibility());
        assertTrue(aty.getAdapter().getCount() >= 4);
        // assertDialed reads the next started intent, so the call button must start one whose data
        // is tel:13900000001.
        click(aty, R.id.img_call);
        assertDialed(aty, "13900000001");
        // J79 favourite the route, and undo it
        click(aty, R.id.ll_collect);
        awaitToast("收藏路线成功");
        // The same button toggles, so the second click undoes the first and gets the opposite
        // toast.
        click(aty, R.id.ll_collect);
        awaitToast("取消收藏成功");
    }

    @Test
    public void feesAndPayingTheFare() throws Exception {
        String id = served();
        // J80 the breakdown: fees above 0 only
        OrderAmountAty amount = start(OrderAmountAty.class, id);
        await("fees", () -> "20.00元".equals(text(amount, R.id.tv_hand_amount)));
        assertEquals(View.GONE, amount.findViewById(R.id.ll_park).getVisibility());
        assertTrue(visible(amount, R.id.ll_hand));
        assertEquals("30.00元", text(amount, R.id.tv_start_amount));
        // J81 pay with Alipay: the stand-in answers cancelled
        OrderPayAty pay = start(OrderPayAty.class, id);
        // Waits until the pay screen's total matches the breakdown screen's total. Both screens
        // must therefore derive the same amount for one order.
        await("pay screen", () -> text(pay, R.id.tv_total_amount).equals(text(amount, R.id.tv_total_amount)));
        assertEquals("王府井大街 — 北京站", text(pay, R.id.tv_address));
        click(pay, R.id.tv_commit);
        awaitToast("支付已取消，请重新支付");
    }

    /**
     * Robolectric instruments only Android classes by default. instrumentedPackages makes the
     * Alipay package shadowable, so PaidPayTask takes effect.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidFareClosesThePayment() throws Exception {
        OrderPayAty pay = start(OrderPayAty.class, served());
        // Commit is clicked only after the total is loaded, so payment starts for a fully loaded
        // order.
        await("pay screen", () -> !text(pay, R.id.tv_total_amount).isEmpty());
        click(pay, R.id.tv_commit);
        awaitToast("支付成功");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void extraFeeBillAndReceipt() throws Exception {
        String id = served();
        // J82 only fees with receipts are rows
        OrderBillAty bill = Robolectric.buildActivity(OrderBillAty.class,
                new Intent().putExtra("id", id).putExtra("mobile", "")).setup().get();
        // Only the handling fee of 20 has a receipt. The zero parking fee gives no row, so the
        // count settles at 1.
        await("bill", () -> bill.getAdapter().getCount() == 1);
        assertEquals("￥20.00", text(bill, R.id.tv_amount));
        assertEquals("搬运费", bill.getAdapter().getItem(0).getName());
        // a receipt photo opens full size
        ViewGroup photos = row(list(bill.findViewById(R.id.easyRecyclerView)), 0).findViewById(R.id.ll_images);
        assertEquals(1, photos.getChildCount());
        click(photos.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoBrowse && ShadowDialog.getLatestDialog().isShowing());
        click(bill, R.id.img_call);
        awaitToast("司机电话为空");
        // J83 the receipt image, saved to the gallery
        OrderReceiptAty receipt = start(OrderReceiptAty.class, id);
        click(receipt, R.id.tv_commit);
        awaitToast("电子回单已保存至相册");
        // with the server out of reach the download fails: the loading goes and the user is told
        System.setProperty(ServiceFactory.SERVER_PROPERTY, "http://127.0.0.1:1");
        click(receipt, R.id.tv_commit);
        awaitToast("电子回单保存失败");
        // The loading dialog must be dismissed on failure as well, not only on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
