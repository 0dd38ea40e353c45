// Stand-in for the banner-slider library (see Slider): the view of one slide.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.Slider;

public class ImageSlideViewHolder {

    public final ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bindImageSlide(String imageUrl) {
        Slider.imageLoadingService.loadImage(imageUrl, imageView);
    }
}
