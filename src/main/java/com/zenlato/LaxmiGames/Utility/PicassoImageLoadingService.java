package com.zenlato.LaxmiGames.Utility;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the banner slider's images with Picasso. The context is first used when an image is
 * loaded, so a service made with a null context works until then.
 */
public class PicassoImageLoadingService implements ImageLoadingService {

    private static Picasso picasso;
    private final Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        picasso.load(url).into(imageView);
    }
}
