/*
 * Builds a centred, vertical empty-state layout in code: an image and a grey caption under it. It
 * has no XML constructor, so it can only be created in code with the icon resource and the text.
 */
package com.mideren.lahuom.client.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mideren.lahuom.client.R;

/**
 * Empty-list placeholder: an icon above a line of text.
 */
public class EmptyView extends LinearLayout {
    public EmptyView(Context context, int resId, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(resId);
        addView(icon);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
        // The 20 is in raw pixels, not dp, so the gap between icon and caption changes with screen
        // density.
        tv.setPadding(0, 20, 0, 0);
        addView(tv);
    }
}
