/*
 * Robolectric tests of the trash screen for three kinds of item: groups in the project table,
 * folders in category and memos in note. Items go into the trash either from their own screens or
 * straight through the managers' deleteCheck methods. ActTrash is then opened from the main
 * screen, and its rows are found by titles read from the database. Each trash action taps a row
 * icon, confirms the alert and calls settle() before the tables and the list are checked. The
 * tests treat addinfo5 'Y' as in the trash and '' as restored.
 */
package com.valravo.note;

import static com.valravo.note.GroupsTest.alert;
import static com.valravo.note.GroupsTest.one;
import static com.valravo.note.GroupsTest.options;
import static com.valravo.note.GroupsTest.settle;
import static com.valravo.note.GroupsTest.tap;
import static com.valravo.note.LaunchTest.count;
import static com.valravo.note.LaunchTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrashTest {

	/**
	 * Keys (enter_time values) of the group, folder and memo these tests put in the trash;
	 * MEMO_FOLDER is the folder_enter_time the memo is expected to return to when restored.
	 */
	static final String GROUP = "1234567a", FOLDER = "1234567010", MEMO = "1234567999b", MEMO_FOLDER = "1234567999";

	/** Opens the trash from the main screen's side menu. */
	static ActTrash openTrash(MainActivity main) {
		// The side-menu button starts ActTrash, and AppTestSupport.next hands back that started
		// activity so its list can be read.
		main.findViewById(R.id.ibMainLeftTrash).performClick();
		ActTrash trash = AppTestSupport.next(main, ActTrash.class);
		settle();
		return trash;
	}

	/** Puts a group, a folder and a memo in the trash the way their screens do. */
	static MainActivity launchWithTrash() {
		MainActivity main = launch(new Intent());
		// Puts the same three items trashedFromTheirScreensEachKindIsListed deletes by hand into
		// the trash directly, each with a distinct timestamp, so the other tests start from a
		// trash holding all three.
		new ProjectManager(main).deleteCheckProjectItem(GROUP, "20240101000001");
		new CategoryManager(main).deleteCheckCategoryItem(FOLDER, "20240101000002");
		new HistoryManager(main).deleteCheckHistoryItem(MEMO, "20240101000003");
		return main;
	}

	/** The trash row showing this name, or null. */
	static View row(ActTrash trash, String name) {
		// The adapter's items are the row views themselves, so a row is matched on the exact text
		// of its tvUnDdayName and returned as is.
		ListAdapter adapter = ((ListView) trash.findViewById(R.id.lvSubCompany)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tv = ((View) adapter.getItem(i)).findViewById(R.id.tvUnDdayName);
			if (tv != null && tv.getText().toString().equals(name)) return (View) adapter.getItem(i);
		}
		return null;
	}

	/** Taps a row's icon and answers OK. */
	static void confirm(View icon) {
		// Every trash icon asks before acting, so the positive button of the latest alert is
		// pressed before settle().
		tap(icon);
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Titles are read from the database so the tests need no copy of the seeded names; call these
	 * while the row still exists, because a missing row gives null.
	 */
	static String group(String key) {
		return one("select ct_title from project where enter_time='" + key + "'");
	}

	static String folder(String key) {
		return one("select ct_title from category where enter_time='" + key + "'");
	}

	static String memo(String key) {
		return one("select dday_title from note where enter_time='" + key + "'");
	}

	@Test
	public void trashedFromTheirScreensEachKindIsListed() {
		ActProject groups = GroupsTest.openGroups();
		// The group is trashed through the delete entry of its options dialog on the groups
		// screen.
		confirm(options(groups, GROUP).llDelete);

		// A fresh MainActivity is built for the folder step, and the trash is later opened from
		// this same instance.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		settle();
		ListAdapter folders = ((ListView) main.findViewById(R.id.lvSubFolder)).getAdapter();
		for (int i = 0; i < folders.getCount(); i++) {
			TextView name = ((View) folders.getItem(i)).findViewById(R.id.tvUnDdayName);
			// Folder rows are matched with startsWith, so a row whose name text only begins with
			// the folder's title still counts; the loop stops at the first such row.
			if (name != null && name.getText().toString().startsWith(folder(FOLDER))) {
				tap(((View) folders.getItem(i)).findViewById(R.id.ibUnDdaySettings));
				confirm(main.vSubMain.dlgCategoryListOption.llDelete);
				break;
			}
		}

		// The memo is trashed from its detail screen, which is opened with the memo's key in
		// key_timestamp.
		ActDdayDetail detail = Robolectric.buildActivity(ActDdayDetail.class, new Intent().putExtra("key_timestamp", MEMO)).setup().get();
		settle();
		detail.findViewById(R.id.ibDdayDetailDelete).performClick();
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		ActTrash trash = openTrash(main);
		View groupRow = row(trash, group(GROUP)).findViewById(R.id.llListOneUnit);
		// A trashed group's row is marked by its #CFD8DC background.
		assertEquals(Color.parseColor("#CFD8DC"), ((ColorDrawable) groupRow.getBackground()).getColor());
		assertNotNull(row(trash, folder(FOLDER)));
		assertNotNull(row(trash, memo(MEMO)));
		// The list holds three rows besides the trashed items; that base of 3 is what the tests
		// below leave once all three items are restored or deleted.
		assertEquals(3 + 3, ((ListView) trash.findViewById(R.id.lvSubCompany)).getAdapter().getCount());
	}

	@Test
	public void restoresEachKind() {
		ActTrash trash = openTrash(launchWithTrash());
		confirm(row(trash, group(GROUP)).findViewById(R.id.ibUnDdayRestore));
		confirm(row(trash, folder(FOLDER)).findViewById(R.id.ibUnDdayRestore));
		confirm(row(trash, memo(MEMO)).findViewById(R.id.ibUnDdayRestore));

		// Restoring clears addinfo5 on each row and puts the memo back in MEMO_FOLDER.
		assertEquals("", one("select addinfo5 from project where enter_time='" + GROUP + "'"));
		assertEquals("", one("select addinfo5 from category where enter_time='" + FOLDER + "'"));
		assertEquals("", one("select addinfo5 from note where enter_time='" + MEMO + "'"));
		assertEquals(MEMO_FOLDER, one("select folder_enter_time from note where enter_time='" + MEMO + "'"));
		assertEquals(3, ((ListView) trash.findViewById(R.id.lvSubCompany)).getAdapter().getCount());
	}

	@Test
	public void deletesEachKindForGood() {
		ActTrash trash = openTrash(launchWithTrash());
		confirm(row(trash, group(GROUP)).findViewById(R.id.ibUnDdayDelete));
		confirm(row(trash, folder(FOLDER)).findViewById(R.id.ibUnDdayDelete));
		confirm(row(trash, memo(MEMO)).findViewById(R.id.ibUnDdayDelete));

		// Deleting for good removes the three rows, leaving 6 groups, 14 folders and 3 memos.
		assertEquals(6, count("select count(*) from project"));
		assertEquals(14, count("select count(*) from category"));
		assertEquals(3, count("select count(*) from note"));
		assertEquals(3, ((ListView) trash.findViewById(R.id.lvSubCompany)).getAdapter().getCount());
	}

	@Test
	public void emptiesTheTrash() {
		ActTrash trash = openTrash(launchWithTrash());
		trash.findViewById(R.id.ibSubTrashDeleteAll).performClick();
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		// Emptying the trash leaves no row marked 'Y', and the total of 6 + 14 + 3 = 23 matches
		// deleting the three items one by one.
		assertEquals(0, count("select count(*) from project where addinfo5='Y'"));
		assertEquals(0, count("select count(*) from category where addinfo5='Y'"));
		assertEquals(0, count("select count(*) from note where addinfo5='Y'"));
		assertEquals(6 + 14 + 3, count("select count(*) from project") + count("select count(*) from category") + count("select count(*) from note"));
	}

	@Test
	public void restoringIntoATakenNameMergesIntoTheLiveOne() {
		MainActivity main = launchWithTrash();
		ProjectManager projects = new ProjectManager(main);
		CategoryManager folders = new CategoryManager(main);
		// Adds live items with the trashed group's and folder's titles, a folder 1234567010x whose
		// addinfo3 parent is GROUP, and a memo inside the trashed FOLDER; the titles are read
		// before the restores remove those rows.
		projects.addProjectItem("20240101000000", group(GROUP), "live-group", "", "N", "", "00001", "");
		folders.addCategoryItem("20240101000000", "Moved here", "1234567010x", "", "N", "", GROUP, "00001", "");
		folders.addCategoryItem("20240101000000", folder(FOLDER), "live-folder", "", "N", "", "1234567z", "00001", "");
		new HistoryManager(main).addHistoryItem(FOLDER, "memo-in-trashed-folder", "20240101000000", "kept", "kept", "20240101000000", "N", "", "00001", "#FFFFFF", "16", "1234567z", "Y");

		ActTrash trash = openTrash(main);
		confirm(row(trash, group(GROUP)).findViewById(R.id.ibUnDdayRestore));
		// Restoring a group whose title is already taken deletes the trashed row and moves its
		// child folder to live-group.
		assertNull(group(GROUP));
		assertEquals("live-group", one("select addinfo3 from category where enter_time='1234567010x'"));

		confirm(row(trash, folder(FOLDER)).findViewById(R.id.ibUnDdayRestore));
		// In the same way, the trashed folder row goes away and its memo now points at
		// live-folder.
		assertNull(folder(FOLDER));
		assertEquals("live-folder", one("select folder_enter_time from note where enter_time='memo-in-trashed-folder'"));
	}

	@Test
	public void restoringAMemoWhoseFolderIsGoneRebuildsTheFolder() {
		MainActivity main = launchWithTrash();
		// The title has to be read before the folder is deleted.
		String folderName = folder(MEMO_FOLDER);
		// The trash is opened and finished once before the folder is deleted; the trash used for
		// the restore is opened after the deletion.
		openTrash(main).finish();
		new CategoryManager(main).deleteCategoryItem(MEMO_FOLDER);

		ActTrash trash = openTrash(main);
		confirm(row(trash, memo(MEMO)).findViewById(R.id.ibUnDdayRestore));
		String rebuilt = one("select folder_enter_time from note where enter_time='" + MEMO + "'");
		// The memo now points at a new folder key whose title equals the deleted folder's and
		// whose parent in addinfo3 is 1234567z.
		assertEquals(folderName, folder(rebuilt));
		assertEquals("1234567z", one("select addinfo3 from category where enter_time='" + rebuilt + "'"));
		assertEquals("", one("select addinfo5 from note where enter_time='" + MEMO + "'"));
	}
}
