/*
 * Turns swipes on the ad strip into stepped scrolls. It records where a gesture starts, and on
 * release it compares the start and end x against the slide_move_inteval dimension to set the
 * controller's direction. It then scrolls to nextScrollX. The state is kept on
 * RecommendAdController, so nextScrollX reads the same direction.
 */
package com.seltavio.ads;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.photobeautifying.bigheadsticker.R;

final class SlideTouchListener implements View.OnTouchListener {
    final RecommendAdController owner;

    SlideTouchListener(RecommendAdController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
      float positionX = motionEvent.getX();
      switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
          owner.touchDownX = positionX;
          Log.e("test", "mEventDownX:" + owner.touchDownX);
          break;
        case MotionEvent.ACTION_UP:
          owner.touchUpX = positionX;
          // Zero means no start position was recorded, so nothing scrolls.
          if (owner.touchDownX != 0) {
            owner.touchTracking = true;
            // Example: down at 300, up at 100, threshold 50: 200 > 50 gives SLIDE_LEFT. A shorter
            // swipe keeps the previous direction.
            if (owner.touchDownX - owner.touchUpX > owner.activity.getResources().getDimensionPixelSize(R.dimen.slide_move_inteval)) {
              owner.slideDirection = SlideDirection.SLIDE_LEFT;
            }
            if (owner.touchUpX - owner.touchDownX > owner.activity.getResources().getDimensionPixelSize(R.dimen.slide_move_inteval)) {
              owner.slideDirection = SlideDirection.SLIDE_RIGHT;
            }
            owner.scrollTo(owner.nextScrollX());
          }
          break;
        case MotionEvent.ACTION_MOVE:
          // The first move of a gesture replaces the down position; release sets tracking back on
          // for the next gesture.
          if (owner.touchTracking) {
            owner.touchDownX = positionX;
            owner.touchTracking = false;
          }
          break;
      }
      // Returning false lets the scroll view still handle the touch itself.
      return false;
    }
}
