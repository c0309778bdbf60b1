/*
 * Direction of the last swipe past the threshold, read by nextScrollX.
 */
package com.seltavio.ads;

enum SlideDirection {

    SLIDE_LEFT,
    SLIDE_RIGHT

}
