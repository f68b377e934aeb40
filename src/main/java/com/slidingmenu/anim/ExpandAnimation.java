/*
 * Starts a 250 ms translate on the given view from its constructor and, when it ends, sets the
 * view's left margin to the width it was given, so the open position is kept by the layout once
 * the animation is cleared.
 */
package com.slidingmenu.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/** Slides the panel open: it moves right by the given width and stays there. */
public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener {

	private final View slidingLayout;
	private final int panelWidth;

	public ExpandAnimation(View layout, int width, String direction, int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		slidingLayout = layout;
		// Used only in onAnimationEnd as the resting left margin: a width of 300 leaves the panel
		// at leftMargin 300.
		panelWidth = width;
		setDuration(250);
		setAnimationListener(this);
		slidingLayout.startAnimation(this);
	}

	public void onAnimationEnd(Animation animation) {
		// The cast needs the view to sit in a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		params.leftMargin = panelWidth;
		slidingLayout.clearAnimation();
		slidingLayout.setLayoutParams(params);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
