/*
 * Tests the two-step cancel: the notice screen that cancels the order, then the reason screen.
 * Both tests place a real order on the test server through OrdersTestBase, and check the outcome
 * by reading the order back through detail, not through the UI. In the first test the driver state
 * is set to 3, so the notice carries a penalty and shows its top text. Submitting cancels the
 * order, returns RESULT_OK and opens the reason screen with type 2. The second test backs out and
 * checks that the order is untouched.
 */
package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.OrderDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J88 cancel after the notice, J87 give a reason. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest extends OrdersTestBase {

    /**
     * Reads the order back from the server by id, blocking until the first response arrives.
     */
    private OrderDetailBean detail(String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        return api.orderInfo(m).toBlocking().first().getData();
    }

    @Test
    public void cancelAfterTheNoticeThenGiveAReason() throws Exception {
        String id = placeOrder();
        // Moves the order to status 3 on the test server, which the test treats as the driver
        // being there.
        driver(id, "status=3");
        // J88 the driver is there: the notice, then the cancel (with the penalty)
        CancelOrderActivity aty = Robolectric.buildActivity(CancelOrderActivity.class, new Intent()
                .putExtra("orderId", id).putExtra("arrive", true).putExtra("desc", "需支付违约金20.00元")).setup().get();
        assertEquals("需支付违约金20.00元", text(aty, R.id.tv_desc));
        // With arrive set to true the top notice shows; with false, as in the second test, the
        // bottom one does.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.tv_desc_top).getVisibility());
        assertEquals("再考虑一下", text(aty, R.id.btn_cancel));
        click(aty, R.id.btn_submit);
        // The cancel request runs asynchronously, so the test waits for the screen to finish
        // instead of asserting right away.
        await("cancelled", aty::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        Intent next = nextStarted(aty);
        assertEquals(CancelOrderCauseActivity.class.getName(), next.getComponent().getClassName());
        // Type 2 selects the reason set that the next screen loads, which has four entries here.
        assertEquals(2, next.getIntExtra("type", 0));
        // Status 10 is what the server reports once this cancel has gone through.
        assertEquals(10, detail(id).getStatus());

        // J87 the reasons for type 2: none given is refused, a checked one is sent
        CancelOrderCauseActivity cause = Robolectric.buildActivity(CancelOrderCauseActivity.class, next).setup().get();
        await("reasons", () -> cause.getAdapter().getCount() == 4);
        click(cause, R.id.btn_submit);
        // Submitting with no reason checked and no text typed is refused with this toast.
        awaitToast("请选择或填写原因");
        click(cause, R.id.btn_more);
        ((EditText) cause.findViewById(R.id.edit_content)).setText("临时有事");
        // 临时有事 is four characters long and the limit is 60, so the counter reads 4/60.
        assertEquals("4/60", text(cause, R.id.tv_max));
        click(row(list(cause.findViewById(R.id.recyclerView)), 1));
        // Row 1 checks the reason with id 12; the log below shows its text as 司机要求加价.
        assertEquals("12", cause.getAdapter().check.getId());
        click(cause, R.id.btn_submit);
        await("reason sent", cause::isFinishing);
        // The last log entry joins the checked reason and the typed text with a full-width
        // semicolon.
        assertTrue(detail(id).getLogs().get(detail(id).getLogs().size() - 1).getContent().contains("司机要求加价；临时有事"));
    }

    @Test
    public void thinkAgainKeepsTheOrder() {
        String id = placeOrder();
        CancelOrderActivity aty = Robolectric.buildActivity(CancelOrderActivity.class, new Intent()
                .putExtra("orderId", id).putExtra("arrive", false).putExtra("desc", "司机正在赶来")).setup().get();
        assertEquals(View.VISIBLE, aty.findViewById(R.id.tv_desc_bottom).getVisibility());
        assertEquals("暂不取消", text(aty, R.id.btn_cancel));
        click(aty, R.id.btn_cancel);
        assertTrue(aty.isFinishing());
        // The main looper is drained so that any request posted while finishing would have run
        // before the status is checked; it stays at 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, detail(id).getStatus());
    }
}
