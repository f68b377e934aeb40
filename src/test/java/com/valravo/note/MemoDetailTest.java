/*
 * Robolectric tests that drive the memo detail screen (ActDdayDetail) for one memo and check each
 * action through the note table, prefs, shadows and started intents. insertMemo seeds a group p1,
 * two folders f1 and f2 under it, and a memo keyed KEY in f1 before every test. Each test then
 * calls open, acts on a view or a dialog, and reads the stored row back with note or noteIs. Saves
 * can land after the click returns, so checks poll through waitFor rather than reading once. touch
 * exists because several controls react to raw touch events and not to performClick.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravo.note.category.CategoryDBHelper;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The memo detail screen, opened on a memo the test inserts through the app's managers. */
@RunWith(RobolectricTestRunner.class)
public class MemoDetailTest {

	/**
	 * Key of the seeded memo: open passes it to the screen as key_timestamp, and note matches it
	 * against enter_time.
	 */
	static final String KEY = "1700000000001";
	/**
	 * The memo opens with a URL and has a second line, so the link, copy, share and copy-to-folder
	 * tests can all check for it.
	 */
	static final String MEMO = "https://example.com/x\nline two";

	@Before
	public void insertMemo() {
		// Folder f1 must belong to an existing group, because open waits for that group's name
		// "Work" to appear.
		new ProjectManager(context()).addProjectItem("20240101000000", "Work", "p1", "", "N", "", "00010", "#FFFFFF");
		CategoryManager cm = new CategoryManager(context());
		// Two folders are needed so the move and copy dialog has a second folder, Later (f2), to
		// pick.
		cm.addCategoryItem("20240101000000", "Inbox", "f1", "", "N", "", "p1", "00010", "#FFFFFF");
		cm.addCategoryItem("20240101000000", "Later", "f2", "", "N", "", "p1", "00020", "#FFFFFF");
		// Seeded values that later asserts depend on: priority "00005", colour "#CCFF90", font
		// size "16", and entry time "20240101120000".
		new HistoryManager(context()).addHistoryItem("f1", KEY, "20240101120000", "Title", MEMO,
				"20240101120000", "N", "", "00005", "#CCFF90", "16", "", "N");
	}

	/**
	 * Returns only after the group button reads "Work", which is filled in once the screen has
	 * loaded the memo and its folder and group.
	 */
	static ActDdayDetail open() {
		ActDdayDetail act = Robolectric.buildActivity(ActDdayDetail.class, new Intent().putExtra("key_timestamp", KEY)).setup().get();
		TextView group = act.findViewById(R.id.btnBigGroup);
		assertTrue(waitFor(() -> group.getText().toString().equals("Work")));
		return act;
	}

	/**
	 * Returns the column's value for the memo with enter_time key, or null when no such row
	 * exists. The column name is pasted into the SQL, so callers pass only fixed column names.
	 */
	static String note(String column, String key) {
		try (Cursor c = new CategoryDBHelper(context()).getReadableDatabase()
				.rawQuery("select " + column + " from note where enter_time=?", new String[]{key})) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/**
	 * Polls until the stored value equals value, because the screen writes its changes after the
	 * click returns; gives false if waitFor gives up first.
	 */
	static boolean noteIs(String column, String value) {
		return waitFor(() -> value.equals(note(column, KEY)));
	}

	/** A finger down and up on the view, as the screen's touch listeners expect. */
	static void touch(View v, float x, float y) {
		// Both events use one down time, and the up comes 10 ms after it, so a listener sees one
		// press and one release.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Point (1, 1) is inside the view but not at its centre, which is enough for buttons that only
	 * check the action.
	 */
	static void touch(View v) {
		touch(v, 1, 1);
	}

	@Test
	public void showsTitleMemoDateGroupAndColour() {
		ActDdayDetail act = open();

		// Shows how the seeded fields are displayed: "20240101120000" is shown as "2024-01-01
		// 12:00:00", priority "00005" loses its zeros to become "5", and "#CCFF90" becomes the
		// opaque colour 0xFFCCFF90.
		assertEquals("Title", ((EditText) act.findViewById(R.id.etDdayDetailTitle)).getText().toString());
		// startsWith, not equals, so any text the view adds after the memo does not fail the
		// check.
		assertTrue(((TextView) act.findViewById(R.id.tvDdayDetailMemo)).getText().toString().startsWith(MEMO));
		assertEquals("2024-01-01 12:00:00", ((TextView) act.findViewById(R.id.tvDdayDetailYmdHms)).getText().toString());
		assertEquals("Inbox", ((TextView) act.findViewById(R.id.btnMiddleGroup)).getText().toString());
		assertEquals("5", ((TextView) act.findViewById(R.id.tvDetailTinPriority)).getText().toString());
		assertEquals(0xFFCCFF90, ((ColorDrawable) act.findViewById(R.id.svSubDdayDetail).getBackground()).getColor());
	}

	@Test
	public void editAndSaveUpdatesTheMemo() {
		ActDdayDetail act = open();
		// The title is edited only after the modify button has been pressed.
		act.findViewById(R.id.ibDdayDetailModify).performClick();
		((EditText) act.findViewById(R.id.etDdayDetailTitle)).setText("New title");
		act.findViewById(R.id.btnDdayDetailSave).performClick();

		assertTrue(noteIs("dday_title", "New title"));
		// Saving the title leaves the memo text as it was.
		assertEquals(MEMO, note("memo_ct", KEY));
		assertTrue(waitFor(act::isFinishing));
	}

	@Test
	public void backWithoutChangesClosesWithoutAsking() {
		ActDdayDetail act = open();
		// Back with no edits closes the screen at once; no dialog opens and nothing is written.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, null);

		assertTrue(act.isFinishing());
		assertEquals(MEMO, note("memo_ct", KEY));
	}

	@Test
	public void backAfterAnEditAsksAndSaves() {
		ActDdayDetail act = open();
		((EditText) act.findViewById(R.id.etDdayDetailMemo)).setText("changed");
		// After an edit, back opens a confirm dialog; its positive button saves the changed memo.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue(noteIs("memo_ct", "changed"));
	}

	@Test
	public void alarmDateAndTimeFromThePickersAreSavedAndScheduled() {
		ActDdayDetail act = open();
		// Each picker is opened by a click and then shown once the main looper has run its posted
		// work, which is why idle comes before getLatestDialog.
		act.findViewById(R.id.etDdayDetailAlarmDate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 0 is January and the date is 2099-01-02.
		date.updateDate(2099, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		act.findViewById(R.id.etDdayDetailAlarmHms).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals("2099-01-02", ((EditText) act.findViewById(R.id.etDdayDetailAlarmDate)).getText().toString());
		assertEquals("09:05:00", ((EditText) act.findViewById(R.id.etDdayDetailAlarmHms)).getText().toString());
		act.findViewById(R.id.btnDdayDetailSave).performClick();
		// Date and time are saved together as yyyyMMddHHmmss: 2099-01-02 09:05:00 is stored as
		// "20990102090500". The save also schedules at least one alarm with AlarmManager.
		assertTrue(noteIs("addinfo10", "20990102090500"));
		AlarmManager am = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
		assertTrue(waitFor(() -> !shadowOf(am).getScheduledAlarms().isEmpty()));
	}

	@Test
	public void topBarSwitchStoresAndPostsTheNotification() {
		ActDdayDetail act = open();
		// One click both stores bar_yn "Y" and posts exactly one notification.
		act.findViewById(R.id.ibNotification).performClick();

		assertTrue(noteIs("bar_yn", "Y"));
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(waitFor(() -> shadowOf(nm).size() == 1));
	}

	@Test
	public void completeCheckboxMarksTheMemo() {
		ActDdayDetail act = open();
		// The checkbox is driven by touch, so performClick is not used; the memo's addinfo3
		// becomes "Y" and the box ends up checked.
		touch(act.findViewById(R.id.cbDdayDetailComplete));

		assertTrue(noteIs("addinfo3", "Y"));
		assertTrue(waitFor(() -> ((CheckBox) act.findViewById(R.id.cbDdayDetailComplete)).isChecked()));
	}

	@Test
	public void favouriteStarStoresTheFlag() {
		ActDdayDetail act = open();
		act.findViewById(R.id.ibDdayDetailFavorites).performClick();

		assertTrue(noteIs("addinfo1", "Y"));
	}

	@Test
	public void fontButtonStoresTheNextSize() {
		ActDdayDetail act = open();
		// The seeded size is "16"; one touch moves it to the next size, "17", stored in addinfo12.
		touch(act.findViewById(R.id.ibDdayDetailFont));

		assertTrue(noteIs("addinfo12", "17"));
	}

	@Test
	public void copiesTitleAndMemoToTheClipboard() {
		ActDdayDetail act = open();
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		// The title button copies the title alone; the memo button, driven by touch, copies text
		// that begins with the memo.
		act.findViewById(R.id.ibDdayDetailClipboardTitle).performClick();
		assertEquals("Title", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		touch(act.findViewById(R.id.ibDdayDetailClipboard));
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(MEMO));
	}

	@Test
	public void shareOpensAChooserWithTheMemo() {
		ActDdayDetail act = open();
		touch(act.findViewById(R.id.ibDdayDetailShare));

		// The share touch starts a chooser that wraps an ACTION_SEND intent whose text contains
		// the memo.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(MEMO));
	}

	@Test
	public void priorityDialogStoresThePaddedPriority() {
		ActDdayDetail act = open();
		act.findViewById(R.id.ibDdayDetailPriority).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etDetailPriority)).setText("42");
		touch(dialog.findViewById(R.id.btnAlertOk));

		assertTrue(noteIs("addinfo4", "00042"));
		assertTrue(waitFor(() -> ((TextView) act.findViewById(R.id.tvDetailTinPriority)).getText().toString().equals("42")));
	}

	@Test
	public void colourDialogStoresTheColour() {
		ActDdayDetail act = open();
		act.findViewById(R.id.ibDdayDetailColor).performClick();
		// The first swatch in the colour dialog stores "#FF8A80" in addinfo9.
		ShadowDialog.getLatestDialog().findViewById(R.id.ibColor01).performClick();

		assertTrue(noteIs("addinfo9", "#FF8A80"));
	}

	@Test
	public void tappingALinkInTheMemoOpensIt() {
		ActDdayDetail act = open();
		TextView memo = act.findViewById(R.id.tvDdayDetailMemo);
		// The touch point is placed 5 px inside the text's padding, so it lands on the first
		// characters, which belong to the URL; the screen then starts ACTION_VIEW for that URL
		// without the second line.
		touch(memo, memo.getTotalPaddingLeft() + 5, memo.getTotalPaddingTop() + 5);

		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/x", view.getDataString());
	}

	@Test
	public void deleteSendsAMemoOfAGroupToTheTrash() {
		ActDdayDetail act = open();
		// Deleting a memo that is in a folder only sets its addinfo5 to "Y" after the dialog is
		// confirmed; the row stays in the note table.
		act.findViewById(R.id.ibDdayDetailDelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue(noteIs("addinfo5", "Y"));
		assertTrue(waitFor(act::isFinishing));
	}

	/** Options menu -> Move or Copy -> pick the other folder -> Ok. */
	static void moveOrCopy(ActDdayDetail act, int row) {
		// Opens the settings dialog, then waits for its title to be filled before touching the
		// row, since the dialog fills it after it is shown.
		act.findViewById(R.id.ibDdayDetailSettings).performClick();
		Dialog options = ShadowDialog.getLatestDialog();
		TextView title = options.findViewById(R.id.tvTitle);
		assertTrue(waitFor(() -> title.getText().length() > 0));
		touch(options.findViewById(row));
		Dialog folders = ShadowDialog.getLatestDialog();
		LinearLayout body = folders.findViewById(R.id.llSubMainAddMenuBody);
		// The folder dialog lists both folders of the group, Inbox and Later; the loop touches
		// only the row whose name begins with "Later".
		assertTrue(waitFor(() -> body.getChildCount() == 2));
		for (int i = 0; i < body.getChildCount(); i++) {
			TextView name = body.getChildAt(i).findViewById(R.id.tvUnDdayName);
			if (name.getText().toString().startsWith("Later")) touch(body.getChildAt(i).findViewById(R.id.llListOneUnit));
		}
		touch(folders.findViewById(R.id.btnAlertOk));
	}

	@Test
	public void optionsMenuMovesTheMemoToAnotherFolder() {
		ActDdayDetail act = open();
		moveOrCopy(act, R.id.llMoveCategory);

		// A move changes the memo's own folder_enter_time to f2 and then closes the screen.
		assertTrue(noteIs("folder_enter_time", "f2"));
		assertTrue(waitFor(act::isFinishing));
	}

	@Test
	public void optionsMenuCopiesTheMemoToAnotherFolder() {
		ActDdayDetail act = open();
		moveOrCopy(act, R.id.llCopyCategory);

		// A copy adds one new row in f2 with the same memo text and leaves the original in f1.
		// MEMO has no quote, so pasting it into the SQL is enough for this query.
		assertTrue(waitFor(() -> LaunchTest.count("select count(*) from note where folder_enter_time='f2' and memo_ct='" + MEMO + "'") == 1));
		assertEquals("f1", note("folder_enter_time", KEY));
	}

	@Test
	public void groupAndFolderButtonsOpenTheGroupAndTheFolder() {
		ActDdayDetail act = open();
		// The group button opens MainActivity after storing the group's key p1 in
		// main_project_enter_time; the folder button opens ActDdayMain with the folder name in
		// fnameNCnt and stores f1 in folder_enter_time.
		touch(act.findViewById(R.id.btnBigGroup));
		Intent group = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("p1", AppTestSupport.prefs().getString("main_project_enter_time", ""));

		touch(act.findViewById(R.id.btnMiddleGroup));
		Intent folder = shadowOf(act).getNextStartedActivity();
		assertEquals(ActDdayMain.class.getName(), folder.getComponent().getClassName());
		assertEquals("Inbox", folder.getStringExtra("fnameNCnt"));
		assertEquals("f1", AppTestSupport.prefs().getString("folder_enter_time", ""));
	}
}
