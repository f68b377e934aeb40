package com.valravo.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.dorlania.SearchItem;
import com.dorlania.SearchManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the project list. Data is loaded on a background thread and rows are built in pages.
 * initObjectId must be called after the layout is inflated.
 */
public class SubProjectView extends FrameLayout implements View.OnClickListener {

	String TAG = "SubProjectView";
	
	int iFontSizeCTGroup = 16; 	// 카테고리 그룹을 표현하는 글자 크기 기본 16
	/**
	 * Holds the first visible row saved before a popup, and is restored after reload.
	 */
	int iLvScrollPosition =0;               //리스트 뷰의 현재 위치 지정
	
	public MyApp aplMy = null;
	ActProject actMain = null;
	ProgressDialog dlgProgress = null;
	FolderListAdapter adapter = null;
	
	//ListView  리스트뷰의 데이터 지정을 위한 변수 지정
	ArrayList<View> arCompanyList = new ArrayList<View>();
	ListView lvSubCompany  = null;
	/**
	 * The value -5 marks "nothing paged yet". The first paging step sees it and sets the start to
	 * 0 instead of copying the previous end.
	 */
	int iResultStart = 0 - 5;
	int iResultEnd = 5;
	
	// 전체 카테고리를 저장하고 있는 메모리 변수
	List<ProjectItem> arDdayInfo = null;	
	
	// 히스토리 정보
	List<HistoryItem> arHistoryInfo = null;
	
	// 로칼 저장 변수 
	String sLcDbSavePath = "";

	//종족을 저장하는 변수
	String sLcSpecies = "";
	
	TextView tvDdayMainTitle = null;       // 그룹의 타이틀 
	EditText etDdayMainTopSearch = null;// 그룹의 검색 입력 문자열 
	ImageView ibSubProjectShare = null;
	ImageView ivMainBackground	= null;// 백그라운드 이미지 
	ImageView ibMainAdd = null; // 카테고리 그룹 추가 
	ImageView ibSubProjectSearch	= null;// 검색 이벤트 
	ImageView ibStartWebInputCtList		= null;// 상단의 검색단어 리스트 
	ImageView ibStartWebInputCtListFront		= null;// 상단의 검색단어 리스트 
	ImageView ibSubProjectTopSearchClose		= null;// 검색시에 X 페지 클리어 
	ImageView ibSubProjectTopSearch	= null; // 검색
	ImageView btnDdayMainTopSearchClose = null;		//검색 레이아웃 닫기 
	FrameLayout flSubProjectTopSearch = null; // 검색 레이아웃 
	InputMethodManager immMaster = null;// 키보드 입력 관리 객체 
	
	DialogProjectAdd dlgProjectAdd	= null;			// 카테고리 등록 
	DialogProjectModify dlgCtModify	= null;			// 카테고리 수정 
	DialogProjectModifyPriority dlgPriority	= null;// 카테고리 수정 프로리티 
	DialogMemoColorSetting dlgMemoColorSetting = null;//카테고리의 배경색을 수정한다.
	DialogProjectSort dlgCategorySort = null;   //카테고리의 배열을 결정한다.
	DialogProjectListOption dlgProjectListOption = null;//프로젝트 리스트 부분의 팝업 메뉴 
	public DialogSearchPlusKeyword dlgSearchPlusKeyword	= null;			// 히스토리 리스트출력 
	
	// 목록 조회에 사용할 정보 
	String sLcHomeSearchOrder = "";
	String sLcFavorites = "";
	String sLcSearchWord = "";
	
	List<ProjectItem> arPrjList = null;
	
	ProjectItem ciUnit = null;
	private static final int MAIL_SEND = 2; // 메일 보내기 
	
	/**
	 * Read by both the background run and its UI follow-up, so it must not change between them.
	 */
	int iLcProcNumber = 0;			// 0 초기 데이터 가져오기 1 삭제 전 프로젝트 목록 확인 2 삭제 
	
	public ImageLoader imageLoader;
	
	// 검색어 히스토리 관리 객체
	private SearchManager searchManager;
	
	public SubProjectView(Context context) {
		super(context);
	}
	public SubProjectView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * <pre>
	 * 1. MethodName: onClick
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 클릭 이벤트 처리. ----
	 * </pre>
	 * @return void
	 * @param v
	 * 
	 */
	@Override
	public void onClick(View v){
		// Exceptions from any click are logged here, not passed up to the framework.
		try{	
			Log.i(TAG, ">onClick start");
			clickProc(v);
		}catch( Exception e ){
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}

	/**
	 * <pre>
	 * 1. MethodName: showProgressDialog
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 진행다이얼로그 시작. ----
	 * </pre>
	 * @return void
	 * @param sMemo
	 * 
	 */
	synchronized public void showProgressDialog( String sMemo ){
		try{
			//일단 초기화 
			if( dlgProgress != null ){
				dlgProgress.dismiss();
				dlgProgress = null;
			}
			// Any earlier dialog is dismissed above, so at most one progress dialog is held at a
			// time.
			dlgProgress = new ProgressDialog( actMain );
			try{
				// A failure to show is ignored and the remaining setup still runs.
				dlgProgress.show();
			}catch( Exception e ){
			}
			dlgProgress.setCanceledOnTouchOutside( true );
			dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));
			// The content view is set after show(), because an AlertDialog-based dialog installs
			// its own layout when first shown and would replace an earlier one.
			dlgProgress.setContentView(R.layout.progress_dialog);
		}catch( Exception e ){
			Log.d( TAG, e.toString() );
		}
	}
	
	/**
	 * <pre>
	 * 1. MethodName: hiddenProgressDialog
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 진행다이얼로그 종료 . ----
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void hiddenProgressDialog(){
		try{
			//일단 초기화 
			if( dlgProgress != null ){
				dlgProgress.dismiss();
				dlgProgress = null;
			}
		}catch( Exception e ){
		}
	}
	
	/**
	 * <pre>
	 * 1. MethodName: initObjectId
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 어플리케이션의 화면을 형상화한다.
	 * </pre>
	 * @param aplMy
	 * @param actMain
	 * @return void
	 * 
	 */
	synchronized public void initObjectId( final MyApp aplMy, final ActProject actMain ){
		try{	
			Log.i(TAG, ">initObjectId start");
			this.aplMy     = aplMy;
			this.actMain   = actMain;
			searchManager = new SearchManager( this.actMain );
			
			imageLoader = new ImageLoader( getContext() );
			
			//키보드 심볼을 찾는다. 
			immMaster = ( InputMethodManager ) this.actMain.getSystemService( Context.INPUT_METHOD_SERVICE);
			
			lvSubCompany = (ListView) findViewById( R.id.lvSubCompany );
	
			tvDdayMainTitle				= ( TextView ) findViewById(R.id.tvDdayMainTitle);
			tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
			
			 
			
			//다국어 리소스개정.
			String sLcCategoryGroup = ResourceUtil.getResourceName(actMain, "Category group", R.string.left_project);
			
			tvDdayMainTitle.setText(""+sLcCategoryGroup); 
			
			etDdayMainTopSearch		= ( EditText ) findViewById(R.id.etDdayMainTopSearch);
			etDdayMainTopSearch.setFocusable( true ); 
			
			//키보드가 엔터를 치면 검색을 하는 함수
			etDdayMainTopSearch.setOnKeyListener( new OnKeyListener(){
				@Override
				public boolean onKey( View v, int keyCode, KeyEvent event ) { 
					EditText editPhone = (EditText) v;
					// Only ACTION_DOWN of Enter runs the search, so one press searches once.
					// Returning true keeps Enter out of the text field.
					if( (event.getAction() == KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_ENTER )) {
						
					    //엔터를 처리한다. 
					    immMaster.hideSoftInputFromWindow( etDdayMainTopSearch.getWindowToken(), 0);
					    
					  //검색단어를 히스토리로 저장한다.
				       	String sKeyword = etDdayMainTopSearch.getText().toString();
				       	if( !sKeyword.equals("") ){
				       		setRecentKeyword( sKeyword );
						}
			
					    initApply();
					    return true;
					}
					return false;
				}
			}); 
			
			etDdayMainTopSearch.addTextChangedListener( new TextWatcher(){
				@Override
				public void afterTextChanged( Editable s ){
				
				}
				
				@Override
				public void beforeTextChanged( CharSequence s, int start, int count,int after ){
				
				}
				
				@Override
				public void onTextChanged( CharSequence s, int start, int before,int count ){
				
				}
			});
			
			
			ivMainBackground 		= ( ImageView ) findViewById(R.id.ivMainBackground);
			ibSubProjectShare		= ( ImageView ) findViewById(R.id.ibSubProjectShare);
			ibMainAdd 				= (ImageView) findViewById(R.id.ibMainAdd);
			ibSubProjectSearch			= ( ImageView ) findViewById(R.id.ibSubProjectSearch);
			ibStartWebInputCtList	= ( ImageView ) findViewById(R.id.ibStartWebInputCtList);
			ibStartWebInputCtList.setAdjustViewBounds(true);
			
			ibStartWebInputCtListFront	= ( ImageView ) findViewById(R.id.ibStartWebInputCtListFront);
			ibStartWebInputCtListFront.setAdjustViewBounds(true);
			
			ibSubProjectTopSearch	= ( ImageView ) findViewById(R.id.ibSubProjectTopSearch);
			ibSubProjectTopSearch.setAdjustViewBounds(true);
			
			ibSubProjectTopSearchClose	= ( ImageView ) findViewById(R.id.ibSubProjectTopSearchClose);
			
			btnDdayMainTopSearchClose	= (ImageView ) findViewById(R.id.btnDdayMainTopSearchClose );
			btnDdayMainTopSearchClose.setAdjustViewBounds(true);
			
			ibSubProjectShare.setAdjustViewBounds(true);
			ibMainAdd.setAdjustViewBounds(true);
			ibSubProjectSearch.setAdjustViewBounds(true);
			ibSubProjectTopSearchClose.setAdjustViewBounds(true);
			
			//클릭 이벤트 처리 
			ibMainAdd.setOnClickListener( this );
			ibSubProjectSearch.setOnClickListener( this );
			ibSubProjectTopSearchClose.setOnClickListener( this );
			
			// 뒤로가기처리 
			ivMainBackground.setOnClickListener( this );
			btnDdayMainTopSearchClose.setOnClickListener( this );
			ibStartWebInputCtList.setOnClickListener( this );
			ibStartWebInputCtListFront.setOnClickListener( this );
			ibSubProjectTopSearch.setOnClickListener( this );
			
			flSubProjectTopSearch						= ( FrameLayout ) findViewById(R.id.flSubProjectTopSearch);
			flSubProjectTopSearch.setOnClickListener( this );
			
			ibSubProjectShare.setOnTouchListener( new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				try{
					if( event.getAction() == MotionEvent.ACTION_DOWN ) {
						ibSubProjectShare.setImageResource(R.drawable.btn_item_sort_gray);
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL ) {
						ibSubProjectShare.setImageResource(R.drawable.btn_item_sort);
					}
					if(event.getAction() == MotionEvent.ACTION_UP ) {
						ibSubProjectShare.setImageResource(R.drawable.btn_item_sort);
						itemSortPopup();
					}	
					
				}catch( Exception e ){     
				      
				} 	
				return true;
			}
		});
						
		//초기 글자 사이즈를 처리 
		int iLcTemp = 0;
		try{
			String sLcTemp = StringUtil.Nvl(this.actMain.getSharePreferenceStringValue("ftsize_category_group"));
			// A missing value is saved as "16". A value that fails to parse falls back to 16
			// without rewriting the stored setting.
			if (sLcTemp.equals("")) {
				//기본값 16
				this.actMain.setSharePreferenceStringValue("ftsize_category_group", "16");
				sLcTemp = "16";
			}
			iLcTemp = Integer.parseInt(sLcTemp);
			
			this.iFontSizeCTGroup = iLcTemp;
		}catch (Exception e) {
			this.iFontSizeCTGroup = 16;
		}	
				
			// 목록 데이터를 불러온다. 
			initApply();
		}catch( Exception e ){
			Log.i(TAG, ">initObjectId error : " + e.toString());
		}
	}
	
	/**
	 * <pre>
	 * 1. MethodName: itemSortPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 정렬 순서 팝업을 보여준다. 
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void itemSortPopup( ){
		Log.i(TAG, ">onClick : 정렬순서");
		
		showCategorySortPopup( "" , "");
	}//end of itemSortPopup
	
	/**
	 * <pre>
	 * 1. MethodName: initApply
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 시작 처리후 데이터 추출. ----
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void initApply( ){
		//정렬 순서를 가져온다. 
		String sLcHomeSearchOrder = actMain.getSharePreferenceStringValue( "projectSearchOrder" );
		
		//북마크 정보를 가지고 온다.
		String sLcFavorites = actMain.getSharePreferenceStringValue("favorites");
		
		//검색 단어를 가져온다.
       	String sLcSearchWord = etDdayMainTopSearch.getText().toString();
       	
		showProgressDialog(" data loading ... ");
		
		// The fields are set before the thread starts. Thread.start makes these writes visible to
		// the background run that reads them.
		this.sLcHomeSearchOrder = sLcHomeSearchOrder;
		this.sLcFavorites = sLcFavorites;
		this.sLcSearchWord = sLcSearchWord;
		
		iLcProcNumber = 0;
		new Thread(mThreadStartOne).start(); //쓰레드 시작
	}
	
	/**
	 * <pre>
	 * 1. MethodName: UIResultInitApply
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 리스트 정보 화면에 출력. ----
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void UIResultInitApply( ){
		//변수 초기화
		iResultStart = 0 - 5;
		iResultEnd = 5;
		//카테고리 리스트 뷰 초기화
		arCompanyList.clear();
		
		// 출력 리스트의 범위 값. 
		if( arDdayInfo != null ){
			//자료를 출력부터 하고 차후에 other 항목을 넣어준다.
			if( !( 0<= iResultStart && iResultEnd == arDdayInfo.size()) ){
				// Example with 40 items: -5+5=0 is less than 40, so the start becomes 0. 5+5=10 is
				// less than 40, so the end becomes 5+10=15 and the first pass builds rows 0..14.
				// With 8 items the end is capped at 8. With an empty list both values become 0 and
				// no row is built.
				if( iResultStart+5 >= arDdayInfo.size() ){		
					iResultStart = arDdayInfo.size();
				}else{
					if( iResultStart == 0 - 5 ){
						iResultStart = 0;
					}else{                       
						iResultStart = iResultEnd;
					}
				}
			
				if( iResultEnd+5 >= arDdayInfo.size() ){
					iResultEnd = arDdayInfo.size();
				}else{
					iResultEnd += 10;
				}
				
				outputResult();
			}
		}
		
		if( adapter == null ){
			// The resource id passed here is never inflated, because getView returns the stored
			// views.
			adapter = new FolderListAdapter( getContext(), R.id.lvSubCompany, arCompanyList );  // context, Layout_id ,데이터source ( 배열 ) 
			lvSubCompany.setAdapter( adapter );
			
			// 스크롤 이벤트 처리 - 추가적으로 데이터를 가지고 온다.
			// 그리고 하단에 한줄을 비워서 처리한다.
			lvSubCompany.setOnScrollListener( new AbsListView.OnScrollListener(){
				@Override
				public void onScrollStateChanged( AbsListView view, int scrollState ){
					
				}
				
				@Override
				public void onScroll( AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount ){ 
					// This fires whenever the last row is on screen, including right after a load
					// whose rows fit the screen. The return below stops paging once the end has
					// reached the list size.
					if( (firstVisibleItem+visibleItemCount) == totalItemCount ){// 마지막에 도달했을 때 실행되는 부분
						Log.v(TAG, "IN, totalItemCount = " + totalItemCount );
						// 자료를 출력부터 하고 차후에 등록 리스트를 넣어준다.
						if( !(arDdayInfo == null) ){		   
							if(iResultEnd == arDdayInfo.size()) return;
							// Each bottom hit moves the start to the old end and adds 5 to the
							// end. With 40 items after the first load (0..15), this gives 15..20,
							// then 20..25, and so on until the end is capped at 40.
							if( iResultStart+5 >= arDdayInfo.size()){	   		
									iResultStart = arDdayInfo.size();   
								}else{  
									if( iResultStart == 0 - 5){   
										iResultStart = 0; 
									}else{                        
										iResultStart = iResultEnd;
									}                          
								}                              
										                           
				            if( iResultEnd+5 >= arDdayInfo.size() ){           
				           	 	iResultEnd = arDdayInfo.size();
				           	                    
				            }else{
				                iResultEnd += 5;
				            }
				            
				            outputResult();
						}
					} 
				} 
			});  
		}else{
			adapter.notifyDataSetChanged();
		}        
		
		String sNotiFirst = actMain.getSharePreferenceStringValue("notiFirst");
		String sNotiId    = actMain.getIntent().getStringExtra("noti_main_timestamp");
		
		if( sNotiId==null ) sNotiId="";
		
		if( !sNotiId.equals("") ){
			// notiFirst is flipped to "N" before the detail screen starts. Later reloads with the
			// same intent extra then do not open it again.
			if( sNotiFirst.equals("Y") ){
				actMain.setSharePreferenceStringValue("notiFirst", "N");
				
				Intent intntDetail = new Intent(actMain, ActDdayDetail.class);
				intntDetail.putExtra("key_timestamp", sNotiId);
				intntDetail.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				actMain.startActivity(intntDetail);
			}
		}
	}//end of UIResultInitApply
	
	
	/**
	 * <pre>
	 * 1. MethodName: saveListViewPosition
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 마지막으로 클릭한 리스트의 위치를 저장한다.
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void saveListViewPosition( ){
		iLvScrollPosition = lvSubCompany.getFirstVisiblePosition();
	}//end of saveListViewPosition
	
	/**
	 * <pre>
	 * 1. MethodName: applyListViewPosition
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 마지막으로 클릭한 리스트의 위치 표시 
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void applyListViewPosition( ){
		try{
			//화면에 출력하는 부분은 
			adapter.notifyDataSetChanged();
			
			lvSubCompany.clearFocus();
			lvSubCompany.requestFocusFromTouch();
			// Posting waits until the list has laid out the rows just added, so the selection
			// lands on the new data.
			lvSubCompany.post( new Runnable(){
				@Override
				public void run(){
					try{
						if( lvSubCompany != null ){
							lvSubCompany.setItemChecked( iLvScrollPosition, true );
							lvSubCompany.setSelection(iLvScrollPosition);
						}
					}catch( Exception e ){
					}
				}
			});
			
			//화면에 저장된 위치로 이동시킨다.
			lvSubCompany.requestFocus();
			adapter.setSelectedItem( iLvScrollPosition );
		}catch( Exception e ){
		}
	}//end of applyListViewPosition

	/**
	 * <pre>
	 * 1. MethodName: outputResult
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 폴더의 결과를 출력한다.
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void outputResult( ){
		Log.i(TAG, ">outputResult : 폴더의 목록들을 출력해준다  ");
		
		// 보여줄 범위를 결정한다. 
		if( iResultEnd > arDdayInfo.size() ) iResultEnd = arDdayInfo.size();
		
		//마지막으로 클릭된 위치를 계산해서 다음페지의 정보를 추가해준다.
		if( iLvScrollPosition > (iResultEnd-15) ){
			iResultEnd = iLvScrollPosition + 15;
			
			if( iResultEnd >= arDdayInfo.size() ){
				//원상복귀 
				iResultEnd = arDdayInfo.size();
			}
		}
		
		
		// Rows are appended to arCompanyList, never replaced. Only UIResultInitApply clears the
		// list, so each call must cover the range after the rows already built.
		for( int i= iResultStart; i<iResultEnd; i++ ){
			View unitView = outputProjectUnit( i );
			if( unitView != null ) arCompanyList.add( unitView );// 리스트 뷰의 넣기
			
			//마지막 디비의 위치에 왔다면 빈 줄을 추가한다.
			if( i == arDdayInfo.size()-1 ){
				View unitBlankView = actMain.getLayoutInflater().inflate(R.layout.unit_blank_info, null);
				arCompanyList.add( unitBlankView );// 리스트 뷰의 넣기
			} 
			
			if( adapter != null ) adapter.notifyDataSetChanged();
		}                                         
	}
	
	/**
	 * <pre>
	 * 1. MethodName: hiddenKeyboard
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 키보드를 감추는 기능 처리 
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void hiddenKeyboard( ){
		try{
			//키보드를 닫아준다.
			Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다.");
			immMaster.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
		}catch( Exception e ){
			Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
		}
	}
	
	///////////////////////////////////////////////////////////////////
	/**
	 * <pre>
	 * 1. MethodName: dpToPx
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: dp를 계산하여서 int로 반환해준다.
	 * </pre>
	 * @return int
	 * @param ctx
	 * @param dps
	 * 
	 */
	public static int dpToPx(Context ctx, int dps){
	     // Example: 280 dp at density 2.0 gives 560 px, and at density 1.5 gives 420 px.
	     return Math.round( dps * ctx.getResources().getDisplayMetrics().density );
	} 
	
	synchronized public void clearDialogs( ){
		try{
			/////////////////////////////////////////////////////////
			///////////////////// 카테고리별로 팝업객체 종료. ////////////
			/////////////////////////////////////////////////////////// 
			if( dlgProjectListOption != null ){
				// 객체 종료 
				dlgProjectListOption.dismiss();
				dlgProjectListOption.cancel();
				dlgProjectListOption = null;
			}
			
			if( dlgCtModify != null ){
				// 객체 종료 
				dlgCtModify.dismiss();
				dlgCtModify.cancel();
				dlgCtModify = null;
			}
			
			if( dlgPriority != null ){
				// 객체 종료 
				dlgPriority.dismiss();
				dlgPriority.cancel();
				dlgPriority = null;
			}
			
			if( dlgProjectAdd != null ){
				// 객체 종료 
				dlgProjectAdd.dismiss();
				dlgProjectAdd.cancel();
				dlgProjectAdd = null;
			}
			
			if( dlgMemoColorSetting != null ){
				// 객체 종료 
				dlgMemoColorSetting.dismiss();
				dlgMemoColorSetting.cancel();
				dlgMemoColorSetting = null;
			}
		}catch( Exception e ){
			
		}
	}
	
	/**
	 * <pre>
	 * 1. MethodName: showProjectListOptionPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 화면 팝업창 객체 
	 * </pre>
	 * @return void
	 * @param sIptEnterTime
	 * @param sIptTitle
	 * 
	 */
	synchronized public void showProjectListOptionPopup( String sIptEnterTime, String sIptTitle ){
		clearDialogs();
		
		int iLcWidth  = 0;
		int iLcHeight = 0;
		
		WindowManager mainWinSize = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
		Display disply = mainWinSize.getDefaultDisplay();
		iLcWidth  = disply.getWidth();
		iLcHeight = disply.getHeight();
		
		if( dlgProjectListOption == null ){
			dlgProjectListOption = new DialogProjectListOption( actMain, sIptEnterTime , sIptTitle );
		}
        
		//화면 너비에 따라 팝업 크기를 정한다.
		if( iLcWidth <= 480 ){
			// Both branches give the same size: 90% of the screen width by 280 dp. Multiplying
			// first keeps integer precision, so 480 px gives 480*9/10 = 432 px.
			dlgProjectListOption.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 280 ));
		}else{
			dlgProjectListOption.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 280 ));
		} 
		
		dlgProjectListOption.show( );
	}//end of showProjectListOptionPopup
	
	/**
	 * <pre>
	 * 1. MethodName: showCategorySortPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 프로젝트 리스트의 기본 정렬 순서를 표시하는 코드 화면 표시.
	 * </pre>
	 * @return void
	 * @param sIptEnterTime
	 * @param sIptTitle
	 * 
	 */
	synchronized public void showCategorySortPopup( String sIptEnterTime, String sIptTitle ){
		
		int iLcWidth  = 0;
		int iLcHeight = 0;
		
		WindowManager mainWinSize = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
		Display disply = mainWinSize.getDefaultDisplay();
		iLcWidth  = disply.getWidth();
		iLcHeight = disply.getHeight();
		
		// Once built, this dialog is reused on later calls and keeps the arguments of its first
		// construction.
		if( dlgCategorySort == null ){
			dlgCategorySort = new DialogProjectSort( actMain, sIptEnterTime , sIptTitle );
		}
        
		//화면 너비에 따라 팝업 크기를 정한다.
		if( iLcWidth <= 480 ){
			dlgCategorySort.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 280 ));
		}else{
			dlgCategorySort.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 280 ));
		} 
		
		dlgCategorySort.show( );
	}//end of showCategorySortPopup
	
	/**
	 * <pre>
	 * 1. MethodName: showCategoryAddPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 카테고리 등록하기 - 팝업 창을 보여준다.
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void showCategoryAddPopup( ){
		clearDialogs();
		
		int iLcWidth  = 0;
		int iLcHeight = 0;
		
		WindowManager mainWinSize = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
		Display disply = mainWinSize.getDefaultDisplay();
		iLcWidth  = disply.getWidth();
		iLcHeight = disply.getHeight();
		
		if( dlgProjectAdd == null ){
			dlgProjectAdd = new DialogProjectAdd( actMain );
		}
        
		//화면 너비에 따라 팝업 크기를 정한다.
		if( iLcWidth <= 480 ){
			dlgProjectAdd.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 310 ));
		}else{
			dlgProjectAdd.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 310 ));
		} 
		
		dlgProjectAdd.show( );
		
		//입력 창에 포커스를 준다.
		dlgProjectAdd.etCategoryEnterName.requestFocus();
		
		showSoftInput( dlgProjectAdd.etCategoryEnterName );
	}//end of showCategoryAddPopup
	
	public void showSoftInput( final View view ){
		try{
			view.requestFocus();
			
			//화면에 글자 등록화면 올리기
			view.postDelayed( new Runnable(){ 
				public void run(){
				     // 30ms 후 키보드를 띄운다 
					immMaster.showSoftInput( view, 0 );
				} 
			}, 30 );
		 
		}catch( Exception e ){ 
			
		}
	}//end of showSoftInput
	
	/**
	 * <pre>
	 * 1. MethodName: showCategoryModifyPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 용어 수정 화면의 팝업 화면. 
	 * </pre>
	 * @return void
	 * @param sIptEnterTime
	 * @param sIptTitle
	 * @param ciHmUnit
	 * 
	 */ 
	synchronized public void showCategoryModifyPopup( String sIptEnterTime, String sIptTitle, ProjectItem ciHmUnit ){
		clearDialogs();
		
		int iLcWidth  = 0;
		int iLcHeight = 0;
		
		WindowManager mainWinSize = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
		Display disply = mainWinSize.getDefaultDisplay();
		iLcWidth  = disply.getWidth();
		iLcHeight = disply.getHeight();
		
		if( dlgCtModify == null ){
			dlgCtModify = new DialogProjectModify( actMain, sIptEnterTime , sIptTitle, ciHmUnit );
		}
        
		//화면 너비에 따라 팝업 크기를 정한다.
		if( iLcWidth <= 480 ){
			dlgCtModify.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 300 ));
		}else{
			dlgCtModify.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 300 ));
		} 
		
		dlgCtModify.show( );
		
		//입력 창에 포커스를 준다.
		dlgCtModify.etCategoryEnterName.requestFocus();
		
		showSoftInput( dlgCtModify.etCategoryEnterName );
	}//end of showCategoryModifyPopup
	
	/**
	 * <pre>
	 * 1. MethodName: showPriorityModifyPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 우선순위값을 설정하는 팝업창 
	 * </pre>
	 * @return void
	 * @param sIptEnterTime
	 * @param sIptTitle
	 * @param ciHmUnit
	 * 
	 */
	synchronized public void showPriorityModifyPopup( String sIptEnterTime, String sIptTitle, ProjectItem ciHmUnit ){
		clearDialogs();
		
		int iLcWidth  = 0;
		int iLcHeight = 0;
		
		WindowManager mainWinSize = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
		Display disply = mainWinSize.getDefaultDisplay();
		iLcWidth  = disply.getWidth();
		iLcHeight = disply.getHeight();
		
		if( dlgPriority == null ){
			dlgPriority = new DialogProjectModifyPriority( actMain, sIptEnterTime , sIptTitle, ciHmUnit );
		}
        
		//화면 너비에 따라 팝업 크기를 정한다.
		if( iLcWidth <= 480 ){
			dlgPriority.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 350 ));
		}else{
			dlgPriority.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 350 ));
		} 
		
		dlgPriority.show( );
		
		//입력 창에 포커스를 준다.
		dlgPriority.etDetailPriority.requestFocus();
		
		showSoftInput( dlgPriority.etDetailPriority );
	}//end of showPriorityModifyPopup
	
	/**
	 * <pre>
	 * 1. MethodName: showMemoColorSettingPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 메모 컬러를 설정하기 위한 대화상자 팝업창
	 * </pre>
	 * @return void
	 * @param sIptEnterTime
	 * @param sIptTitle
	 * 
	 */
	synchronized public void showMemoColorSettingPopup( String sIptEnterTime, String sIptTitle ){
		clearDialogs();
		
		int iLcWidth  = 0;
		int iLcHeight = 0;
		
		WindowManager mainWinSize = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
		Display disply = mainWinSize.getDefaultDisplay();
		iLcWidth  = disply.getWidth();
		iLcHeight = disply.getHeight();
		
		if( dlgMemoColorSetting == null ){
			dlgMemoColorSetting = new DialogMemoColorSetting( actMain, sIptEnterTime , sIptTitle, "ActProject" );
		}
        
		//화면 너비에 따라 팝업 크기를 정한다.
		if( iLcWidth <= 480 ){
			dlgMemoColorSetting.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 350 ));
		}else{
			dlgMemoColorSetting.getWindow().setLayout(iLcWidth*9/10, dpToPx( actMain, 350 ));
		} 
		
		dlgMemoColorSetting.show( );
	}//end of showMemoColorSettingPopup
	
	/**
	 * <pre>
	 * 1. MethodName: destroyProc
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 객체를 종료합니다.
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void destroyProc( ){
		try{
			Log.i(TAG, ">destroyProc start");
			
			// Each drawable's callback is cleared before its view reference is dropped. If any
			// view here is already null, the catch ends the cleanup early.
			removeAllViews(); // 일단 모두 삭제  
			
			// 전역변수 설정 
			aplMy     = null; 
			actMain   = null; 

			btnDdayMainTopSearchClose.getDrawable().setCallback(null);
			ivMainBackground.getDrawable().setCallback(null);
			ibSubProjectShare.getDrawable().setCallback(null);
			ibMainAdd.getDrawable().setCallback(null);
			ibSubProjectSearch.getDrawable().setCallback(null);
			ibSubProjectTopSearchClose.getDrawable().setCallback(null);
			 
			ivMainBackground = null;	// 백그라운드 이미지 
			ibSubProjectShare = null;
			ibMainAdd = null; // 카테고리 그룹 추가 
			ibSubProjectSearch	= null;// 검색 이벤트 
			ibSubProjectTopSearchClose		= null;  // 검색시에 X 페지 클리어 
			
			//카테고리 정보 해제 
			arDdayInfo = null;
			
			//히스토리 정보
			arHistoryInfo = null; 
			
			// 브라우져 이미즈 처리 
			ibStartWebInputCtList.getDrawable().setCallback(null);
			ibStartWebInputCtList		= null;// 상단의 검색단어 리스트 
			ibSubProjectTopSearch.getDrawable().setCallback(null);
			ibSubProjectTopSearch	= null;
			ibStartWebInputCtListFront.getDrawable().setCallback(null);
			ibStartWebInputCtListFront		= null;// 상단의 검색단어 리스트 
			
			// 카테고리 정보 객체 초기화 
			adapter = null;
			
			// 리스트 뷰 해제
			lvSubCompany = null;
			dlgMemoColorSetting = null; 
			dlgCategorySort = null;    
		    dlgProjectAdd	= null;
			dlgCtModify	= null;
			dlgPriority = null; //프로리티 카테고리 수정 
			dlgProjectListOption = null;
			tvDdayMainTitle = null;
			etDdayMainTopSearch	= null;
			btnDdayMainTopSearchClose = null;
			
			flSubProjectTopSearch = null; 

			imageLoader = null;
			
		}catch( Exception e ){
			Log.i(TAG, ">destroyProc error : " + e.toString());
		} 
	}//end of destroy

	/**
	 * <pre>
	 * 1. MethodName: getEnterTime
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 디비입력 시간을 가지고  간다 
	 * </pre>
	 * @return String
	 * 
	 */
	synchronized public String getEnterTime( ){
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		// db 입력 타임을 계산한다
		String sLcApplyTemp = System.currentTimeMillis()+"";
		String sDbEnterTime = "";
		// Keys are the first 13 digits of the millisecond clock. A count that grows past 13 digits
		// is cut, not rounded.
		if( sLcApplyTemp.length() > 13 ) sDbEnterTime = sLcApplyTemp.substring(0, 13); 
		else sDbEnterTime = sLcApplyTemp;
		 
		return sDbEnterTime; 
	} 
	
																															
	// 카테고리 메뉴 처리                                                                                                                                                                   
	/**
	 * <pre>
	 * 1. MethodName: listPopupMenu
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 팝업창을 연다 
	 * </pre>
	 * @return void
	 * @param hmUnit
	 * 
	 */
	synchronized public void listPopupMenu( ProjectItem hmUnit ){
		showProjectListOptionPopup( hmUnit.getEnterTime(), hmUnit.getCtTitle() );
	} //end of listPopupMenu
	                                                    
	
	/**
	 * <pre>
	 * 1. MethodName: deleteConfirm
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 삭제처리 
	 * </pre>
	 * @return void
	 * @param hmUnit
	 * 
	 */
	synchronized public void deleteConfirm( ProjectItem hmUnit ){
		ciUnit = hmUnit;
		iLcProcNumber = 1;
		new Thread(mThreadStartOne).start(); //쓰레드 시작
	}
	
	/**
	 * <pre>
	 * 1. MethodName: projectDelete
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 카테고리 삭제 처리를 한다. 
	 * </pre>
	 * @return void
	 * @param hmUnit
	 * 
	 */
	synchronized public void projectDelete( ProjectItem hmUnit ){ 
		// 카테고리 정보.
		ProjectManager projectManager 	= new ProjectManager( actMain );
		CategoryManager categoryManager = new CategoryManager( actMain );
		HistoryManager historyManager   = new HistoryManager( actMain );
		
		//삭제 처리 작업.
		String sDbEnterTime = getEnterTime();
		
		projectManager.deleteCheckProjectItem( hmUnit.getEnterTime(), sDbEnterTime );
		
		//현재 카테고리 enter 값이랑 같을때 확인해서 바꾸기
		String sLcCurrProjectEnterTime = actMain.getSharePreferenceStringValue("project_enter_time");         	                      
		
		if( hmUnit.getEnterTime().equals( sLcCurrProjectEnterTime ) ){			
			//삭제될 카테고리 enter값과 현재 카테고리 enter가 같다면 처리해 줘야함
			actMain.setSharePreferenceStringValue("project_enter_time", "");
			
			//카테고리 정보가져올 변수
			List<ProjectItem> arCategoryInfo = null;
			
			arCategoryInfo = projectManager.getCategoryItems("", "", "" ); 
			
			if( arCategoryInfo.size() >= 1 ){				
				//재설정 - 목록 항목의 Enter 값과 타이틀을 다시 세팅해줌				
				for( int i = 0; i < arCategoryInfo.size(); i++ ){
					final ProjectItem hmFolderUnit = arCategoryInfo.get( i );					
					actMain.setSharePreferenceStringValue("project_enter_time", hmFolderUnit.getEnterTime());
					actMain.setSharePreferenceStringValue("project_name"      , hmFolderUnit.getCtTitle());
				}
			}
		}
	}
	
	// project 리스트를 위한 메뉴 처리 
	synchronized public View outputProjectUnit( int i ){
		Log.i(TAG, ">outputProjectUnit : 프로젝트의 목록들을 출력해준다  ");  		 
		
		if( arDdayInfo != null ){
			
			try{
				View unitView;
				final ProjectItem hmUnit = arDdayInfo.get( i );
				
				Log.i(TAG, ">outputProjectUnit : 메뉴를 하나씩 추가해준다 ");
				unitView = actMain.getLayoutInflater().inflate(R.layout.unit_project_menu, null);
				LinearLayout llBack = (LinearLayout)unitView.findViewById( R.id.llListOneUnit );		
				// The tag holds the row's index in arDdayInfo as a string.
				llBack.setTag(i+"");
				// Color.parseColor throws on a malformed color. The catch below then returns null
				// for this row.
				llBack.setBackgroundColor( Color.parseColor( hmUnit.getAddinfo9() ) );
						
				//db cid 저장하고 db 가져오기
				llBack.setOnTouchListener( new OnTouchListener(){
					// Returning true consumes the whole gesture, so the row acts on ACTION_UP and
					// never gets a click. ACTION_DOWN highlights it, and CANCEL or UP restores its
					// own color.
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						try{
						    Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");

							if( event.getAction() == MotionEvent.ACTION_DOWN ) {
								v.setBackgroundColor( Color.parseColor( "#FF99FF99" ) );
							}
							if(event.getAction() == MotionEvent.ACTION_CANCEL ) {
								v.setBackgroundColor( Color.parseColor( hmUnit.getAddinfo9() ) );
							}
							// The choice is written to preferences before finish(), so whatever
							// runs after this screen closes sees it.
							if(event.getAction() == MotionEvent.ACTION_UP ) {
								v.setBackgroundColor( Color.parseColor( hmUnit.getAddinfo9() ) );
								
								actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y"); 
								actMain.setSharePreferenceStringValue("project_enter_time" , hmUnit.getEnterTime());
								actMain.setSharePreferenceStringValue("project_name"       , hmUnit.getCtTitle());
							    
							    //메인 화면에 그룹명을 표시하기 위한 변수
								actMain.setSharePreferenceStringValue("main_project_enter_time"     , hmUnit.getEnterTime());
								actMain.setSharePreferenceStringValue("main_project_name"           , hmUnit.getCtTitle());
							    
								actMain.finish();
							}
						}catch( Exception e ){
							Log.i(TAG, ">onTouch error : " + e.toString());
						}
						
						return true;
					} 	
				});           

				
				ImageView iv = (ImageView)unitView.findViewById( R.id.ibUnDdayFavorites );
				iv.setAdjustViewBounds(true);
				iv.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						try{
						    
							if( event.getAction() == MotionEvent.ACTION_DOWN ) {
							}
							if(event.getAction() == MotionEvent.ACTION_CANCEL ) {
							}
							if(event.getAction() == MotionEvent.ACTION_UP ) {
							}	
							
						}catch( Exception e ){     
						      
						} 	
						return true;
					}
				});          
			
			    // 프로리티 
				try{
					TextView tvPriority = (TextView)unitView.findViewById( R.id.tvPriority );
					String sLcPriority = hmUnit.getAddinfo4();
					// An empty priority shows 0. parseInt drops leading zeros, so "007" shows 7. A
					// non-numeric value leaves the layout's text unchanged.
					if( sLcPriority.equals("")  ) sLcPriority = "0"; 
					tvPriority.setText(""+Integer.parseInt(sLcPriority));
				}catch( Exception e ){
					
				}
				
				iv = ( ImageView ) unitView.findViewById(R.id.ibUnDdayPriority);
				iv.setAdjustViewBounds(true);
				iv.setOnTouchListener( new OnTouchListener(){	
					@Override
					public boolean onTouch(View v, MotionEvent event){         
					try{
						if( event.getAction() == MotionEvent.ACTION_DOWN ) {
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL ) {
						}
						if(event.getAction() == MotionEvent.ACTION_UP ) {	
							// 클릭된 위치를 저장한다 
							saveListViewPosition();
							showPriorityModifyPopup( hmUnit.getEnterTime(), hmUnit.getCtTitle(), hmUnit );
						}	
						
					}catch( Exception e ){     
					      
					} 	
					return true;
				}});  
				               
				iv = ( ImageView ) unitView.findViewById(R.id.ibUnDdaySettings);
				iv.setAdjustViewBounds(true);
				iv.setOnTouchListener( new OnTouchListener(){	
					@Override
					public boolean onTouch(View v, MotionEvent event){         
					try{
						if( event.getAction() == MotionEvent.ACTION_DOWN ) {
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL ) {
						}
						if(event.getAction() == MotionEvent.ACTION_UP ) {	
							saveListViewPosition();
							listPopupMenu( hmUnit );	
						}	
						
					}catch( Exception e ){     
					      
					} 	
					return true;
				}});          
				
				String sFolderCnt  = hmUnit.getFolderCnt();
				
	            TextView tvUnDdayName = (TextView)unitView.findViewById( R.id.tvUnDdayName );
	            tvUnDdayName.setText( hmUnit.getCtTitle() + " ("+sFolderCnt+")");
	            tvUnDdayName.setTextColor(Color.parseColor("#333333"));
	            // The size is applied in dp, so the stored value such as 16 scales with screen
	            // density.
	            tvUnDdayName.setTextSize( TypedValue.COMPLEX_UNIT_DIP, iFontSizeCTGroup );
	            tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
	            
	            return unitView;
			}catch( Exception e ){
				return null;
			}
		}else{
			return null;
		}
	}                  

	// 검색 레이아웃을 닫고 목록을 다시 불러온다. 
	synchronized public void goSearchClose( ){
		// 일단 종료  
		actMain.bMainPageYn = true;	
		ibMainAdd.setVisibility(View.VISIBLE);
		flSubProjectTopSearch.setVisibility(View.INVISIBLE);
		
		// The text is cleared before initApply so the reload shows every project again.
		etDdayMainTopSearch.setText("");
		hiddenKeyboard();
	    initApply();
	}
	
	/**
	 * <pre>
	 * 1. MethodName: clickProc
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 버튼 클릭 처리 
	 * </pre>
	 * @return void
	 * @param v
	 * 
	 */
	synchronized public void clickProc( View v ){		
		try{
			// 검색어 선택 
			if( v.getId() == ibSubProjectSearch.getId() ){
				Log.i(TAG, ">onClick : 검색 선택");
			
				//현재 리스트를 화면에서 안보이게 한다.
				actMain.bMainPageYn = false;
				flSubProjectTopSearch.setVisibility(View.VISIBLE);
				 
				
				
				//키보드를 열어놓는다.
				InputMethodManager inputMgr = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			 	inputMgr.toggleSoftInputFromWindow( etDdayMainTopSearch.getApplicationWindowToken()
							, InputMethodManager.SHOW_FORCED, 0 );
			 	
			 	//검색을 할수 있는 단어 입력 박스를 표시하는 처리부분 
			 	etDdayMainTopSearch.requestFocus();
			}else if( v.getId() == ivMainBackground.getId() ){
				Log.i(TAG, ">onClick : 뒤로가기 ");
			 	InputMethodManager inputMgr = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			 	inputMgr.toggleSoftInputFromWindow( etDdayMainTopSearch.getApplicationWindowToken()
								, InputMethodManager.SHOW_FORCED, 0 );
				
				//메인 페지로 가서 리스트 작업을 처리한다.
				actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y"); 
			    actMain.finish();	
			}else if( v.getId() == ibSubProjectTopSearchClose.getId() ){
				Log.i(TAG, ">onClick : 클리어하고 검색 ");
				
				// Emptying the text before initApply makes the reload run with no search word,
				// which returns the full list.
				etDdayMainTopSearch.setText("");
				initApply();
				
			 	immMaster.toggleSoftInputFromWindow( etDdayMainTopSearch.getApplicationWindowToken()
								, InputMethodManager.SHOW_FORCED, 0 );
			}else if( v.getId() == btnDdayMainTopSearchClose.getId() ){
				Log.i(TAG, ">onClick : 검색 레이아웃 close ");
				goSearchClose();
			}else if( v.getId() == ibSubProjectTopSearch.getId() ){
				Log.i(TAG, ">onClick : 상단의 검색 처리 ");
			 	immMaster.hideSoftInputFromWindow( etDdayMainTopSearch.getWindowToken(), 0 );
			
				// 검색어를 가져온다.
				String sKeyword = etDdayMainTopSearch.getText().toString();
				
				//검색단어를 히스토리로 저장한다
		       	if( !sKeyword.equals("") ){
		       		setRecentKeyword( sKeyword );
				}
           	
				// 실제 출력 처리. 
				initApply();
			}else if( v.getId() == ibStartWebInputCtList.getId() ){
				Log.i(TAG, ">onClick : 상단의 검색 목록을 클릭한 경우의 처리 ");
				hiddenKeyboard();
			    
				showKeywordPopup();
			    
			}else if( v.getId() == ibStartWebInputCtListFront.getId() ){
				Log.i(TAG, ">onClick : 상단의 검색 목록을 클릭한 경우의 처리 ");
				//현재 리스트를 화면에서 안보이게 한다.
				actMain.bMainPageYn = false;
				flSubProjectTopSearch.setVisibility(View.VISIBLE);
			    
				hiddenKeyboard();
			    
				showKeywordPopup();
			   
				    
			//프로젝트 추가하기 
			}else if( v.getId() == ibMainAdd.getId() ){
				Log.i(TAG, ">onClick : 폴더 등록 ");
				
				// The position is saved after the popup is shown. It is read only when the list is
				// restored later.
				showCategoryAddPopup();
				
				// 클릭된 위치를 저장한다 
				saveListViewPosition();
			}
		}catch( Exception e ){
			Log.i(TAG, ">clickProc error : " + e.toString());
		} 
	}
	  
	// 웹브라우져로 검색 요청 처리      
	/**
	 * <pre>
	 * 1. MethodName: goKeywordSearchWeb
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 입력한 검색어로 WEB 조사  
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void goKeywordSearchWeb( ){
				
		String sLcLanguage             = actMain.getSharePreferenceStringValue("language");		      	 
		String sLcWebKeyword           = actMain.getSharePreferenceStringValue("keyword_search_web");		  
		                               
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");
		actMain.setSharePreferenceStringValue("web_search_engine", "https://www.google.com/search?q=");  

		Intent intntCtMemberPage = new Intent(actMain, ActWebpage.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the page forward and closes the
		// activities above it.
		intntCtMemberPage.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
		actMain.startActivity(intntCtMemberPage);                      
	}                                            

	// 유튜브로 검색 요청 처리      
	/**
	 * <pre>
	 * 1. MethodName: goKeywordSearchYoutube
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 입력한 검색어로 YOUTUBE 조사  
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void goKeywordSearchYoutube( ){
		   	
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");
		String sLcLanguage            = actMain.getSharePreferenceStringValue("language");  
		String sLcYoutubeKeyword      = actMain.getSharePreferenceStringValue("youtube_keyword");     	   
		actMain.setSharePreferenceStringValue("youtube_keyword", sLcYoutubeKeyword);   
		actMain.setSharePreferenceStringValue("youtube_search_engine", "https://m.youtube.com/results?search_query=");  		

		Intent intntCtMemberPage = new Intent(actMain, ActYoutubePage.class);
		intntCtMemberPage.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
		actMain.startActivity(intntCtMemberPage);                      
	}   
	
	/**
	 * <pre>
	 * 1. MethodName: minusKeyword
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 키워드 중에 삭제할 키워드 
	 * </pre>
	 * @return void 
	 * @param sIptWord 
	 * 
	 */    
	synchronized public void minusKeyword( String sIptWord ){
		// The popup was closed and nulled before this call, so the reshow builds a new list
		// without the deleted word.
		searchManager.deleteItemSearchTitle( sIptWord ); // 삭제.  
		
		// 재 출력 
		goSearchKeyword( ); 
	}
	

	/**
	 * <pre>
	 * 1. MethodName: goSearchKeyword
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 검색어 팝업을 다시 보여준다  
	 * </pre>
	 * @return void 
	 * 
	 */                            
	synchronized public void goSearchKeyword( ){
		showKeywordPopup( );
	}     

	/**
	 * <pre>
	 * 1. MethodName: showKeywordPopup
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 검색어 목록 팝업을 보여준다. 
	 * </pre>
	 * @return void
	 * 
	 */  
	synchronized public void showKeywordPopup( ){
		try{
			Log.i(TAG, ">showKeywordPopup start ");
			
			int iLcWidth  = 0;
			int iLcHeight = 0;
			
			WindowManager mainWinSize = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
			Display disply = mainWinSize.getDefaultDisplay();
			iLcWidth  = disply.getWidth();
			iLcHeight = disply.getHeight();
			
			if( dlgSearchPlusKeyword == null ){
				dlgSearchPlusKeyword = new DialogSearchPlusKeyword( actMain );
			}
		
			if( iLcWidth <= 480 ){
				// Example: a 1080x1920 screen gives 1080*98/100 = 1058 by 1920*4/5 = 1536 pixels.
				dlgSearchPlusKeyword.getWindow().setLayout(iLcWidth * 98/100, iLcHeight * 4/5);
			}else{
				dlgSearchPlusKeyword.getWindow().setLayout(iLcWidth * 98/100, iLcHeight * 4/5);
			} 
			
			//검색어 팝업창을 보여준다.
			dlgSearchPlusKeyword.show();
		}catch( Exception e ){
			Log.i(TAG, ">showKeywordPopup 예외 발생 " + e.toString() );
		}
	}//end of showKeywordPopup

	/**
	 * <pre>
	 * 1. MethodName: setRecentKeyword
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 최근 검색한 단어를 메모리에 저장한다.
	 * </pre>
	 * @return void
	 * @param sKeyword
	 * 
	 */
	synchronized public void setRecentKeyword( String sKeyword ){
		String sDbEnterTime = System.currentTimeMillis()+"";
		if( sDbEnterTime.length() > 13 ) sDbEnterTime = sDbEnterTime.substring(0, 13);
		
		SearchItem sii = searchManager.getHistoryItemSearchTitle( sKeyword );
		// A keyword that already exists is deleted and added again with the new time, so it is
		// stored once and moves to the newest entry.
		if( sii == null ){
			searchManager.addHistoryItem( sKeyword, sDbEnterTime, "project_list" );
		}else{//업데이트 
			searchManager.deleteItemSearchTitle( sKeyword );
			searchManager.addHistoryItem( sKeyword, sDbEnterTime, "project_list" );
		}
	}
	
	/**
	 * <pre>
	 * 1. MethodName: updateRecentKeyword
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: 검색 결과 를 타임업데이트 처리. 
	 * </pre>
	 * @return void
	 * @param sIptEnterTime
	 * 
	 */
	synchronized public void updateRecentKeyword( String sIptEnterTime ){
		String sDbEnterTime = System.currentTimeMillis()+"";
		if( sDbEnterTime.length() > 13 ) sDbEnterTime = sDbEnterTime.substring(0, 13);
		
		searchManager.updateEnterTime( sIptEnterTime, sDbEnterTime );
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// Thread Function And UI                                         
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * <pre>
	 * 1. MethodName: mThreadStartOne
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: Thread Function .
	 * </pre>
	 * 
	 */
	Runnable mThreadStartOne = new Runnable(){
		@Override
		public void run(){
			try{
				Log.i(TAG, ">mThreadStartOne Thread START ");
				
				// The same Runnable serves three jobs picked by iLcProcNumber.
				// mUIThreadExecuteResultOne branches on the same field afterwards, so the number
				// chooses both the background work and its UI follow-up.
				if( iLcProcNumber == 0 ){
					//카테고리 정보를 가지고 온다.
					ProjectManager projectManager = new ProjectManager( actMain );
					arDdayInfo = projectManager.getCategoryItems( sLcHomeSearchOrder, sLcFavorites, sLcSearchWord );
				}else if( iLcProcNumber == 1 ){
					ProjectManager projectManager = new ProjectManager( actMain );
					arPrjList = projectManager.getCategoryItems("", "", "" );
				}else if( iLcProcNumber == 2 ){
					projectDelete( ciUnit );
				}
				
				// UI 처리 UI Thread Function Call
				mUIThreadFncCallOne();
			}catch( Exception e ){
				e.printStackTrace();
				Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
			}
		}
	};
	
	/**
	 * <pre>
	 * 1. MethodName: mUIThreadFncCallOne
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: UI Thread Function Call
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void mUIThreadFncCallOne( ){
		// A background run that ends after destroyProc finds actMain null and posts nothing to the
		// UI.
		if( actMain != null ){
			actMain.runOnUiThread( new Runnable(){
				public void run(){
					mUIThreadExecuteResultOne();
				}
			});
		}
	}
	
	/**
	 * <pre>
	 * 1. MethodName: mUIThreadExecuteResultOne
	 * 2. ClassName: SubProjectView
	 * 3. Commnet: UI Thread Function Call 
	 * </pre>
	 * @return void
	 * 
	 */
	synchronized public void mUIThreadExecuteResultOne( ){
		try{
		
			Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
			
			//초기 데이터 가져오기 부분
			if( iLcProcNumber == 0 ){
				//전역변수에 지정해놓은값으로 화면을 다시 보여준다.
				UIResultInitApply();
				hiddenProgressDialog();
				applyListViewPosition();
			}else if( iLcProcNumber == 1 ){
				// Deletion is refused unless at least two projects exist, so one project always
				// remains.
				if( arPrjList.size() <= 1 ){
					actMain.alertCommonMsg( "You need more than one project, Can't delete " );
					return;
				}
			
				//삭제 메세지 창을 보여준다. 
				//다국어 처리부분.
				String sLcMisoNote      = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
				String sLcDeleteConfirm = ResourceUtil.getResourceName(actMain, "Delete?", R.string.history_delete );
				String sLcDoOK          = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok );
				String sLcDoCancel      = ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel );
				
				AlertDialog.Builder ad = null;
				ad = new AlertDialog.Builder( actMain, R.style.CustomAlertDialog );
				
				ad.setIcon( R.drawable.icon_character );    
				ad.setTitle( sLcMisoNote );
				ad.setMessage( sLcDeleteConfirm );

				ad.setPositiveButton( sLcDoOK, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						//삭제를 진행한다. 
						showProgressDialog(" deleting ... ");
						
						// The confirmed delete reruns the same Runnable with step 2. Its UI
						// follow-up calls initApply, which reloads the list through step 0.
						iLcProcNumber = 2;
						new Thread(mThreadStartOne).start(); //쓰레드 시작
					}
				});
				
				ad.setNegativeButton( sLcDoCancel, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
				
					}
				});    
				ad.show();
			}else if( iLcProcNumber == 2 ){
				//초기 데이터 가져오기 부분
				initApply();
				hiddenProgressDialog();
			}
		}catch( Exception e ){
		}
	}
	
	// 폴더 어레이 어답타 메뉴수. 
	private class FolderListAdapter extends ArrayAdapter<View> {
	      private ArrayList<View> items;
	      /**
	       * The position is only stored here and is not read by getView.
	       */
	      private int selectedItem = 0;
 
	      //이 클래스의 생성자.
	      public FolderListAdapter( Context context, int textViewResourceId, ArrayList<View> items ){
	            super( context, textViewResourceId, items );
	            this.items = items;
	      }
	      
	      @Override
	      public View getView( int position, View convertView, ViewGroup parent ){	
	    	  try{
	    		  // Each row is a fully built View kept in items, and convertView is never reused.
	    		  // Rows are therefore not recycled, and an index outside items falls back to
	    		  // convertView.
	    		  return items.get( position );
	    	  }catch( Exception e ){
	    		  Log.i(TAG, ">onTouch error : " + e.toString());
	    	  }
	    	  
	    	  return convertView;
	      }
	      
	      /**
	       * 선택된 위치를 저장한다.
	       * 
	       * @param position
	       */
	      public void setSelectedItem( int position ) {
	          this.selectedItem = position;
	      }
	}
	
	/**
	 * Lists saved search words. Each row can rerun the search, open a web or video search, or
	 * delete the word.
	 */
	public class DialogSearchPlusKeyword extends Dialog implements View.OnClickListener {
		
		//탑제목 표시
		TextView tvTopPopupTitle = null;
		
		ScrollView svSubMainKeyword;
		LinearLayout llSubMainAddKeywordBody;
		
		public DialogSearchPlusKeyword( ActProject actMainFolderInfo ) {
			super( actMainFolderInfo, R.style.CustomAlertDialog);
			
			//다국어 처리로 제목을 가져온다. 
			String sLcCategoryList = getResources().getString( R.string.search_keyword );
			
			this.setTitle( sLcCategoryList );
		    setContentView(R.layout.alert_keyword_search_plus);	
		   
		    
		    //팝업 제목 표시처리 부분
			tvTopPopupTitle = (TextView) findViewById(R.id.tvTopPopupTitle);
			tvTopPopupTitle.setText(""+sLcCategoryList);
			
			//화면에서 팝업창을 종료하는 부분. 
			ImageView iv = (ImageView)findViewById( R.id.ibTopPopupClose );  
			iv.setOnTouchListener( new OnTouchListener(){
				public boolean onTouch( View v, MotionEvent event ){
			
				try{
						
					//팝업창 종료 
					if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.dismiss();
					if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.cancel();
					// Nulling the outer field makes showKeywordPopup build a fresh dialog next
					// time.
					if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword = null;

				}catch( Exception e ){
				    Log.i(TAG, ">onTouch error : " + e.toString());
				} 	
				return true;
				}});
			
			//히스토리 정보 출력 부분.
			svSubMainKeyword 	   = (ScrollView)findViewById( R.id.svSubMainKeyword    );
			llSubMainAddKeywordBody = (LinearLayout)findViewById( R.id.llSubMainAddKeywordBody   );
			
			//히스토리 db 읽어온다.
			List<SearchItem> arHiItem = searchManager.getHistoryItems( "", "project_list" );
			
			if( arHiItem == null){
				return;
			}
			
			for( int i=0; i<arHiItem.size(); i++ ){	    
				SearchItem siUnit = arHiItem.get( i );
																		
				final String sOneKeyword = siUnit.getSearchTitle();
				final String sOneEnterTime = siUnit.getEnterTime();
				
				View viewUnitKeyword = getLayoutInflater().inflate(R.layout.unit_keyword_search_plus, null);  
				LinearLayout llBack = (LinearLayout) viewUnitKeyword.findViewById( R.id.llListOneKeyword );
				llBack.setTag( "" );
		
				llBack.setOnTouchListener( new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
					try{
						Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");
	
							if( event.getAction() == MotionEvent.ACTION_DOWN ) {
							 v.setBackgroundColor(Color.parseColor("#FF99FFFF"));
							}
							if(event.getAction() == MotionEvent.ACTION_CANCEL ){ 
							 v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
							}
							if(event.getAction() == MotionEvent.ACTION_UP ) {
							 v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
							 
							 //처리부분. 
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.dismiss();
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.cancel();
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword = null;
						     
						     // The search is rerun with the picked word, and that word's history
						     // time is refreshed so it moves to the newest entry.
						     etDdayMainTopSearch.setText( sOneKeyword );  //클릭한 키워드를 처리한다.
						     
						     //////////////////// 처리부분 
						     actMain.setSharePreferenceStringValue( "keyword_search_plus", sOneKeyword);
		                     
		                     //검색어 시간을 갱신한다. 
							 updateRecentKeyword( sOneEnterTime );
							 initApply();
					     }	
						
					}catch( Exception e ){     
					      Log.i(TAG, ">onTouch error : " + e.toString());
					} 	
					return true;
				}});	
				
				TextView tvUnKeyword = (TextView) viewUnitKeyword.findViewById( R.id.tvUnKeyword );
				tvUnKeyword.setTextColor(Color.parseColor("#333333"));
				tvUnKeyword.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
				
				// 옵션
				tvUnKeyword.setMinimumHeight( 13 );
			    
				// 옵션 - 태우고 ...
				tvUnKeyword.setEllipsize(TextUtils.TruncateAt.END);   
				tvUnKeyword.setLines(1);
				tvUnKeyword.setText( sOneKeyword );
				
				iv = (ImageView) viewUnitKeyword.findViewById( R.id.ibUnitAviSearch );
				iv.setAdjustViewBounds(true);
				iv.setOnTouchListener( new OnTouchListener(){
					public boolean onTouch( View v, MotionEvent event ){	
					try{
						if( event.getAction() == MotionEvent.ACTION_DOWN ) {
						 
						 
						 
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL ) {
					
						}
						if(event.getAction() == MotionEvent.ACTION_UP ) {				 
						}	
						
					}catch( Exception e ){     
					      Log.i(TAG, ">onTouch error : " + e.toString());
					} 	
						return true;
				}});  
				
				iv = (ImageView) viewUnitKeyword.findViewById( R.id.ibUnitWebSearch );
				iv.setAdjustViewBounds(true);
				iv.setOnTouchListener( new OnTouchListener(){
					public boolean onTouch( View v, MotionEvent event ){	
					try{
						if( event.getAction() == MotionEvent.ACTION_UP ) {		
							//사용자가 누른 단어로 검색한다.
							actMain.setSharePreferenceStringValue( "keyword_search_plus", sOneKeyword );
							actMain.setSharePreferenceStringValue( "weldanex", sOneKeyword );
							
							goKeywordSearchWeb( );
						}	
						
					}catch( Exception e ){     
					      Log.i(TAG, ">onTouch error : " + e.toString());
					} 	
						return true;
				}});  
				
				iv = (ImageView) viewUnitKeyword.findViewById( R.id.ibUnitAviWebSearch );
				iv.setAdjustViewBounds(true);
				iv.setOnTouchListener( new OnTouchListener(){
					public boolean onTouch( View v, MotionEvent event ){	
					try{
						if( event.getAction() == MotionEvent.ACTION_UP ) {		
						    
							//처리부분. 
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.dismiss();
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.cancel();
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword = null;
						     
						     etDdayMainTopSearch.setText( sOneKeyword );  //클릭한 키워드를 처리한다.
						     actMain.setSharePreferenceStringValue( "youtube_keyword", sOneKeyword);
							 
							goKeywordSearchYoutube( );
						}	
						
					}catch( Exception e ){     
					      Log.i(TAG, ">onTouch error : " + e.toString());
					} 	
						return true;
				}});  
				
				iv = (ImageView) viewUnitKeyword.findViewById( R.id.ibUnitKeywordDelete );
				iv.setAdjustViewBounds(true);
				iv.setOnTouchListener( new OnTouchListener(){
					public boolean onTouch( View v, MotionEvent event ){	
					try{
						if( event.getAction() == MotionEvent.ACTION_UP ) {		
						    
							//처리부분. 
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.dismiss();
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.cancel();
						     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword = null;
							
						    minusKeyword( sOneKeyword );
						}	
						
					}catch( Exception e ){     
					      Log.i(TAG, ">onTouch error : " + e.toString());
					} 	
						return true;
				}});  
				
				llSubMainAddKeywordBody.addView( viewUnitKeyword );
			}			
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
			// Returning true consumes every key. Only Back closes the dialog, and other keys do
			// nothing.
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				//처리부분. 
			     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.dismiss();
			     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword.cancel();
			     if( dlgSearchPlusKeyword != null ) dlgSearchPlusKeyword = null;
				 break;
			}
			
			return true;
		}
		 

		@Override
		public void onClick(View v) {
		}
	}//end of DialogSearchPlusKeyword
}
