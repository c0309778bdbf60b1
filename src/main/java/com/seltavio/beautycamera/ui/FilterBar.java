package com.seltavio.beautycamera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photobeautifying.bigheadsticker.R;
import com.seltavio.beautycamera.filter.FilterFactory;
import com.seltavio.util.BitmapCache;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * A scrolling row with one item per filter_names entry: the photo's thumbnail run through that
 * filter, with the filter's name below. A click selects the item and reports its index.
 */
public class FilterBar extends HorizontalScrollView {

    /**
     * Told the index of the filter the user picked.
     */
    public interface OnFilterSelectListener {
        void onFilterSelected(int index);
    }

    /**
     * A HorizontalScrollView takes one child, so the items go inside this row.
     */
    private final LinearLayout container;
    private OnFilterSelectListener listener;

    public FilterBar(Context context) {
        this(context, null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the items. Filtered thumbnails are read from the cache under keyPrefix plus the
     * index, and made and stored there when missing. A null thumbnail leaves only the names.
     */
    public void showThumbnails(int selected, Bitmap thumbnail, BitmapCache cache, String keyPrefix) {
        // Old items go first, so the new ones are indexed again from 0.
        container.removeAllViews();
        String[] names = getResources().getStringArray(R.array.filter_names);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both are made only when a thumbnail is missing from the cache, then shared by the rest
        // of the loop.
        FilterFactory factory = null;
        GPUImage gpuImage = null;
        for (int i = 0; i < names.length; i++) {
            View item = inflater.inflate(R.layout.filter_item, container, false);
            ((TextView) item.findViewById(R.id.filter_item_name)).setText(names[i]);
            if (thumbnail != null) {
                // Prefix "thumb" and index 3 give "thumb3". A new photo needs a new prefix, or the
                // cache returns the old photo's thumbnails.
                String key = keyPrefix + i;
                Bitmap filtered = cache.get(key);
                if (filtered == null) {
                    if (gpuImage == null) {
                        factory = new FilterFactory(getContext());
                        gpuImage = new GPUImage(getContext());
                    }
                    // The item index is the filter id, so filter_names must list filters in
                    // FilterFactory's id order. The byte cast wraps indices above 127.
                    gpuImage.setFilter(factory.createFilter((byte) i, thumbnail.getWidth(), thumbnail.getHeight()));
                    filtered = gpuImage.getBitmapWithFilterApplied(thumbnail);
                    cache.put(key, filtered);
                }
                ((ImageView) item.findViewById(R.id.filter_item_image)).setImageBitmap(filtered);
            }
            // Copied into a final local so the anonymous listener can capture it.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is highlighted before the listener hears. The listener must be set
                    // before the first click.
                    select(index);
                    listener.onFilterSelected(index);
                }
            });
            container.addView(item);
        }
        // An index outside the items highlights nothing.
        select(selected);
    }

    private void select(int index) {
        int colour = getResources().getColor(R.color.editor_filter_selected);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Colour 0 is transparent and clears the previous highlight.
            container.getChildAt(i).setBackgroundColor(i == index ? colour : 0);
        }
    }
}
