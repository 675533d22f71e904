// Stand-in for CarouselView (not served): page indicator animations (no indicator is drawn).
package com.jama.carouselview.enums;

public enum IndicatorAnimationType {
    SCALE_DOWN
}
