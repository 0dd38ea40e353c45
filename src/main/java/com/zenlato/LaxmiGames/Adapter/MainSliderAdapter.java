/*
 * Feeds the banner slider one slide per URL, in list order; the slide count follows the list's
 * size at each call.
 */
package com.zenlato.LaxmiGames.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * One banner slide per image URL.
 */
public class MainSliderAdapter extends SliderAdapter {

    ArrayList<String> imagelist;

    public MainSliderAdapter(Context context, ArrayList<String> imagelist) {
        this.imagelist = imagelist;
    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        // Only the URL is handed over; fetching the image is left to the slider's image loading
        // service.
        imageSlideViewHolder.bindImageSlide(imagelist.get(position));
    }
}
