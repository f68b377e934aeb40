/*
 * Robolectric tests drive the group screen, ActProject, the way a user would, then check the
 * seeded project table and the shared preferences. Each test launches through LaunchTest.launch
 * and reaches the screen from the side menu with openGroups(). Every tap is followed by settle(),
 * so database writes and list rebuilds made on worker threads are done before an assertion reads
 * them. Group titles are read from the database by key rather than written into the tests, so a
 * rename changes what row() finds. The tests rely on the first-launch seed of seven groups, one of
 * which holds all 15 folders.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.AppTestSupport.waitFor;
import static com.valravo.note.LaunchTest.count;
import static com.valravo.note.LaunchTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlania.SearchManager;
import com.valravo.note.category.CategoryDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Robolectric gives each test a fresh application, so every test starts from the same first-launch
 * seed that LaunchTest checks.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

	/** Seeded group that holds the 15 sample folders. */
	static final String FOLDER_GROUP = "1234567z";

	/** Launches the app and opens the group screen from the main screen's side menu. */
	static ActProject openGroups() {
		MainActivity main = launch(new Intent());
		// The side-menu button starts the group screen by intent, and AppTestSupport.next is given
		// the main activity and the class it should have started.
		main.findViewById(R.id.btnMainLeftProject).performClick();
		ActProject act = AppTestSupport.next(main, ActProject.class);
		// Settling here lets the group list finish loading before a caller counts its rows.
		settle();
		return act;
	}

	/** Runs posted work until the app's worker threads have all finished. */
	static void settle() {
		// The wait-and-drain step is repeated so that work posted by a finished worker, and any
		// worker that this work starts in turn, also runs before the helper returns.
		for (int i = 0; i < 3; i++) {
			waitFor(() -> !AppTestSupport.workersRunning());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A finger down and up on a view that acts on its touch listener (off its children, so a row gets it itself). */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -1, -1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -1, -1, 0));
		// A touch listener here may start database work, so the tap settles as well.
		settle();
	}

	/** The shown alert that is not a progress dialog. */
	static AlertDialog alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A ProgressDialog is also an AlertDialog and may be the latest one while work runs, so it
		// is ruled out, and a dismissed alert left over from an earlier step fails the check.
		assertTrue(d != null && !(d instanceof ProgressDialog) && d.isShowing());
		return d;
	}

	/** The first column of the first row the query gives. */
	static String one(String sql) {
		SQLiteDatabase db = new CategoryDBHelper(AppTestSupport.context()).getReadableDatabase();
		try (Cursor c = db.rawQuery(sql, null)) {
			// Gives null when the query returns no rows; a count(*) query comes back as text here.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** The list row whose name starts with the given group title. */
	static View row(ActProject act, String title) {
		ListAdapter adapter = ((ListView) act.findViewById(R.id.lvSubCompany)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The adapter's items are the row views themselves, so the found row can be returned
			// as it is. An item without a tvUnDdayName is skipped.
			TextView name = ((View) adapter.getItem(i)).findViewById(R.id.tvUnDdayName);
			// The shown name is the title plus " (count)", as in "<title> (15)" for the folder
			// group, so the match needs the space and the parenthesis and does not match a longer
			// title that merely starts the same way.
			if (name != null && name.getText().toString().startsWith(title + " (")) return (View) adapter.getItem(i);
		}
		return null;
	}

	static String name(String key) {
		// The key is put straight into the SQL text, and the result is null when no group has that
		// key.
		return one("select ct_title from project where enter_time='" + key + "'");
	}

	/** Opens the options popup of a group and waits for its rows to be set up. */
	static DialogProjectListOption options(ActProject act, String key) {
		// The settings button inside the row opens the options popup for that group only.
		tap(row(act, name(key)).findViewById(R.id.ibUnDdaySettings));
		// The dialog is read from the screen's own field, so the test taps the buttons of the
		// instance the screen acts on.
		DialogProjectListOption dlg = act.vSubProject.dlgProjectListOption;
		assertNotNull(dlg);
		assertTrue(dlg.ptUnit != null);
		return dlg;
	}

	@Test
	public void listsGroupsWithFolderCountsAndPickingOneShowsItsFolders() {
		ActProject act = openGroups();
		ListView list = act.findViewById(R.id.lvSubCompany);
		// The list holds one more item than the seven seeded groups; row() skips that item because
		// it has no name view.
		assertEquals(7 + 1, list.getAdapter().getCount());
		String folderGroup = name(FOLDER_GROUP);
		assertNotNull(row(act, folderGroup));
		// The folder count in parentheses comes from the categories filed under the group: 15 for
		// the seeded folder group.
		assertEquals(folderGroup + " (15)", ((TextView) row(act, folderGroup).findViewById(R.id.tvUnDdayName)).getText().toString());

		String other = name("1234567a");
		// Tapping the row body picks the group: its key and title are stored in the preferences,
		// and the screen finishes.
		tap(row(act, other).findViewById(R.id.llListOneUnit));
		assertEquals("1234567a", prefs().getString("project_enter_time", ""));
		assertEquals(other, prefs().getString("main_project_name", ""));
		assertTrue(act.isFinishing());

		// MainActivity is built straight from an empty intent, so the title and folder list it
		// shows can only come from the choice saved in the preferences.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		settle();
		assertEquals(other, ((TextView) main.findViewById(R.id.tvDdayMainTitle)).getText().toString());
		ListAdapter folders = ((ListView) main.findViewById(R.id.lvSubFolder)).getAdapter();
		// The picked group has no seeded folders, so its list is either missing or holds at most
		// the one extra item.
		assertTrue(folders == null || folders.getCount() <= 1);
	}

	@Test
	public void addsAGroupAndRefusesAnExistingName() {
		ActProject act = openGroups();
		act.findViewById(R.id.ibMainAdd).performClick();
		DialogProjectAdd add = act.vSubProject.dlgProjectAdd;
		add.etCategoryEnterName.setText("Travel");
		add.etProjectPriority.setText("5");
		// Priority "5" is stored as "00005", zero-padded to five digits.
		tap(add.btnAlertOk);
		// Seven seeded groups plus the new one make eight.
		assertEquals(8, count("select count(*) from project"));
		assertEquals("00005", one("select addinfo4 from project where ct_title='Travel'"));
		assertNotNull(row(act, "Travel"));

		act.findViewById(R.id.ibMainAdd).performClick();
		add = act.vSubProject.dlgProjectAdd;
		add.etCategoryEnterName.setText("Travel");
		// A second "Travel" is refused, so the count stays at eight and an alert gives the
		// msg_project_exist text.
		tap(add.btnAlertOk);
		assertEquals(8, count("select count(*) from project"));
		assertEquals(act.getString(R.string.msg_project_exist), shadowOf(alert()).getMessage().toString());
	}

	@Test
	public void groupOptionsSetPriorityRenameAndColor() {
		ActProject act = openGroups();
		tap(options(act, "1234567a").llImportant);
		DialogProjectModifyPriority priority = act.vSubProject.dlgPriority;
		priority.etDetailPriority.setText("42");
		tap(priority.btnAlertOk);
		// "42" is stored as "00042", padded as on add.
		assertEquals("00042", one("select addinfo4 from project where enter_time='1234567a'"));

		tap(options(act, "1234567a").llRename);
		DialogProjectModify rename = act.vSubProject.dlgCtModify;
		rename.etCategoryEnterName.setText("Hobby");
		tap(rename.btnAlertOk);
		// Because name() looks the group up by key, it now gives the new title.
		assertEquals("Hobby", name("1234567a"));
		assertNotNull(row(act, "Hobby"));

		tap(options(act, "1234567a").llColor);
		act.vSubProject.dlgMemoColorSetting.ibColor01.performClick();
		settle();
		// The first colour button writes "#FF8A80" to addinfo9.
		assertEquals("#FF8A80", one("select addinfo9 from project where enter_time='1234567a'"));

		tap(options(act, "1234567a").llColor);
		act.vSubProject.dlgMemoColorSetting.cancel(); // as a touch outside it does
		// After the first colour popup is cancelled, a colour picked for a second group must land
		// on that second group.
		tap(options(act, "1234567b").llColor);
		act.vSubProject.dlgMemoColorSetting.ibColor01.performClick();
		settle();
		assertEquals("#FF8A80", one("select addinfo9 from project where enter_time='1234567b'"));
	}

	@Test
	public void deletingAGroupPutsItInTheTrash() {
		ActProject act = openGroups();
		tap(options(act, "1234567a").llDelete);
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Deleting sets addinfo5 to "Y" and keeps the row, which is what puts the group in the
		// trash.
		assertEquals("Y", one("select addinfo5 from project where enter_time='1234567a'"));
		// Six live groups remain, plus the extra item.
		assertEquals(6 + 1, ((ListView) act.findViewById(R.id.lvSubCompany)).getAdapter().getCount());

		// The current group, deleted while a search shows it alone, gives way to a live group.
		assertEquals(FOLDER_GROUP, prefs().getString("project_enter_time", ""));
		// The search narrows the list to the current group alone, so it is the group deleted next.
		act.findViewById(R.id.ibSubProjectSearch).performClick();
		((TextView) act.findViewById(R.id.etDdayMainTopSearch)).setText(name(FOLDER_GROUP));
		act.findViewById(R.id.ibSubProjectTopSearch).performClick();
		settle();
		tap(options(act, FOLDER_GROUP).llDelete);
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// The count is 1 only when the key now saved as current belongs to a group that exists and
		// is not in the trash.
		assertEquals(1, count("select count(*) from project where addinfo5!='Y' and enter_time='" + prefs().getString("project_enter_time", "") + "'"));
	}

	@Test
	public void theLastGroupCannotBeDeleted() {
		ActProject act = openGroups();
		for (String key : new String[] {"1234567a", "1234567b", "1234567c", "1234567d", "1234567e", "1234567f"}) {
			// The six other groups are trashed through ProjectManager directly, skipping the
			// dialogs, and initApply then rebuilds the list without them.
			new com.valravo.note.project.ProjectManager(act).deleteCheckProjectItem(key, "20240101000000");
		}
		act.vSubProject.initApply();
		settle();
		tap(options(act, FOLDER_GROUP).llDelete);
		// With one live group left, delete shows this alert instead of a confirm dialog.
		assertEquals("You need more than one project, Can't delete ", shadowOf(alert()).getMessage().toString());
		assertEquals(1, count("select count(*) from project where addinfo5!='Y'"));
	}

	@Test
	public void sortsByTitle() {
		ActProject act = openGroups();
		// The ibSubProjectShare button opens the sort popup on this screen.
		tap(act.findViewById(R.id.ibSubProjectShare));
		tap(act.vSubProject.dlgCategorySort.llTitleDesc);
		assertEquals("TITLE", prefs().getString("projectSearchOrder", ""));
		View first = (View) ((ListView) act.findViewById(R.id.lvSubCompany)).getAdapter().getItem(0);
		String firstTitle = one("select ct_title from project order by ct_title asc limit 1");
		// The query sorts ascending over all groups, none of them trashed here, so after the sort
		// the first row must carry the title that sorts first.
		assertTrue(((TextView) first.findViewById(R.id.tvUnDdayName)).getText().toString().startsWith(firstTitle + " ("));
	}

	@Test
	public void searchesGroupsAndUsesTheKeywordPopup() {
		ActProject act = openGroups();
		String folderGroup = name(FOLDER_GROUP);
		act.findViewById(R.id.ibSubProjectSearch).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.flSubProjectTopSearch).getVisibility());
		((TextView) act.findViewById(R.id.etDdayMainTopSearch)).setText(folderGroup);
		act.findViewById(R.id.ibSubProjectTopSearch).performClick();
		settle();
		// One matching group plus the extra item.
		assertEquals(1 + 1, ((ListView) act.findViewById(R.id.lvSubCompany)).getAdapter().getCount());
		// Running a search also saves its text to the search history.
		assertNotNull(new SearchManager(act).getHistoryItemSearchTitle(folderGroup));

		act.findViewById(R.id.ibStartWebInputCtList).performClick();
		SubProjectView.DialogSearchPlusKeyword popup = act.vSubProject.dlgSearchPlusKeyword;
		// The first child of the keyword popup is the search just saved.
		View keyword = popup.llSubMainAddKeywordBody.getChildAt(0);
		tap(keyword.findViewById(R.id.ibUnitWebSearch));
		assertEquals(ActWebpage.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// The web search button stores the keyword under "weldanex" before it starts ActWebpage.
		assertEquals(folderGroup, prefs().getString("weldanex", ""));
		tap(keyword.findViewById(R.id.ibUnitAviWebSearch));
		assertEquals(ActYoutubePage.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		act.findViewById(R.id.ibStartWebInputCtList).performClick();
		// The popup is opened again and its first row taken anew, because the earlier view belongs
		// to the previous popup.
		keyword = act.vSubProject.dlgSearchPlusKeyword.llSubMainAddKeywordBody.getChildAt(0);
		tap(keyword.findViewById(R.id.ibUnitKeywordDelete));
		// Deleting the keyword from the popup removes it from the history.
		assertEquals(null, new SearchManager(act).getHistoryItemSearchTitle(folderGroup));
	}
}
