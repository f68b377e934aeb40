/*
 * Sends an ACTION_SEND text/plain intent and checks that it resolves to ActShare, that ActShare
 * finishes after storing exactly one note row, and that ActArchive then lists that row under its
 * shortened title.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another app shares text into this one. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Depth-first search that returns true if this view or any descendant is a TextView whose text
	 * equals the given text; contentEquals compares against any CharSequence, including styled
	 * text.
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	@Test
	public void sharedTextIsSavedAsAnArchiveMemoAndShowsInTheArchive() {
		String text = "Shared from another app, forty chars ok!";
		// The title is the first 27 characters plus "...", so for this 40-character text it is
		// "Shared from another app, fo...".
		String subject = text.substring(0, 27) + "...";
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		assertEquals(ActShare.class.getName(),
				context().getPackageManager().resolveActivity(send, 0).activityInfo.name);

		ActShare share = Robolectric.buildActivity(ActShare.class, send).setup().get();
		assertTrue(share.isFinishing());
		assertEquals(1, LaunchTest.count("select count(*) from note where folder_enter_time='-100' and dday_title='"
				+ subject + "' and memo_ct='" + text + "'"));

		ActArchive archive = Robolectric.buildActivity(ActArchive.class).setup().get();
		ListView list = archive.findViewById(R.id.lvSubCompany);
		// The archive list can fill after setup returns, so the adapter is polled until one of its
		// rows, inflated fresh with a null convertView, shows the title.
		assertTrue(waitFor(() -> {
			ListAdapter rows = list.getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++) {
				if (shows(rows.getView(i, null, list), subject)) return true;
			}
			return false;
		}));
	}
}
