/*
 * Shows a web page's fullscreen content by placing the view WebView supplies into a black,
 * touch-absorbing container stacked over the activity's decor view, and by setting the window's
 * fullscreen flag. The show and hide callbacks are paired through mCustomView, which is non-null
 * only while such a view is displayed, and a second show request during that time is refused
 * immediately. The activity's requested orientation is saved on show and restored on hide.
 */
package com.valravo.note;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class FullscreenableChromeClient extends WebChromeClient {
    private Activity mActivity = null;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private FrameLayout mFullscreenContainer;
    private int mOriginalOrientation;

    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public FullscreenableChromeClient(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // ICE_CREAM_SANDWICH is API 14; on older versions the framework's default handling is used
        // and nothing is tracked here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.onShowCustomView(view, callback);
            return;
        }

        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            // The new view is dismissed at once through its own callback so that only one custom
            // view is ever attached.
            callback.onCustomViewHidden();
            return;
        }

        mOriginalOrientation = mActivity.getRequestedOrientation();
        // The decor view is cast to FrameLayout so the container can be stacked over all existing
        // content with full-size layout params.
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        mFullscreenContainer = new FullscreenHolder(mActivity);
        mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
        mCustomView = view;
        setFullscreen(true);
        mCustomViewCallback = callback;

        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; this overload simply delegates to the two-argument
        // version.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null)
            return;

        // Runs before mCustomView is cleared so that setFullscreen can reset that view's system UI
        // visibility.
        setFullscreen(false);
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        // Restores the orientation captured when the view was shown.
        mActivity.setRequestedOrientation(mOriginalOrientation);
    }

    private void setFullscreen(boolean enabled) {
        Window win = mActivity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only FLAG_FULLSCREEN is toggled; OR-ing it in or AND-ing with its complement keeps every
        // other window flag as it was.
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enabled) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
            if (mCustomView != null)
                mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        win.setAttributes(winParams);
    }

    private static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so taps on the black background never reach the views
            // underneath.
            return true;
        }
    }
}
