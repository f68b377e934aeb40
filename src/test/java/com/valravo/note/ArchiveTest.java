/*
 * Reaches the archive through the main screen's shortcut and seeds archive memos straight into the
 * note table under folder -100. The tests drive the list, its search and web popup, and the
 * new-memo screen through clicks and touches. They check the database with LaunchTest.count and
 * value, as well as the preferences, the clipboard and the activities each screen asks to start.
 * List contents change only after background work, so list checks poll with waitFor.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.AppTestSupport.waitFor;
import static com.valravo.note.LaunchTest.count;
import static com.valravo.note.MemoListTest.row;
import static com.valravo.note.MemoListTest.rowName;
import static com.valravo.note.MemoListTest.tap;
import static com.valravo.note.MemoListTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravo.note.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The archive (ActArchive) and a new archive memo (ActArchiveEnter). */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

	/** Main screen, its archive shortcut, the ActArchive it asks for with its list loaded. */
	static ActArchive openArchive(int rows) {
		// Each open goes through a fresh launch and the shortcut, so ActArchive receives the
		// intent the shortcut sends.
		MainActivity main = LaunchTest.launch(new Intent());
		main.findViewById(R.id.ibMainGoArchive).performClick();
		ActArchive act = AppTestSupport.next(main, ActArchive.class);
		ListView list = act.findViewById(R.id.lvSubCompany);
		// The progress dialog must be gone, and the adapter must hold one entry more than the
		// seeded rows, e.g. a count of 3 for rows 2.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1
				&& act.vSubHistory.dlgProgress == null)); // rows plus the gap row
		return act;
	}

	static void archiveMemo(String key, String title) {
		// The key fills both time fields and the title also makes the memo text, e.g. old note
		// gives old note text; priority is given as five digits.
		new HistoryManager(context()).addHistoryItem("-100", key, key, title, title + " text", key, "N", "", "00000", "#FFFFFF", "16", "", "Y");
	}

	@Test
	public void listsArchiveMemosOpensOneAndDeletesOne() {
		archiveMemo("20240101090000", "old note");
		archiveMemo("20240102090000", "done note");
		new HistoryManager(context()).updatetComplete("20240102090000", "Y");
		ActArchive act = openArchive(2);
		ListView list = act.findViewById(R.id.lvSubCompany);

		// The memo with the larger key comes first.
		assertEquals("done note", rowName(list, 0)); // newest first
		TextView done = row(list, 0).findViewById(R.id.tvUnDdayName);
		// A memo marked complete is drawn struck through, and the other row must not be.
		assertTrue((done.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		TextView old = row(list, 1).findViewById(R.id.tvUnDdayName);
		assertFalse((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		tap(row(list, 1).findViewById(R.id.llListOneUnit));
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(ActDdayDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("20240101090000", detail.getStringExtra("key_timestamp"));

		tap(row(list, 0).findViewById(R.id.ibUnDdayException));
		// The row leaves the database at once while the list updates later, so the list is polled
		// until it is back to 2 entries, one memo plus the extra row.
		assertEquals(0, count("select count(*) from note where enter_time='20240102090000'"));
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && "old note".equals(rowName(list, 0))));
	}

	@Test
	public void searchKeepsTheKeywordAndItsPopupOpensTheVideoSearch() {
		archiveMemo("20240101090000", "apples");
		archiveMemo("20240102090000", "pears");
		ActArchive act = openArchive(2);
		ListView list = act.findViewById(R.id.lvSubCompany);

		((EditText) act.findViewById(R.id.etDdayMainTopSearch)).setText("pear");
		act.findViewById(R.id.ibSubArchiveTopSearch).performClick();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && "pears".equals(rowName(list, 0))));
		// The search must store its keyword once, tagged archive_list, and keep it in the field
		// for the popup.
		assertEquals(1, count("select count(*) from search_keyword where search_title='pear' and addinfo1='archive_list'"));

		act.findViewById(R.id.ibStartWebInputCtList).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		tap(popup.findViewById(R.id.ibUnitAviWebSearch));
		assertFalse(popup.isShowing());
		// The popup closes and passes the keyword to the video screen through the youtube_keyword
		// preference.
		assertEquals("pear", prefs().getString("youtube_keyword", ""));
		assertEquals(ActYoutubePage.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	static ActArchiveEnter openNewArchiveMemo() {
		ActArchive act = openArchive(0);
		act.findViewById(R.id.ibArchiveAdd).performClick();
		return AppTestSupport.next(act, ActArchiveEnter.class);
	}

	@Test
	public void newArchiveMemoIsSavedByBackThenOkWithItsNotification() {
		ActArchiveEnter enter = openNewArchiveMemo();
		((EditText) enter.findViewById(R.id.etArchiveEnterTitle)).setText("Idea");
		((EditText) enter.findViewById(R.id.etArchiveEnterMemo)).setText("write it down");
		((EditText) enter.findViewById(R.id.etArchiveEnterPriority)).setText("12");
		// Switches the top-bar notification on; this must show as bar_yn Y and as a notification
		// that opens the memo.
		enter.findViewById(R.id.ibNotification).performClick();
		enter.findViewById(R.id.ibArchiveEnterClipboardTitle).performClick();
		ClipboardManager clip = (ClipboardManager) context().getSystemService(ClipboardManager.class);
		assertEquals("Idea", clip.getPrimaryClip().getItemAt(0).getText().toString());

		enter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Ok"
		assertTrue(waitFor(enter::isFinishing));

		assertEquals(1, count("select count(*) from note where folder_enter_time='-100' and dday_title='Idea'"
				+ " and memo_ct='write it down' and addinfo4='00012' and bar_yn='Y'"));
		String key = value("select enter_time from note where dday_title='Idea'");
		NotificationManager nm = (NotificationManager) context().getSystemService(NotificationManager.class);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(LauncherActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(key, open.getStringExtra("noti_timestamp"));
	}

	@Test
	public void backWithAnEmptyMemoJustCloses() {
		ActArchiveEnter enter = openNewArchiveMemo();
		((EditText) enter.findViewById(R.id.etArchiveEnterTitle)).setText("only a title");
		enter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// With no memo text, back finishes at once and nothing is saved in the archive folder.
		assertTrue(enter.isFinishing());
		assertEquals(0, count("select count(*) from note where folder_enter_time='-100'"));
	}
}
