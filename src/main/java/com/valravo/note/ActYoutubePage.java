/*
 * Runs keyword searches in a WebView and lets the user share the page shown or save it as a
 * favorite. A keyword typed into etWeb, or picked from the DialogKeyword history list, is written
 * to the "youtube_keyword" preference before goUrl runs, because goUrl reads the keyword back from
 * preferences and appends it to the stored search-engine prefix. Typed keywords are also recorded
 * through webManager, whose history fills the list dialog. The Callback client keeps the favorites
 * button disabled while a page loads. createProc must run first to build the views and managers
 * that every other method uses, and destroyProc releases them.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.global.MyApp;
import com.teldator.RecentManager;
import com.util.StringUtil;
import com.zenmeno.FavoritesManager;
import com.weldanex.WebItem;
import com.weldanex.WebManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One OnClickListener instance serves every toolbar view registered in createProc; onClick hands
 * the view to clickProc, which tells the views apart by id.
 */
public class ActYoutubePage extends Activity implements View.OnClickListener {
    /**
     * Log tag for the messages here; it is not final, and destroyProc sets it to null as part of
     * its teardown.
     */
    public String     TAG = "ActYoutubePage";

    ActYoutubePage    actMain = null;
    ProgressBar mProgressHorizontal;     // progress bar
    EditText          etWeb = null;
    ImageView         ibWebShare = null;
    ImageView         ibWebClose = null;
    ImageView         ibWebCtDelete = null;
    ImageView         ibWebCtList = null;
    Button            btnWebFavoritesAdd = null;
    ImageView         ibYoutubeSearch = null;

    private WebManager webManager;
    private RecentManager recentManager;
    private WebView wvMaster;
    private FavoritesManager favoritesManager;

    /**
     * Request code that onActivityResult checks, but only to write a log line.
     */
    private static final int GET_PICTURE = 1;
    /**
     * Request code passed with the share chooser in shareUrl; onActivityResult takes no action for
     * it.
     */
    private static final int MAIL_SEND = 2;

    /**
     * The keyword list popup. showKeywordPopup creates it only while this is null, and every close
     * path sets it back to null, so each reopening builds a new DialogKeyword that reads the
     * history again; a non-null value is reused with the rows it already has.
     */
    DialogKeyword dlgKeywordInfo = null;

    /////////////////////////////////////////////////////////
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // super.onCreate comes first, as the platform requires; any exception from createProc is
        // logged and dropped, so the activity stays open even if setup stopped partway.
        super.onCreate( savedInstanceState );

        try
        {
            Log.i( TAG, ">onCreate : \uc0dd\uc131\uc744 \ud55c\ub2e4." );
            createProc();
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">onCreate : " + ee.toString() );
        }
    }

    /////////////////////////////////////////////////////////
    @Override
    public void onDestroy()
    {
        try
        {
            Log.i( TAG, ">onDestroy : \uba54\ubaa8\ub9ac \uc815\ub9ac\uc791\uc5c5\uc744 \ud55c\ub2e4" );
            // Views and the WebView are released before super.onDestroy runs.
            destroyProc();
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">onDestroy error : " + ee.toString() );
        }

        super.onDestroy();
    }

    /////////////////////////////////////////////////////////
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        try
        {
            // keyDownProc gets the key first; when it returns true (the WebView stepped back in
            // its history) the event is consumed here and the activity stays open.
            if( keyDownProc( keyCode, event ) )
            {
                return true;
            }

            // Back with no WebView history left closes the activity; the call still falls through
            // to super.onKeyDown below for the return value.
            if( keyCode == KeyEvent.KEYCODE_BACK )
            {
                finish();
            }
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">onKeyDown error : " + ee.toString() );
        }

        return super.onKeyDown( keyCode, event );
    }

    // onClick Event Listener
    public void onClick( View v )
    {
        try
        {
            // Each click goes through clickProc; an exception that escapes it is logged here so a
            // failed action does not end the activity.
            clickProc( v );
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">onClick error : " + ee.toString() );
        }
    }

    /**
     * Called from onDestroy. The WebView is stopped and destroyed first, then the toolbar
     * drawables are detached and all instance fields are set to null. If a step throws, for
     * example because createProc failed before wvMaster was assigned, the remaining steps are
     * skipped and the error is logged.
     */
    public synchronized void destroyProc()
    {
        try
        {
            Log.i( TAG, ">destroyProc : \uc81c\uac70\ucc98\ub9ac\ud55c\ub2e4." );

            // stopLoading before destroy ends any page load still in progress.
            wvMaster.stopLoading();
            wvMaster.destroy();

            //=============================================================
            ibWebClose.getDrawable().setCallback( null );
            // Setting each toolbar drawable's callback to null detaches it from the view it was
            // drawing into, before the view fields below are cleared.
            ibWebShare.getDrawable().setCallback( null );
            ibWebCtList.getDrawable().setCallback( null );
            ibWebCtDelete.getDrawable().setCallback( null );

            btnWebFavoritesAdd = null;

            ibYoutubeSearch = null;

            ibWebCtDelete = null;
            ibWebClose = null;
            ibWebShare = null;
            ibWebCtList = null;

            etWeb = null;
            actMain = null;
            favoritesManager = null;
            recentManager = null;

            TAG = null;

            wvMaster = null;
            mProgressHorizontal = null;
            dlgKeywordInfo = null;
            webManager = null;
        }
        catch( Exception e )
        {
            Log.i( TAG, ">destroyProc : " + e.toString() );
        }
    }

    /**
     * Opens the keyword list sized to the current default display, using integer arithmetic so
     * each product is truncated.
     */
    public synchronized void showKeywordPopup()
    {
        WindowManager wm = ( WindowManager )getSystemService( WINDOW_SERVICE );
        Display disp = wm.getDefaultDisplay();

        int nWidth = disp.getWidth();
        int nHeight = disp.getHeight();

        // Reuses the existing dialog unless a close path has nulled it; a reused dialog keeps the
        // rows it built when it was created.
        if( dlgKeywordInfo == null )
        {
            dlgKeywordInfo = new DialogKeyword( this );
        }

        // Either branch sets 95% of the width and four fifths of the height: a 1080 x 1920 display
        // gives 1080*95/100 = 1026 by 1920*4/5 = 1536 pixels, and 480 x 800 gives 456 by 640.
        if( nWidth <= 480 )
        {
            dlgKeywordInfo.getWindow().setLayout( nWidth * 95 / 100, nHeight * 4 / 5 );
        }
        else
        {
            dlgKeywordInfo.getWindow().setLayout( nWidth * 95 / 100, nHeight * 4 / 5 );
        }

        // setLayout is applied before show, so the dialog opens at that size.
        dlgKeywordInfo.show();
    }

    /**
     * Dismisses, cancels and then drops the current keyword dialog; each step checks for null, so
     * calling this with no dialog open does nothing. The same three steps are repeated inline in
     * every DialogKeyword handler.
     */
    public synchronized void closeDlgKeyword()
    {
        if( dlgKeywordInfo != null )
        {
            dlgKeywordInfo.dismiss();
        }

        if( dlgKeywordInfo != null )
        {
            dlgKeywordInfo.cancel();
        }

        if( dlgKeywordInfo != null )
        {
            dlgKeywordInfo = null;
        }
    }

    /**
     * Both the list button in clickProc and minusKeyword reopen the list through this one method.
     */
    public synchronized void goSearchKeyword()
    {
        showKeywordPopup();
    }

    // 뒤로가기 키는 웹뷰 뒤로가기를 먼저 처리한다.
    public synchronized boolean keyDownProc( int keyCode, KeyEvent event )
    {
        // Returns true only when the WebView had a page to go back to and was sent there; for
        // every other key, or when wvMaster is null and the call throws, it returns false so
        // onKeyDown continues with its own handling.
        try
        {
            switch( keyCode )
            {
                case KeyEvent.KEYCODE_BACK:

                    if( wvMaster.canGoBack() )
                    {
                        wvMaster.goBack();
                        return true;
                    }

                // Reached when Back finds no WebView history; the method then returns false.
                break;
            }
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">onKeyDown error : " + ee.toString() );
            return false;
        }

        return false;
    }

    //  생성처리
    public synchronized void createProc()
    {
        // Order matters here: clearTitleBar calls requestWindowFeature, which the platform only
        // accepts before setContentView, and the three managers must exist before setRecentKeyword
        // below uses webManager. Any error in this block is logged and ends setup at that point,
        // leaving the fields after it null.
        try
        {
            Log.i(TAG, ">createProc : \uc0dd\uc131\ucc98\ub9ac\ub97c \ud55c\ub2e4.");
            clearTitleBar();
            setContentView(R.layout.youtube);

            webManager = new WebManager(this);
            favoritesManager = new FavoritesManager(this);
            recentManager = new RecentManager(this);

            mProgressHorizontal = ( ProgressBar )findViewById( R.id.progressHorizontalWebpage );


            // When nothing has been stored yet, the getter returns "", and that empty keyword is
            // not recorded.
            String sPrevKeyword = getSharePreferenceStringValue("youtube_keyword");
            if( !TextUtils.isEmpty( sPrevKeyword ) )
            {
                // Recording the stored keyword again at startup deletes and re-adds its history
                // entry, so the entry takes the current time.
                setRecentKeyword(sPrevKeyword);
            }

            etWeb = ( EditText )findViewById( R.id.etWeb );
            //유투브 검색 키워드 이전에 있던거 넣어주어야함
            etWeb.setText(sPrevKeyword);
            // Only a key-down of Enter triggers a search and consumes the event; other key-downs
            // return false so the EditText still receives the typed characters, and key-up events
            // are never consumed.
            etWeb.setOnKeyListener( new View.OnKeyListener() {
                public boolean onKey( View v, int keyCode, KeyEvent event ) {
                    EditText et = ( EditText ) v;

                    //엔터 처리
                    if(event.getAction() == KeyEvent.ACTION_DOWN) {
                        if( keyCode == KeyEvent.KEYCODE_ENTER ) {
                            InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );

                            imm.hideSoftInputFromWindow( etWeb.getWindowToken(),0 );

                            String sWeb = etWeb.getText().toString();
                            // The keyword goes into preferences before goUrl because goUrl takes
                            // it from there, not from etWeb. This path has no empty check, so an
                            // empty field is stored and recorded as an empty keyword.
                            setSharePreferenceStringValue( "youtube_keyword", sWeb );

                            setRecentKeyword( sWeb );
                            goUrl();
                        }
                        else
                        {
                            return false;
                        }

                        return true;
                    }

                    return false;
                }
            } );

            ibWebClose= ( ImageView )findViewById( R.id.ibWebClose );
            ibWebShare = ( ImageView )findViewById( R.id.ibWebShare );
            ibWebCtList = ( ImageView )findViewById( R.id.ibWebCtList );
            ibWebCtDelete = ( ImageView )findViewById( R.id.ibWebCtDelete );
            btnWebFavoritesAdd = ( Button ) findViewById(R.id.btnWebFavoritesAdd);

            // This on background is replaced by the off background in the try block below before
            // any page loads; the Callback then switches between the two as pages start and
            // finish.
            btnWebFavoritesAdd.setBackground( ContextCompat.getDrawable( this, R.drawable.round_button_on) );

            ibYoutubeSearch = ( ImageView )findViewById( R.id.ibYoutubeSearch );

            ibYoutubeSearch.setAdjustViewBounds( true );
            ibWebShare.setAdjustViewBounds(true);
            ibWebClose.setAdjustViewBounds(true);
            ibWebCtDelete.setAdjustViewBounds(true);
            ibWebCtList.setAdjustViewBounds(true);

            // All six views route their clicks to this activity's onClick.
            ibYoutubeSearch.setOnClickListener( this );
            ibWebClose.setOnClickListener( this );
            ibWebShare.setOnClickListener( this );

            ibWebCtDelete.setOnClickListener( this );
            ibWebCtList.setOnClickListener( this );

            btnWebFavoritesAdd.setOnClickListener( this );

            //webpage settings
            wvMaster = (WebView)findViewById(R.id.wvWebpage);
            //웹뷰내 화면 줌 사용여부
            wvMaster.getSettings().setBuiltInZoomControls(false);
            //자바스크립트 허용설정
            wvMaster.getSettings().setJavaScriptEnabled(true);
            //should.. 오버라이딩 하기 위한 웹뷰클라이언트 설정
            wvMaster.setWebViewClient(new Callback());
            wvMaster.setWebChromeClient(new FullscreenableChromeClient(this));

            wvMaster.getSettings().setRenderPriority( WebSettings.RenderPriority.HIGH );
            // Passing false to clearCache clears only the in-memory resource cache and leaves the
            // disk cache files in place.
            wvMaster.clearCache( false );

            //scroll bar
            wvMaster.setVerticalScrollBarEnabled( true );
            wvMaster.setHorizontalScrollBarEnabled( true );
            wvMaster.requestFocus( View.FOCUS_DOWN );

            try
            {
                // The favorites button starts blank with the off background; it shows "+" with the
                // on background once a page finishes loading. setBackground exists from API 16, so
                // older releases use setBackgroundDrawable; any failure here is ignored.
                btnWebFavoritesAdd.setText( " " );

                if( Build.VERSION.SDK_INT >= 16 )
                {
                    btnWebFavoritesAdd.setBackground( ContextCompat.getDrawable( this, R.drawable.round_button_off) );
                }
                else
                {
                    btnWebFavoritesAdd.setBackgroundDrawable( ContextCompat.getDrawable( this, R.drawable.round_button_off) );
                }
            }
            catch( Exception ee )
            {
            }


            // The getter yields "" instead of null for a missing key or an error, so equals always
            // has a string to work on. With "Y" the stored keyword is searched at once; any other
            // value, a missing one included, loads the URL stored under "web_general_url".
            String sWebSearchYn = getSharePreferenceStringValue( "web_search_yn" );
            if( sWebSearchYn.equals( "Y" ) )
            {
                goUrl();
            }
            else
            {
                String sWebUrl = getSharePreferenceStringValue( "web_general_url" );
                wvMaster.loadUrl( sWebUrl );
            }
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">createProc : error : " + ee.toString() );
        }
    }

    //검색 리스트(검색 디비)
    public synchronized void setRecentKeyword( String sKeyword )
    {
        // Records a keyword in the webManager history, stamped with the current time in
        // milliseconds as a decimal string. The string is cut to its first 13 characters;
        // millisecond counts stay at 13 digits until they reach 10^13, so the cut only matters
        // after that.
        String nSearchTime = "" + System.currentTimeMillis();
        if( nSearchTime.length() > 13 )
        {
            nSearchTime = nSearchTime.substring( 0, 13 );
        }

        //기존 항목이 있는지 체크한다.
        WebItem oneItem = webManager.getHistoryItemSearchTitle( sKeyword );
        // An entry found for the same title is deleted before the add, so a repeated search
        // re-adds the keyword with the new time instead of leaving the old stamp.
        if( oneItem == null )
        {
            webManager.addHistoryItem( sKeyword, nSearchTime );
        }
        else
        {
            webManager.deleteItemSearchTitle( sKeyword );
            webManager.addHistoryItem( sKeyword, nSearchTime );
        }
    }

    // 키워드를 지우고 목록 팝업을 다시 띄운다.
    public synchronized void minusKeyword( String sKeyword )
    {
        // Called from the row delete icon after that handler has closed and nulled the dialog, so
        // goSearchKeyword builds a new list read from the history after the deletion.
        webManager.deleteItemSearchTitle( sKeyword );

        goSearchKeyword();
    }

    /**
     * Builds the search URL from two preferences, the prefix in "youtube_search_engine" and the
     * keyword in "youtube_keyword", and loads it in the WebView. The prefix first passes through
     * StringUtil.Chg with the http and https argument pairs. For the keyword "cat videos",
     * Uri.encode gives "cat%20videos", which is appended to the prefix; an empty prefix leaves the
     * encoded keyword alone as the URL.
     */
    public synchronized void goUrl()
    {
        try
        {
            Log.i( TAG, ">goUrl start" );

            String sSearchEngine = getSharePreferenceStringValue( "youtube_search_engine" );
            String sKeyword = getSharePreferenceStringValue( "youtube_keyword" );
            sSearchEngine = StringUtil.Chg( sSearchEngine, "http://", "https://" );
            sSearchEngine = StringUtil.Chg( sSearchEngine, "http:", "https:" );
            // The keyword is appended URL-encoded, with nothing added between prefix and
            // keyword.
            String sUrl = sSearchEngine + Uri.encode( sKeyword );

            wvMaster.loadUrl( sUrl );
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">goUrl error : " + ee.toString() );
        }
    }

    /**
     * Shares the WebView's current URL as plain text through the system chooser. The text holds
     * the app name, the title_share string with the URL, and a download link whose id comes from
     * MyApp().getSShortCutKey(). Before any page has loaded, getUrl returns null, the toString
     * call throws, and the catch logs it.
     */
    public synchronized void shareUrl()
    {
        try
        {
            String sAppName = getResources().getString( R.string.app_name );
            String sShareTitle = getResources().getString( R.string.title_share );
            String sExtra = wvMaster.getUrl().toString();
            sExtra = "[" + sAppName + "]\n" +
                     "\n" +
                     sShareTitle + " Url : " + sExtra + "\n" +
                     "\n\n\n" +
                     "[" + sAppName + " download]\n" +
                     "https://play.google.com/store/apps/details?id=" + new MyApp().getSShortCutKey() + "\n";
            Intent itSend = new Intent( android.content.Intent.ACTION_SEND );

            itSend.setType( "text/plain" );
            itSend.putExtra( android.content.Intent.EXTRA_SUBJECT, "[" + sAppName + "] URL " + sShareTitle );
            itSend.putExtra( android.content.Intent.EXTRA_TEXT, sExtra );
            startActivityForResult( Intent.createChooser( itSend, "URL " + sShareTitle ), MAIL_SEND );
        }
        catch ( Exception e )
        {
            Log.d( "share", "\uc608\uc678\uac00 \ubc1c\uc0dd\ud588\ub2e4." + e.toString() );
            Log.d( "share", e.getMessage() );
        }
    }

    /**
     * Asks for confirmation before saving the current page to favorites. The message lists the
     * page title and URL, each only when non-null; the positive button calls saveWebpageDb, which
     * reads the URL and title again at that moment, and cancel does nothing.
     */
    public synchronized void saveWebpage()
    {
        try
        {
            String sUrl = wvMaster.getUrl().toString();
            String sTitle = wvMaster.getTitle();
            String sShowMsg = "";

            if( sTitle != null )
            {
                sShowMsg = sShowMsg + "title : " + sTitle + "\n\n";
            }

            if( sUrl != null )
            {
                sShowMsg = sShowMsg + "url : " + sUrl + "\n\n";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.CustomAlertDialog );

            builder.setIcon( R.drawable.icon_alert_img )
                    .setTitle( R.string.left_favorites )
                    .setMessage( sShowMsg )
                    .setPositiveButton( R.string.history_save, new DialogInterface.OnClickListener()
                    {
                        public void onClick( DialogInterface dialog, int whichButton )
                        {
                            saveWebpageDb();
                        }
                    })
                    .setNegativeButton( R.string.button_cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick( DialogInterface dialog, int whichButton )
                        {
                        }
                    })
                    .show();
        }
        catch ( Exception e )
        {
            Log.d( "saveWebpage", e.getMessage() );
        }
    }

    /**
     * Stores the current page as a favorite and then in the recent list. sNowDate is the local
     * time as a 14-digit yyyyMMddHHmmss string, and nSearchTime is the 13-character millisecond
     * stamp, trimmed as in setRecentKeyword.
     */
    public synchronized void saveWebpageDb()
    {
        SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMddHHmmss" );
        Date currentTime = new Date ();
        String sNowDate = formatter.format (currentTime);
        String nSearchTime = "" + System.currentTimeMillis();
        if( nSearchTime.length() > 13 )
        {
            nSearchTime = nSearchTime.substring( 0, 13 );
        }

        String sUrl = wvMaster.getUrl().toString();
        String sTitle = wvMaster.getTitle();

        //기존 항목이 있는지 체크한다.
        if( favoritesManager.getFavoritesItemSearchUrl( sUrl ) == null )
        {
            favoritesManager.addFavoritesItem( sTitle, nSearchTime, sUrl, sNowDate, "" );
        }
        else
        {
            favoritesManager.deleteItemSearchUrl( sUrl );
            favoritesManager.addFavoritesItem( sTitle, nSearchTime, sUrl, sNowDate, "" );
        }

        // The confirmation toast and the "+" alert come before the recent-history write below,
        // whose exceptions are dropped without a log.
        Toast.makeText( ActYoutubePage.this, "processed~", Toast.LENGTH_LONG ).show();

        String sMsg = "+";
        alertCommonMsg( sMsg );

        try
        {
            // The entry is tagged "WEB+TUBE" and carries the same time stamps, title and URL as
            // the favorite.
            recentManager.addHistoryItem( "WEB+TUBE", nSearchTime, "", "", sTitle, sUrl, sNowDate, "" );
        }
        catch( Exception ee )
        {
        }
    }

    /**
     * Shows a one-button alert with the given text as its message and the app name as its title;
     * Ok only closes it. The StringBuffer just copies the text.
     */
    public synchronized void alertCommonMsg( String sTitle )
    {
        StringBuffer sb = new StringBuffer();
        sb.append( sTitle );

        new AlertDialog.Builder( this, R.style.CustomAlertDialog )
                .setIcon( R.drawable.icon_alert_img )
                .setTitle( R.string.app_name )
                .setMessage( sb.toString() )
                .setPositiveButton( "Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int whichButton )
                    {
                        // 아무작업도 하지 않음
                    }
                })
                .show();
    }

    /**
     * Matches the clicked view's id against each toolbar view in turn; the first match runs and
     * the rest are skipped. After destroyProc the fields are null, so a late click throws and is
     * logged by the catch.
     */
    public synchronized void clickProc( View v )
    {
        try
        {
            // 뒤로가기 - 창닫기
            if ( v.getId() == ibWebClose.getId() )
            {
                Log.i( TAG, ">onClick : \uc6f9\ubdf0\ub97c \ub2eb\uc544\uc900\ub2e4 " );

                finish();
            }
            // 검색하기
            else if( v.getId() == ibYoutubeSearch.getId() )
            {
                Log.i( TAG, ">onClick : \uac80\uc0c9\uc744 \ud574\uc900\ub2e4 " );

                // 소프트 키보드 내림
                InputMethodManager imm = ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow( etWeb.getWindowToken(), 0 );

                // Same sequence as Enter in etWeb: store, record, then load, with no check for an
                // empty field.
                String sWeb = etWeb.getText().toString();
                setSharePreferenceStringValue( "youtube_keyword", sWeb );

                setRecentKeyword( sWeb );
                goUrl();
            }
            // 네 x표 - 삭제
            else if( v.getId() == ibWebCtDelete.getId() )
            {
                Log.i( TAG, ">onClick : \uac80\uc0c9\ubaa9\ub85d\uc744 \uc9c0\uc6cc\uc900\ub2e4 " );

                // Clears only the text field; the stored keyword and the history stay as they
                // were.
                etWeb.setText( "" );
                etWeb.requestFocus();

                // 키보드 보이기
                InputMethodManager imm = (InputMethodManager)getSystemService( INPUT_METHOD_SERVICE );
                // SHOW_FORCED keeps the keyboard open until the user closes it explicitly.
                imm.showSoftInput( etWeb, InputMethodManager.SHOW_FORCED );
            }
            // 검색 키워드 목록 팝업
            else if( v.getId() == ibWebCtList.getId() )
            {
                Log.i( TAG, ">onClick : \uac80\uc0c9\ubaa9\ub85d \ud31d\uc5c5\uc744 \ubcf4\uc5ec\uc900\ub2e4  " );

                goSearchKeyword();
            }
            //공유해주기
            else if( v.getId() == ibWebShare.getId() )
            {
                Log.i( TAG, ">onClick : url\uc744 \uacf5\uc720\ud574\uc918\uc694  " );
                shareUrl();
            }
            //즐겨찾기 추가
            else if( v.getId() == btnWebFavoritesAdd.getId() )
            {
                Log.i( TAG, ">onClick : \uc990\uaca8\ucc3e\uae30\uc5d0 \ub2f4\uc544\uc918\uc694  " );
                saveWebpage();
            }
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">clickProc error : " + ee.toString() );
        }
    }

    /////////////////////////////////////////////////////
    // caller 에서 호출되어지는것이다.
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        // Results for both request codes arrive here; the share chooser's MAIL_SEND result is
        // ignored, and GET_PICTURE only produces a log line.
        super.onActivityResult( requestCode, resultCode, intent );

        try
        {
            Log.i( TAG, ">onActivityResult \uc774\uac70\ub97c \ud0c4\ub2e4." );

            if( requestCode == GET_PICTURE )
            {
                Log.i( TAG, ">onActivityResult \uc0ac\uc9c4\uc774 \uc120\ud0dd\ub418\uc5c8\ub2e4." );
            }
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">onActivityResult error : " + ee.toString() );
        }
    }

    /**
     * Ties the favorites button to page loading: onPageStarted disables it and marks it "...+"
     * with the off background, and onPageFinished enables it with "+" and the on background. The
     * button is therefore disabled from each page start until that page finishes. Link clicks are
     * routed in shouldOverrideUrlLoading.
     */
    private class Callback extends WebViewClient {
        //Show loader on url load//로딩시작
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            try
            {
                if( mProgressHorizontal != null )
                {
                    mProgressHorizontal.setVisibility( ProgressBar.VISIBLE );
                }

                // If the button is null after destroyProc, the exception lands in the catch, which
                // returns and skips the background change below.
                btnWebFavoritesAdd.setEnabled( false );
                btnWebFavoritesAdd.setText( "...+" );
            }
            catch( Exception ee )
            {
                Log.i( TAG, ">onPageFinished error : " + ee.toString() );
                return;
            }

            try
            {
                // setBackground needs API 16; earlier releases fall back to setBackgroundDrawable.
                // Errors here are ignored.
                if( Build.VERSION.SDK_INT >= 16 )
                {
                    btnWebFavoritesAdd.setBackground( ContextCompat.getDrawable( ActYoutubePage.this, R.drawable.round_button_off) );
                }
                else
                {
                    btnWebFavoritesAdd.setBackgroundDrawable( ContextCompat.getDrawable( ActYoutubePage.this, R.drawable.round_button_off) );
                }
            }
            catch( Exception ee )
            {
            }
        }
        // Called when all page resources loaded
        public void onPageFinished(WebView view, String url) {//로딩끝
            super.onPageFinished(view, url);

            try
            {
                if( mProgressHorizontal != null )
                {
                    mProgressHorizontal.setVisibility( ProgressBar.INVISIBLE );
                }

                // Re-enabled here, when loading ends, so saveWebpage reads the URL and title of a
                // finished page.
                btnWebFavoritesAdd.setEnabled( true );
                btnWebFavoritesAdd.setText( "+" );
            }
            catch( Exception ee )
            {
                Log.i( TAG, ">onPageFinished error : " + ee.toString() );
                return;
            }

            try
            {
                if( Build.VERSION.SDK_INT >= 16 )
                {
                    btnWebFavoritesAdd.setBackground( ContextCompat.getDrawable( ActYoutubePage.this, R.drawable.round_button_on) );
                }
                else
                {
                    btnWebFavoritesAdd.setBackgroundDrawable( ContextCompat.getDrawable( ActYoutubePage.this, R.drawable.round_button_on) );
                }
            }
            catch( Exception ee )
            {
            }
        }
        //에러처리
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Only the default handling runs; the progress bar and the button keep their state
            // until the next page callback.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // 앱 연결 스킴은 외부 앱으로, 나머지는 웹뷰에서 연다.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // URLs with one of the listed schemes (sms, mailto, tel, market and several app-link
            // schemes) are sent out as an ACTION_VIEW intent, so "tel:123" opens another app,
            // while an https link is loaded into this same WebView. Both cases return true, so the
            // WebView does not also load the URL itself. If startActivity throws, for example when
            // no app handles the scheme, false is returned and the WebView goes on with its own
            // loading.
            try
            {
                boolean bCall = false;

                Log.i( TAG, ">shouldOverrideUrlLoading : url : " + url );
                if( url.startsWith( "sms:" ) || url.startsWith( "mailto:" )
                        || url.startsWith( "tel:" ) || url.startsWith( "storylink:" )
                        || url.startsWith( "kakaolink:" ) || url.startsWith( "market:" )
                        || url.startsWith( "bandapp:" ) || url.startsWith( "line:" ) )
                {
                    bCall = true;
                }

                if( bCall == true )
                {
                    Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                    startActivity( intent );
                }
                else
                {
                    view.loadUrl( url ); //기본방식으로 열어
                }

                return true;
            }
            catch( Exception ee )
            {
                Log.i( TAG, ">shouldOverrideUrlLoading : " + ee.toString() );
                return false;
            }
        }
    }

    /**
     * Must run before setContentView, which is why createProc calls it first; a later call makes
     * requestWindowFeature throw, and the error is only logged.
     */
    public synchronized void clearTitleBar()
    {
        try
        {
            requestWindowFeature( Window.FEATURE_NO_TITLE );     // 타이틀 제거
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">clearTitleBar : error : " + ee.toString() );
        }
    }

    //웹창으로 전환
    public synchronized void goWebSearch()
    {
        // Prepares preferences and then starts ActWebpage. The "weldanex" key is stored again with
        // its own current value, so it stays unchanged; "web_search_yn" becomes "Y" and
        // "web_search_engine" gets a fixed search prefix. With FLAG_ACTIVITY_CLEAR_TOP, an
        // ActWebpage already in the task is brought to the front and the activities above it are
        // finished; otherwise a new one starts on top.
        setSharePreferenceStringValue( "weldanex", getSharePreferenceStringValue( "weldanex" ) );
        setSharePreferenceStringValue( "web_search_yn", "Y" );
        setSharePreferenceStringValue( "web_search_engine", "https://www.google.com/search?q=" );

        Intent intent = new Intent( this, ActWebpage.class );
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(intent);
    }

    /**
     * Saves a list of strings under key in the default shared preferences, a different file from
     * the one used by the getters and setters below. The list is written as one JSON array string,
     * so the list a, b becomes ["a","b"]; an empty list writes null, which the Editor treats as
     * removing the key. commit writes synchronously.
     */
    public static void setStringArrayPref( Context context, String key, ArrayList<String> values ) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray a = new JSONArray();
        for ( int i = 0; i < values.size(); i++ ) {
            a.put( values.get( i ) );
        }
        if ( !values.isEmpty() ) {
            editor.putString( key, a.toString() );
        } else {
            editor.putString( key, null );
        }
        editor.commit();
    }

    /**
     * Reads back a list written by setStringArrayPref. A missing key returns an empty list. Text
     * that is not a JSON array is logged by printStackTrace and also gives an empty list, since
     * the JSONArray constructor throws before any item is added. optString returns non-string
     * elements in their string form.
     */
    public static ArrayList<String> getStringArrayPref( Context context, String key ) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
        String json = prefs.getString( key, null );
        ArrayList<String> urls = new ArrayList<String>();
        if ( json != null ) {
            try {
                JSONArray a = new JSONArray( json );
                for ( int i = 0; i < a.length(); i++ ) {
                    String url = a.optString( i );
                    urls.add( url );
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
        }
        return urls;
    }

    /**
     * All string and float preferences of this activity live in one private file named by
     * MyApp().getSShortCutKey(), with a new MyApp built on each call. commit writes to disk before
     * returning; on an error the value is not stored and the error is logged.
     */
    public synchronized void setSharePreferenceStringValue( String sKey, String sValue )
    {
        try
        {
            MyApp myInfo = new MyApp();

            SharedPreferences sp = getApplicationContext().getSharedPreferences( myInfo.getSShortCutKey(), MODE_PRIVATE );
            SharedPreferences.Editor ed = sp.edit();

            ed.putString( sKey, sValue );
            ed.commit();
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">setSharePreferenceStringValue error : " + ee.toString() );
        }
    }

    /**
     * Returns "" both for a missing key and for any error, never null, which the empty checks and
     * equals calls in createProc rely on.
     */
    public synchronized String getSharePreferenceStringValue( String sKey )
    {
        try
        {
            MyApp myInfo = new MyApp();

            SharedPreferences sp = getApplicationContext().getSharedPreferences( myInfo.getSShortCutKey(), MODE_PRIVATE );

            return sp.getString( sKey, "" );
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">getSharePreferenceStringValue error : " + ee.toString() );
        }

        return "";
    }

    /**
     * Float counterpart of the string setter, writing to the same file.
     */
    public synchronized void setSharePreferenceFloatValue( String sKey, float nValue )
    {
        try
        {
            MyApp myInfo = new MyApp();

            SharedPreferences sp = getApplicationContext().getSharedPreferences( myInfo.getSShortCutKey(), MODE_PRIVATE );
            SharedPreferences.Editor ed = sp.edit();

            ed.putFloat( sKey, nValue );
            ed.commit();
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">setSharePreferenceStringValue error : " + ee.toString() );
        }
    }

    /**
     * Returns 0 for a missing key or an error, so a stored 0 and an absent value read the same.
     */
    public synchronized float getSharePreferenceFloatValue( String sKey )
    {
        try
        {
            MyApp myInfo = new MyApp();

            SharedPreferences sp = getApplicationContext().getSharedPreferences( myInfo.getSShortCutKey(), MODE_PRIVATE );

            return sp.getFloat( sKey, 0 );
        }
        catch( Exception ee )
        {
            Log.i( TAG, ">getSharePreferenceStringValue error : " + ee.toString() );
        }

        return 0f;
    }

    ////////////////////////////////////////////////////////////////////////////
    class DialogKeyword extends Dialog implements View.OnClickListener
    {
        /**
         * DialogKeyword builds its keyword rows once, in the constructor, from webManager's
         * history. It uses the outer activity's webManager, etWeb and dlgKeywordInfo, so it only
         * works after createProc. Every close handler dismisses, cancels and nulls dlgKeywordInfo,
         * which holds this dialog because showKeywordPopup is the only place that creates one.
         */
        TextView tvTopPopupTitle = null;

        ScrollView   svSubMainKeyword = null;
        LinearLayout llSubMainAddKeywordBody = null;

        /////////////////////////////////////////////////////////
        public DialogKeyword( Activity actParent )
        {
            // The title text is set both as the window title and in the layout's own title view.
            super( actParent, R.style.CustomAlertDialog );

            String sTitle = getResources().getString( R.string.search_keyword ) + " (Youtube web)";
            setTitle( sTitle );
            setContentView( R.layout.alert_youtube_keyword_info );

            tvTopPopupTitle = ( TextView ) findViewById( R.id.tvTopPopupTitle );
            tvTopPopupTitle.setText( sTitle );

            ImageView ibTopPopupClose = ( ImageView ) findViewById( R.id.ibTopPopupClose );
            // Closes on the first touch event it receives, ACTION_DOWN included, without waiting
            // for the finger to lift, and consumes every event.
            ibTopPopupClose.setOnTouchListener( new View.OnTouchListener()
            {
                public boolean onTouch( View v, MotionEvent event )
                {
                    try
                    {
                        if( dlgKeywordInfo != null )
                        {
                            dlgKeywordInfo.dismiss();
                        }

                        if( dlgKeywordInfo != null )
                        {
                            dlgKeywordInfo.cancel();
                        }

                        if( dlgKeywordInfo != null )
                        {
                            dlgKeywordInfo = null;
                        }
                    }
                    catch( Exception ee )
                    {
                        Log.i( TAG, ">onTouch error : " + ee.toString() );
                    }

                    return true;
                }
            } );

            svSubMainKeyword = ( ScrollView ) findViewById( R.id.svSubMainKeyword );
            llSubMainAddKeywordBody = ( LinearLayout ) findViewById( R.id.llSubMainAddKeywordBody );

            // One row is inflated per history item, in the order getHistoryItems returns them;
            // with no history the body stays empty.
            List<WebItem> oneItem = webManager.getHistoryItems( "" );

            for( int ii = 0; ii < oneItem.size(); ii++ )
            {
                WebItem oneLine = oneItem.get( ii );
                // Final, so each row's listeners keep their own keyword.
                final String sOneKeyword = oneLine.getSearchTitle();

                // 키워드 한 줄 뷰를 만든다.
                View oneView = getLayoutInflater().inflate( R.layout.unit_keyword_youtube_web, null );

                LinearLayout llListOneKeyword = ( LinearLayout ) oneView.findViewById( R.id.llListOneKeyword );
                llListOneKeyword.setTag( "" );
                // Row tap: ACTION_DOWN tints the row, ACTION_CANCEL (sent when the ScrollView
                // takes over a drag) restores white without searching, and ACTION_UP restores
                // white and then searches. Returning true consumes every event, so the row
                // receives the rest of the gesture.
                llListOneKeyword.setOnTouchListener( new View.OnTouchListener()
                {
                    public boolean onTouch( View v, MotionEvent event )
                    {
                        try
                        {
                            boolean bSwitch = false;

                            Log.i( TAG, ">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4." );

                            if( event.getAction() == MotionEvent.ACTION_DOWN ) // 사용자가 화면을 눌렀을때
                            {
                                v.setBackgroundColor( Color.parseColor( "#FF99FFFF" ) );
                            }

                            if( event.getAction() == MotionEvent.ACTION_CANCEL )
                            {
                                v.setBackgroundColor( Color.parseColor( "#FFFFFFFF" ) );
                            }

                            if( event.getAction() == MotionEvent.ACTION_UP ) // 사용자가 화면에서 손을 떼었을때에는 1을 반환
                            {
                                v.setBackgroundColor( Color.parseColor( "#FFFFFFFF" ) );

                                bSwitch = true;

                            }

                            // 팝업 닫기 처리한다.
                            if( bSwitch == true )
                            {
                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.dismiss();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.cancel();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo = null;
                                }

                                // EditText 검색어 처리
                                etWeb.setText( sOneKeyword );
                                // A keyword picked here is stored and searched but not passed to
                                // setRecentKeyword, so its history time is not refreshed.
                                setSharePreferenceStringValue( "youtube_keyword", sOneKeyword );
                                goUrl();
                            }
                        }
                        catch( Exception ee )
                        {
                            Log.i( TAG, ">onTouch error : " + ee.toString() );
                        }

                        return true;
                    }
                } );

                // Each keyword shows on one line in 16dip dark gray text, cut with an ellipsis at
                // the end when it is too long.
                TextView sUnKeyword = ( TextView ) oneView.findViewById( R.id.tvUnKeyword );
                sUnKeyword.setTextColor( Color.parseColor("#333333") );
                sUnKeyword.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16f );// 단위, 크기 지정
                sUnKeyword.setMinimumHeight( 13 );
                sUnKeyword.setEllipsize( TextUtils.TruncateAt.END );
                sUnKeyword.setLines( 1 );
                sUnKeyword.setText( sOneKeyword );

                ImageView ibUnitYoutubeWebSearch = ( ImageView ) oneView.findViewById( R.id.ibUnitYoutubeWebSearch );
                ibUnitYoutubeWebSearch.setAdjustViewBounds( true );
                // Does the same as an ACTION_UP on the row, but without the pressed tint; other
                // actions are consumed and ignored.
                ibUnitYoutubeWebSearch.setOnTouchListener( new View.OnTouchListener()
                {
                    public boolean onTouch( View v, MotionEvent event )
                    {
                        try
                        {

                            if( event.getAction() == MotionEvent.ACTION_UP ) // 사용자가 화면에서 손을 떼었을때에는 1을 반환
                            {
                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.dismiss();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.cancel();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo = null;
                                }

                                // EditText 검색어 처리
                                etWeb.setText( sOneKeyword );
                                setSharePreferenceStringValue( "youtube_keyword", sOneKeyword );
                                goUrl();
                            }
                        }
                        catch( Exception ee )
                        {
                            Log.i( TAG, ">onTouch error : " + ee.toString() );
                        }

                        return true;
                    }
                } );

                ImageView ibUnitWebSearch = ( ImageView ) oneView.findViewById( R.id.ibUnitWebSearch );
                ibUnitWebSearch.setAdjustViewBounds( true );
                // Hands the keyword to the general web search: it is saved under
                // "keyword_search_plus" and "weldanex", "web_search_yn" is set to "Y", and
                // goWebSearch starts ActWebpage.
                ibUnitWebSearch.setOnTouchListener( new View.OnTouchListener()
                {
                    public boolean onTouch( View v, MotionEvent event )
                    {
                        try
                        {

                            if( event.getAction() == MotionEvent.ACTION_UP ) // 사용자가 화면에서 손을 떼었을때에는 1을 반환
                            {
                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.dismiss();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.cancel();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo = null;
                                }

                                // EditText 검색어 처리
                                etWeb.setText( sOneKeyword );

                                // The keyword is written to "weldanex" before goWebSearch,
                                // which reads that key back and stores it again.
                                setSharePreferenceStringValue( "keyword_search_plus", sOneKeyword );

                                setSharePreferenceStringValue( "weldanex", sOneKeyword );
                                setSharePreferenceStringValue( "web_search_yn", "Y" );
                                getSharePreferenceStringValue( "web_search_yn" );
                                goWebSearch();
                            }
                        }
                        catch( Exception ee )
                        {
                            Log.i( TAG, ">onTouch error : " + ee.toString() );
                        }

                        return true;
                    }
                } );

                ImageView ibUnitKeywordDelete = ( ImageView ) oneView.findViewById( R.id.ibUnitKeywordDelete );
                ibUnitKeywordDelete.setAdjustViewBounds( true );
                // Deletes this row's keyword after closing the dialog; minusKeyword then reopens a
                // newly built list.
                ibUnitKeywordDelete.setOnTouchListener( new View.OnTouchListener() {
                    public boolean onTouch( View v, MotionEvent event ) {
                        try {

                            if( event.getAction() == MotionEvent.ACTION_UP ) // 사용자가 화면에서 손을 떼었을때에는 1을 반환
                            {
                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.dismiss();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo.cancel();
                                }

                                if( dlgKeywordInfo != null )
                                {
                                    dlgKeywordInfo = null;
                                }

                                // 키워드 삭제 처리
                                minusKeyword( sOneKeyword );
                            }
                        }
                        catch( Exception ee )
                        {
                            Log.i( TAG, ">onTouch error : " + ee.toString() );
                        }

                        return true;
                    }
                });

                llSubMainAddKeywordBody.addView( oneView );
            }
        }

        /**
         * Back closes the dialog with the same three steps as the other handlers. Every other key
         * also returns true, so no key event reaches the default Dialog handling while the dialog
         * has focus.
         */
        public boolean onKeyDown( int keyCode, KeyEvent event )
        {
            switch( keyCode )
            {
                case KeyEvent.KEYCODE_BACK:
                    if( dlgKeywordInfo != null )
                    {
                        dlgKeywordInfo.dismiss();
                    }

                    if( dlgKeywordInfo != null )
                    {
                        dlgKeywordInfo.cancel();
                    }

                    if( dlgKeywordInfo != null )
                    {
                        dlgKeywordInfo = null;
                    }

                    return true;
            }

            if( keyCode != KeyEvent.KEYCODE_BACK )
            {
                return true;
            }

            return false;
        }

        public void onClick( View v )
        {
        }
    }
}
