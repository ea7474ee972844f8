/*
 * Popup attached to an anchor view that offers two actions, reported through onCancel and
 * onCustomer. Each action is reported to the constructor's callback and then closes the popup.
 * With no callback neither button responds.
 */
package com.mideren.lahuom.client.ui.dialog;

import android.content.Context;

import com.loper7.base.R;
import com.lxj.xpopup.core.AttachPopupView;

public class OrderMoreDialog extends AttachPopupView {
    MyClick click;

    public OrderMoreDialog(Context context, MyClick click) {
        super(context);
        this.click = click;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This id comes from the base library's R class, while tv_customer and the layout come
        // from the app's.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (click != null) {
                click.onCancel();
                dismiss();
            }
        });

        findViewById(com.mideren.lahuom.client.R.id.tv_customer).setOnClickListener(v -> {
            if (click != null) {
                click.onCustomer();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.mideren.lahuom.client.R.layout.pop_order_more;
    }

    public interface MyClick {
        void onCancel();

        void onCustomer();
    }
}
