package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.PrepareOrderBean;
import com.mideren.lahuom.client.ui.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J61-J66: my orders by status, with badges, paging and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends OrdersTestBase {

    private static OrderListAty open(int position) {
        OrderListAty aty = Robolectric.buildActivity(OrderListAty.class, new Intent().putExtra("position", position)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return aty;
    }

    private static RecyclerView rows(OrderListFragment fragment) {
        return list(fragment.requireView());
    }

    @Test
    public void ordersByStatusWithCountBadges() {
        String cancelled = placeOrder();
        cancelOrder(cancelled);
        placeOrder();
        // J61 opened on 服务中: its badge is hidden, the other tabs show their counts
        OrderListAty aty = open(1);
        await("lists and counts", () -> aty.getAllFragment().getAdapter().getCount() == 2
                && aty.getServiceFragment().getAdapter().getCount() == 1 && aty.getAllCount() == 2);
        assertEquals(2, aty.getAlllView().getBadgeNumber());
        assertEquals(View.GONE, aty.getServiceView().getVisibility());
        assertEquals(1, aty.getCancelView().getBadgeNumber());
        assertEquals(View.GONE, aty.getCommentView().getVisibility());
        assertEquals(Integer.parseInt(cancelled), aty.getCancelFragment().getAdapter().getItem(0).getId());
        // another tab: its badge hides, the one left shows again
        ((androidx.viewpager.widget.ViewPager) aty.findViewById(R.id.viewPager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, aty.getAlllView().getVisibility());
        assertEquals(1, aty.getServiceView().getBadgeNumber());
    }

    @Test
    public void pagesAndTheEmptyText() {
        for (int i = 0; i < 11; i++) cancelOrder(placeOrder());
        OrderListAty aty = open(0);
        OrderListFragment all = aty.getAllFragment();
        await("first page", () -> all.getAdapter().getCount() == 10);
        // J62 the "more" footer below the tenth row asks for page 2
        row(rows(all), 10);
        await("second page", () -> all.getAdapter().getCount() == 11);
        // an empty tab says so
        await("empty text", () -> find(aty.getCommentFragment().requireView(), "您还没有此类订单,快去下单吧") != null);
    }

    @Test
    public void payThePenaltyOrderAgainFavouriteAndCall() throws Exception {
        String done = placeOrder();
        driver(done, "status=7");
        pay(done);
        String penalty = placeOrder();
        driver(penalty, "status=3");
        cancelOrder(penalty);
        OrderListAty aty = open(0);
        OrderListFragment all = aty.getAllFragment();
        await("rows", () -> all.getAdapter().getCount() == 2);
        View penaltyRow = row(rows(all), 0);
        View doneRow = row(rows(all), 1);

        // J65 favourite the driver of a served order, and undo it
        ImageView collect = doneRow.findViewById(R.id.img_collect);
        click(collect);
        awaitToast("收藏成功");
        click(collect);
        awaitToast("取消成功");

        // J66 call the driver: no number is refused
        all.getAdapter().click.onCall("");
        assertEquals("司机电话为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // J63 pay the penalty: the billing stand-in answers cancelled
        tap(penaltyRow, "支付违约金");
        tap(dialog(), "确认支付20.00元");
        awaitToast("支付已取消，请重新支付");

        // J64 order again from the closed order
        tap(penaltyRow, "再来一单");
        await("home screen", () -> shadowOf(aty).peekNextStartedActivity() != null);
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PrepareOrderBean again = (PrepareOrderBean) next.getSerializableExtra("data");
        assertEquals("北京站", again.getRoutePaths().get(1).getAddress());
        assertTrue(aty.isFinishing());
    }
}
