/*
 * Shows the trash contents (deleted projects, folders and memos from three manager queries) as one
 * scrolling list in which each row has restore and permanent-delete buttons. initObjectId binds
 * the views, reads font sizes and calls initApply, which shows a progress dialog and loads the
 * three trash lists on a new thread. The results are posted to the UI thread, where uiSearchResult
 * inflates every row into arFMList and copies a growing window of them into arCompanyList, the
 * list the adapter shows. More rows are copied each time the list is scrolled to its end. Restore
 * and delete confirmations change data through the managers and then call initApply to reload, and
 * failures are reported through actMain.applicationRetry with a distinct code string.
 */
package com.valravo.note;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.note.category.CategoryItem;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout whose trash-screen children must already exist when initObjectId runs, because it
 * looks them up with findViewById; the view is also the click listener for the back image and the
 * delete-all image.
 */
public class SubTrashView extends FrameLayout implements View.OnClickListener{

	String TAG = "SubTrashView";

	
	/**
	 * Text sizes in dip: iFontSizeCTGroup for project rows, iFontSizeCategory for folder rows and
	 * iFontSizeMemo for memo rows; the 16 defaults hold until initObjectId replaces them from
	 * shared preferences.
	 */
	int iFontSizeCategory = 16;  
	int iFontSizeMemo = 16;  
	int iFontSizeCTGroup = 16;  
	
	
	private static final int MAIL_SEND = 2;	
	
	
	
	
	public MyApp aplMy= null;
	/**
	 * Host activity, used for dialogs, inflation, preferences, runOnUiThread and error reporting;
	 * destroyProc clears it, and the background callbacks check it for null before using it.
	 */
	ActTrash actMain = null;
	
	
	
	
	/**
	 * Bound to arCompanyList; created on the first uiSearchResult and reused by every later
	 * reload.
	 */
	FolderListAdapter adapter = null;			
	/**
	 * Rows handed to the adapter: a prefix of arFMList that outputResult extends one window at a
	 * time.
	 */
	ArrayList<View> arCompanyList = new ArrayList<View>();				
    ListView lvSubCompany = null;				

		/**
		 * Window of arFMList to copy next, start inclusive and end exclusive; a start of -5 marks
		 * that no window has been taken since the last rebuild.
		 */
		int iResultStart = -5;
		int iResultEnd = 5;
		
		
		/**
		 * Every row built on the last reload, in order: project rows, spacer, folder rows, spacer,
		 * memo rows, spacer.
		 */
		ArrayList<View> arFMList = new ArrayList<View>();
		
		
		
		/**
		 * At most one progress dialog is kept: showProgressDialog replaces it and
		 * hiddenProgressDialog dismisses it.
		 */
		ProgressDialog dlgProgress=null;									
	
	
			public SubTrashView(Context context) {
				super(context);
				
				
			}
			
			public SubTrashView(Context context, AttributeSet attrs) {
				super(context, attrs);
				
				
			}
			
			/**
			 * Delegates to clickProc, which catches its own errors; an exception reaching this
			 * level is only logged.
			 */
			public void onClick(View v) {
				try {
						
						Log.i(TAG, ">onClick start");

						clickProc(v);
				} catch (Exception ex) {
					Log.i(TAG, ">onClick error : "+ex.toString());
				}

			}

			
			
			/**
			 * Dismisses any earlier dialog first, so repeated reloads never stack dialogs. After
			 * show(), the window background is made transparent and the content is replaced with
			 * R.layout.progress_dialog, so only that layout is visible; a tap outside cancels it.
			 * A failure in show() alone is ignored and setup continues; any other failure reports
			 * code 001.
			 */
			public synchronized void showProgressDialog(String vMsg) {
			    try {
			    	
			    	if(dlgProgress != null) {
			    		dlgProgress.dismiss();
			    		dlgProgress=null;
			    	}
			    	
			        dlgProgress = new ProgressDialog(actMain);

			        try { dlgProgress.show(); } catch (Exception ig) {}
			        dlgProgress.setCanceledOnTouchOutside(true);
			        dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			        dlgProgress.setContentView(R.layout.progress_dialog);
			        
			    } catch(Exception e) {
			    	
			        Log.d(TAG, e.toString());
			        this.actMain.applicationRetry("001");
			    }
			}
			
			
			
			/**
			 * Does nothing when no dialog exists, and nulls the field so that a second call also
			 * does nothing.
			 */
			public synchronized void hiddenProgressDialog() {
			    try {
			    	if(dlgProgress != null) {
			    		dlgProgress.dismiss();
			    		dlgProgress=null;
			    	}
			    }catch(Exception e) {
			    	this.actMain.applicationRetry("002");
			    }
			}
			
			
			
			/**
			 * Must run after the layout children exist and before any other method, since it binds
			 * the views and creates the three managers that every load, restore and delete uses.
			 * It ends by calling initApply, which starts the first load.
			 */
			public synchronized void initObjectId(MyApp aplMy, ActTrash actMain) {
				try {
					Log.i(TAG, ">initObjectId start");

					this.aplMy = aplMy;

					
					this.actMain = actMain;

					imageLoader = new ImageLoader(getContext());
					ptManager = new ProjectManager(this.actMain); 
					ctManager = new CategoryManager(this.actMain); 
					htManager = new HistoryManager(this.actMain); 
					
					
					
					// The fake-bold paint flag thickens the title strokes without needing a bold
					// typeface; the same flag is applied to every row name.
					tvDdayMainTitle = (TextView) findViewById(R.id.tvDdayMainTitle);
					tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					
					
					tvTrashDeleteInfo = (TextView) findViewById(R.id.tvTrashDeleteInfo);
					tvTrashDeleteInfo.setSelected(true);

					
					ivMainBackground = (ImageView)findViewById(R.id.ivMainBackground);
					ibSubTrashDeleteAll = (ImageView)findViewById(R.id.ibSubTrashDeleteAll);
					ibSubTrashDeleteAll.setAdjustViewBounds(true);
					
					
					// Both views route to onClick, and clickProc tells them apart by id.
					ibSubTrashDeleteAll.setOnClickListener(this);
					ivMainBackground.setOnClickListener(this);
					
			
				    lvSubCompany = (ListView) findViewById(R.id.lvSubCompany);
				    
				    
								    
				    
				    // When a font-size preference is empty, "16" is used and written back so later
				    // reads find it. A stored value that is not an integer makes parseInt throw,
				    // which aborts the rest of this setup, including initApply, and reports code
				    // 003.
				    String ftsize_category = StringUtil.Nvl(	actMain.getSharePreferenceStringValue("ftsize_category") );
				    if(ftsize_category.equals("")) {
				    	
				    	ftsize_category="16";
				    	actMain.setSharePreferenceStringValue("ftsize_category", "16");
				    }
				    iFontSizeCategory = Integer.parseInt(ftsize_category);
				    
				    
				    String ftsize_memo = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
				    if(ftsize_memo.equals("")) {
				    	
				    	ftsize_memo="16";
				    	actMain.setSharePreferenceStringValue("ftsize_memo", "16");
				    }
				    iFontSizeMemo = Integer.parseInt(ftsize_memo);
				    

				    
				    String ftsize_category_group = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_category_group"));
				    if(ftsize_category_group.equals("")) {
				    	
				    	ftsize_category_group="16";
				    	actMain.setSharePreferenceStringValue("ftsize_category_group", "16");
				    }
				    iFontSizeCTGroup = Integer.parseInt(ftsize_category_group);
				    
				    
					
					
				    // Runs last, once the managers and views are ready.
				    initApply();
					
					
				} catch (Exception ex) {
					Log.i(TAG, ">initObjectId error : "+ex.toString());
					
					actMain.applicationRetry("003");
				}
			}
			
			
			
			/**
			 * Starts a reload by showing the progress dialog on the calling thread and running
			 * mThreadStartOne on a new thread. The dialog is hidden only in
			 * mUIThreadExecuteResultOne, after the rows are rebuilt.
			 */
			public synchronized void initApply() {
		
			    try {
			    	
					showProgressDialog(" loading ... ");									
			    	

			    	// Both the loader and the UI callback do their work only while this is 0.
			    	iLcProcNumber=0;
			    	new Thread(mThreadStartOne).start();
			    	
		    	
		    	
			    } catch(Exception e) {
			    	
			        actMain.applicationRetry("004");
			    }
			
			}
			
					
									
			
			
			/**
			 * Runs on the UI thread after a load. It rebuilds every row from the freshly loaded
			 * lists, resets the window, empties the shown list and copies the first window into
			 * it. It then attaches the adapter and a scroll listener that copies the next window
			 * whenever the end of the list is reached.
			 */
			public synchronized void uiSearchResult() {	
			    try {
				    	
						// Rows from the previous load are discarded; each reload inflates new row
						// views.
						if(arFMList ==null) {
						} else {
							arFMList.clear();
						}
						
						
						// The order of these three calls fixes the on-screen order: projects, then
						// folders, then memos, each group followed by a spacer row.
						outputTrashProjectList();
						
						outputTrashFolderList();
						
						outputTrashMemoList();

		    			
		    			
		    			// Resetting the start to -5 makes the branch below begin the first window
		    			// at 0.
		    			iResultStart = -5;
		    			iResultEnd = 5;
		    			
		    			
		    			// This is the adapter's backing list, so clearing it empties the ListView
		    			// at the next notifyDataSetChanged.
		    			if(arCompanyList ==null) {
		    			} else {
		    				arCompanyList.clear();
		    			}
		    			
		    			if(arFMList ==null) {
		    			} else {
							
							if(iResultStart >=0) {
								
				    			if(iResultEnd == arFMList.size()) {
				    				
				    				return ;
				    			}
			    			}
			    			
			    			
			    			// Advance the visible window over the built rows
			    			if((iResultStart+5) >=arFMList.size()) {
			    				// On a fresh window this branch is taken only when arFMList is
			    				// empty (-5+5 = 0 reaches a size of 0), which also leaves the
			    				// start at 0.
			    				iResultStart = arFMList.size();
			    			} else if(iResultStart == -5) {
			    				iResultStart = 0;
			    			} else {
			    				
			    				iResultStart = iResultEnd;
			    			}
			    			
							
			    			// With 20 built rows, the start went from -5 to 0 above; 5+5 is below
			    			// 20, so the end grows by 10 to 15 and outputResult shows rows 0 to
			    			// 14. With 8 rows, 5+5 reaches 8, so the end is clamped to 8 and every
			    			// row shows at once.
			    			if((iResultEnd+5)>=arFMList.size()) {
							
			    				iResultEnd = arFMList.size();
							
			    			} else {
			    				iResultEnd = iResultEnd+10;
			    			}
			    			
			    			
							// On the first load the adapter is still null here, so outputResult
							// skips its notifications; the adapter created below is built over the
							// already filled list.
							outputResult();
		        			}
		    			
		    			
		    			
		    			
		    			// The adapter holds arCompanyList itself, so the later clear and add calls
		    			// on that list change what it shows without a new adapter.
		    			if(adapter ==null) {
		    				adapter = new FolderListAdapter(getContext(),
		    				R.id.lvSubCompany, arCompanyList);
		    			}
		    			
				
						if(lvSubCompany ==null) {
				   		 } else {
				   			 if(adapter ==null){
				   			 }  else {
				   				 // The adapter and a fresh scroll listener are attached on every
				   				 // reload; setOnScrollListener keeps a single listener, so the
				   				 // previous one is replaced.
				   				 lvSubCompany.setAdapter(adapter);
				   				 
				   				 

				       			lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener() {
									
									public void onScrollStateChanged(AbsListView view, int scrollState) {
									}
									
									

									public void onScroll(AbsListView view, int firstVisibleItem,
									        int visibleItemCount, int totalItemCount) {
										
										// Load the next rows once the list is scrolled to the end
										if((firstVisibleItem+visibleItemCount) == totalItemCount) {
											
											Log.v(TAG, "IN, totalItemCount = "+totalItemCount);
				
											if(arFMList ==null) {
												return ;
											}
											
											
											// Once every built row is shown, further scrolls to
											// the end add nothing. This also covers an empty list,
											// where 0 first plus 0 visible equals a total of 0.
											if(iResultEnd == arFMList.size()) {
												
												return ;
											}
											
											
											if((iResultStart+5) >=arFMList.size()) {
												iResultStart = arFMList.size();
											} else if(iResultStart == -5) {
												iResultStart = 0;
											} else {
												
												iResultStart = iResultEnd;
											}
											
											
											// Scroll steps grow the end by 5, while the first
											// window grows it by 10. Continuing the 20-row
											// example: the end of 15 is not 20, so the start moves
											// to 15; 15+5 reaches 20, so the end becomes 20 and
											// rows 15 to 19 are appended. The next scroll to the
											// end returns early because the end equals the size.
											if((iResultEnd+5)>=arFMList.size()) {
												
												iResultEnd = arFMList.size();
											} else {
												iResultEnd = iResultEnd+5;
											}
											
											
											outputResult();
											
										}
										
									}
									
								});
				
										
				   				 
				   			 }
				   				 
				   		 }
		    			
		    			
		    			
		    			if(adapter ==null) {
		    				
		    			} else {
		    			
		    				// This final notify also covers the case where the clear above was
		    				// followed by no copied rows, so an emptied trash still refreshes the
		    				// list.
		    				adapter.notifyDataSetChanged();
		    			}								
		    		
					
					
			    } catch(Exception e) {
			    	
			        actMain.applicationRetry("005");
			    }
			    
			 
		}
			
			
			
			/**
			 * Appends the arFMList rows from iResultStart up to iResultEnd, exclusive, to the
			 * shown list. The end is first clamped to the size, so a window reaching past the last
			 * row stops there. References to the same View objects are added; nothing is inflated
			 * here.
			 */
			public synchronized void outputResult() {	
			    try {
					
					Log.i(TAG, ">outputResult : 폴더의 목록들을 출력해준다  ");
					
					
					if(iResultEnd > arFMList.size()) {
						
							iResultEnd = arFMList.size();
						
					}
					
					
					for(int iLcnt=iResultStart; iLcnt < iResultEnd; iLcnt++) {
						
						
						View vInfo = arFMList.get(iLcnt);
						
						arCompanyList.add(vInfo);
						
						if(adapter ==null) {
							
						} else {
							
							// The adapter is notified after each added row and reads arCompanyList
							// directly.
							adapter.notifyDataSetChanged();
						}
											
					
					}
					
					
					
			    } catch(Exception e) {
			    	
			        actMain.applicationRetry("006");
			    }
			    
			
			}
			
			
			
			
			/**
			 * Releases the dialog, child views, activity, managers and cached lists. Background
			 * work still pending checks actMain for null before posting or reporting. Any later
			 * call that needs the managers or views throws into its own catch block.
			 */
			public synchronized void destroyProc() {
				try {
					  Log.i(TAG, ">destroyProc start");
					  
						
						
					    hiddenProgressDialog();
					    
					    
					    removeAllViews();
					    
					    
					    aplMy = null;
					   
					    actMain = null;
					    
					    
					    // Clearing each drawable's callback removes the drawable's reference back
					    // to its view, so a drawable held elsewhere does not keep the view and its
					    // activity alive.
					    ivMainBackground.getDrawable().setCallback(null);
					    ibSubTrashDeleteAll.getDrawable().setCallback(null);
					    
					    
					    ivMainBackground=null;
					    ibSubTrashDeleteAll=null;
					    
					    arProjectInfo=null;
					    arMemoInfo=null;
					    arCategoryInfo=null;
						
						adapter=null;				
				  	    lvSubCompany=null;				

						ptManager=null; 
						ctManager=null; 
						htManager=null; 
						
						
						tvDdayMainTitle=null;
						imageLoader=null;
					    
				} catch (Exception ex) {
					Log.i(TAG, ">destroyProc error : "+ex.toString());
					// actMain may already be cleared above.
					if(actMain != null) actMain.applicationRetry("007");
				}
			}
							
			
			
			/**
			 * Returns the current epoch milliseconds as a decimal string of at most 13 characters.
			 * A 13-digit value passes unchanged; a longer one keeps its first 13 digits. The
			 * restore paths use the result as the key of a newly created project or folder.
			 */
			public synchronized String getEnterTime() {
				
				Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
				
				
				Long tsLong = System.currentTimeMillis();
				String ts = tsLong.toString();
				
				int iLength = ts.length();
				String sUnitTime = ts;
				if(iLength > 13) {
					sUnitTime = sUnitTime.substring(0, 13);
				}
				
				
				return sUnitTime;
			}
			
			
			
			
			
			
			/**
			 * Checks, before the dialog opens, whether a live project with the trashed project's
			 * title exists; the key captured at that moment is what the OK button acts on. On OK
			 * with "-1", the trashed project is restored as it is. Otherwise its folders are
			 * re-keyed under the existing project and the trashed project record is deleted,
			 * merging the two under one title. Both paths then reload through initApply.
			 */
			public synchronized void restoreProjectConfirm(ProjectItem hm) {
				
				try {
					
					String sUnitExistPrjKey = ptManager.getProjectExistKey(hm.getCtTitle());
					
					
					
					
					String displayMessage = actMain.getResources().getString(R.string.trash_restore);								
					// The OK handler reads piSelected when tapped, not hm, so the last assignment
					// to that field before the tap decides which project is acted on.
					piSelected = hm;
					
							
					
				String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					
										
					
					
					
					new AlertDialog.Builder(this.actMain,R.style.CustomAlertDialog)
						.setIcon(R.drawable.icon_character)													
						.setTitle(alert_title)																						
						.setMessage(displayMessage)
						
						
						.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							})  
							
						.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									
									if(sUnitExistPrjKey.equals("-1")) {
										
										ptManager.restoreProjectItem(piSelected.getEnterTime());
						    		} else {
						    			
						    			// Moves every folder filed under the trashed project's key
						    			// to the existing project's key, before the trashed
						    			// project record is removed on the next line.
						    			ctManager.restoreAllFoldersProjectKeyNewSetting(piSelected.getEnterTime(), sUnitExistPrjKey);
						    			
						    			ptManager.deleteCategoryItem(piSelected.getEnterTime());
						    		}
					    			
									
							    	initApply();
								}												
							})
							
						.show();
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("007");
					 
				 }
			}
			
			
			
			/**
			 * A folder records its project key in getAddinfo3. The project's name is looked up
			 * from that key, and then the key of a live project with that name. An empty name
			 * stops the restore with a message before any dialog opens.
			 */
			public synchronized void restoreFolderConfirm(CategoryItem hm) {
				
				try {
					
					String sUnitPrjKey = hm.getAddinfo3();
					String sUnitExistPrjName = ptManager.getProjectName(sUnitPrjKey);
					String sUnitExistPrjKey = ptManager.getProjectExistKey(sUnitExistPrjName);
					
					
					if(sUnitExistPrjName.equals("")) {
						
						
						
						actMain.alertCommonMsg("폴더복원시 프로젝트명 오류~");
						
						return;
					}
			
					
					
				
					String displayMessage = actMain.getResources().getString(R.string.trash_restore);								

					ciSelected = hm;
					
							
					
				String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					
										
					
					
					
					new AlertDialog.Builder(this.actMain,R.style.CustomAlertDialog)
						.setIcon(R.drawable.icon_character)													
						.setTitle(alert_title)																						
						.setMessage(displayMessage)
						
						
						.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							})  
							
						.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

							
									// The same lookups run again at tap time, so the branch taken
									// reflects the data when OK is pressed, not when the dialog
									// opened.
									String sUnitPrjKey = ciSelected.getAddinfo3();
									String sUnitExistPrjName = ptManager.getProjectName(sUnitPrjKey);
									String sUnitExistPrjKey = ptManager.getProjectExistKey(sUnitExistPrjName);
									
									
									if(sUnitExistPrjName.equals("")) {
										
										
										
										actMain.alertCommonMsg("project name error ");
										
										return;
									}
									
									if(sUnitExistPrjKey.equals("-1")) {
										
										// The folder's project no longer exists, so recreate it first
										String sLcCategoryKey=getEnterTime();
						    			String sLcEnterTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
										
										try {
											
											
											// Creation failures are only logged; the folder
											// restore below still runs and points the folder at
											// the new key sLcCategoryKey.
											ptManager.addProjectItem(sLcEnterTime, sUnitExistPrjName, sLcCategoryKey, "", "N", "", "0", "");
											
										} catch (Exception ex) {
											Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
											
										}
										
										
										
										ctManager.restoreCategoryItem(ciSelected.getEnterTime());
										// Re-keys the restored folder to the newly created
										// project, so it is filed under a project that exists.
										ctManager.restoreProjectKeyNewSetting(ciSelected.getEnterTime(), sLcCategoryKey);
										
						    		} else {
						    			
						    			// With the project present, whether a live folder of the
						    			// same title exists under it decides between restoring
						    			// this folder and merging its memos into that folder.
						    			String sUnitExistFdKey = ctManager.getFolderExistKey(sUnitExistPrjKey, ciSelected.getCtTitle());
						    			
						    			if(sUnitExistFdKey.equals("-1")) {									
						    				
						    				ctManager.restoreCategoryItem(ciSelected.getEnterTime());
						    				ctManager.restoreProjectKeyNewSetting(ciSelected.getEnterTime(), sUnitExistPrjKey);
						    			} else {									
						    				
						    				// Merge case: every memo of the trashed folder is
						    				// moved to the live folder's key, then the trashed
						    				// folder record is deleted, leaving a single folder
						    				// with that title.
						    				htManager.restoreFolderKeyNewSettingMemoAll(ciSelected.getEnterTime(), sUnitExistFdKey);
						    				
						    				ctManager.deleteCategoryItem(ciSelected.getEnterTime());
						    				
						    			}
						    			
						    		}
									
									
									

							    	initApply();
								}												
							})
							
						.show();
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("008");
					 
				 }
			}
			
			
			
			
			/**
			 * For a memo, getAddinfo7 and getAddinfo8 hold the project and folder names that
			 * outputTrashMemoList stored through htManager.updateTrashPtName, so a restore works
			 * from the names as of the last list build. The OK handler ensures a project and a
			 * folder with those names exist, creating any that are missing, then restores the memo
			 * and points it at that folder's key.
			 */
			public synchronized void restoreConfirm(HistoryItem hm) {
				
				try {
					
					String sUnitPrjName = hm.getAddinfo7();
					String sUnitExistPrjKey = ptManager.getProjectExistKey(sUnitPrjName);
					
					
					
					String displayMessage = actMain.getResources().getString(R.string.trash_restore);								

					hiSelected = hm;
					
							
					
				String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					
										
					
					
					
					new AlertDialog.Builder(this.actMain,R.style.CustomAlertDialog)
						.setIcon(R.drawable.icon_character)													
						.setTitle(alert_title)																						
						.setMessage(displayMessage)
						
						
						.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							})  
							
						.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									
									String sUnitPrjName = hiSelected.getAddinfo7();
									String sUnitExistPrjKey = ptManager.getProjectExistKey(sUnitPrjName);
									
									
									if(sUnitExistPrjKey.equals("-1")) {
										
										// With no recorded project name, the memo is restored
										// without any change to its folder key.
										if(sUnitPrjName.equals("")) {
											
											htManager.restoreHistoryItem(hiSelected.getEnterTime());
											
							    		} else {
							    			
							    			// Recreate both the project and its folder before restoring the memo
							    			String sLcCategoryKey=getEnterTime();
							    			String sLcEnterTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
											
											try {
												
												ptManager.addProjectItem(sLcEnterTime, sUnitPrjName, sLcCategoryKey, "", "N", "", "0", "");
												
											} catch (Exception ex) {
												Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
												
											}
											
											
											
											
											String sUnitFdName = hiSelected.getAddinfo8();
											// The new folder's key is the project key with "a"
											// appended, so the two records created in the same
											// millisecond still get different keys.
											String sChildCategoryKey=sLcCategoryKey+"a";
											
											try {
												
												// sLcCategoryKey is passed in the same position
												// where the branch below passes an existing project
												// key, tying the new folder to the project just
												// created.
												ctManager.addCategoryItem(sLcEnterTime, sUnitFdName, sChildCategoryKey, "", "N", "", sLcCategoryKey, "0", "");
												
											} catch (Exception ex) {
												Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
												
											}
											
											
											
											htManager.restoreHistoryItem(hiSelected.getEnterTime());
											htManager.restoreFolderKeyNewSetting(hiSelected.getEnterTime(), sChildCategoryKey);
											
							    		}
										
						    		} else {
						    			
						    			
						    			String sUnitFdName = hiSelected.getAddinfo8();
						    			// Looks for a live folder with the recorded name inside
						    			// the existing project; "-1" leads to creating that
						    			// folder.
						    			String sUnitExistFdKey = ctManager.getFolderExistKey(sUnitExistPrjKey, sUnitFdName);
						    			
						    			if(sUnitExistFdKey.equals("-1")) {									
						    				
						    				
						    				String sLcCategoryKey=getEnterTime();
							    			String sLcEnterTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
											
											try {
												
												ctManager.addCategoryItem(sLcEnterTime, sUnitFdName, sLcCategoryKey, "", "N", "", sUnitExistPrjKey, "0", "");
												
											} catch (Exception ex) {
												Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
												
											}
											
											
											
											
											htManager.restoreHistoryItem(hiSelected.getEnterTime());
											htManager.restoreFolderKeyNewSetting(hiSelected.getEnterTime(), sLcCategoryKey);
											
						    			} else {									
						    				
						    				// Both the project and the folder exist, so the memo
						    				// is restored and re-keyed to the live folder.
						    				htManager.restoreHistoryItem(hiSelected.getEnterTime());
						    				htManager.restoreFolderKeyNewSetting(hiSelected.getEnterTime(), sUnitExistFdKey);
						    				
						    				
						    			}
						    			
						    			
						    		}
									
									
									
									
							    	initApply();
								}												
							})
							
						.show();
					
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("009");
					 
				 }
			}
			
			/**
			 * Returns the prebuilt row View at each position instead of inflating one or reusing
			 * convertView. Its arFMList field is the list passed in by uiSearchResult, the outer
			 * arCompanyList, not the outer arFMList.
			 */
			private class FolderListAdapter extends ArrayAdapter<View> {
				
			    private ArrayList<View> arFMList;

			    public FolderListAdapter(Context context, int textViewResourceId, ArrayList<View> arFMList) {
			            super(context, textViewResourceId, arFMList);
			            this.arFMList = arFMList;
			    }

			    @Override
			    public View getView(int position, View convertView, ViewGroup parent) 
			    {					
					
			    	try {
				    	View v = arFMList.get(position);
				    	
				    	
				    	return v;
	                } catch(Exception e) {
	                	
	                	Log.i(TAG, ">onTouch error : "+e.toString());
						
	                	
	                	// On a lookup failure the recycled convertView is returned, which may be
	                	// null.
	                	return convertView;
	                }
			    }

			   
			}
			
			
			
			/**
			 * Permanently deletes a trashed project after confirmation. The memos of each of its
			 * folders go first, then its folders, then the project record, and the list then
			 * reloads.
			 */
			public synchronized void deleteProjectConfirm(ProjectItem hm) {
				
				try {
					
					
					piSelected = hm;										
				    
					
				
				String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					
										
					
					
					
					new AlertDialog.Builder(this.actMain,R.style.CustomAlertDialog)
						.setIcon(R.drawable.icon_character)													
						.setTitle(alert_title)										
						.setMessage(R.string.history_delete)
						
						
						.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									
										
								}
							})  
							
						.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									
									
									
									// The folder list is read before deleteProjectCategorys
									// removes the folders, because their keys are needed to find
									// the memos; a null or empty list skips straight to the folder
									// and project deletes.
									List<CategoryItem> arLcAllUnit = ctManager.getCategorySimpleItems(piSelected.getEnterTime());
									if(arLcAllUnit == null || arLcAllUnit.size() == 0) {
									} else {
										
										for(int iLcnt=0; iLcnt < arLcAllUnit.size(); iLcnt++) {
											
											CategoryItem ciAllUnit = arLcAllUnit.get(iLcnt);
											
											htManager.deleteFolderHistoryItem(ciAllUnit.getEnterTime());
											
										}
										
									}
									
									ctManager.deleteProjectCategorys(piSelected.getEnterTime());
									ptManager.deleteCategoryItem(piSelected.getEnterTime());
									
							    	
							    	initApply();
								}												
							})  
							
							
						.show();

				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("010");
					 
				 }
				
				
				
				
			}
			
			
			
			/**
			 * Permanently deletes a trashed folder after confirmation: its memos by folder key
			 * first, then the folder record, then a reload.
			 */
			public synchronized void deleteCategoryConfirm(CategoryItem hm) {
				
				try {
					
					
					ciSelected = hm;										
				    
					
				
				String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					
										
					
					
					
					new AlertDialog.Builder(this.actMain,R.style.CustomAlertDialog)
						.setIcon(R.drawable.icon_character)													
						.setTitle(alert_title)										
						.setMessage(R.string.history_delete)
						
						
						.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									
										
								}
							})  
							
						.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									
									
									// Memos are removed by the folder's key while that key still
									// refers to the folder.
									htManager.deleteFolderHistoryItem(ciSelected.getEnterTime());
									ctManager.deleteCategoryItem(ciSelected.getEnterTime());
									
							    	
							    	initApply();
								}												
							})  
							
							
						.show();
					
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("011");
					 
				 }
				
				
				
				
			}
			
			
			
			/**
			 * With "Y", the delete waits for a confirmation and then reloads. Any other value
			 * deletes at once without a reload, which is how outputTrashMemoList discards memos
			 * past its limit while rows are being built; a reload there would start another load
			 * in the middle of the current one.
			 */
			public synchronized void deleteConfirm(HistoryItem hmHsUnit, String sConfirm) {
				
				try {
					
					
					hiSelected = hmHsUnit;
					
		            
		            // A null sConfirm throws here and is reported as 012.
		            if(sConfirm.equals("Y")) {
					
					String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					new AlertDialog.Builder(this.actMain,R.style.CustomAlertDialog)
						.setIcon(R.drawable.icon_character)													
						.setTitle(alert_title)										
						.setMessage(R.string.history_delete)
						
						
						.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									
										
								}
							})  
							
						.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									
									
									htManager.deleteHistoryItem(hiSelected.getEnterTime());
									
							    	
							    	initApply();
								}												
							})  
							
							
						.show();
		            } else {
		            	
		            	htManager.deleteHistoryItem(hiSelected.getEnterTime());
		            }
		     
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("012");
					 
				 }
				
				
				
				
			}
			
			
			/**
			 * After confirmation, runs deleteAllProc and then reloads the list.
			 */
			public synchronized void deleteAllConfirm() {
				
				try {
					
				
				String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					
										
					
					
					
					new AlertDialog.Builder(this.actMain,R.style.CustomAlertDialog)
						.setIcon(R.drawable.icon_character)													
						.setTitle(alert_title)										
						.setMessage(R.string.history_all_delete)
						
						
						.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									
										
								}
							})  
							
						.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									
									
									deleteAllProc();
									
							    	
							    	initApply();
								}												
							})  
							
							
						.show();
					
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("013");
					 
				 }
				
				
				
				
			}
			
			
			
			
			
			/**
			 * Deletes from the three lists kept from the last background load, not from a new
			 * query, so items trashed after that load remain. Every entry of each list is
			 * processed, including those that have no row on screen. The order is memos, then each
			 * folder with its memos, then each project with all its folders' memos and its
			 * folders. Any exception stops the remaining deletes and reports 014.
			 */
			public synchronized void deleteAllProc() {
				
				try {
					
					if(arMemoInfo == null) {
					} else {
						
						for(int iLcnt=0; iLcnt < arMemoInfo.size(); iLcnt++) {
							
							HistoryItem hsUnit = arMemoInfo.get(iLcnt);
							
							htManager.deleteHistoryItem(hsUnit.getEnterTime());
							
						}
						
					}
					
					
					// Each trashed folder is deleted along with the memos filed under its key.
					if(arCategoryInfo == null) {
					} else {
						
						for(int iLcnt=0; iLcnt < arCategoryInfo.size(); iLcnt++) {
							
							CategoryItem fdUnit = arCategoryInfo.get(iLcnt);
							
							ctManager.deleteCategoryItem(fdUnit.getEnterTime());
							
							htManager.deleteFolderHistoryItem(fdUnit.getEnterTime());
							
						}
						
					}
					
					
					if(arProjectInfo == null) {
					} else {
						
						for(int iLcnt=0; iLcnt < arProjectInfo.size(); iLcnt++) {
							
							ProjectItem ptUnit = arProjectInfo.get(iLcnt);
							

							// The project's folders are listed before deleteProjectCategorys
							// removes them, since their keys are needed for the memo deletes.
							List<CategoryItem> arLcAllUnit = ctManager.getCategorySimpleItems(ptUnit.getEnterTime());
							if(arLcAllUnit == null) {
							} else {
								
								for(int iLcnt2=0; iLcnt2 < arLcAllUnit.size(); iLcnt2++) {
									
									CategoryItem ciAllUnit = arLcAllUnit.get(iLcnt2);
				
									htManager.deleteFolderHistoryItem(ciAllUnit.getEnterTime());
				
								}
							}
								
							
							ctManager.deleteProjectCategorys(ptUnit.getEnterTime());
							
							ptManager.deleteCategoryItem(ptUnit.getEnterTime());
							
						}
						
					}
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("014");
					 
				 }
				
			}
			
			
			
			/**
			 * Inflates one unit_trash_menu row per shown project into arFMList, followed by one
			 * unit_gab_info spacer. A null list adds nothing, not even the spacer, while an empty
			 * list adds only the spacer.
			 */
			public synchronized void outputTrashProjectList() {
				
				try {
					
					
					Log.i(TAG, ">outputTrashProjectList : 프로젝트의 목록들을 출력해준다  ");
					
					
					if(arProjectInfo == null) {
					} else {
						
						for(int iLcnt=0; iLcnt < arProjectInfo.size(); iLcnt++) {
							
							// Declared final so that each row's listeners capture their own
							// project.
							final ProjectItem hmPtUnit = arProjectInfo.get(iLcnt);
							
							// Only indices 0 and 1 get rows; for later indices the loop only
							// assigns piSelected, so afterwards it holds the last project from
							// index 2 onward.
							if(iLcnt > 1) {
								
								piSelected = hmPtUnit;
								
								
							} else {
								
								
								Log.i(TAG, ">outputTrashProjectList : 메뉴를 하나씩 추가해준다 ");
							
								final View vInfo = actMain.getLayoutInflater().inflate(R.layout.unit_trash_menu, null);
								
								
							    LinearLayout llListOneUnit = (LinearLayout)vInfo.findViewById(R.id.llListOneUnit);
								
							    // The row colour is the project's getAddinfo9 string.
							    // Color.parseColor throws on an unparsable value, which skips the
							    // rest of this list and its spacer and reports 015.
							    llListOneUnit.setBackgroundColor(Color.parseColor(hmPtUnit.getAddinfo9()));
								
								
								llListOneUnit.setTag(""+iLcnt);
								
								// Touching the row only gives press feedback: green on down, white
								// on up or cancel. Returning true consumes the gesture, so the
								// row's own click handling never runs.
								llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						            	try {
						            		
						            		Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");
						            		
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                		
						                		tv.setBackgroundColor(Color.parseColor("#FF99FF99"));
						                		
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
													
													tv.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
												
						                    	
						                    }
						                    
						                    
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						                    	
													
													tv.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
												
						                    	
						                    }
						         
						                    
						                    return true; 
						                    
						            	} catch (Exception ex) {
						            		
						            		Log.i(TAG, ">onTouch error : "+ex.toString());
						                    
						                    return true;
						                    
								        }
						             
						            }
						                       
						       
						    });
								
								
								
								
								ImageView ibLcIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayFavorites);
							
								ibLcIcon.setAdjustViewBounds(true);
								ibLcIcon.setImageResource(R.drawable.icon_project);
								// Consumes every touch on the type icon without acting on it.
								ibLcIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						                    	
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								ImageView ibLcDialogIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayRestore);
								ibLcDialogIcon.setAdjustViewBounds(true);
								ibLcDialogIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						
						                      
						                    	// The restore and delete icons act on ACTION_UP and
						                    	// open the confirmation dialog for this row's
						                    	// project.
						                    	restoreProjectConfirm(hmPtUnit);
						                    	
						                    
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								ImageView ibLcDeleteIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayDelete);
							
								ibLcDeleteIcon.setImageResource(R.drawable.icon_delete);
								ibLcDeleteIcon.setAdjustViewBounds(true);
								ibLcDeleteIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						
						                      
						                    	deleteProjectConfirm(hmPtUnit);
						                    	
						                    
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								TextView tvLcName = (TextView) vInfo.findViewById(R.id.tvUnDdayName);
							
								tvLcName.setText(hmPtUnit.getCtTitle());
								tvLcName.setTextColor(Color.parseColor("#333333"));
								// Project names use the category-group size from preferences, in
								// dip.
								tvLcName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeCTGroup);
								tvLcName.setPaintFlags(tvLcName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
								
								
								
								
								arFMList.add(vInfo);
								
								
							
							} 
							
							
						}
						
						
						
						// The spacer is added after the loop whenever the list is non-null, even
						// if it is empty.
						final View vInfo = actMain.getLayoutInflater().inflate(R.layout.unit_gab_info, null);
						
						arFMList.add(vInfo);
						
					}
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("015");
					 
				 }
				
			}
			
			
			
			/**
			 * Builds folder rows the same way as project rows, using the folder icons and the
			 * iFontSizeCategory size. Only indices 0 to 4 get rows; later folders only assign
			 * ciSelected. For each shown folder it also finds the name of the project behind
			 * getAddinfo3 and stores it with the folder through ctManager.updateTrashPtName, a
			 * database write made on the UI thread during every rebuild.
			 */
			public synchronized void outputTrashFolderList() {
				
				try {
					
					
					Log.i(TAG, ">outputTrashFolderList : 폴더의 목록들을 출력해준다  ");
					
					
					View vInfo = null;
					
					if(arCategoryInfo == null) {
					} else {
						
						for(int iLcnt=0; iLcnt < arCategoryInfo.size(); iLcnt++) {
							
							final CategoryItem hmFdUnit = arCategoryInfo.get(iLcnt);
							
							if(iLcnt > 4) {
								
								ciSelected = hmFdUnit;
								
								
							} else {
								
								
								Log.i(TAG, ">outputTrashFolderList : 메뉴를 하나씩 추가해준다 ");
								
								
								String sUnitPrjKey = hmFdUnit.getAddinfo3();
								String sUnitExistPrjName = ptManager.getProjectName(sUnitPrjKey);
								
								// restoreFolderConfirm treats an empty name from the same lookup
								// as an error.
								ctManager.updateTrashPtName(hmFdUnit.getEnterTime(), sUnitExistPrjName);
								
								

							
								vInfo = actMain.getLayoutInflater().inflate(R.layout.unit_trash_menu, null);
								
								
							    LinearLayout llListOneUnit = (LinearLayout)vInfo.findViewById(R.id.llListOneUnit);
								
							    llListOneUnit.setBackgroundColor(Color.parseColor(hmFdUnit.getAddinfo9()));
								
								
								llListOneUnit.setTag(""+iLcnt);
								
								llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						            	try {
						            		
						            		Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");
						            		
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                		
						                		tv.setBackgroundColor(Color.parseColor("#FF99FF99"));
						                		
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
													
													tv.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
												
						                    	
						                    }
						                    
						                    
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						                    	
													
													tv.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
												
						                    	
						                    }
						         
						                    
						                    return true; 
						                    
						            	} catch (Exception ex) {
						            		
						            		Log.i(TAG, ">onTouch error : "+ex.toString());
						                    
						                    return true;
						                    
								        }
						             
						            }
						                       
						       });
								
								
								
								
								ImageView ibLcIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayFavorites);
							
								ibLcIcon.setAdjustViewBounds(true);
								ibLcIcon.setImageResource(R.drawable.icon_folder2);
								ibLcIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						                    	
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								ImageView ibLcDialogIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayRestore);
								ibLcDialogIcon.setImageResource(R.drawable.icon_trash_restore);
								ibLcDialogIcon.setAdjustViewBounds(true);
								ibLcDialogIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						
						                      
						                    	restoreFolderConfirm(hmFdUnit);
						                    	
						                    
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								ImageView ibLcDeleteIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayDelete);
								ibLcDeleteIcon.setImageResource(R.drawable.icon_delete);
								ibLcDeleteIcon.setAdjustViewBounds(true);
								ibLcDeleteIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						
						                      
						                    	deleteCategoryConfirm(hmFdUnit);
						                    	
						                    
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								TextView tvLcName = (TextView) vInfo.findViewById(R.id.tvUnDdayName);
							
								tvLcName.setText(hmFdUnit.getCtTitle());
								tvLcName.setTextColor(Color.parseColor("#333333"));
								// Folder names use the category size from preferences, in dip.
								tvLcName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeCategory);
								tvLcName.setPaintFlags(tvLcName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
								
								
								
								
								arFMList.add(vInfo);
								
								
							
							} 
							
							
						}
						
						
						
						vInfo = actMain.getLayoutInflater().inflate(R.layout.unit_gab_info, null);
						
						
						arFMList.add(vInfo);
						
					}
					
					
				 } catch(Exception e) {
				    	
					 // This code string also carries the exception text.
					 actMain.applicationRetry("016, "+e.toString());
					 
				 }
				
			}
			
			
			/**
			 * Builds memo rows for indices 0 to 29 with the memo icons and the iFontSizeMemo size.
			 * Before each row it looks up the memo's folder name, that folder's project key and
			 * the project's name. It stores the two names with htManager.updateTrashPtName so that
			 * restoreConfirm can read them later.
			 */
			public synchronized void outputTrashMemoList() {
				
				try {
					
					
					Log.i(TAG, ">outputTrashMemoList : 메모들의 목록들을 출력해준다  ");
					
					
					View vInfo = null;
					
					if(arMemoInfo == null) {
					} else {
						
						for(int iLcnt=0; iLcnt < arMemoInfo.size(); iLcnt++) {
							
							final HistoryItem hmHsUnit = arMemoInfo.get(iLcnt);
							
							if(iLcnt > 29) {
								
								// Memos beyond the first 30 in the trash are deleted without asking
								hiSelected = hmHsUnit;
								
								// "N" deletes at once, without a dialog or a reload; the in-memory
								// list still holds the deleted memo until the next load.
								deleteConfirm(hmHsUnit, "N");
								
								
							} else {
								
								
								Log.i(TAG, ">outputTrashMemoList : 메뉴를 하나씩 추가해준다 ");
								
								
								// The memo's getFolderEnterTime serves as the folder key for both
								// lookups.
								String sUnitFdName = ctManager.getFolderName(hmHsUnit.getFolderEnterTime());
								String sUnitPrjKey = ctManager.getProjectKey(hmHsUnit.getFolderEnterTime());
								String sUnitExistPrjName = ptManager.getProjectName(sUnitPrjKey);
								
								
								
								htManager.updateTrashPtName(hmHsUnit.getEnterTime(), sUnitExistPrjName, sUnitFdName);
								
								
								vInfo = actMain.getLayoutInflater().inflate(R.layout.unit_trash_menu, null);
								
								
							    LinearLayout llListOneUnit = (LinearLayout)vInfo.findViewById(R.id.llListOneUnit);
								
							    llListOneUnit.setBackgroundColor(Color.parseColor(hmHsUnit.getAddinfo9()));
								
								
								llListOneUnit.setTag(""+iLcnt);
								
								llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						            	try {
						            		
						            		Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");
						            		
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                		
						                		tv.setBackgroundColor(Color.parseColor("#FF99FF99"));
						                		
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
													
													tv.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
												
						                    	
						                    }
						                    
						                    
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						                    	
													
													tv.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
												
						                    	
						                    }
						         
						                    
						                    return true; 
						                    
						            	} catch (Exception ex) {
						            		
						            		Log.i(TAG, ">onTouch error : "+ex.toString());
						                    
						                    return true;
						                    
								        }
						             
						            }
						                       
						       });
								
								
								
								
								ImageView ibLcIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayFavorites);
								
								ibLcIcon.setImageResource(R.drawable.icon_memo2);
								ibLcIcon.setAdjustViewBounds(true);
								ibLcIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						                    	
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								ImageView ibLcDialogIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayRestore);
								ibLcDialogIcon.setImageResource(R.drawable.icon_trash_restore);
								ibLcDialogIcon.setAdjustViewBounds(true);
								ibLcDialogIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						
						                      
						                    	restoreConfirm(hmHsUnit);
						                    	
						                    
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								ImageView ibLcDeleteIcon = (ImageView) vInfo.findViewById(R.id.ibUnDdayDelete);
								ibLcDeleteIcon.setImageResource(R.drawable.icon_delete);
								ibLcDeleteIcon.setAdjustViewBounds(true);
								ibLcDeleteIcon.setOnTouchListener(new View.OnTouchListener() {
						            public boolean onTouch(View tv, MotionEvent m) {
						            	
						                try {
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_DOWN)
						                    {
						                    	
						                    
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_CANCEL) {
						                    	
						                    } else {
						                    	
						                    }
						                    
						                    if (m.getAction() ==  MotionEvent.ACTION_UP) {
						
						                      
						                    	deleteConfirm(hmHsUnit, "Y");
						                    	
						                    
						                    }
						         
						                } catch (Exception ex) {
						                    
						                }
						            
						                
						                return true; 
						                
						             
						            }
						                       
						       });
								
								
								
								// Memo rows show getDdayTitle; concatenating with the empty string
								// turns a null title into the text "null".
								String sUnitDDMsg = hmHsUnit.getDdayTitle();
								TextView tvLcName = (TextView) vInfo.findViewById(R.id.tvUnDdayName);
							
								tvLcName.setText(""+sUnitDDMsg);
								tvLcName.setTextColor(Color.parseColor("#333333"));
								tvLcName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
								tvLcName.setPaintFlags(tvLcName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
								
								
								
								arFMList.add(vInfo);
								
								
							
							} 
							
							

						}
						
						
						
						vInfo = actMain.getLayoutInflater().inflate(R.layout.unit_gab_info, null);
						
						
						arFMList.add(vInfo);
						
					}
					
					
				 } catch(Exception e) {
				    	
					 actMain.applicationRetry("017");
					 
				 }
				
			}
			
			
			/**
			 * Tells the two registered views apart by id: the background image closes the
			 * activity, and the delete-all image opens the empty-trash confirmation. Other ids do
			 * nothing.
			 */
			public synchronized void clickProc(View v) {
				try {
					if(v.getId() == ivMainBackground.getId()) {
						Log.i(TAG, ">onClick : 뒤로가기 ");
						
						actMain.finish();
						
						
					} else if(v.getId() == ibSubTrashDeleteAll.getId()) {
						Log.i(TAG, ">onClick : 전체 비우기 ");
						
						deleteAllConfirm();
						
						
					}
				} catch (Exception ex) {
					Log.i(TAG, ">clickProc error : "+ex.toString());

					actMain.applicationRetry("018");
				}
			}
			
			/**
			 * Converts dp to pixels using the display density, rounded to the nearest pixel: at
			 * density 2.0, 16 dp gives 32 px; at 1.5, 15 dp gives 22.5, which rounds to 23.
			 */
			public static int dpToPx(Context context, int dp) {
			    return Math.round(dp*(context.getResources().getDisplayMetrics().density));
			}
			

			
			/**
			 * Only 0 is ever assigned; the loader and the UI callback each proceed only when it is
			 * 0.
			 */
			int iLcProcNumber = 0;									
			
			/**
			 * Trash contents from the latest background load. They are written on the loader
			 * thread, read on the UI thread by the output methods and deleteAllProc, and nulled by
			 * destroyProc.
			 */
			List<HistoryItem> arMemoInfo = null;					
			List<CategoryItem> arCategoryInfo = null;				
			List<ProjectItem> arProjectInfo = null;					
			
			public ImageLoader imageLoader=null;		
			
			
			
			
			/**
			 * Created in initObjectId; every database read and write on this screen goes through
			 * these three.
			 */
			private CategoryManager ctManager; 						
			private HistoryManager htManager; 						
			private ProjectManager ptManager; 						

			
			
			TextView tvDdayMainTitle = null;						
			
			TextView tvTrashDeleteInfo = null;						

			
			
			ImageView ibSubTrashDeleteAll = null;					
			ImageView ivMainBackground = null;      				

			
			/**
			 * The item an open restore or delete dialog acts on, read by the OK handlers at tap
			 * time; the output methods also assign them for items beyond their row limits.
			 */
			ProjectItem piSelected = null;							
			CategoryItem ciSelected = null;							
			HistoryItem hiSelected = null;							
			
			
			
			// Loads the trash items in the background, then hands off to the UI thread
			Runnable mThreadStartOne = new Runnable() {
				
				public void run()
				{
					try {
						Log.i(TAG, ">mThreadStartOne Thread START ");
						
								
						if(iLcProcNumber==0) {
							
							
								// The three blocking queries run off the UI thread, and their
								// results replace the previous lists before the UI step reads
								// them.
								arProjectInfo = ptManager.getProjectTrashItems(); 
								arCategoryInfo = ctManager.getCategoryTrashItems(); 
								arMemoInfo = htManager.getHistoryTrashItems(); 
								
							
							
						}
						
						// Views may only be touched on the UI thread, so rendering is posted
						// there.
						mUIThreadFncCallOne();
					  
					} catch(Exception e) {
						e.printStackTrace();
					    
						Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
						
					    // destroyProc may have cleared actMain while the queries were running.
					    if(actMain != null) {
					    	actMain.applicationRetry("019");
					    }
					}
				}
			};
	
			
			/**
			 * Runs on the loader thread and only posts. If destroyProc has already cleared
			 * actMain, nothing is rendered; its dialog was already dismissed there.
			 */
			public synchronized void mUIThreadFncCallOne() {
				if(actMain != null) {
					actMain.runOnUiThread(new Runnable() {
						public void run() {
							
							mUIThreadExecuteResultOne();							
							
						}
					});
				} 
			}
			
			
			
			
			/**
			 * Rebuilds the rows, then hides the dialog that initApply showed. uiSearchResult
			 * catches its own errors, so the hide still runs when the rebuild fails.
			 */
			public synchronized void mUIThreadExecuteResultOne() {
			    try {
			 	   Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");


			 	   
			 	   if(iLcProcNumber ==0) {
			 		   
						   uiSearchResult();
						   
						   hiddenProgressDialog();
			 	   }
			 	   
			 	   
	
			    } catch(Exception e) {
			 	   if(actMain != null) {
	
						actMain.applicationRetry("020");
			 	   }
			        
			    }
			}
			
			
}
