/*
 * A TextView drawn in fake bold through its Paint, so text is thickened even when the font has no
 * bold face.
 */
package com.mideren.lahuom.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 粗体文本（伪粗体，中文字体也能加粗）。
 */
public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
