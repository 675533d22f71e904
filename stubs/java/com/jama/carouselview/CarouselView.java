// Stand-in for CarouselView (not served): a horizontally scrolling row; show() inflates `resource`
// `size` times, lets the listener fill each view and adds them with `spacing` px between.
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jama.carouselview.enums.IndicatorAnimationType;

public class CarouselView extends HorizontalScrollView {
    public final LinearLayout itemsLayout;
    public int size;
    public int resource;
    public int spacing;
    public CarouselViewListener carouselViewListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Ignored in this stub; the real CarouselView advances its pages by itself when autoplay is
     * on.
     */
    public void setAutoPlay(boolean autoPlay) {
    }

    /**
     * Ignored; the real CarouselView animates its page indicator with this type.
     */
    public void setIndicatorAnimationType(IndicatorAnimationType type) {
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.carouselViewListener = listener;
    }

    public void show() {
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < size; i++) {
            View item = inflater.inflate(resource, itemsLayout, false);
            if (carouselViewListener != null) carouselViewListener.onBindView(item, i);
            // Inflated against itemsLayout, so the params are LinearLayout ones.
            if (i > 0) ((LinearLayout.LayoutParams) item.getLayoutParams()).leftMargin += spacing;
            itemsLayout.addView(item);
        }
    }
}
