/*
 * Robolectric tests of ActWebpage, ActYoutubePage, FavoritesActivity and RecentActivity. They
 * check the URLs the shadow WebView records, shared preferences, the weldanex, zenmeno and recents
 * tables, and the intents the activities start. Search settings pass between screens in
 * preferences: web_search_engine and weldanex feed the web page, while youtube_keyword,
 * youtube_search_engine and web_search_yn feed the video page. openAndSave turns on page-load
 * callbacks, loads a page and confirms the add-to-favourites dialog, and the list and share checks
 * then read the saved results.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.LaunchTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldator.RecentActivity;
import com.teldator.RecentManager;
import com.zenmeno.FavoritesActivity;
import com.zenmeno.FavoritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web and video pages (Robolectric's WebView records the loads), favourites and recents. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {


	/**
	 * Reads the last URL passed to the activity's wvWebpage WebView as the Robolectric shadow
	 * recorded it; both page activities use that id.
	 */
	static String lastUrl(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.wvWebpage)).getLastLoadedUrl();
	}

	/**
	 * The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and this returns that inner
	 * intent's EXTRA_TEXT.
	 */
	static String sentText(Intent chooser) {
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * Returns the favorite_menus preference, or "" when it is unset; starring an item adds its key
	 * to this string.
	 */
	static String favouriteMenus() {
		return PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context()).getString("favorite_menus", "");
	}

	/** Types the URL, loads it with page callbacks on, and saves it through the add button's dialog. */
	static void openAndSave(Activity a, View search) {
		// Callbacks are turned on before the click so the load it triggers runs the
		// WebViewClient's page-loaded callbacks.
		shadowOf((WebView) a.findViewById(R.id.wvWebpage)).performSuccessfulPageLoadClientCallbacks();
		search.performClick();
		a.findViewById(R.id.btnWebFavoritesAdd).performClick();
		// The add dialog's positive button saves the page, and idling the main looper runs any
		// posted work before the tables are queried.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void webSearchUsesTheEngineFromPrefsAndTypedUrlLoads() {
		ActWebpage web = Robolectric.buildActivity(ActWebpage.class).setup().get();
		((EditText) web.findViewById(R.id.etWeb)).setText("cats");
		web.findViewById(R.id.ibWebSearch).performClick();
		// With no web_search_engine set, the search goes to Google and the keyword is stored in
		// the weldanex table.
		assertEquals("https://www.google.com/search?q=cats", lastUrl(web));
		assertEquals(1, count("select count(*) from weldanex where search_title='cats'"));

		((EditText) web.findViewById(R.id.etWeb)).setText("salt & pepper");
		web.findViewById(R.id.ibWebSearch).performClick();
		// The query is percent-encoded with %20 for spaces, so "salt & pepper" becomes
		// salt%20%26%20pepper.
		assertEquals("https://www.google.com/search?q=salt%20%26%20pepper", lastUrl(web));
		((EditText) web.findViewById(R.id.etWeb)).setText("cats");

		// commit() writes synchronously, so the next click already sees the new engine; the http
		// engine URL is loaded as https.
		prefs().edit().putString("web_search_engine", "http://www.bing.com/search?q=").commit();
		web.findViewById(R.id.ibWebSearch).performClick();
		assertEquals("https://www.bing.com/search?q=cats", lastUrl(web));

		((EditText) web.findViewById(R.id.etUrl)).setText("http://example.org/a");
		web.findViewById(R.id.ibWebSearch2).performClick();
		// A typed address goes through ibWebSearch2 and is likewise changed from http to https.
		assertEquals("https://example.org/a", lastUrl(web));
	}

	@Test
	public void webKeywordPopupSearchesAgainOpensVideoAndDeletes() {
		// The preset weldanex keyword is the only entry in the keyword popup.
		prefs().edit().putString("weldanex", "dogs").commit();
		ActWebpage web = Robolectric.buildActivity(ActWebpage.class).setup().get();

		web.findViewById(R.id.ibWebCtList).performClick();
		LinearLayout body = ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody);
		assertEquals(1, body.getChildCount());
		// Touching the entry searches for it again with the default engine.
		AppTestSupport.touch(body.getChildAt(0).findViewById(R.id.llListOneKeyword));
		assertEquals("https://www.google.com/search?q=dogs", lastUrl(web));

		web.findViewById(R.id.ibWebCtList).performClick();
		body = ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody);
		// The entry's video button starts ActYoutubePage and passes the keyword and the https
		// YouTube engine through preferences.
		AppTestSupport.touch(body.getChildAt(0).findViewById(R.id.ibUnitAviWebSearch));
		assertEquals(ActYoutubePage.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		assertEquals("dogs", prefs().getString("youtube_keyword", ""));
		assertEquals("https://m.youtube.com/results?search_query=", prefs().getString("youtube_search_engine", ""));

		web.findViewById(R.id.ibWebCtList).performClick();
		body = ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody);
		// Deleting removes the keyword from the table; the latest dialog is looked up again and
		// has no entries left.
		AppTestSupport.touch(body.getChildAt(0).findViewById(R.id.ibUnitKeywordDelete));
		assertEquals(0, count("select count(*) from weldanex"));
		body = ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody);
		assertEquals(0, body.getChildCount());
	}

	@Test
	public void webPageGoesToFavouritesAndRecentsIsSharedAndOtherSchemesGoToApps() {
		ActWebpage web = Robolectric.buildActivity(ActWebpage.class).setup().get();
		((EditText) web.findViewById(R.id.etUrl)).setText("https://example.org/page");
		openAndSave(web, web.findViewById(R.id.ibWebSearch2));
		// Saving stores the page in zenmeno and in recents, marked WEB, with the URL in addinfo5.
		assertEquals(1, count("select count(*) from zenmeno where url='https://example.org/page'"));
		assertEquals(1, count("select count(*) from recents where addinfo6='WEB' and addinfo5='https://example.org/page'"));

		web.findViewById(R.id.ibWebShare).performClick();
		assertTrue(sentText(shadowOf(web).getNextStartedActivity()).contains("https://example.org/page"));

		WebView wv = web.findViewById(R.id.wvWebpage);
		// For a tel: link, the WebViewClient reports the URL as handled and starts ACTION_VIEW
		// with it instead of loading it.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:0123"));
		Intent call = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:0123", call.getDataString());
	}

	@Test
	public void videoPageSearchesWithTheVideoEngineSavesAndHandsKeywordsToTheWebPage() {
		// With web_search_yn set to "Y", the video page searches youtube_keyword on start, and the
		// http engine is again loaded as https.
		prefs().edit().putString("web_search_yn", "Y").putString("youtube_keyword", "jazz")
				.putString("youtube_search_engine", "http://m.youtube.com/results?search_query=").commit();
		ActYoutubePage video = Robolectric.buildActivity(ActYoutubePage.class).setup().get();
		assertEquals("https://m.youtube.com/results?search_query=jazz", lastUrl(video));

		((EditText) video.findViewById(R.id.etWeb)).setText("blues");
		openAndSave(video, video.findViewById(R.id.ibYoutubeSearch));
		String url = "https://m.youtube.com/results?search_query=blues";
		assertEquals(url, lastUrl(video));
		// Both the start-up keyword and the typed one are stored, and saves from the video page
		// are marked WEB+TUBE in recents.
		assertEquals(2, count("select count(*) from weldanex where search_title in ('jazz','blues')"));
		assertEquals(1, count("select count(*) from zenmeno where url='" + url + "'"));
		assertEquals(1, count("select count(*) from recents where addinfo6='WEB+TUBE'"));

		video.findViewById(R.id.ibWebCtList).performClick();
		LinearLayout body = ShadowDialog.getLatestDialog().findViewById(R.id.llSubMainAddKeywordBody);
		// Child 0 is "blues", the keyword searched last; its web button starts ActWebpage and
		// places the keyword in the weldanex preference.
		AppTestSupport.touch(body.getChildAt(0).findViewById(R.id.ibUnitWebSearch));
		assertEquals(ActWebpage.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		assertEquals("blues", prefs().getString("weldanex", ""));
	}

	@Test
	public void favouritesListOpensStarsCategorisesSharesAndDeletes() {
		// A plain built Activity serves as the manager's context for seeding two favourites, a
		// YouTube watch page and an ordinary page.
		FavoritesManager fm = new FavoritesManager(Robolectric.buildActivity(Activity.class).get());
		fm.addFavoritesItem("Tube", "1000000000001", "https://m.youtube.com/watch?v=x", "20240101000000", "");
		fm.addFavoritesItem("Page", "1000000000002", "https://example.org/", "20240101000000", "");
		FavoritesActivity fav = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		ListView list = fav.findViewById(R.id.lvFavoritesList);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());

		// Row 0 is the favourite added second, key 1000000000002; its ordinary URL opens
		// ActWebpage through web_general_url, while row 1's YouTube URL opens ActYoutubePage.
		AppTestSupport.touch(list.getChildAt(0).findViewById(R.id.llFavoritesListOneUnit));
		assertEquals(ActWebpage.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());
		assertEquals("https://example.org/", prefs().getString("web_general_url", ""));
		AppTestSupport.touch(list.getChildAt(1).findViewById(R.id.llFavoritesListOneUnit));
		assertEquals(ActYoutubePage.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());

		AppTestSupport.touch(list.getChildAt(0).findViewById(R.id.ibFavoritesFavorites));
		assertTrue(favouriteMenus().contains("1000000000002"));

		AppTestSupport.touch(list.getChildAt(0).findViewById(R.id.ibUnitFavoritesCategory));
		// The third category choice is expected to store 'music'.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("select count(*) from zenmeno where category='music' and enter_time='1000000000002'"));

		AppTestSupport.touch(list.getChildAt(0).findViewById(R.id.ibUnitFavoritesShare));
		assertTrue(sentText(shadowOf(fav).getNextStartedActivity()).contains("https://example.org/"));

		AppTestSupport.touch(list.getChildAt(0).findViewById(R.id.ibFavoritesDelete));
		// This dialog deletes on its negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, count("select count(*) from zenmeno where enter_time='1000000000002'"));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void recentsListShowsSavedPagesByTitleSharesAndStars() {
		ActWebpage web = Robolectric.buildActivity(ActWebpage.class).setup().get();
		for (String page : new String[] { "One", "Two" }) {	// Robolectric's WebView titles a page by its address
			((EditText) web.findViewById(R.id.etUrl)).setText("https://example.org/" + page);
			openAndSave(web, web.findViewById(R.id.ibWebSearch2));
			// The clock moves on one second between saves, so the two pages are saved at different
			// times.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// A third recent is added directly, with the title Page and key 1000000000003.
		new RecentManager(web).addHistoryItem("WEB", "1000000000003", "", "", "Page", "https://example.org/", "20240101000000", "");
		RecentActivity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
		ListView list = recent.findViewById(R.id.lvFavoritesList);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getAdapter().getCount());
		List<String> titles = new ArrayList<>();
		// Row order is not assumed, so the titles are collected first and then found with indexOf.
		for (int i = 0; i < 3; i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.favorites_detail)).getText().toString());
		}
		assertTrue(titles.toString(), titles.containsAll(Arrays.asList("https://example.org/One", "https://example.org/Two", "Page")));

		int two = titles.indexOf("https://example.org/Two");
		AppTestSupport.touch(list.getChildAt(two).findViewById(R.id.ibUnitFavoritesShare));
		// contains matches the end of the title, then a blank line, then "Share Url : " and the
		// address.
		assertTrue(sentText(shadowOf(recent).getNextStartedActivity()).contains("Two\n\nShare Url : https://example.org/Two"));

		int page = titles.indexOf("Page");
		// The first tap adds the key to favorite_menus, and a second tap removes it again, leaving
		// "".
		AppTestSupport.touch(list.getChildAt(page).findViewById(R.id.ibFavoritesFavorites));
		assertTrue(favouriteMenus().contains("1000000000003"));
		AppTestSupport.touch(list.getChildAt(page).findViewById(R.id.ibFavoritesFavorites));
		assertEquals("", favouriteMenus());
	}
}
