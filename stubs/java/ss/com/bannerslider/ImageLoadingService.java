// Stand-in for the banner-slider library, which no registry serves: loads a slide's image URL
// into its view.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {

    void loadImage(String url, ImageView imageView);
}
