/*
 * Loads images into ImageViews through Glide and writes bitmaps into the shared image collection.
 * Both load methods pass the model through resolve first, so String addresses are rewritten by
 * ServiceFactory while any other model goes to Glide unchanged; the same placeholder shows while
 * loading and on failure. saveImageToGallery inserts a MediaStore row first, then streams the JPEG
 * data into it.
 */
package com.loper7.base.utils.img;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvirel.http.ServiceFactory;
import com.loper7.base.R;
import com.loper7.base.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片加载（Glide）与保存到相册
 */
public class ImageLoad {

    public static void load(Context context, ImageView imageView, Object model) {
        // Glide.with(context) ties the request to that context's lifecycle, so it stops when the
        // screen is destroyed.
        Glide.with(context).load(resolve(model))
                .placeholder(R.drawable.base_img_placeholder)
                .error(R.drawable.base_img_placeholder)
                .into(imageView);
    }

    /** 圆形图片（头像） */
    public static void loadCircle(Context context, ImageView imageView, Object model) {
        Glide.with(context).load(resolve(model))
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.base_img_placeholder_circle)
                .error(R.drawable.base_img_placeholder_circle)
                .into(imageView);
    }

    /** 网址按服务器设置改写（ServiceFactory.resolve），其他来源原样交给 Glide */
    private static Object resolve(Object model) {
        return model instanceof String ? ServiceFactory.resolve((String) model) : model;
    }

    /** 以 JPEG 存入系统相册，成功时返回它的 Uri */
    public static Uri saveImageToGallery(Context context, String fileName, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns null when the provider refuses the row; the method then returns null
        // without writing anything.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return null;
        // try-with-resources closes the stream after compress, which finishes the write; quality
        // 100 is the highest JPEG quality.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return uri;
        } catch (IOException e) {
            // The error is only logged; the caller sees null, as in the failed insert case.
            Logger.e("saveImageToGallery: " + e.getMessage());
            return null;
        }
    }
}
