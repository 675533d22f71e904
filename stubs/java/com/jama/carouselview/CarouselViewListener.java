// Stand-in for CarouselView (not served): fills the view made for each position.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
