/*
 * Drives the main screen's folder list, dialogs, search bar and side menu, then checks the
 * category and note tables, the preferences and the intents the activity starts. Each test first
 * stores a launched MainActivity in main, which the instance helpers read. There is no settle
 * step; every assertion that depends on background work polls with waitFor, and dialogs are found
 * as the latest one ShadowDialog or ShadowAlertDialog saw. Restore tests copy the live database
 * file to external storage and then delete a folder from the live database, so only a restore from
 * the copy brings that folder back.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.AppTestSupport.waitFor;
import static com.valravo.note.LaunchTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlania.SearchManager;
import com.valravo.note.category.CategoryDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import jxl.Workbook;

/** Main screen (MainActivity + SubMainView): the folder jobs, as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Must be assigned by the test before folders(), row(), next() or options() are called.
	 */
	MainActivity main;

	/** A finger down and up on the view: most of this screen acts on touch, not on click. */
	static void tap(View v) {
		// The finger is lifted at (1, 1), inside the view, so the pair counts as a tap.
		tap(v, 1, 1);
	}

	/** A finger down on the view, lifted at (upX, upY) in the view's own coordinates. */
	static void tap(View v, float upX, float upY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The finger is lifted 50 ms after it goes down; lifting outside the view's bounds, as
		// (-200, -200) does, lets the restore test check that a touch let go off the button does
		// nothing.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, upX, upY, 0));
	}

	static String one(String sql) {
		SQLiteDatabase db = new CategoryDBHelper(context()).getReadableDatabase();
		try (Cursor c = db.rawQuery(sql, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			// The cursor is closed before the finally block runs, so each call opens its own
			// database and closes it again.
			db.close();
		}
	}

	static int count(String sql) {
		// A query that returns no rows gives null here, and parseInt then throws
		// NumberFormatException.
		return Integer.parseInt(one(sql));
	}

	ListView folders() {
		return main.findViewById(R.id.lvSubFolder);
	}

	/** The list row of the folder with this title, or null. */
	View row(String title) {
		ListView lv = folders();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = (View) lv.getAdapter().getItem(i);
			TextView name = v.findViewById(R.id.tvUnDdayName);
			// Matches "<title> (" as GroupsTest does, so "Books" finds "Books (n)" only.
			if (name != null && name.getText().toString().startsWith(title + " (")) return v;
		}
		return null;
	}

	String firstRowName() {
		// Item 0 is the first row in the current sort order, and it must be a folder row with a
		// name.
		View v = (View) folders().getAdapter().getItem(0);
		return ((TextView) v.findViewById(R.id.tvUnDdayName)).getText().toString();
	}

	Intent next() {
		// Robolectric hands out each started intent once, so successive calls walk through the
		// activities started in turn, and a call gives null when nothing new was started.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens the folder's options (the row's settings button) and waits for its rows to be set up. */
	DialogCategoryListOption options(String title) {
		tap(row(title).findViewById(R.id.ibUnDdaySettings));
		DialogCategoryListOption opt = (DialogCategoryListOption) ShadowDialog.getLatestDialog();
		// The option rows are set up after the dialog shows, so the test waits until llImportant
		// exists.
		assertTrue(waitFor(() -> opt.llImportant != null));
		return opt;
	}

	@Test
	public void tapFolderOpensItsMemoList() {
		main = launch(new Intent());
		tap(row("To do").findViewById(R.id.llListOneUnit));

		// "To do" is the seeded folder with key "1234567999"; tapping it saves that key as the
		// current folder.
		assertEquals("1234567999", prefs().getString("folder_enter_time", ""));
		Intent intent = next();
		assertEquals(ActDdayMain.class.getName(), intent.getComponent().getClassName());
		assertEquals("To do", intent.getStringExtra("fnameNCnt"));
		// The title and the memo count travel as string extras: "To do" holds 4 memos.
		assertEquals("4", intent.getStringExtra("fnameMemoCnt"));
	}

	@Test
	public void addFolder() {
		main = launch(new Intent());
		main.findViewById(R.id.ibMainAdd).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		assertTrue(add instanceof DialogCategoryAdd);
		((EditText) add.findViewById(R.id.etCategoryEnterName)).setText("  Hiking  ");
		((EditText) add.findViewById(R.id.etCategoryPriority)).setText("950");
		tap(add.findViewById(R.id.btnAlertOk));

		assertTrue(waitFor(() -> row("Hiking") != null));
		// Priority 950 is padded to "00950", and the folder is filed under the current group
		// "1234567z" through addinfo3.
		assertEquals("00950", one("select addinfo4 from category where ct_title='Hiking' and addinfo3='1234567z'"));
		assertFalse(add.isShowing());
	}

	@Test
	public void duplicateFolderNameIsRefused() {
		main = launch(new Intent());
		main.findViewById(R.id.ibMainAdd).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.etCategoryEnterName)).setText("Books");
		tap(add.findViewById(R.id.btnAlertOk));

		// The add dialog closes first, and the refusal then appears as a separate alert.
		assertTrue(waitFor(() -> !add.isShowing()));
		assertEquals(context().getString(R.string.msg_category_exist),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// "Books" still has a single row.
		assertEquals(1, count("select count(*) from category where ct_title='Books'"));
	}

	@Test
	public void importantRenameColor() {
		main = launch(new Intent());
		tap(options("Books").llImportant);
		Dialog pri = ShadowDialog.getLatestDialog();
		((EditText) pri.findViewById(R.id.etDetailPriority)).setText("42");
		tap(pri.findViewById(R.id.btnAlertOk));
		assertTrue(waitFor(() -> "00042".equals(one("select addinfo4 from category where enter_time='1234567030'"))));

		// The list is rebuilt after the priority change, so the test waits for the row before
		// opening its options again.
		assertTrue(waitFor(() -> row("Books") != null));
		tap(options("Books").llRename);
		Dialog ren = ShadowDialog.getLatestDialog();
		// The rename dialog starts with the current title filled in.
		assertEquals("Books", ((EditText) ren.findViewById(R.id.etCategoryEnterName)).getText().toString());
		((EditText) ren.findViewById(R.id.etCategoryEnterName)).setText("Novels");
		tap(ren.findViewById(R.id.btnAlertOk));
		assertTrue(waitFor(() -> row("Novels") != null));
		assertEquals("Novels", one("select ct_title from category where enter_time='1234567030'"));

		tap(options("Novels").llColor);
		ShadowDialog.getLatestDialog().findViewById(R.id.ibColor05).performClick();
		// The fifth colour button writes "#A7FFEB".
		assertTrue(waitFor(() -> "#A7FFEB".equals(one("select addinfo9 from category where enter_time='1234567030'"))));
	}

	@Test
	public void colorAfterDialogClosedByTouchOutsideRecoloursTheNewFolder() {
		main = launch(new Intent());
		tap(options("Books").llColor);
		// Cancelling the first colour popup must not leave "Books" as the target of the next
		// colour pick.
		ShadowDialog.getLatestDialog().cancel();	// a touch outside the dialog

		tap(options("Game").llColor);
		ShadowDialog.getLatestDialog().findViewById(R.id.ibColor01).performClick();
		assertTrue(waitFor(() -> "#FF8A80".equals(one("select addinfo9 from category where enter_time='1234567040'"))));
		// "Books" keeps its seeded white.
		assertEquals("#FFFFFF", one("select addinfo9 from category where enter_time='1234567030'"));
	}

	@Test
	public void deleteToTrash() {
		main = launch(new Intent());
		tap(options("Books").llDelete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertTrue(waitFor(() -> "Y".equals(one("select addinfo5 from category where enter_time='1234567030'"))));
		// Checking that "Game" is still shown proves the list was rebuilt without "Books" rather
		// than left empty.
		assertTrue(waitFor(() -> row("Books") == null && row("Game") != null));
	}

	/** Picks the group in the copy/move dialog and confirms. */
	void chooseGroup(String group) {
		Dialog cm = ShadowDialog.getLatestDialog();
		ViewGroup body = cm.findViewById(R.id.llSubMainAddMenuBody);
		// The move/copy dialog lists all seven seeded groups, added after it shows.
		assertTrue(waitFor(() -> body.getChildCount() == 7));
		for (int i = 0; i < body.getChildCount(); i++) {
			View unit = body.getChildAt(i);
			// These units show "<title>(" with no space, unlike the folder rows.
			if (((TextView) unit.findViewById(R.id.tvUnDdayName)).getText().toString().startsWith(group + "(")) {
				tap(unit.findViewById(R.id.llListOneUnit));
			}
		}
		// Ok is pressed even when no group matched.
		tap(cm.findViewById(R.id.btnAlertOk));
	}

	@Test
	public void copyAndMoveToAnotherGroup() {
		main = launch(new Intent());
		tap(options("To do").llCopyCategory);
		chooseGroup("Work");
		assertTrue(waitFor(() -> count("select count(*) from note where folder_enter_time="
				+ "(select enter_time from category where ct_title='To do' and addinfo3='1234567f')") == 4));
		assertEquals(1, count("select count(*) from category where ct_title='To do' and addinfo3='1234567f'"));
		// The original "To do" stays in its group, so copying does not move it.
		assertEquals("1234567z", one("select addinfo3 from category where enter_time='1234567999'"));

		tap(options("Books").llMoveCategory);
		chooseGroup("Fun");
		// Moving only changes the folder's group key, and the row then leaves this group's list.
		assertTrue(waitFor(() -> "1234567d".equals(one("select addinfo3 from category where enter_time='1234567030'"))));
		assertTrue(waitFor(() -> row("Books") == null));
	}

	@Test
	public void exportWritesXlsAndOffersIt() throws Exception {
		main = launch(new Intent());
		tap(options("To do").llExportData);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND intent whose stream Uri is served by the app's file
		// provider authority.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.valravo.note.fileprovider", stream.getAuthority());

		// The file is written to the cache directory under the folder's title.
		File xls = new File(main.getCacheDir(), "To do.xls");
		Workbook book = Workbook.getWorkbook(xls);
		assertEquals(5, book.getSheet(0).getRows());		// header and the 4 memos
		// getCell takes the column first, so this reads the second column of the header row.
		assertEquals("Title", book.getSheet(0).getCell(1, 0).getContents());
	}

	@Test
	public void sortFolders() {
		main = launch(new Intent());
		assertTrue(firstRowName().startsWith("To do"));
		tap(main.findViewById(R.id.ibSubMainShare));
		Dialog sort = ShadowDialog.getLatestDialog();
		assertTrue(sort instanceof DialogCategorySort);
		tap(sort.findViewById(R.id.llTitleDesc));

		// This screen saves its order under homeSearchOrder, separate from the projectSearchOrder
		// key of the group screen.
		assertEquals("TITLE", prefs().getString("homeSearchOrder", ""));
		// In the default order "To do" comes first; sorting by title puts "Account" first.
		assertTrue(waitFor(() -> firstRowName().startsWith("Account")));
		assertFalse(sort.isShowing());
	}

	@Test
	public void searchFolders() {
		main = launch(new Intent());
		main.findViewById(R.id.ibSubMainSearch).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.flSubMainTopSearch).getVisibility());
		EditText search = main.findViewById(R.id.etDdayMainTopSearch);
		search.setText("Boo");
		main.findViewById(R.id.ibMainTopSearch).performClick();

		assertTrue(waitFor(() -> row("Books") != null && row("Game") == null));
		// The search text is kept in the preferences and as the newest entry in the
		// "main_top_search" history.
		assertEquals("Boo", prefs().getString("keyword_search_plus", ""));
		assertEquals("Boo", new SearchManager(main).getHistoryItems("", "main_top_search").get(0).getSearchTitle());

		search.setText("Gam");
		// The keyboard's search action also searches and adds a second history entry.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> row("Game") != null && row("Books") == null));
		assertEquals(2, new SearchManager(main).getHistoryItems("", "main_top_search").size());
	}

	@Test
	public void keywordPopup() {
		main = launch(new Intent());
		EditText search = main.findViewById(R.id.etDdayMainTopSearch);
		main.findViewById(R.id.ibSubMainSearch).performClick();
		search.setText("Boo");
		main.findViewById(R.id.ibMainTopSearch).performClick();
		assertTrue(waitFor(() -> row("Game") == null));
		// Closing the search bar brings back the full list before the popup is tried.
		main.findViewById(R.id.btnDdayMainTopSearchClose).performClick();
		assertTrue(waitFor(() -> row("Game") != null));
		main.findViewById(R.id.ibSubMainSearch).performClick();

		main.findViewById(R.id.ibStartWebInputCtList).performClick();
		View unit = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody)).getChildAt(0);
		// Tapping a keyword puts it back in the search field and runs the search again.
		tap(unit.findViewById(R.id.llListOneKeyword));		// search again
		assertEquals("Boo", search.getText().toString());
		assertTrue(waitFor(() -> row("Books") != null && row("Game") == null));

		main.findViewById(R.id.ibStartWebInputCtList).performClick();
		unit = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody)).getChildAt(0);
		tap(unit.findViewById(R.id.ibUnitWebSearch));
		assertEquals(ActWebpage.class.getName(), next().getComponent().getClassName());
		assertEquals("Boo", prefs().getString("weldanex", ""));
		tap(unit.findViewById(R.id.ibUnitAviWebSearch));
		assertEquals(ActYoutubePage.class.getName(), next().getComponent().getClassName());
		// The video search stores its keyword under its own key, youtube_keyword.
		assertEquals("Boo", prefs().getString("youtube_keyword", ""));

		main.findViewById(R.id.ibStartWebInputCtList).performClick();
		unit = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody)).getChildAt(0);
		tap(unit.findViewById(R.id.ibUnitKeywordDelete));
		// The history is empty after one delete, so it held a single entry here.
		assertEquals(0, new SearchManager(main).getHistoryItems("", "main_top_search").size());
	}

	@Test
	public void sidePanelSlidesAndEveryEntryOpensItsScreen() {
		main = launch(new Intent());
		View panel = main.findViewById(R.id.smLeftMenuPanel);
		View sliding = main.findViewById(R.id.smSlidingPanel);
		View shade = main.findViewById(R.id.ll_empty);
		main.findViewById(R.id.ibSubMainTopMenu).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, shade.getVisibility());
		// The panel slides in with an animation, so the margin is polled instead of read once.
		assertTrue(waitFor(() -> ((FrameLayout.LayoutParams) sliding.getLayoutParams()).leftMargin > 0));
		// A tap on the shade closes the panel and hides the shade at once, while the margin
		// returns to 0 over time.
		tap(shade);
		assertEquals(View.GONE, shade.getVisibility());
		assertTrue(waitFor(() -> ((FrameLayout.LayoutParams) sliding.getLayoutParams()).leftMargin == 0));

		// Each pair is a button id and the activity its click must start; some screens are reached
		// from more than one button.
		Object[][] entries = {
				{ R.id.ibMainLeftAlarm, ActAlarm.class }, { R.id.ibMainLeftRecents, ActHistory.class },
				{ R.id.ibMainLeftGoogleBackup, DriveTestActivity.class }, { R.id.btnMainLeftProject, ActProject.class },
				{ R.id.ibMainLeftSearchPlus, ActSearchPlus.class }, { R.id.ibMainLeftTrash, ActTrash.class },
				{ R.id.ibMainLeftSettings, ActSettingMain.class }, { R.id.ibMainGoArchive, ActArchive.class },
				{ R.id.ibMainLeftWebBrowser, ActWebpage.class }, { R.id.ibMainLeftYoutube, ActYoutubePage.class },
				{ R.id.ibMainGoProject, ActProject.class }, { R.id.ibMainSearchPlus, ActSearchPlus.class },
				{ R.id.ibMainGoAlarm, ActAlarm.class }, { R.id.ibMainGoHistory, ActHistory.class },
				{ R.id.ibMainGoWebBrowser, ActWebpage.class }, { R.id.ibMainGoYoutube, ActYoutubePage.class },
				{ R.id.ibMainLeftFavorites, ActSearchPlus.class }, };
		for (Object[] e : entries) {
			main.findViewById((Integer) e[0]).performClick();
			Intent intent = next();
			// The resource entry name is the failure message, so it names the button that started
			// nothing.
			assertNotNull(main.getResources().getResourceEntryName((Integer) e[0]), intent);
			assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
		}
		// The favourites entry, the last one clicked, also sets all_search_favorites to "Y".
		assertEquals("Y", prefs().getString("all_search_favorites", ""));

		main.findViewById(R.id.ibMainLeftReview).performClick();
		Intent review = next();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		// The last side-menu button starts an ACTION_VIEW intent on the app's store page instead
		// of one of its own screens.
		assertEquals("market://details?id=com.valravo.note", review.getDataString());
	}

	@Test
	public void menuLeftOpenWhenTheScreenFinishedOpensOnTheNextScreensFirstTap() {
		main = launch(new Intent());
		main.findViewById(R.id.ibSubMainTopMenu).performClick();
		// This button finishes the screen while the panel is still open.
		main.findViewById(R.id.ibMainLeftReview).performClick();
		assertTrue(main.isFinishing());

		main = launch(new Intent());
		main.findViewById(R.id.ibSubMainTopMenu).performClick();
		// The new screen's first tap on the menu button must open the panel, which the visible
		// shade proves.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
	}

	/** Takes the restore path as a user does: menu entry, "Restore", then Ok in DialogRestore. */
	void restoreFromMenu() {
		restoreFromMenu(1, 1);
	}

	/** As above, with the finger on Ok lifted at (upX, upY). */
	void restoreFromMenu(float upX, float upY) {
		main.findViewById(R.id.ibMainLeftRestore).performClick();
		// The restore entry first asks for confirmation; idling the looper lets DialogRestore show
		// after Ok.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog restore = ShadowDialog.getLatestDialog();
		assertTrue(restore instanceof DialogRestore);
		tap(restore.findViewById(R.id.btnAlertOk), upX, upY);
	}

	/** Backs the database up to the disk, then deletes the folder 1234567030 from it. */
	void backUpThenDeleteAFolder() throws Exception {
		// The backup needs write access to external storage, which Robolectric grants here.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main = launch(new Intent());
		File backup = new File(Environment.getExternalStorageDirectory(), "misonote/miso_note_history.db");
		backup.getParentFile().mkdirs();
		// The live database file is copied to the backup path the restore reads.
		Files.copy(main.getDatabasePath("miso_note_history.db").toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Deleting after the copy leaves "Books" only in the backup.
		new CategoryDBHelper(main).getWritableDatabase().execSQL("delete from category where enter_time='1234567030'");
	}

	@Test
	public void diskRestore() throws Exception {
		backUpThenDeleteAFolder();
		// The preference is set to "N" so the test can see that the restore sets it back to "Y".
		prefs().edit().putString("backNotiSetting", "N").commit();

		restoreFromMenu();

		// "Books" is back, so the database came from the copy.
		assertEquals(1, count("select count(*) from category where enter_time='1234567030'"));
		assertEquals("Y", prefs().getString("backNotiSetting", ""));
		assertTrue(waitFor(() -> row("Books") != null));
	}

	@Test
	public void restoreLetGoOffTheOkButtonKeepsTheDatabase() throws Exception {
		backUpThenDeleteAFolder();

		// The finger is lifted outside Ok, so no restore runs and the deleted folder stays gone.
		restoreFromMenu(-200, -200);

		assertEquals(0, count("select count(*) from category where enter_time='1234567030'"));
	}

	@Test
	public void restoreWithoutBackupFileSaysSoAndKeepsTheDatabase() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main = launch(new Intent());
		restoreFromMenu();

		// With permission but no backup file, the restore only shows this message.
		assertEquals(context().getString(R.string.msg_not_exist_backup_file),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// All 15 seeded categories remain.
		assertEquals(15, count("select count(*) from category"));
	}

	@Test
	public void restoreWithoutPermissionAsksForIt() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main = launch(new Intent());
		main.findViewById(R.id.ibMainLeftRestore).performClick();

		assertEquals(context().getString(R.string.set_permissions),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogRestore);
	}

	@Test
	public void exitDialog() {
		main = launch(new Intent());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The back key opens the exit dialog instead of finishing the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Dialog finish = ShadowDialog.getLatestDialog();
		assertTrue(finish instanceof DialogFinish);
		tap(finish.findViewById(R.id.btnAlertCancel));
		assertFalse(finish.isShowing());
		// Cancel only closes the dialog.
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Dialog again = ShadowDialog.getLatestDialog();
		// This text opens a share chooser around an ACTION_SEND intent.
		again.findViewById(R.id.tvMessengerAppChuchun).performClick();
		Intent share = next();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		tap(again.findViewById(R.id.btnAlertReview));
		assertEquals("market://details?id=com.valravo.note", next().getDataString());
		tap(again.findViewById(R.id.btnAlertUpdate));
		// The rating and update buttons both open the same store page.
		assertEquals("market://details?id=com.valravo.note", next().getDataString());
		tap(again.findViewById(R.id.btnAlertOk));
		// Only the dialog's Ok finishes the activity.
		assertTrue(main.isFinishing());
	}
}
