/*
 * Movement method for text views: when a finger lifts over a URLSpan, it starts an ACTION_VIEW
 * intent for that link through the context last passed to getInstance. Every other touch goes to
 * the default link handling.
 */
package com.valravo.note;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 메모 보기 글의 링크를 누르면 그 링크를 연다.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

	private static Context movementContext;
	private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();

	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Touch coordinates become layout coordinates by taking away padding and adding
			// scroll: a lift at x 120 with 20 px left padding and no scroll looks up x 100.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
			if (link.length != 0) {
				movementContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0].getURL())));
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}

	public static MovementMethod getInstance(Context context) {
		movementContext = context;
		return linkMovementMethod;
	}
}
