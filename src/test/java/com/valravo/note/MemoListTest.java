/*
 * Robolectric tests for a folder's memo list (ActDdayMain) and the new memo screen (ActDdayEnter),
 * run against the sample data that LaunchTest.launch sets up. openFolder goes from the main screen
 * into the sample folder FOLDER, and openNewMemo goes one step further through the add button. The
 * tests read results from the note and search_keyword tables, prefs, notifications and started
 * intents. A reload is recognised by the adapter count, which includes a blank footer row, and by
 * the progress dialog being cleared.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.AppTestSupport.waitFor;
import static com.valravo.note.LaunchTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravo.note.category.CategoryDBHelper;
import com.valravo.note.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A folder's memo list (ActDdayMain) and a new memo (ActDdayEnter). */
@RunWith(RobolectricTestRunner.class)
public class MemoListTest {

	/**
	 * enter_time of a sample folder that holds four memos; the counts and positions the tests
	 * assert depend on that data.
	 */
	static final String FOLDER = "1234567999";

	/** A finger down and up on the middle of a view, for the controls the app drives by touch listeners. */
	static void tap(View v) {
		// Down and up share one time and one point, the view's centre.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Runs the query and returns the first column of its first row, or null when it returns no
	 * rows.
	 */
	static String value(String sql, String... args) {
		try (Cursor c = new CategoryDBHelper(context()).getReadableDatabase().rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	static View row(ListView list, int i) {
		// Builds a new view for position i each call, with no view to recycle, so the view shows
		// the adapter's data as it is now and not what was drawn earlier.
		return list.getAdapter().getView(i, null, list);
	}

	static String rowName(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.tvUnDdayName)).getText().toString();
	}

	/** Main screen, tap the sample folder's row, start the ActDdayMain it asks for. */
	static ActDdayMain openFolder() {
		MainActivity main = LaunchTest.launch(new Intent());
		// Reads the folder's title from the category table so the row can be found by name rather
		// than by position.
		String name = value("select ct_title from category where enter_time=?", FOLDER);
		ListView folders = main.findViewById(R.id.lvSubFolder);
		for (int i = 0; i < folders.getAdapter().getCount(); i++) {
			View r = row(folders, i);
			TextView t = r.findViewById(R.id.tvUnDdayName);
			// Matched by prefix, so text after the name on the row does not stop the match; rows
			// without a name view are skipped.
			if (t != null && t.getText().toString().startsWith(name)) tap(r.findViewById(R.id.llListOneUnit));
		}
		ActDdayMain act = AppTestSupport.next(main, ActDdayMain.class);
		ListView memos = act.findViewById(R.id.lvSubCompany);
		// The memo list fills in after the screen starts; waiting for rows and then for the
		// progress dialog to go ensures the list is fully loaded.
		assertTrue(waitFor(() -> memos.getAdapter() != null && memos.getAdapter().getCount() > 0));
		idle(act);
		return act;
	}

	/** Waits for the list's reload: its progress dialog goes once the rows are built. */
	static void idle(ActDdayMain act) {
		// Relies on ActDdayMain setting dlgProgress back to null once a reload ends.
		assertTrue(waitFor(() -> act.vSubDdayMain.dlgProgress == null));
	}

	static boolean reloaded(ListView memos, int rows) {
		// Example: four memos give an adapter count of 5.
		return memos.getAdapter().getCount() == rows + 1; // rows plus the blank footer
	}

	@Test
	public void folderRowOpensItsMemosAndAMemoOpensItsDetail() {
		ActDdayMain act = openFolder();

		assertEquals(FOLDER, prefs().getString("folder_enter_time", ""));
		String name = value("select ct_title from category where enter_time=?", FOLDER);
		// The screen title is the folder name followed by its memo count, e.g. name "(4)".
		assertEquals(name + "(4)", ((TextView) act.findViewById(R.id.tvDdayMainTitle)).getText().toString());
		ListView memos = act.findViewById(R.id.lvSubCompany);
		assertTrue(reloaded(memos, 4));
		// Row 0 has priority 00900, so row 1 is the 00800 memo, "example1", whose key is
		// "1234567999b".
		assertEquals("example1", rowName(memos, 1)); // priority order: 00900, 00800, ...

		tap(row(memos, 1).findViewById(R.id.llListOneUnit));
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(ActDdayDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1234567999b", detail.getStringExtra("key_timestamp"));
	}

	@Test
	public void completeCheckboxAndPriorityDialogSaveToTheMemo() {
		ActDdayMain act = openFolder();
		ListView memos = act.findViewById(R.id.lvSubCompany);

		CheckBox complete = row(memos, 1).findViewById(R.id.cbUnDdayComplete);
		// Ticking the row's checkbox writes "Y" to that memo's addinfo3.
		complete.performClick();
		assertTrue(waitFor(() -> "Y".equals(value("select addinfo3 from note where enter_time='1234567999b'"))));

		tap(row(memos, 1).findViewById(R.id.ibUnDdayPriority));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogMemoModifyPriority);
		EditText priority = dialog.findViewById(R.id.etDetailPriority);
		// The dialog shows the stored "00800" without leading zeros; "42" typed into it is saved
		// as "00042". The list clears dlgPriority once the dialog is done.
		assertEquals("800", priority.getText().toString());
		priority.setText("42");
		tap(dialog.findViewById(R.id.btnAlertOk));
		assertTrue(waitFor(() -> "00042".equals(value("select addinfo4 from note where enter_time='1234567999b'"))));
		assertTrue(waitFor(() -> !dialog.isShowing() && act.vSubDdayMain.dlgPriority == null));
	}

	@Test
	public void favouritesToggleAndSortDialogReorderTheList() {
		ActDdayMain act = openFolder();
		// Marks "1234567999c" as a favourite directly, so the favourites filter has exactly one
		// memo to show, "example2".
		new HistoryManager(context()).updatetFavoriteKeyAdd("1234567999c", "Y"); // as the detail screen's star does
		ListView memos = act.findViewById(R.id.lvSubCompany);

		// Each click toggles the "favorites" pref and reloads the list: first one row, then all
		// four again.
		act.findViewById(R.id.ibSubMainFavorites).performClick();
		assertEquals("Y", prefs().getString("favorites", ""));
		assertTrue(waitFor(() -> reloaded(memos, 1)));
		assertEquals("example2", rowName(memos, 0));
		act.findViewById(R.id.ibSubMainFavorites).performClick();
		assertTrue(waitFor(() -> reloaded(memos, 4)));
		idle(act);

		// This button opens the sort dialog, DialogMemoSort; choosing newest first stores "DATE"
		// in memoSearchOrder and closes the dialog.
		tap(act.findViewById(R.id.ibSubMainShare));
		Dialog sort = ShadowDialog.getLatestDialog();
		assertTrue(sort instanceof DialogMemoSort);
		tap(sort.findViewById(R.id.llDateDesc));
		assertEquals("DATE", prefs().getString("memoSearchOrder", ""));
		assertFalse(sort.isShowing());
		// favourite first, then newest enter_time first
		assertTrue(waitFor(() -> reloaded(memos, 4) && "example3".equals(rowName(memos, 1))));
		assertEquals("example2", rowName(memos, 0));
	}

	@Test
	public void searchKeepsTheKeywordAndItsPopupOpensTheWebOrDeletesIt() throws Exception {
		ActDdayMain act = openFolder();
		ListView memos = act.findViewById(R.id.lvSubCompany);

		// The search button shows the search bar and starts a reload, so idle waits for it before
		// typing.
		act.findViewById(R.id.ibSubMainSearch).performClick();
		idle(act);
		assertEquals(View.VISIBLE, act.findViewById(R.id.flSubMainTopSearch).getVisibility());
		((EditText) act.findViewById(R.id.etDdayMainTopSearch)).setText("example2");
		act.findViewById(R.id.ibSubDdayMainTopSearch).performClick();
		assertTrue(waitFor(() -> reloaded(memos, 1)));
		assertEquals("example2", rowName(memos, 0));
		// A search also records its keyword in search_keyword, tagged with addinfo1 'memo_list'.
		assertEquals(1, count("select count(*) from search_keyword where search_title='example2' and addinfo1='memo_list'"));

		act.findViewById(R.id.ibStartWebInputCtList).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		// The popup's web button stores the keyword in the "weldanex" pref and starts ActWebpage;
		// its delete button removes the keyword row.
		tap(popup.findViewById(R.id.ibUnitWebSearch));
		assertEquals("example2", prefs().getString("weldanex", ""));
		assertEquals(ActWebpage.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		tap(popup.findViewById(R.id.ibUnitKeywordDelete));
		assertEquals(0, count("select count(*) from search_keyword where search_title='example2'"));

		// A completion ticked while a search loads: the search still shows its result.
		((EditText) act.findViewById(R.id.etDdayMainTopSearch)).setText("example");
		act.findViewById(R.id.ibSubDdayMainTopSearch).performClick();
		AppTestSupport.workersEnd();
		row(memos, 0).findViewById(R.id.cbUnDdayComplete).performClick();
		// Once the completion is saved, the list still holds the three rows the search for
		// "example" returns, plus the footer.
		assertTrue(waitFor(() -> reloaded(memos, 3)));
	}

	/** From the list's add button to a saved memo with its top-bar notification. */
	static ActDdayEnter openNewMemo() {
		ActDdayMain act = openFolder();
		// The add button starts ActDdayEnter for the open folder.
		act.findViewById(R.id.ibMainAdd).performClick();
		return AppTestSupport.next(act, ActDdayEnter.class);
	}

	@Test
	public void newMemoIsSavedInTheFolderWithItsTopBarNotification() {
		ActDdayEnter enter = openNewMemo();
		((EditText) enter.findViewById(R.id.etDdayEnterTitle)).setText("Shopping");
		((EditText) enter.findViewById(R.id.etDdayEnterMemo)).setText("milk, bread");
		((EditText) enter.findViewById(R.id.etDdayEnterPriority)).setText("7");
		enter.findViewById(R.id.ibNotification).performClick();
		// The new memo is saved in FOLDER with priority "7" padded to "00007" and bar_yn "Y",
		// because the notification switch was turned on first.
		enter.findViewById(R.id.btnDdayEnterSave).performClick();

		assertTrue(waitFor(enter::isFinishing));
		assertEquals(1, count("select count(*) from note where folder_enter_time='" + FOLDER
				+ "' and dday_title='Shopping' and memo_ct='milk, bread' and addinfo4='00007' and bar_yn='Y'"));
		String key = value("select enter_time from note where dday_title='Shopping'");
		NotificationManager nm = (NotificationManager) context().getSystemService(NotificationManager.class);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The top-bar notification is ongoing, and tapping it opens LauncherActivity with the new
		// memo's enter_time as noti_timestamp.
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(LauncherActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(key, open.getStringExtra("noti_timestamp"));
		assertEquals("Y", prefs().getString("memo_transaction_yn", ""));
	}

	@Test
	public void emptyTitleOrMemoIsRefusedWithAMessage() {
		ActDdayEnter enter = openNewMemo();
		((EditText) enter.findViewById(R.id.etDdayEnterMemo)).setText("no title");
		enter.findViewById(R.id.btnDdayEnterSave).performClick();
		// A missing title is checked first, then missing content; each refusal shows its own
		// message and nothing is saved.
		assertEquals(enter.getString(R.string.input_title), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

		((EditText) enter.findViewById(R.id.etDdayEnterTitle)).setText("title");
		((EditText) enter.findViewById(R.id.etDdayEnterMemo)).setText("");
		enter.findViewById(R.id.btnDdayEnterSave).performClick();
		assertEquals(enter.getString(R.string.input_content), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

		assertFalse(enter.isFinishing());
		// The folder still has only its four sample memos, so neither refusal wrote a row.
		assertEquals(4, count("select count(*) from note where folder_enter_time='" + FOLDER + "'"));
	}

	@Test
	public void backThenOkSavesTheMemo() {
		ActDdayEnter enter = openNewMemo();
		((EditText) enter.findViewById(R.id.etDdayEnterTitle)).setText("Later");
		((EditText) enter.findViewById(R.id.etDdayEnterMemo)).setText("call back");
		// Back on a filled form asks whether to save instead of leaving.
		enter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // labelled "Ok"
		assertTrue(waitFor(enter::isFinishing));
		// No priority was typed, so the saved memo has the priority "99999".
		assertEquals(1, count("select count(*) from note where folder_enter_time='" + FOLDER + "' and dday_title='Later' and addinfo4='99999'"));
	}
}
