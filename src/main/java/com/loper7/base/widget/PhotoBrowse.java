/*
 * Full-screen dialog holding one ImageView. The constructor is private, so ShowSingle is the only
 * way to get one; it builds the view, starts the Glide load and shows the dialog in one call,
 * returning it so the caller can dismiss it.
 */
package com.loper7.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loper7.base.R;
import com.loper7.base.utils.img.ImageLoad;

/**
 * 全屏看大图，点击关闭
 */
public class PhotoBrowse extends Dialog {

    private PhotoBrowse(Context context) {
        super(context, R.style.base_photo_browse);
    }

    /** 看一张图；from 是被点击的小图，大图加载出来前先显示它的图片 */
    public static PhotoBrowse ShowSingle(Context context, ImageView from, String url) {
        PhotoBrowse dialog = new PhotoBrowse(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // from may be null; then no thumbnail drawable is copied.
        if (from != null) image.setImageDrawable(from.getDrawable());
        // The image fills the dialog, so a tap anywhere on it closes the dialog.
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoad.load(context, image, url);
        dialog.show();
        return dialog;
    }
}
