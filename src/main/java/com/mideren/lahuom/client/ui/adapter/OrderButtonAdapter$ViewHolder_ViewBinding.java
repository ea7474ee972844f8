/*
 * Connects an OrderButtonAdapter row holder to the views in its item layout. The constructor looks
 * up the title text, icon and content container in the given root view and stores them in the
 * holder's fields. unbind clears those fields again.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;

public class OrderButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderButtonAdapter.ViewHolder target;

    @UiThread
    public OrderButtonAdapter$ViewHolder_ViewBinding(OrderButtonAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested type, so the item layout must contain all three views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderButtonAdapter.ViewHolder target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.img = null;
        target.llContent = null;
    }
}
