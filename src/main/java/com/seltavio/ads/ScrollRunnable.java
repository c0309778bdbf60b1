/*
 * Smoothly scrolls the controller's ad strip to a fixed x position with y at 0, once it is posted
 * by scrollTo.
 */
package com.seltavio.ads;

final class ScrollRunnable implements Runnable {

    final RecommendAdController owner;
    private final int position;

    ScrollRunnable(RecommendAdController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.scrollView.smoothScrollTo(position, 0);
    }
}
