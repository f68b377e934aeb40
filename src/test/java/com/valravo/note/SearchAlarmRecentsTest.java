/*
 * Robolectric tests for three list screens: the all-memo search (ActSearchPlus), the alarm list
 * (ActAlarm) and recents (ActHistory). Each test seeds memos, and for recents a group and folder,
 * through the managers, starts the screen, and waits on the list's adapter count. Rows are the
 * adapter's items themselves, and taps go straight to a view's touch listener, so no layout or
 * hit-testing is needed. Results are checked through HistoryManager, SearchManager, prefs and
 * started intents.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlania.SearchManager;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Full search, the alarm list and recents. */
@RunWith(RobolectricTestRunner.class)
public class SearchAlarmRecentsTest {

	/**
	 * Set anew in setUp before each test and shared by the helpers and the tests.
	 */
	Context app;
	HistoryManager hm;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		app = context();
		hm = new HistoryManager(app);
		prefs = prefs();
	}

	void addMemo(String key, String title, String memo) {
		// Each memo goes into folder "F1" with priority "00000" and no alarm time.
		hm.addHistoryItem("F1", key, "", title, memo, "F1", "N", "", "00000", "", "16", "", "Y");
	}

	static void waitUntil(BooleanSupplier done) {
		assertTrue(waitFor(done));
	}

	/** A finger down and up, delivered to the view's touch listener as the rows and buttons expect. */
	static void tap(View v) {
		// Calls the listener directly instead of dispatching events, so the view needs no size or
		// position; a view with no touch listener fails here with a NullPointerException.
		View.OnTouchListener l = shadowOf(v).getOnTouchListener();
		l.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		l.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static int count(ListView lv) {
		// -1 while no adapter is set, so waits keep polling instead of failing before the first
		// load.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	static View row(ListView lv, int i) {
		// Cast works because the adapter's items are the row views themselves.
		return (View) lv.getAdapter().getItem(i);
	}

	static String title(View row) {
		return ((TextView) row.findViewById(R.id.tvUnDdayName)).getText().toString();
	}

	/** Priority through DialogMemoModifyPriority: type a number, OK, the dialog closes. */
	void setPriority(View row, String value) {
		tap(row.findViewById(R.id.ibUnDdayPriority));
		final Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg instanceof DialogMemoModifyPriority);
		((EditText) dlg.findViewById(R.id.etDetailPriority)).setText(value);
		tap(dlg.findViewById(R.id.btnAlertOk));
		// Waits for the dialog to close, which happens after the priority is written.
		waitUntil(() -> !dlg.isShowing());
	}

	static Intent next(Activity act) {
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void searchPlusFindsByTitleOrContentOpensAndSetsPriority() throws Exception {
		addMemo("1000000000001", "Apple pie", "sweet");
		addMemo("1000000000002", "Bread", "made with apple");
		addMemo("1000000000003", "Soup", "hot");
		ActSearchPlus act = Robolectric.buildActivity(ActSearchPlus.class).setup().get();
		ListView lv = act.findViewById(R.id.lvSubCompany);

		EditText et = act.findViewById(R.id.etDdayMainTopSearch);
		et.setText("apple");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search matches both titles and memo text without regard to case: "Apple pie" by
		// title and "Bread" by its memo; "Soup" is left out.
		waitUntil(() -> count(lv) == 3);	// two memos and the blank row after them
		assertEquals("Apple pie", title(row(lv, 0)));
		assertEquals("Bread", title(row(lv, 1)));
		assertEquals("apple", prefs.getString("keyword_search_plus", ""));

		// "42" is stored padded to "00042". The wait that follows lets the list finish reloading
		// before a row is used again.
		setPriority(row(lv, 1), "42");
		assertEquals("00042", hm.getHistoryItem("1000000000002").getAddinfo4());

		waitUntil(() -> count(lv) == 3);
		tap(row(lv, 0));
		Intent open = next(act);
		assertEquals(ActDdayDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("1000000000001", open.getStringExtra("key_timestamp"));

		// A completion ticked while a search loads: the search still shows its result.
		et.setText("pie");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppTestSupport.workersEnd();
		tap(row(lv, 1).findViewById(R.id.cbUnDdayComplete));
		// After the completion is saved, the list shows the single match for "pie" plus the blank
		// row.
		waitUntil(() -> count(lv) == 2);
	}

	@Test
	public void searchPlusFavouritesStarAndKeywordPopup() {
		addMemo("1000000000001", "Apple pie", "sweet");
		addMemo("1000000000002", "Apple tart", "sour");
		hm.updatetFavoriteKeyAdd("1000000000001", "Y");
		ActSearchPlus act = Robolectric.buildActivity(ActSearchPlus.class).setup().get();
		ListView lv = act.findViewById(R.id.lvSubCompany);
		EditText et = act.findViewById(R.id.etDdayMainTopSearch);

		// The filter stores "Y" in all_search_favorites and shows only the favourite memo and the
		// blank row.
		act.findViewById(R.id.ibSubMainFavorites).performClick();
		assertEquals("Y", prefs.getString("all_search_favorites", ""));
		waitUntil(() -> count(lv) == 2);
		assertEquals("Apple pie", title(row(lv, 0)));

		et.setText("tart");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty result has no blank row, so the count drops to 0.
		waitUntil(() -> count(lv) == 0);	// no favourite matches "tart"

		act.findViewById(R.id.ibSubMainFavorites).performClick();
		assertEquals("", prefs.getString("all_search_favorites", ""));
		et.setText("");
		act.findViewById(R.id.ibStartWebInputCtList).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		ViewGroup body = popup.findViewById(R.id.llSubMainAddKeywordBody);
		assertEquals(1, body.getChildCount());
		// Tapping a saved keyword closes the popup, puts the keyword back in the search box and
		// runs the search again.
		tap(body.getChildAt(0).findViewById(R.id.llListOneKeyword));	// search again with it
		assertFalse(popup.isShowing());
		assertEquals("tart", et.getText().toString());
		waitUntil(() -> count(lv) == 2);
		assertEquals("Apple tart", title(row(lv, 0)));

		act.findViewById(R.id.ibStartWebInputCtList).performClick();
		body = ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody);
		// Deleting the only saved keyword leaves no search_plus history.
		tap(body.getChildAt(0).findViewById(R.id.ibUnitKeywordDelete));
		assertTrue(new SearchManager(act).getHistoryItems("", "search_plus").isEmpty());
	}

	@Test
	public void alarmListShowsAlarmMemosCompletesSetsPriorityAndOpens() {
		addMemo("1000000000001", "Call mom", "sunday");
		addMemo("1000000000002", "No alarm", "none");
		// The last argument gives the memo an alarm at "20300101120000", which the list shows as
		// "2030-01-01 12:00:00"; the other memo has no alarm and is not listed.
		hm.updateHistoryItem("1000000000001", "", "Call mom", "sunday", "F1", "N", "N", "00000", "20300101120000");
		ActAlarm act = Robolectric.buildActivity(ActAlarm.class).setup().get();
		ListView lv = act.findViewById(R.id.lvSubCompany);

		waitUntil(() -> count(lv) == 2);	// the alarm memo and the blank row
		View r = row(lv, 0);
		assertEquals("Call mom", title(r));
		assertEquals("2030-01-01 12:00:00", ((TextView) r.findViewById(R.id.tvUnYmdHms)).getText().toString());

		CheckBox cb = r.findViewById(R.id.cbUnDdayComplete);
		tap(cb);
		waitUntil(cb::isChecked);
		assertTrue(hm.getCompleteYn("1000000000001"));

		// The priority "7" is stored as "00007".
		setPriority(r, "7");
		assertEquals("00007", hm.getHistoryItem("1000000000001").getAddinfo4());

		waitUntil(() -> count(lv) == 2);
		tap(row(lv, 0));
		assertEquals("1000000000001", next(act).getStringExtra("key_timestamp"));

		// Adding a second alarm memo shows up once the list filters again; an empty filter lists
		// both, and "MOM" matches "Call mom" without regard to case.
		hm.updateHistoryItem("1000000000002", "", "No alarm", "none", "F1", "N", "N", "00000", "20300101130000");
		EditText et = act.findViewById(R.id.etDdayMainTopSearch);
		et.setText("");
		waitUntil(() -> count(lv) == 3);
		et.setText("MOM");
		waitUntil(() -> count(lv) == 2);
		assertEquals("Call mom", title(row(lv, 0)));
	}

	@Test
	public void recentsListsOpensTogglesAndRemoves() {
		new ProjectManager(app).addProjectItem("", "Home", "2000000000001", "", "N", "", "00000", "");
		new CategoryManager(app).addCategoryItem("", "Recipes", "3000000000001", "", "N", "", "2000000000001", "00000", "");
		hm.addHistoryItem("3000000000001", "1000000000001", "", "Soup", "hot", "3000000000001", "N", "", "00000", "", "16", "", "Y");
		ActHistory act = Robolectric.buildActivity(ActHistory.class).setup().get();
		ListView lv = act.findViewById(R.id.lvSubCompany);

		// Each of the group, the folder and the memo adds a card and a spacer, giving 6 rows.
		waitUntil(() -> count(lv) == 6);	// group, folder, memo: each card then a spacer
		assertEquals("Home", title(row(lv, 0)));
		assertEquals("Recipes", title(row(lv, 2)));
		assertEquals("Soup", title(row(lv, 4)));

		// The folder card opens ActDdayMain with the folder name and stores the folder's key in
		// folder_enter_time.
		tap(row(lv, 2).findViewById(R.id.llListOneUnit));
		Intent folder = next(act);
		assertEquals(ActDdayMain.class.getName(), folder.getComponent().getClassName());
		assertEquals("Recipes", folder.getStringExtra("fnameNCnt"));
		assertEquals("3000000000001", prefs.getString("folder_enter_time", ""));

		tap(row(lv, 4).findViewById(R.id.ibUnDdayException));	// remove the memo from the recents
		waitUntil(() -> count(lv) == 5);
		assertTrue(hm.getHistoryHistoryItems().isEmpty());

		// The category button stores "OFF" in recents_category and reloads with fewer rows.
		act.findViewById(R.id.btnCategory).performClick();
		assertEquals("OFF", prefs.getString("recents_category", ""));
		waitUntil(() -> count(lv) == 3);

		// The group card stores the group's key and name in prefs and finishes this screen.
		tap(row(lv, 0).findViewById(R.id.llListOneUnit));	// open the group
		assertEquals("2000000000001", prefs.getString("main_project_enter_time", ""));
		assertEquals("Home", prefs.getString("main_project_name", ""));
		assertTrue(act.isFinishing());
	}
}
