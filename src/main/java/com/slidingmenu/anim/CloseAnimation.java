/*
 * Runs a 250 ms translate on the given view as soon as it is built, and when it ends sets the
 * view's left margin to 0, so the closed position is kept by the layout once the animation is
 * cleared.
 */
package com.slidingmenu.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/** Slides the panel shut: it moves back left by the given width. */
public class CloseAnimation extends TranslateAnimation implements Animation.AnimationListener {

	private final View slidingLayout;

	public CloseAnimation(View layout, int width, int fromXType, float fromXValue, int toXType, float toXValue,
			int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		slidingLayout = layout;
		setDuration(250);
		setAnimationListener(this);
		slidingLayout.startAnimation(this);
	}

	/**
	 * The margin is set before the animation is cleared and the params applied again, so the
	 * resting place comes from the layout; the cast needs the view to sit in a FrameLayout.
	 */
	public void onAnimationEnd(Animation animation) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		params.leftMargin = 0;
		slidingLayout.clearAnimation();
		slidingLayout.setLayoutParams(params);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
