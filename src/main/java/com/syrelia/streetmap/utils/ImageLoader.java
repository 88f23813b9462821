/*
 * Loads an image URL into an ImageView through Glide, tied to the given context's lifecycle.
 */
package com.syrelia.streetmap.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
