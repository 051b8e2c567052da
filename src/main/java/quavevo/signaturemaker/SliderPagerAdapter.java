/*
 * Feeds a ViewPager with one page per image file. instantiateItem builds a new ImageView for the
 * asked position, starts a Glide load into it, adds it to the container and returns the view
 * itself as the page key. isViewFromObject can therefore match by identity, and destroyItem can
 * remove the key straight from the container.
 */
package quavevo.signaturemaker;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The pages of MyCardsSlider: one image a file, loaded with Glide.
 */
public class SliderPagerAdapter extends PagerAdapter {

    private Context context;
    private File[] files;

    public SliderPagerAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        // files must not be null; an empty array gives a pager with no pages.
        return files.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide decodes off the main thread, so the page is added to the container before its
        // image is set.
        Glide.with(context).load(files[position]).into(img);
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
