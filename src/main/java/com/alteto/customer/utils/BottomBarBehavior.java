/*
 * CoordinatorLayout behavior that slides its child out of sight when the user drag-scrolls nested
 * content forward, and slides it back when they scroll backward. viewY holds the slide distance,
 * measured once on the first vertical scroll start while the child is visible. isAnimate blocks
 * new animations while one is running. The child's visibility records whether it is currently
 * hidden (INVISIBLE) or shown.
 */
package com.alteto.customer.utils;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

@SuppressWarnings("NullableProblems")
public class BottomBarBehavior extends CoordinatorLayout.Behavior<View> {

  /**
   * Set at animation start and cleared at animation end by the listeners in hideView and showView.
   */
  private boolean isAnimate;
  /**
   * Distance from the child's top to the layout's bottom; 0 means not yet measured. Example: a
   * layout 1920 px tall with the child at y 1776 gives 144, and translating by 144 puts the
   * child's top at the bottom edge.
   */
  private float viewY;

  public BottomBarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                     @NonNull View child,
                                     @NonNull View directTargetChild, @NonNull View target,
                                     int axes, int type) {
    if (child.getVisibility() == View.VISIBLE && viewY == 0) {
      viewY = coordinatorLayout.getHeight() - child.getY();
    }
    // Only vertical nested scrolls are accepted; the measurement above runs for every start call,
    // whatever the axis.
    return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
  }

  @Override
  public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                             @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                             int dyUnconsumed, int type) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                         dyUnconsumed, type);
    // Only touch-driven steps count; fling steps of other types are ignored.
    if (type == ViewCompat.TYPE_TOUCH) {
      // A single step must move content more than 20 px: above 20 hides a visible bar, below -20
      // shows a hidden one, and steps within 20 do nothing.
      if (dyConsumed > 20 && !isAnimate && child.getVisibility() == View.VISIBLE) {
        //hide view
        hideView(child);
      } else if (dyConsumed < 0
                 && Math.abs(dyConsumed) > 20 && !isAnimate
                 && (child.getVisibility() == View.INVISIBLE)) {
        //show view
        showView(child);
      }
    }
  }

  private void hideView(View view) {
    ViewPropertyAnimator animator = view.animate()
                                        .translationY(viewY)
                                        .setInterpolator(new LinearInterpolator())
                                        .setDuration(200);
    animator.setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        isAnimate = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps the child's layout space and is the state that the show
        // branch tests for.
        view.setVisibility(View.INVISIBLE);
        isAnimate = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        // A cancelled hide turns into a show, whose own listener then updates isAnimate.
        showView(view);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        //ignore
      }
    });

    animator.start();
  }

  private void showView(View view) {
    ViewPropertyAnimator animator = view.animate()
                                        .translationY(0)
                                        .setInterpolator(new LinearInterpolator())
                                        .setDuration(200);
    animator.setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Visibility is restored at the start so the bar can be seen while it slides in.
        view.setVisibility(View.VISIBLE);
        isAnimate = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        isAnimate = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        // A cancelled show turns into a hide.
        hideView(view);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animator.start();
  }

}
