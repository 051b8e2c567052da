package quavevo.signaturemaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows images from exactly one of two sources. Each constructor sets only its own array and
 * leaves the other null, so null checks decide which source is in use.
 */
public class GridViewAdapter extends BaseAdapter {

    /**
     * A context on which the adapter is applied(usually an activity).
     */
    private Context context;

    /**
     * This array holds resourceIdentifiers of the assets stored in resource folder.
     */
    private int[] items;

    /**
     * This array holds list of files on the data card which are loaded by this adapter.
     */
    private File[] fileItems;

    /**
     * Creates an adapter for images stored in the resource folder.
     *
     * @param context A context on which the adapter is applied(usually an activity).
     * @param items   This array holds resourceIdentifiers of the assets stored in resource
     *                folder.
     */
    public GridViewAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Creates an adapter for image files stored on the data card.
     *
     * @param context   A context on which the adapter is applied(usually an activity).
     * @param fileItems This array holds list of files on the data card which are loaded by this
     *                  adapter.
     */
    public GridViewAdapter(Context context, File[] fileItems) {
        this.context = context;
        this.fileItems = fileItems;
    }

    /**
     * Returns the number of assets to be displayed.
     *
     * @return Returns the number of assets to be displayed.
     */
    public int getCount() {
        // items wins when set. Otherwise fileItems must be non-null, which is why MyCards
        // substitutes an empty array.
        return items == null ? fileItems.length : items.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Creates a new ImageView for each item referenced by the Adapter
     *
     * @return Returns a layout holding an ImageView whose image is loaded with Glide.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call builds a fresh ImageView wrapped in a
        // RelativeLayout.
        ImageView img = new ImageView(context);
        RelativeLayout layout = new RelativeLayout(context);
        // Size is 100 by 100 raw pixels, not dp.
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(100,100);
        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(img);
        // Same null test as getCount, so the count and the loaded source always agree.
        if (items == null) Glide.with(context).load(fileItems[position]).into(img);
        else
            Glide.with(context).load(items[position]).into(img);
        return layout;
    }

}
