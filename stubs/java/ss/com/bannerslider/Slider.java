// Stand-in for the banner-slider library, which no registry serves: a view that shows one slide
// of its adapter at a time and moves to the next one every interval, back to the first only when
// it loops.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    public static ImageLoadingService imageLoadingService;

    private final ImageSlideViewHolder slide;
    private SliderAdapter adapter;
    private int selectedSlide;
    private int interval;
    private boolean loopSlides;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            int next = selectedSlide + 1;
            if (next < adapter.getItemCount() || loopSlides) {
                setSelectedSlide(next % adapter.getItemCount());
                postDelayed(this, interval);
            }
        }
    };

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slide = new ImageSlideViewHolder(imageView);
    }

    public static void init(ImageLoadingService imageLoadingService) {
        Slider.imageLoadingService = imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        setSelectedSlide(0);
    }

    public void setSelectedSlide(int position) {
        selectedSlide = position;
        if (adapter != null && position < adapter.getItemCount()) {
            adapter.onBindImageSlide(position, slide);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
        removeCallbacks(advance);
        postDelayed(advance, interval);
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }
}
