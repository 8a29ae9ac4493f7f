package com.bramerel.map.mapxusmap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

/**
 * AnimatedValue that reports the end or cancellation of its animation to a CancelableCallback.
 */
public abstract class CallbackValueAnimator extends AnimatedValue<AnimatorBase.AnimationListener> {

  /**
   * Cancelable callback
   */
  private final MapboxMap.CancelableCallback cancelableCallback;

  /**
   * Construct a new CallbackValueAnimator.
   *
   * @param previous          starting value
   * @param target            ending value
   * @param updateListeners   listener for animation updates
   * @param cancelableCallback callback for the animation
   */
  public CallbackValueAnimator(Float previous, Float target,
                              List<AnimatorBase.AnimationListener> updateListeners,
                              @Nullable MapboxMap.CancelableCallback cancelableCallback) {
    // The callback must be stored before the listener is added, since the listener reads it when
    // the animation ends or is cancelled.
    super(previous, target, updateListeners);
    this.cancelableCallback = cancelableCallback;
    // Registered once per animator, so every run reports onFinish or onCancel to the same
    // callback.
    addListener(new CancelableCallbackListener());
  }

  /**
   * AnimatorListenerAdapter which works with a CancelableCallback to handle onFinish and onCancel
   * calls.
   */
  public final class CancelableCallbackListener extends AnimatorListenerAdapter {

    public final CallbackValueAnimator animator;

    /**
     * Private so the listener is only ever attached by the enclosing constructor to its own
     * animator.
     */
    private CancelableCallbackListener() {
      this.animator = CallbackValueAnimator.this;
    }

    /**
     * A null callback is allowed; end then reports nothing.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
      if (getCancelableCallback(animator) != null) {
        getCancelableCallback(animator).onFinish();
      }
    }

    /**
     * With the Android animator, a cancel is also followed by onAnimationEnd, so the callback can
     * receive onCancel and then onFinish.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
      if (getCancelableCallback(animator) != null) {
        getCancelableCallback(animator).onCancel();
      }
    }
  }

  /**
   * Returns the current cancelable callback.
   *
   * @param animator animator object
   * @return current listener callback
   */
  public static MapboxMap.CancelableCallback getCancelableCallback(CallbackValueAnimator animator) {
    return animator.cancelableCallback;
  }
}
