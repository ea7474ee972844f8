/*
 * Tests the message list of a freshly logged-in account against the test server. orderMessages
 * creates real messages: each round places an order, advances it through the server's driver
 * endpoint and cancels it, giving two order messages on top of the account's welcome message. So
 * one round gives 3 messages and five rounds give 11, which a first page of 10 cannot hold. shown
 * reads the adapter's data, while list and row locate the RecyclerView inside the wrapper and bind
 * a row so it can be clicked. The three tests cover paging, opening a message by its type, and
 * deleting by selection or from a row.
 */
package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.MessageBean;
import com.mideren.lahuom.client.ui.AccountTestBase;
import com.mideren.lahuom.client.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J58-J60: messages, with paging, opening by type, and deleting. */
@RunWith(RobolectricTestRunner.class)
public class MessageAtyTest extends AccountTestBase {

    /** Two order messages a round: an order that a driver accepts ("司机已接单") and the user cancels. */
    private static void orderMessages(int rounds) throws Exception {
        FactoryInters api = ServiceFactory.createService(FactoryInters.class);
        for (int i = 0; i < rounds; i++) {
            Map<String, Object> order = new HashMap<>();
            order.put("vehicle_model_id", 1);
            // The start_ and end_ prefixes build the keys for both stops, such as start_address
            // and end_city_id; the two stops differ only in latitude, 39.915 against 39.95.
            for (String stop : new String[]{"start_", "end_"}) {
                order.put(stop + "address", stop + "北京市东城区");
                order.put(stop + "city_id", 110100);
                order.put(stop + "latitude", stop.equals("start_") ? 39.915 : 39.95);
                order.put(stop + "longitude", 116.40);
            }
            // The id the server gave the new order is used by both the advance call and the
            // cancel.
            int id = api.doneOrder(order).toBlocking().first().getData().getOrder_id();
            // A raw POST to the server's driver endpoint, outside FactoryInters, makes the order
            // accepted; the request is only sent when getResponseCode is called.
            URL advance = new URL(System.getProperty(ServiceFactory.SERVER_PROPERTY) + "/driver/advance?order_id=" + id);
            HttpURLConnection post = (HttpURLConnection) advance.openConnection();
            post.setRequestMethod("POST");
            assertEquals(200, post.getResponseCode());
            Map<String, Object> cancel = new HashMap<>();
            cancel.put("order_id", id);
            // Cancelling adds the round's second order message.
            assertEquals(200, api.orderCancel(cancel).toBlocking().first().getCode());
        }
    }

    private static List<MessageBean.ListBean> shown(MessageAty messages) {
        // This is the data the adapter has loaded, not the rows that are laid out.
        return messages.adapter.getAllData();
    }

    private static RecyclerView list(MessageAty messages) {
        // The id names a wrapper view, so the actual RecyclerView is searched for inside it.
        return find(messages.findViewById(R.id.easyRecyclerView));
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one among its descendants in child order, or null if there is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the message at position, laid out on screen. */
    private static View row(MessageAty messages, int position) {
        RecyclerView list = list(messages);
        list.scrollToPosition(position);
        // Idling lets the scroll lay the row out; without it, findViewHolderForAdapterPosition can
        // return null for a row that is off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void messagesLoadPageByPage() throws Exception {
        login(MOBILE);
        orderMessages(5);
        MessageAty messages = start(MessageAty.class, null);
        // Five rounds give 10 order messages plus the welcome message, 11 in all, and the first
        // page stops at 10.
        await("first page", () -> shown(messages).size() == 10);
        // the "more" footer coming into view asks for page 2
        list(messages).scrollToPosition(10);
        await("second page", () -> {
            // The looper is advanced inside the condition, because the page-2 load only progresses
            // while main-thread work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shown(messages).size() == 11;
        });
        // The welcome message is the oldest, so it is the one left for page 2.
        assertEquals("欢迎使用", shown(messages).get(10).getTitle());
    }

    @Test
    public void openingAMessageByItsType() throws Exception {
        login(MOBILE);
        orderMessages(1);
        MessageAty messages = start(MessageAty.class, null);
        // One round gives 2 order messages plus the welcome message, 3 in all.
        await("list", () -> shown(messages).size() == 3);

        // an order message opens its order
        MessageBean.ListBean order = shown(messages).get(0);
        // Newest first: position 0 is the cancel message, an order message of type 2.
        assertEquals(2, order.getType());
        row(messages, 0).performClick();
        Intent detail = shadowOf(messages).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailAty.class.getName(), detail.getComponent().getClassName());
        // The order is opened with its relation id passed as a string extra named id.
        assertEquals(String.valueOf(order.getRelation_id()), detail.getStringExtra("id"));

        // any other message shows its HTML
        assertEquals(0, shown(messages).get(2).getIs_read());
        row(messages, 2).performClick();
        // The web page starts only after the message detail has been fetched, so the test waits
        // for it.
        await("detail page", () -> shadowOf(messages).peekNextStartedActivityForResult() != null);
        Intent web = shadowOf(messages).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("消息详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("htmlData").contains("欢迎注册"));

        // coming back reloads, now read
        shadowOf(messages).receiveResult(web, 0, null);
        await("reload", () -> shown(messages).size() == 3 && shown(messages).get(2).getIs_read() == 1);
    }

    @Test
    public void deletingNeedsAChoice() throws Exception {
        login(MOBILE);
        orderMessages(1);
        MessageAty messages = start(MessageAty.class, null);
        await("list", () -> shown(messages).size() == 3);

        click(messages, R.id.btn_choose);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.btn_delete).getVisibility());
        click(messages, R.id.btn_delete);
        // With nothing selected, delete only shows a toast and no dialog.
        assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());
        // In choose mode, clicking a row selects it instead of opening it.
        row(messages, 0).performClick();
        row(messages, 1).performClick();
        click(messages, R.id.btn_delete);
        confirmDialog();
        awaitToast("删除成功");
        // Deleting two of the three messages leaves one.
        await("reload", () -> shown(messages).size() == 1);

        // a row's own delete
        click(messages, R.id.btn_title_cancel);
        row(messages, 0).findViewById(R.id.tv_message_delete).performClick();
        confirmDialog();
        await("empty", () -> shown(messages).isEmpty());
    }
}
