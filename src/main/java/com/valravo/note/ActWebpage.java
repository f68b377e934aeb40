/*
 * Shows a browser screen with a keyword bar and a URL bar around one WebView. A keyword is saved
 * under the "weldanex" preference and recorded in the WebManager history. goUrl then appends it to
 * the stored search-engine prefix, while a typed address goes straight to goUrlInput. The Callback
 * client shows progress, copies each finished page's URL into the URL bar and enables the
 * favorites button only when FavoritesManager has no entry for that URL. DialogKeyword lists the
 * history and lets each entry search again, open the video screen or be deleted. createProc must
 * run before any click or callback, since it assigns every view and manager they use.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 웹페이지 화면
 *
 */
public class ActWebpage extends Activity implements View.OnClickListener {
	/**
	 * Log tag for every message in this class; destroyProc sets it to null, so any log written
	 * afterwards gets a null tag.
	 */
	public String TAG = "ActWebpage";
	/**
	 * Request codes for startActivityForResult: shareUrl passes MAIL_SEND, and GET_PICTURE is only
	 * compared in onActivityResult, which does nothing but log.
	 */
	private static final int GET_PICTURE = 1;
 	private static final int MAIL_SEND = 2;
	MainActivity actMain = null;
	
	/**
	 * etWeb holds the search keyword; etUrl holds a typed address and is overwritten with each
	 * finished page URL by Callback.onPageFinished.
	 */
	EditText etWeb = null;
	EditText etUrl = null;
	
	ImageView ibWebShare = null;//Share
	ImageView ibWebClose = null;//Close
	
	ImageView ibWebSearch = null;//search
	ImageView ibWebSearch2 = null;//search
	ImageView ibWebCtDelete = null;//delete Button
	ImageView ibUrlDelete = null;//urlDelete Button

	ImageView ibWebCtList = null;//search
	
	/**
	 * Its text, enabled state and background are reset on every page start and finish, to show
	 * whether the current URL is already a favorite.
	 */
	Button btnWebFavoritesAdd = null;
	

	/**
	 * Both managers are created in createProc and dropped in destroyProc; saveWebpageDb writes to
	 * both.
	 */
	private FavoritesManager favoritesManager;
	private RecentManager recentManager;

	/**
	 * 화면을 초기화 한다.
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exceptions from createProc are only logged, so a failed setup leaves the screen open
		// with just the fields assigned before the failure.
		try {
			Log.i(TAG,">onCreate : 생성을 한다.");
			createProc();
		} catch (Exception e) {
			Log.i(TAG,">onCreate : "+e.toString());
		}
	}
	/**
	 * 강제 메모리 제거 루틴
	 * */
	@Override
	public void onDestroy() {
		// Cleanup runs before super.onDestroy, so the WebView is stopped and destroyed while the
		// activity is still alive.
		try {
			Log.i(TAG,">onDestroy : 메모리 정리작업을 한다");
			destroyProc();
		} catch (Exception e) {
			Log.i(TAG,">onDestroy error : "+e.toString());
		}
		super.onDestroy();
	}

	
	/**
	 * 키 입력
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// True when the WebView went back a page. Other keys go on to super, and only BACK
			// finishes the screen.
			if(keyDownProc(keyCode, event)) {
				return true;
			}
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
		} catch (Exception e) {
			Log.i(TAG,">onKeyDown error : "+e.toString());
		}
		// Reached for every key that keyDownProc did not consume, including BACK after finish()
		// has already been called above.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 클릭 액션을 처리한다.
	 * */
	@Override
	public void onClick(View v) {
		try {
			clickProc(v);
		} catch (Exception e) {
			Log.i(TAG,">onClick error : "+e.toString());
		}
	}
	/**
	 * 제거처리를 한다
	 * */
	public synchronized void destroyProc() {
		try {
			Log.i(TAG,">destroyProc : 제거처리한다.");
			// The WebView is stopped before it is destroyed; wvMaster is then set to null below,
			// so later calls on it throw and land in their callers' catch blocks.
			wvMaster.stopLoading();
			wvMaster.destroy();
		
			// Clearing each drawable's callback drops its reference back to the image view. If any
			// view or drawable is null, the exception skips every remaining assignment below.
			ibWebSearch2.getDrawable().setCallback(null);
			ibWebSearch.getDrawable().setCallback(null);
			ibWebClose.getDrawable().setCallback(null);
			ibWebShare.getDrawable().setCallback(null);
			ibWebCtList.getDrawable().setCallback(null);
			ibWebCtDelete.getDrawable().setCallback(null);
			ibUrlDelete.getDrawable().setCallback(null);
			
			btnWebFavoritesAdd = null;
			ibWebCtDelete = null;
			ibUrlDelete = null;
			ibWebSearch2 = null;
			ibWebSearch = null;
			ibWebClose = null;
			ibWebShare = null;
			ibWebCtList = null;
			etWeb = null;
			etUrl = null;		
			actMain = null;
			favoritesManager = null;
			recentManager = null;
		
			TAG = null;
			wvMaster = null;
			mProgressHorizontal = null;
			// An open keyword dialog is dismissed here so its window does not outlive the
			// activity.
			if(dlgKeywordInfo!=null) {
				dlgKeywordInfo.dismiss();
			}
			dlgKeywordInfo = null;
		
			webManager = null;
			
		} catch (Exception e) {
			Log.i(TAG,">destroyProc : "+e.toString());
		} 
	}
	
	/**
	 * The keyword dialog while it is open, otherwise null. Each close path dismisses, cancels and
	 * nulls it, so the next showKeywordPopup builds a new dialog that reads the current history.
	 */
	DialogKeyword dlgKeywordInfo = null;
	/**
	 * 팝업을 보여준다.
	 * */
	public synchronized void showKeywordPopup() {
		
		// The default display's pixel size sets the dialog size. Both branches give 95% of the
		// width and 4/5 of the height; for example, 1080x1920 gives 1026x1536.
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		int width = display.getWidth();
		int height = display.getHeight();
		
		// An existing dialog is reused only while it has not been closed, because every close path
		// sets this field back to null.
		if(dlgKeywordInfo == null) {
			dlgKeywordInfo = new DialogKeyword(this);	
		}
		if(width<=480) {
			dlgKeywordInfo.getWindow().setLayout(width*95/100, height*4/5);
		}
		else {
			dlgKeywordInfo.getWindow().setLayout(width*95/100, height*4/5);
		}
		dlgKeywordInfo.show();
		
	}
	
	/**
	 * Builds one row per history item in its constructor, so the list is a snapshot taken when the
	 * dialog is created. It uses the enclosing activity's webManager, etWeb and preference
	 * helpers.
	 */
	class DialogKeyword extends Dialog implements View.OnClickListener {
		TextView tvTopPopupTitle = null;	
		ScrollView svSubMainKeyword;
		LinearLayout llSubMainAddKeywordBody;
		/**
		 * 1. 키워드를 보여준다.
		 *    - 검색어를 선택했을때는 1. 팝업닫기와함께 검색을 콜한다. 검색어가 올라간다.   2.웹검색 3.Video 검색 
		 *    - 검색어 선택후 입력창에 검색어가 올라간다.
		 * */
		public DialogKeyword(Activity activity) {
			super(activity, R.style.CustomAlertDialog);
			
			// The same string is used for the window title and, with "(Web)" appended, for the
			// header text view.
			String keywordTitle = getResources().getString(R.string.search_keyword);
			
			setTitle(keywordTitle);
			setContentView(R.layout.alert_youtube_keyword_info);

			tvTopPopupTitle = (TextView)findViewById(R.id.tvTopPopupTitle);
			tvTopPopupTitle.setText(keywordTitle+"(Web)");
			
			ImageView ibTopPopupClose = (ImageView)findViewById(R.id.ibTopPopupClose);
			//닫기 (X)
			ibTopPopupClose.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						if(dlgKeywordInfo!=null) {
							dlgKeywordInfo.dismiss();	
						}
						if(dlgKeywordInfo!=null) {
							dlgKeywordInfo.cancel();	
						}
						if(dlgKeywordInfo!=null) {
							dlgKeywordInfo = null;	
						}
						
						return true;
					} catch (Exception e) {
						Log.i(TAG,">onTouch error : "+e.toString());
					}
					return true;
				}
			});

			svSubMainKeyword = (ScrollView)findViewById(R.id.svSubMainKeyword);
			llSubMainAddKeywordBody = (LinearLayout)this.findViewById(R.id.llSubMainAddKeywordBody);
			// One row is inflated per returned item; with no items the body stays empty.
			List<WebItem> arrWebItems = webManager.getHistoryItems("");
			
			for(int i=0; i<arrWebItems.size(); i++) {
				final WebItem childView2 = arrWebItems.get(i);
				final String sOneKeyword = childView2.getSearchTitle();
				View childView = getLayoutInflater().inflate(R.layout.unit_main_weldanex, null);
				final LinearLayout llListOneKeyword = (LinearLayout)childView.findViewById(R.id.llListOneKeyword);
				llListOneKeyword.setTag("");
				
				// The row turns highlighted on DOWN and back to white on CANCEL or UP, and only UP
				// starts a search. Returning true for every action keeps the DOWN consumed, so the
				// row receives the matching UP.
				llListOneKeyword.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						try {
							Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다.");
							if(event.getAction()==MotionEvent.ACTION_DOWN) {
								llListOneKeyword.setBackgroundColor(Color.parseColor("#FF99FFFF"));	
							}
							
							if(event.getAction()==MotionEvent.ACTION_CANCEL) {
								llListOneKeyword.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
							}
							
							if(event.getAction()==MotionEvent.ACTION_UP) {
								llListOneKeyword.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
								//1. 팝업닫기와함께 검색을 콜한다. 검색어가 올라간다.  
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.dismiss();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.cancel();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo = null;	
								}
				
								// The keyword is stored under "weldanex" before goUrl because
								// goUrl builds its address from that preference, not from etWeb.
								etWeb.setText(sOneKeyword);
								setSharePreferenceStringValue("weldanex",sOneKeyword);
								//2.웹검색 
								goUrl();
							
							}
							return true;
						} catch (Exception e) {
							Log.i(TAG,">onTouch error : "+e.toString());
						}
						return true;
					}
				});
				
				TextView tvUnKeyword = (TextView)childView.findViewById(R.id.tvUnKeyword);
				tvUnKeyword.setTextColor(Color.parseColor("#333333"));
				tvUnKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tvUnKeyword.setMinimumHeight(13);
				tvUnKeyword.setEllipsize(TextUtils.TruncateAt.END);
				tvUnKeyword.setLines(1);
				tvUnKeyword.setText(sOneKeyword);//한줄로 끝난다.
				
				//1.웹에서 검색한다. 
				ImageView ibUnitWebSearch = (ImageView)childView.findViewById(R.id.ibUnitWebSearch);
				ibUnitWebSearch.setAdjustViewBounds(true);
				// Does the same as lifting a finger on the row, but without the highlight
				// feedback.
				ibUnitWebSearch.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View V, MotionEvent event) {
						try {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								//1.웹에서 검색한다.
								//1. 팝업닫기와함께 검색을 콜한다. 검색어가 올라간다.  
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.dismiss();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.cancel();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo = null;	
								}
				
								etWeb.setText(sOneKeyword);
								setSharePreferenceStringValue("weldanex",sOneKeyword);
								//2.웹검색 
								goUrl();
							
							}
							return true;
						} catch (Exception e) {
							Log.i(TAG,">onTouch error : "+e.toString());
						}
						return true;
					}
				});
				//2.Video에서 검색한다. 
				ImageView ibUnitAviWebSearch = (ImageView)childView.findViewById(R.id.ibUnitAviWebSearch);
				ibUnitAviWebSearch.setAdjustViewBounds(true);
				// On UP, stores the keyword under "youtube_keyword" and sets "web_search_yn" to
				// "Y". Both values are therefore in the preferences file before goYoutubeSearch
				// starts ActYoutubePage.
				ibUnitAviWebSearch.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View V, MotionEvent event) {
						try {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								//1.팝업창을 닫는다.
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.dismiss();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.cancel();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo = null;	
								}
				
								etWeb.setText(sOneKeyword);
								
								setSharePreferenceStringValue("youtube_keyword",sOneKeyword);
								setSharePreferenceStringValue("web_search_yn","Y");
								
								String homeYoutubeSearchYn = getSharePreferenceStringValue("web_search_yn");
								
								//2.비디오 검색을 한다.
								goYoutubeSearch();
								
							}
							return true;
						} catch (Exception e) {
							Log.i(TAG,">onTouch error : "+e.toString());
						}
						return true;
					}
				});
				//3.삭제
				ImageView ibUnitKeywordDelete = (ImageView)childView.findViewById(R.id.ibUnitKeywordDelete);
				ibUnitKeywordDelete.setAdjustViewBounds(true);
				// On UP, closes the dialog and passes the row's keyword to minusKeyword, which
				// deletes it and opens a new popup.
				ibUnitKeywordDelete.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View V, MotionEvent event) {
						try {
							//검색어를 검색어 DB 내에서 삭제한다.
							if(event.getAction() == MotionEvent.ACTION_UP) {
								//1.팝업창을 닫는다.
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.dismiss();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo.cancel();	
								}
								if(dlgKeywordInfo!=null) {
									dlgKeywordInfo = null;	
								}
				
								//삭제..
								minusKeyword(sOneKeyword);
							}
							return true;
						} catch (Exception e) {
							Log.i(TAG,">onTouch error : "+e.toString());
						}
						return true;
					}
				});
				llSubMainAddKeywordBody.addView(childView);
				
			}
		}
		/**
		 * Empty; rows and buttons in this dialog react through their own touch listeners instead.
		 */
		@Override
		public void onClick(View v) {
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// BACK closes and clears the dialog. Every key returns true, so no key reaches the
			// Dialog's default handling while the dialog is open.
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if(dlgKeywordInfo!=null) {
						dlgKeywordInfo.dismiss();	
					}
					if(dlgKeywordInfo!=null) {
						dlgKeywordInfo.cancel();	
					}
					if(dlgKeywordInfo!=null) {
						dlgKeywordInfo = null;	
					}
				
					return true;
			}	
			return true;
		}
		
	}	
	/**
	 * 검색어 팝업을 닫는다.
	 * */
	public synchronized void closeDlgKeyword() {
		if(dlgKeywordInfo!=null) {
			dlgKeywordInfo.dismiss();	
		}
		if(dlgKeywordInfo!=null) {
			dlgKeywordInfo.cancel();	
		}
		if(dlgKeywordInfo!=null) {
			dlgKeywordInfo = null;	
		}
				
	}
	/**
	 * 검색어 팝업을 보여준다.
	 * 1.키워드를 선택했을때는 1. 팝업닫기와함께 검색을 콜한다. 검색어가 올라간다.   2.웹검색 3.Video 검색 
	 * 2.검색어 선택후 입력창에 검색어가 올라간다.
	 * */
	public synchronized void goSearchKeyword() {
		//팝업을 보여준다. 
		showKeywordPopup();
	}
	/**
	 * 값을 삭제한다.
	 * 팝업만 새로그려준다.
	 * */
	public synchronized void minusKeyword(String sOneKeyword) {
		webManager.deleteItemSearchTitle(sOneKeyword);
		/**
		 * 팝업처리를 한다.
		 * */
		goSearchKeyword();
		
	}
	/**
	 * 처리를 한다.
	 * */
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
		//1. 앱이 종료된다.
		try {
			// Consumes BACK only while the page has history to return to. If wvMaster is null
			// after destroyProc, the catch returns false and onKeyDown finishes the screen.
			if((keyCode==KeyEvent.KEYCODE_BACK)&&wvMaster.canGoBack()) {
				wvMaster.goBack();
				return true;
			}
		} catch (Exception e) {
			Log.i(TAG,">onKeyDown error : "+e.toString());
			return false;
		}
		
		// Any key other than BACK is reported as not handled, so the framework's default handling
		// of those keys runs.
		return false;
	}
	
	
	
	/**
	 * Assigned in createProc and nulled in destroyProc; every load, share and favorites action
	 * reads its current URL or title.
	 */
	private WebView wvMaster = null;
	/**
	 * 생성처리를 한다.
	 * */
	public synchronized void createProc() {
		try {
			Log.i(TAG,">createProc : 생성처리를 한다.");
			//화면 상태바 안나오게	
			clearTitleBar();
			//내용보기
			setContentView(R.layout.web);
			// The managers are created first because setRecentKeyword, two steps later, already
			// uses webManager.
			webManager = new WebManager(ActWebpage.this);
			favoritesManager = new FavoritesManager(ActWebpage.this);
			recentManager = new RecentManager(ActWebpage.this);
			
			mProgressHorizontal = (ProgressBar) findViewById(R.id.progressHorizontalWebpage);
			
			// The last saved keyword is recorded again as the most recent search and shown in the
			// keyword box.
			String homeWebSearchKeyword = getSharePreferenceStringValue("weldanex");
			setRecentKeyword(homeWebSearchKeyword);
			
			etWeb = (EditText)findViewById(R.id.etWeb);			//최근에 검색한것을 보여준다.
			etWeb.setText(homeWebSearchKeyword);
			// Enter on key-down hides the keyboard, saves and records the keyword, then searches.
			// Returning true consumes Enter so the box gets no line break; other keys return false
			// and type as usual.
			etWeb.setOnKeyListener(new EditText.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					final EditText etWeb = (EditText)v;
					if(event.getAction() == KeyEvent.ACTION_DOWN) {
						if((keyCode == KeyEvent.KEYCODE_ENTER)) {
							
							//1.키보드 내리기
							((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etWeb.getWindowToken(),0);

							//2.검색어 저장처리를 한다.
							String sWebSearchKeyword = etWeb.getText().toString();
							setSharePreferenceStringValue("weldanex",sWebSearchKeyword);
							setRecentKeyword(sWebSearchKeyword);
							//3.URL 검색을 한다.
							goUrl();
							return true;
						}
					} 
					return false;
				}
			});
			
			etUrl = (EditText)findViewById(R.id.etUrl);
			// Seeded with the scheme prefix, so the user only has to type the rest of the address.
			etUrl.setText("https://");
			// Enter loads the typed text through goUrlInput; unlike the keyword box, nothing is
			// saved to preferences or history.
			etUrl.setOnKeyListener(new EditText.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					final EditText etUrl = (EditText)v;
					if(event.getAction() == KeyEvent.ACTION_DOWN) {
						if((keyCode == KeyEvent.KEYCODE_ENTER)) {
							
							//1.키보드를 내린다.
							((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etUrl.getWindowToken(),0);
							//2.URL 검색을 한다.
							String sSearchUrl = etUrl.getText().toString();
							goUrlInput(sSearchUrl);
							return true;
						}
					} 
					return false;
				}
			});

			ibWebSearch2 = (ImageView) findViewById(R.id.ibWebSearch2);	
			ibWebSearch = (ImageView) findViewById(R.id.ibWebSearch);	
			ibWebClose = (ImageView) findViewById(R.id.ibWebClose);
			ibWebShare = (ImageView) findViewById(R.id.ibWebShare);
			
			ibWebCtList = (ImageView) findViewById(R.id.ibWebCtList);
			ibWebCtDelete = (ImageView) findViewById(R.id.ibWebCtDelete);
			ibUrlDelete = (ImageView) findViewById(R.id.ibUrlDelete);
			
			//btnWebFavoritesAdd 추가
			btnWebFavoritesAdd = (Button) findViewById(R.id.btnWebFavoritesAdd);	
			// This first "on" background is replaced with the "off" drawable in the block below,
			// before any page loads.
			int btnOkRes =  R.drawable.round_button_on;
			btnWebFavoritesAdd.setBackground(ContextCompat.getDrawable(ActWebpage.this, btnOkRes));
			
			ibWebShare.setAdjustViewBounds(true);
			ibWebClose.setAdjustViewBounds(true);
			ibWebSearch.setAdjustViewBounds(true);
			ibWebSearch2.setAdjustViewBounds(true);
			
			ibWebCtDelete.setAdjustViewBounds(true);
			ibUrlDelete.setAdjustViewBounds(true);
			
			
			ibWebCtList.setAdjustViewBounds(true);
			
			ibWebSearch2.setOnClickListener(this);
			ibWebSearch.setOnClickListener(this);
			ibWebClose.setOnClickListener(this);
			ibWebShare.setOnClickListener(this);
			ibWebCtDelete.setOnClickListener(this);
			ibUrlDelete.setOnClickListener(this);
			ibWebCtList.setOnClickListener(this);
			btnWebFavoritesAdd.setOnClickListener(this);
			
			wvMaster = (WebView) findViewById(R.id.wvWebpage);
			
	        wvMaster.getSettings().setBuiltInZoomControls(false);//허용안함
	        // JavaScript runs in pages. Callback decides whether each clicked link opens here or
	        // in an external app, and also drives the progress bar and favorites button.
	        wvMaster.getSettings().setJavaScriptEnabled(true);
	        //웹뷰에서 Url클릭 했을 때 URL변경을 감지한다.
	        wvMaster.setWebViewClient(new Callback());
	        
	        //FullScreen버튼 등이 작동 되도록 하기 위한 설정.
	        wvMaster.setWebChromeClient(new FullscreenableChromeClient(this));
	       
	       wvMaster.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	       // Passing false clears the WebView's in-memory cache but keeps its disk cache files.
	       wvMaster.clearCache(false);
	       wvMaster.setVerticalScrollBarEnabled(true);
	       wvMaster.setHorizontalScrollBarEnabled(true);
	       
	       wvMaster.requestFocus(View.FOCUS_DOWN);
	       
			try {
		        btnWebFavoritesAdd.setText(" ");
				int currentapiVersion2 = android.os.Build.VERSION.SDK_INT;  
				// setBackground exists from JELLY_BEAN (API 16); older versions fall back to
				// setBackgroundDrawable with the same drawable.
				if (currentapiVersion2 >= android.os.Build.VERSION_CODES.JELLY_BEAN){
					btnWebFavoritesAdd.setBackground( ContextCompat.getDrawable(ActWebpage.this, R.drawable.round_button_off) );
				} else{
			        btnWebFavoritesAdd.setBackgroundDrawable( ContextCompat.getDrawable(ActWebpage.this, R.drawable.round_button_off) );  
				}
			} catch (Exception e) {
			}
	        
	        //Home에서 Web검색시 진입할 경우,
	        String homeWebSearchYn = getSharePreferenceStringValue("web_search_yn");
	        // When "web_search_yn" is "Y", the saved keyword is searched right away; otherwise the
	        // address stored under "web_general_url" is loaded as is.
	        if(homeWebSearchYn.equals("Y")) {
	        	//초기 검색시내에 조건에 맞는 값을 찾는다.
	        	goUrl();
	        } else {
		        String homeWebSearchUrl = getSharePreferenceStringValue("web_general_url");
		        wvMaster.loadUrl(homeWebSearchUrl);
	        }
	        
		} catch (Exception e) {
			Log.i(TAG,">createProc : error : "+e.toString());
		}
		
	}

	/**
	 * 검색어 이력에 추가한다.
	 * */
	public synchronized void setRecentKeyword(String sSearchKeyword) {
		//검색어를 입력했을때 값을 추가한다.
		String sTime = ""+System.currentTimeMillis();
		// A millisecond count has 13 digits until it reaches 10^13; only past that point does the
		// cut keep the first 13 characters.
		if(sTime.length()>13) {
			sTime = sTime.substring(0, 13);
		}
		
		
		//1. 값이 있으면 기존값을 삭제한다.
		WebItem sSearchTitle = webManager.getHistoryItemSearchTitle(sSearchKeyword);
		//2. siSerialKey -> 시간으로 넣는다.
		
		if(sSearchTitle==null) {
			//1. 값이 없으면 값을 조회안하고 바로 넣는다.	
			webManager.addHistoryItem(sSearchKeyword, sTime);
		} else {
			//검색어의 삭제처리를 한다.
			webManager.deleteItemSearchTitle(sSearchKeyword);
			//1. 값이 있으면 값을 조회안하고 바로 넣는다.	
			webManager.addHistoryItem(sSearchKeyword, sTime);
		}
	
	}
	
    /**
     * 저장된 검색엔진과 검색어로 검색한다.
     */
    public synchronized void goUrl() {
    	try {
    		Log.i(TAG,">goUrl start");
			String sSearchUrl = getSharePreferenceStringValue("web_search_engine");

			//잘못된 정보를 바로 수정한다.
			String sSearchUrlChg = StringUtil.Chg(sSearchUrl,"http://","https://");
			// The second replacement catches "http:" without slashes. Since "https:" does not
			// contain "http:", a prefix that already uses https matches neither pattern.
			sSearchUrlChg = StringUtil.Chg(sSearchUrlChg,"http:","https:");
			
			// An empty engine falls back to the Google prefix, which is written back to the
			// preference so later searches use it too.
			if(sSearchUrlChg.equals("")) {
				String sChgGoogle = "https://www.google.com/search?q=";
				setSharePreferenceStringValue("web_search_engine",sChgGoogle);
				sSearchUrlChg = sChgGoogle;
			}
			
			// The keyword stored in "weldanex" is URL-encoded and appended after the engine prefix.
			String sSearchUrlTotal = sSearchUrlChg+Uri.encode(getSharePreferenceStringValue("weldanex"));
			wvMaster.loadUrl(sSearchUrlTotal);
    	} catch (Exception e) {
    		Log.i(TAG,">goUrl error : "+e.toString());
    	}
    }

    
    /**
     * 직접 URL을 입력했을때의 처리를 한다.
     */
    public synchronized void goUrlInput(String sSearchUrl) {
    	try {
    		Log.i(TAG,">goUrlInput start");
			// Only the scheme is rewritten; no scheme is added, so text such as "example.com"
			// reaches loadUrl exactly as typed.
			String sSearchUrlChg = StringUtil.Chg(sSearchUrl,"http:","https:");
			wvMaster.loadUrl(sSearchUrlChg);
    	} catch (Exception e) {
    		Log.i(TAG,">goUrlInput error : "+e.toString());
    	}
    }

    
    /**
     * Share Url.
     */
    public synchronized void shareUrl() {
    	try {
			String sAppName = getResources().getString(R.string.app_name);
			String sShareTitle = getResources().getString(R.string.title_share);

			// Before any page has loaded, getUrl() can be null; toString() then throws and the
			// share is skipped with only a log line.
			String url = wvMaster.getUrl().toString();
			
			final StringBuilder emailBody = new StringBuilder();
			emailBody.append("["+sAppName+"]").append("\n");
			emailBody.append("\n");
			emailBody.append(sShareTitle+" Url : "+url).append("\n");
			emailBody.append("\n\n\n");
			emailBody.append("["+sAppName+" download]").append("\n");			
			// The store link uses MyApp's getSShortCutKey, the same value that names this screen's
			// preferences file.
			emailBody.append("https://play.google.com/store/apps/details?id="+new MyApp().getSShortCutKey()).append("\n");

			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");
			it.putExtra(Intent.EXTRA_SUBJECT, "["+sAppName+"] "+"URL "+ sShareTitle); // 제목
			it.putExtra(Intent.EXTRA_TEXT, emailBody.toString());
			// The text is sent through a chooser with MAIL_SEND as the request code;
			// onActivityResult does nothing with that result beyond logging.
			startActivityForResult(Intent.createChooser(it, "URL "+sShareTitle), MAIL_SEND);
			
    	} catch(Exception e) {
			Log.d("share", "예외가 발생했다." + e.toString());
			Log.d("share", e.getMessage());
    	}
    }

    

	/**
	 * Keeps the progress bar, the URL bar and the favorites button in step with page loads, and
	 * routes special-scheme links to other apps.
	 */
	private class Callback extends WebViewClient{
		//페이지 시작시
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		   super.onPageStarted(view, url, favicon);
		    try {
		   	 	if(mProgressHorizontal!=null) {
		   	 		mProgressHorizontal.setVisibility(View.VISIBLE);
		   	 	}
		    	// While loading, the button shows a loading text and the "off" background. Its
		    	// enabled state stays as the previous page's onPageFinished left it.
		    	btnWebFavoritesAdd.setText("... loading");
		    	} catch(Exception e) {
				Log.i(TAG,">onPageFinished error : "+e.toString());		    		
		    	return;
		    }

		    try {
				int currentapiVersion3 = android.os.Build.VERSION.SDK_INT;  
				if (currentapiVersion3 >= android.os.Build.VERSION_CODES.JELLY_BEAN){
					btnWebFavoritesAdd.setBackground( ContextCompat.getDrawable(ActWebpage.this, R.drawable.round_button_off) );
				} else {
					btnWebFavoritesAdd.setBackgroundDrawable( ContextCompat.getDrawable(ActWebpage.this, R.drawable.round_button_off) );  
				}
		    } catch(Exception e) {
		    } 
		}		
		//페이지 종료시
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		   //etUrl
		    try {
		    	// The URL bar always shows the address of the page that finished loading,
		    	// including redirects and clicked links.
		    	etUrl.setText(url);
		    } catch(Exception e) {
		    }
		    
		    int btnRes;
		    try {
		   	 	if(mProgressHorizontal!=null) {
		   	 		mProgressHorizontal.setVisibility(View.INVISIBLE);
		   	 	}
				// No saved favorite for this URL enables the button with the "on" drawable; an
				// existing one disables it with the "off" drawable.
				if(favoritesManager.getFavoritesItemSearchUrl(url) == null) {
					btnWebFavoritesAdd.setEnabled(true);
					btnWebFavoritesAdd.setText("++...");				
					btnRes = R.drawable.round_button_on;
				} else {
					btnWebFavoritesAdd.setEnabled(false);
					btnWebFavoritesAdd.setText("+");
					btnRes = R.drawable.round_button_off;
				}
		    } catch(Exception e) {
				Log.i(TAG,">onPageFinished error : "+e.toString());		    		
		    	// Returning here keeps the block below from running without btnRes, which is only
		    	// assigned when the lookup above succeeds.
		    	return;
		    }

		    try {
				//버튼 색상 변경을 한다. (즐겨찾기에 없으면 on, 있으면 off)
				int currentapiVersion = android.os.Build.VERSION.SDK_INT;  
				if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
					btnWebFavoritesAdd.setBackground( ContextCompat.getDrawable(ActWebpage.this, btnRes) );
			    } else {
					btnWebFavoritesAdd.setBackgroundDrawable( ContextCompat.getDrawable(ActWebpage.this, btnRes) );  
			    }
		    } catch(Exception e) {
		    } 
			
		}
		
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    	super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		//클릭시 이곳을 통한다.
		   
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				
		        // Links with the listed schemes open through ACTION_VIEW in another app; all other
		        // URLs load in this same view and true is returned.
		        Log.i(TAG, ">shouldOverrideUrlLoading : url : "+url);
		        //이페이지에서 열어도 되는지 아니면 외부 앱을 실행해야 하는지를 판단한다.
		        if (url.startsWith("sms:") ||
		        	url.startsWith("mailto:") ||
		        	url.startsWith("tel:") ||
		        	url.startsWith("storylink:") ||
		        	url.startsWith("kakaolink:") ||
		        	url.startsWith("market:") ||
		        	url.startsWith("bandapp:") ||
		        	url.startsWith("line:") ) {
		        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			        startActivity(intent);
		        } else {
			        view.loadUrl(url);
		        }

			} catch(Exception e) {
				Log.i(TAG, ">shouldOverrideUrlLoading : "+e.toString());
				// If no app handles the scheme, startActivity throws; returning false then lets
				// the WebView try to load the URL itself.
				return false;
			}
			
	        //직접 처리했으므로 true를 반환한다.
	        return true;
	    }
	}
	/**
	 * 클릭 처리를 한다.
	 * */
	public synchronized void clickProc(View v) {
		try {
			// Buttons are matched by comparing view IDs. After destroyProc the view fields are
			// null, so a late click throws and is only logged.
			if(v.getId() == ibWebClose.getId()) {
				Log.i(TAG,">onClick : 웹뷰를 닫아준다 ");
				finish();
			} else if(v.getId() == ibWebSearch2.getId()) {
				Log.i(TAG,">onClick : URL 검색을 해준다 ");
				
				//1.키보드 내리기
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etUrl.getWindowToken(),0);
				
				//2.URL 검색을 한다.
				String sSearchUrl = etUrl.getText().toString();
				goUrlInput(sSearchUrl);
			} else if(v.getId() == ibWebSearch.getId()) {
				Log.i(TAG,">onClick : 검색을 해준다 ");
				
				//1.키보드 내리기
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etWeb.getWindowToken(),0);
				
				//2.검색어 저장처리를 한다.
				String sWebSearchKeyword = etWeb.getText().toString();
				setSharePreferenceStringValue("weldanex",sWebSearchKeyword);
				setRecentKeyword(sWebSearchKeyword);
				
				//3.URL 검색을 한다.
				goUrl();
			} else if(v.getId() == ibWebCtDelete.getId()) {
				Log.i(TAG,">onClick : 검색목록을 지워준다 ");
				// Clears only the keyword box; the saved "weldanex" value and the history are left
				// unchanged.
				etWeb.setText("");
				etWeb.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(etWeb, InputMethodManager.SHOW_FORCED);
			} else if(v.getId() == ibUrlDelete.getId()) {
				Log.i(TAG,">onClick : URL을 지워준다 ");
				// Resets the box to the bare scheme prefix rather than to empty, then forces the
				// keyboard open on it.
				etUrl.setText("https://");
				etUrl.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(etUrl, InputMethodManager.SHOW_FORCED);
			} else if(v.getId() == ibWebCtList.getId()) {
				Log.i(TAG,">onClick : 검색목록 팝업을 보여준다  ");
				goSearchKeyword();
			} else if(v.getId() == ibWebShare.getId()) {
				Log.i(TAG,">onClick : url을 공유해줘요  ");
				shareUrl();
			} else if(v.getId() == btnWebFavoritesAdd.getId()) {
				Log.i(TAG,">onClick : 즐겨찾기에 담아줘요  ");
				saveWebpage();
			
			}
		} catch (Exception e) {
			Log.i(TAG,">clickProc error : "+e.toString());
		}
		
	}
	
    /**
     * 즐겨찾기 추가
     */
    public synchronized void saveWebpage() {

        try {
        	// A null URL before the first page throws here, so no dialog is shown. The message
        	// lists the title and URL, each followed by a blank line.
        	String url = wvMaster.getUrl().toString();
        	String urlTitle = wvMaster.getTitle();
        	
        	String sMsg = "";
            if(urlTitle != null) {
            	sMsg = sMsg + "title : "+urlTitle+"\n\n";
            }
 
            if(url != null) {
            	sMsg = sMsg + "url : "+url+"\n\n";
            }

        	
		new AlertDialog.Builder(ActWebpage.this,R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_alert_img)
			.setTitle(R.string.left_favorites)
			.setMessage(sMsg)
			.setPositiveButton(R.string.history_save, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					//즐겨찾기 데이터를 추가한다.
					saveWebpageDb();
				}
			})
			.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					/* User clicked Cancel */
				}
			})
			.show();    	

            
        } catch (Exception e) {
            Log.d("saveWebpage", e.getMessage());
        }
    }

    
    /*
     * 즐겨찾기를 DB에 저장한다.
     * */
    public synchronized void saveWebpageDb() {
		// Two stamps are stored with each favorite: a 14-digit local date-time string and the
		// 13-character millisecond key also used as the history time.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String sDbNowDatetime = format.format(new java.util.Date());
		
		String sTime = ""+System.currentTimeMillis();
		if(sTime.length()>13) {
			sTime = sTime.substring(0, 13);
		}
		String url = wvMaster.getUrl().toString();
		String urlTitle = wvMaster.getTitle();
		
		// An existing favorite for the same URL is deleted and re-added, so saving again updates
		// its title and time instead of adding a second entry.
		if(favoritesManager.getFavoritesItemSearchUrl(url) == null) {
			favoritesManager.addFavoritesItem(urlTitle, sTime, url, sDbNowDatetime, "");
		} else {
			favoritesManager.deleteItemSearchUrl(url);
			favoritesManager.addFavoritesItem(urlTitle, sTime, url, sDbNowDatetime, "");
		}
		Toast.makeText(ActWebpage.this, "processed~", Toast.LENGTH_LONG).show();
		
    	//btnWebFavoritesAdd 강제로 처리한다.
    	btnWebFavoritesAdd.setText("+");
		alertCommonMsg("+");
 
		//recentManager에도 데이터를 추가처리한다.
		try{
			// The page is also logged as a "WEB" entry in recentManager. A failure there is
			// ignored, so the favorite above stays saved.
			recentManager.addHistoryItem("WEB", sTime, "", "", urlTitle, url, sDbNowDatetime, "");			
		}catch(Exception e) {
			
		}

		
    }
    
    
    /**
     * Shows the given text in a one-button dialog titled with the app name.
     */
    public synchronized void alertCommonMsg(String sMsg) {
    	
		StringBuffer sb = new StringBuffer();
		sb.append(sMsg);
		
		new AlertDialog.Builder(ActWebpage.this,R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_alert_img)
			.setTitle(R.string.app_name)
			.setMessage(sb.toString())
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked OK */
					}
			})
		.show();    	
    }
    
    
	
	/**
	 * Progress bar shown at page start and hidden at page finish; nulled in destroyProc, which is
	 * why Callback checks it before use.
	 */
	ProgressBar mProgressHorizontal = null;
	

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			Log.i(TAG,">onActivityResult 이거를 탄다.");
			// Only GET_PICTURE is compared here, and only to log it; the MAIL_SEND result from
			// shareUrl reaches this method and is ignored.
			if (requestCode == GET_PICTURE) {

				Log.i(TAG,">onActivityResult 사진이 선택되었다.");

			}
		} catch (Exception e) {
			Log.i(TAG,">onActivityResult error : "+e.toString());
		}
	}
	
	/**
	 * 타이틀바을 삭제한다.
	 * */
	public synchronized void clearTitleBar() {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE );
		} catch(Exception e) {
			Log.i(TAG,">clearTitleBar : error : "+e.toString());
		}
	
	}
	
	
	/**
	 * Stores the flag and a fixed video-search prefix, then starts ActYoutubePage.
	 * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an instance already in the task instead
	 * of adding a new one on top.
	 */
	public synchronized void goYoutubeSearch() {
		setSharePreferenceStringValue("web_search_yn","Y");
		String homeWebSearch = getSharePreferenceStringValue("language");
		
		setSharePreferenceStringValue("youtube_keyword",getSharePreferenceStringValue("youtube_keyword"));
		
		String sChgUrl = "https://m.youtube.com/results?search_query=";
		setSharePreferenceStringValue("youtube_search_engine",sChgUrl);

		Intent theIntent = new Intent(ActWebpage.this, ActYoutubePage.class);
		theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(theIntent);				
		
	}
	
	
	
	/**
	 * Keyword history store used by setRecentKeyword, minusKeyword and DialogKeyword; it must
	 * exist before the dialog is built.
	 */
	private WebManager webManager;
	
	/**
	 * Sets the string array pref.
	 *
	 * @param context the context
	 * @param key the key
	 * @param values the values
	 */
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
	    // Uses the default shared preferences, not the file named by getSShortCutKey that the
	    // instance helpers below use.
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    JSONArray a = new JSONArray();
	    for (int i = 0; i < values.size(); i++) {
	        a.put(values.get(i));
	    }
	    // A list such as ["a","b"] is stored as the JSON text ["a","b"]; an empty list stores
	    // null, which removes the key, so getStringArrayPref returns an empty list.
	    if (!values.isEmpty()) {
	        editor.putString(key, a.toString());
	    } else {
	        editor.putString(key, null);
	    }
	    editor.commit();
	}
	
	/**
	 * 스트링 갯수만큼 파싱을 해서 리턴
	 *
	 * @param context the context
	 * @param key the key
	 * @return the string array pref
	 */
	public static ArrayList<String> getStringArrayPref(Context context, String key) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    String json = prefs.getString(key, null);
	    ArrayList<String> urls = new ArrayList<String>();
	    // A missing key gives an empty list. Malformed JSON fails in the JSONArray constructor
	    // before the loop, so that also returns an empty list after printing the stack trace.
	    if (json != null) {
	        try {
	            JSONArray a = new JSONArray(json);
	            for (int i = 0; i < a.length(); i++) {
	                String url = a.optString(i);
	                urls.add(url);
	            }
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    return urls;
	}	
	
	
	/**
	 * 데이터를 저장한다.
	 * */
	public synchronized void setSharePreferenceStringValue(String siName,String siValue) {
		try {
			MyApp ma = new MyApp();
			// All string and float values share one private preferences file named by
			// getSShortCutKey. commit() writes synchronously, so goUrl can read a value right
			// after it is set.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(ma.getSShortCutKey(),Context.MODE_PRIVATE);  // Activity에서 사용 시,
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(siName, siValue);
			editor.commit();

		} catch (Exception e) {
			Log.i(TAG,">setSharePreferenceStringValue error : "+e.toString());
		}
	}
	
	/**
	 * 데이터를 가져온다.
	 * */
	public synchronized String getSharePreferenceStringValue(String siName) {
		try {
			MyApp ma = new MyApp();
			SharedPreferences settings = getApplicationContext().getSharedPreferences(ma.getSShortCutKey(), Context.MODE_PRIVATE);  // Activity에서 사용 시,
			//getValue 
			return settings.getString(siName, "");
		} catch (Exception e) {
			Log.i(TAG,">getSharePreferenceStringValue error : "+e.toString());
			return "";
		}
	}
	/**
	 * 데이터를 저장한다.
	 * */
	public synchronized void setSharePreferenceFloatValue(String siName,float siValue) {
		try {
			MyApp ma = new MyApp();
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(ma.getSShortCutKey(),Context.MODE_PRIVATE);  // Activity에서 사용 시,
			SharedPreferences.Editor editor = prefs.edit();
			// Floats go into the same file as the string values, so each key should hold only one
			// type.
			editor.putFloat(siName, siValue);
			editor.commit();

		} catch (Exception e) {
			Log.i(TAG,">setSharePreferenceStringValue error : "+e.toString());
		}
	}
	
	/**
	 * 데이터를 가져온다.
	 * */
	public synchronized float getSharePreferenceFloatValue(String siName) {
		try {
			MyApp ma = new MyApp();
			SharedPreferences settings = getApplicationContext().getSharedPreferences(ma.getSShortCutKey(), Context.MODE_PRIVATE);  // Activity에서 사용 시,
			//getValue 
			return settings.getFloat(siName, (float)0.0);
		} catch (Exception e) {
			Log.i(TAG,">getSharePreferenceStringValue error : "+e.toString());
			return (float)0.0;
		}
	}
	
	
}
