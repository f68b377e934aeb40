/*
 * Binds each saved row to a list item and connects its buttons to the host FavoritesActivity.
 * Releasing a touch on the row stores the row's URL in preferences and opens either the YouTube
 * page or the general web page. The star toggles a favorite flag. The category button opens a
 * picker that writes through activity.favoritesManager and then reloads the list. Delete asks for
 * confirmation, then clears the flag and removes the row through the activity. Share sends a
 * plain-text message through a chooser. Every write that targets one row uses that row's
 * enter_time as its key.
 */
package com.zenmeno;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.note.ActWebpage;
import com.valravo.note.ActYoutubePage;
import com.valravo.note.R;

import java.util.ArrayList;

/**
 * The adapter does no database work itself; every change goes through the host activity, which
 * then refreshes the rows.
 */
final class FavoritesItemAdapter extends ArrayAdapter<FavoritesItem> {
	
	/**
	 * Host activity that every handler uses: its favoritesManager, reload, preference setters and
	 * favorite-key methods.
	 */
	private final FavoritesActivity activity;
	/**
	 * Built from the adapter's context when the adapter is constructed.
	 */
	public ImageLoader imageLoader;
	
	FavoritesItemAdapter(FavoritesActivity favoritesListActivity) {
    	// Starts with an empty backing list, so rows appear only after they are added through the
    	// ArrayAdapter methods.
    	super(favoritesListActivity, R.layout.favorites_list_item, new ArrayList<FavoritesItem>());
    	activity = favoritesListActivity;
    	imageLoader = new ImageLoader(getContext());
	}
	
    /**
     * Shows a cancelable list of 11 labels. The tapped position becomes a stored category name,
     * which is written to the row whose enter_time equals sUnitTimestamp. The list is then
     * reloaded so the new label shows.
     */
    public synchronized void applyCategory(final String sUnitTimestamp) {
	
		// Labels are indexed by position, and the onClick branches below map the same index to a
		// stored name. getView maps stored names back to these labels, so all three must stay in
		// step. Example: position 3 shows "2", stores "movie", and getView renders "movie" as "2".
		CharSequence[] items = new CharSequence[11];
		items[0] = "sosok x";
		items[1] = "desserts";		
		items[2] = "1";
		items[3] = "2";
		items[4] = "3";
		items[5] = "4";
		items[6] = "5";
		items[7] = "6";
		items[8] = "7";
		items[9] = "8";
		items[10] = "Etc";

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	
		builder.setCancelable(true);
		builder.setIcon(R.drawable.icon_popup_category);
		builder.setTitle("category");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int position) {
			   if (position == 0) {
				   // Position 0 stores an empty string, which getView shows as a blank label. The
				   // same empty string, passed to getFavoritesItems, means "all rows", not
				   // "uncategorized rows".
				   activity.favoritesManager.updateFavoritesItemCategory("", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 1) {
				   activity.favoritesManager.updateFavoritesItemCategory("desserts", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 2) {
				   activity.favoritesManager.updateFavoritesItemCategory("music", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 3) {
				   activity.favoritesManager.updateFavoritesItemCategory("movie", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 4) {
				   activity.favoritesManager.updateFavoritesItemCategory("musical", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 5) {
				   activity.favoritesManager.updateFavoritesItemCategory("game", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 6) {
				   activity.favoritesManager.updateFavoritesItemCategory("education", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 7) {
				   activity.favoritesManager.updateFavoritesItemCategory("belief", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 8) {
				   activity.favoritesManager.updateFavoritesItemCategory("sports", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 9) {
				   activity.favoritesManager.updateFavoritesItemCategory("leisure", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } else if (position == 10) {
				   // "etc" has no branch in getView, so it falls through and is shown as stored,
				   // in lower case, unlike the "Etc" label in the picker.
				   activity.favoritesManager.updateFavoritesItemCategory("etc", sUnitTimestamp);
				   activity.reloadFavoritesItems();	
			   } 
			   // Runs after every choice. A position outside 0 to 10 writes nothing and only
			   // dismisses the dialog.
			   di.cancel();
			}
		});
	    AlertDialog dialog = builder.create();
		dialog.show();	
	
   }  	
   
   /**
    * Builds a share text from the item's title and URL plus a download line for the app, and
    * passes it to a chooser. Any exception is caught and only logged under tag "share", so a
    * failed share shows nothing to the user.
    */
   public synchronized void itemShare(FavoritesItem item) {
		 
		   try
           	{
			   	MyApp myApp = new MyApp();						
				String sShareUrl;				

				String sTitle = activity.getResources().getString(R.string.title_share);			
				String sShortCutName = myApp.getSShortCutName();					 
				String webTitle = item.getWebTitle();			
				sShareUrl = item.getUrl();
			
				String sSend = "";
			
		        // Body order: bracketed app name with the page title, the page URL, a dashed
		        // separator, then the app's download line with a store page URL built from
		        // getSShortCutKey().
		        sSend += "[" + myApp.getSShortCutName() + "] " + item.getWebTitle() + "\n";		        
		  		sSend += "\n";
		  	    sSend += sTitle + " Url : " + sShareUrl + "\n";		  	    		  	    
		  	    sSend += "\n";
		  	    sSend += "\n";		  	    		  	    
		  	    sSend += "\n";
		  	    sSend += "----------";
		  	    sSend += "\n";
		  	    sSend += "\n";
		  	    sSend += "\n";
		  	    sSend += "[" + myApp.getSShortCutName() + "] Application Download \n";	
			    sSend += "\n";
		  	    sSend +=sTitle + " Url : https://play.google.com/store/apps/details?id=" + myApp.getSShortCutKey() + "\n";  	    		  	    
		        sSend += "\n";
		       	 	    
		  	    Intent intent = new Intent(Intent.ACTION_SEND);
			    intent.setType("text/plain");
	
	            // The subject carries the bracketed app name. Targets that use only the subject
	            // will not see the URLs, which are in EXTRA_TEXT.
	            intent.putExtra(Intent.EXTRA_SUBJECT, "[" + myApp.getSShortCutName() + "] Web Share");
	            intent.putExtra(Intent.EXTRA_TEXT, sSend);	            
	            activity.startActivityForResult(Intent.createChooser(intent, sTitle + " Web"), 2);
	                
				return;

           	}	
    		catch(Exception e)
			{ 
    			Log.d("share","예외가 발생했어요 " + e.toString());    	
    			Log.d("share", e.getMessage());
			}
	}
	 
	/**
	 * Reuses the recycled view only when it is a LinearLayout; otherwise it inflates a new row.
	 * Every listener is attached again on each call, replacing the one from the view's earlier
	 * position. This way a recycled view always acts on the item at the current position.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
	     
		if (!(view instanceof LinearLayout)) {
	      	  LayoutInflater factory = LayoutInflater.from(activity);
	          view = factory.inflate(R.layout.favorites_list_item, parent, false);
	     }
		
		FavoritesItem item = getItem(position);		
       
        // Row key captured by the star, category and delete listeners below; each write they make
        // targets the row with this enter_time.
        final String sLcTimeStamp = item.getEnterTime(); 

        LinearLayout llChatListlOneUnit = (LinearLayout) view.findViewById(R.id.llFavoritesListOneUnit);
        // Returns true for every event, even when an exception occurs, so the row consumes all
        // touches. A tap is recognised only here, on ACTION_UP, not through a click listener.
        llChatListlOneUnit.setOnTouchListener(new View.OnTouchListener() {
			@Override 
			public boolean onTouch(View view, MotionEvent motionEvent) {
			    try
		        {
				 if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				 {
					 // Highlight while pressed, reset on cancel or release. Other actions, such as
					 // move, leave the color as it is.
					 view.setBackgroundColor(Color.parseColor("#FF99FFFF"));	
				 }
				 if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
				 {
					 view.setBackgroundColor(Color.parseColor("#FFFFFFFF"));	
				 }
                 if (motionEvent.getAction() == MotionEvent.ACTION_UP)
				 {
					 view.setBackgroundColor(Color.parseColor("#FFFFFFFF"));	
             	 	 // The URL reaches the opened page through shared preferences, not intent
             	 	 // extras. "web_search_yn" is set to "N" at the same time.
             	 	 activity.setSharePreferenceStringValue("web_search_yn", "N");				
             	 	 activity.setSharePreferenceStringValue("web_general_url", item.getUrl());				

   	    	    	 // Any URL containing the substring "youtube" opens ActYoutubePage; all others
   	    	    	 // open ActWebpage. The same test chooses the row icon further down. CLEAR_TOP
   	    	    	 // removes activities above the target if it is already in the task.
   	    	    	 if (item.getUrl().indexOf("youtube")  > -1 ) {		        	    	   		        		  				        		    			   
        	    		 Intent i = new Intent(activity, ActYoutubePage.class);   		    			       
        	    		 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        	    		        	    		 	        	    		 
        	    		 activity.startActivity(i);	
        	    	 } else {		        	    		        		  				        		    			   
        	    		 Intent i = new Intent(activity, ActWebpage.class);   		    			       
        	    		 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        	    		        	    		 	        	    		 
        	    		 activity.startActivity(i);	
        	    	 }
				 }
		         return true;
   		    
		        }
		        catch(Exception e)
		        { return true; }
			  }	        	 
		});	        
	    
        ImageView ivUnitChatMain = (ImageView) view
                .findViewById(R.id.ivUnitFavoritesMain);
        // FIT_XY stretches the icon to the view bounds, ignoring its aspect ratio.
        ivUnitChatMain.setScaleType(ImageView.ScaleType.FIT_XY);
        ivUnitChatMain.setAdjustViewBounds(true); 
        ivUnitChatMain.setBackgroundColor(Color.parseColor("#FFFFFFFF"));     	
        if (item.getUrl().indexOf("youtube")  > -1 ) {		        	    	   		        		  				        		    			   
       	    ivUnitChatMain.setImageResource(R.drawable.btn_avi_web);
       	} else {		        	    		        		  				        		    			   
       	    ivUnitChatMain.setImageResource(R.drawable.icon_web);
       	}

        ImageView ivFavoritesFavorites = (ImageView) view.findViewById(R.id.ibFavoritesFavorites);
        ivFavoritesFavorites.setVisibility(View.VISIBLE);	 		          	  		          	  	     
   		// The star's starting state comes from the stored flag for this enter_time, not from the
   		// row's favorites column.
   		boolean bAlarmAdd = activity.getFavoriteKeyAdd(sLcTimeStamp);
   		if (bAlarmAdd) {
   			ivFavoritesFavorites.setImageResource(R.drawable.icon_star_on);	 			          	  		  
   		}
   		else {
   			ivFavoritesFavorites.setImageResource(R.drawable.icon_star_off);
   		}	
   		    		
        ivFavoritesFavorites.setOnTouchListener(new View.OnTouchListener() {
			@Override 
			public boolean onTouch(View view, MotionEvent motionEvent) {
			    try
		        {
				 if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				 {}
                 if (motionEvent.getAction() == MotionEvent.ACTION_UP)
				 {
              	   // Toggles by reading the stored flag again instead of the icon. "-" clears the
              	   // flag and "+" sets it. The icon is changed before the write.
              	   if (activity.getFavoriteKeyAdd(sLcTimeStamp))
              	   {
				          ivFavoritesFavorites.setImageResource(R.drawable.icon_star_off);
				          activity.setFavoriteKeyAdd(sLcTimeStamp, "-");		          	  	     		          	  		          	  	    
				   }
              	   else
              	   {
				          ivFavoritesFavorites.setImageResource(R.drawable.icon_star_on);
				          activity.setFavoriteKeyAdd(sLcTimeStamp, "+");	          	  
                   } 	  
        	 
				 }
		         return true;
   		    
		        }
		        catch(Exception e)
		        { return true; }
			  }	        	 
		}); 		
		
		// Opens applyCategory for this row's enter_time when the touch is released.
		ImageView ibUnitFavoritesCategory = (ImageView) view.findViewById(R.id.ibUnitFavoritesCategory);
		ibUnitFavoritesCategory.setVisibility(View.VISIBLE);
		
		ibUnitFavoritesCategory.setOnTouchListener(new View.OnTouchListener() {
			@Override 
  			public boolean onTouch(View view, MotionEvent motionEvent) {
					try
					{
			     	 if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
					 {}
			         if (motionEvent.getAction() == MotionEvent.ACTION_UP)
					 { 
				         applyCategory(sLcTimeStamp);
					 }
					 return true;
					}
					catch(Exception e)
					{ return true; }
  			   }	 
     	}); 

        // Turns stored category names into the picker's labels. Example: "music" becomes "1", ""
        // stays blank, and "etc" or any unknown name is shown exactly as stored.
        String mUnitCategory = item.getCategory();	
   		String category = "";   		
   		
	   	if (mUnitCategory.equals("")) {
	   			category = "";    		     		   		     		   
	    } else if (mUnitCategory.equals("desserts")) {
	    		category = "desserts";    		   		     		   	    	   
	    } else if (mUnitCategory.equals("music")) {
	    		category = "1";    		     		   		     		   		  
	    } else if (mUnitCategory.equals("movie")) {
	    		category = "2";    		     		   		     		   		  
	    } else if (mUnitCategory.equals("musical")) {
	    		category = "3";    		     		   		     		   
	    } else if (mUnitCategory.equals("game")) {
	    		category = "4";    		     		   		     		   
	    } else if (mUnitCategory.equals("education")) {
	    		category = "5";    		     		   		     		   
	    } else if (mUnitCategory.equals("belief")) {
	    		category = "6";  
	    } else if (mUnitCategory.equals("sports")) {
	    		category = "7";    		     		   		     		   
	    } else if (mUnitCategory.equals("leisure")) {
	    		category = "8";    		    
	    } else {
	    		category = mUnitCategory;    		   		     		   
    	}    		   	    		   		    	    		   	    	
		   	
        // The category label goes into the view with id history_title, and the page title into
        // favorites_detail.
        TextView tvUnitFavoritesCategroy = (TextView) view.findViewById(R.id.history_title); 	        
        tvUnitFavoritesCategroy.setText(category);
        
        TextView tvFavoritesTitle = (TextView) view.findViewById(R.id.favorites_detail); 
        tvFavoritesTitle.setText(item.getWebTitle());  

        final ImageView ibFavoritesDelete = (ImageView) view.findViewById(R.id.ibFavoritesDelete);
        ibFavoritesDelete.setVisibility(View.VISIBLE);	 		          	  		          	  	     
        ibFavoritesDelete.setAdjustViewBounds(true);   		    		
        ibFavoritesDelete.setOnTouchListener(new View.OnTouchListener() {
			@Override 
 			 public boolean onTouch(View view, MotionEvent motionEvent) {
					try
					{
				    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
					 {} 
					if (motionEvent.getAction() == MotionEvent.ACTION_UP)
					 { 					   	   	   
						// Confirmation dialog. The positive button has the cancel label and does
						// nothing; the negative button has the OK label and performs the delete.
						new AlertDialog.Builder(activity)
			           	    .setIcon(android.R.drawable.ic_dialog_alert)
			           	    .setTitle(R.string.history_notice)
			           	    .setMessage(R.string.history_delete)
			           	    .setPositiveButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
			           	    	 public void onClick(DialogInterface dialog, int which) {
                           	 }
			           	    })
	           	    	    .setNegativeButton(R.string.button_ok, new DialogInterface.OnClickListener() {
			           	    	 public void onClick(DialogInterface dialog, int whichButton) {		            
			           	    		 // Clears the star flag for this enter_time before the row is
			           	    		 // removed, so the flag does not remain after the row is gone.
			           	    		 activity.setFavoriteKeyAdd(sLcTimeStamp, "-");	
			           	    		 activity.deleteFavoritesItem(sLcTimeStamp);					         
        	 	      	        }
	           	    	 }).show();
						 }
						 return true;
						}
						catch(Exception e)
						{ return true; }
  			   }	 
        	}); 
        
        ImageView ibFavoritesItemShare = (ImageView) view.findViewById(R.id.ibFavoritesItemShare);
        ibFavoritesItemShare.setAdjustViewBounds(true);    
        ibFavoritesItemShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);        
        // INVISIBLE keeps this button's space in the layout but hides it; sharing is wired to
        // ibUnitFavoritesShare below.
        ibFavoritesItemShare.setVisibility(View.INVISIBLE);	 
                 	                  
        ImageView ibUnitFavoritesShare = (ImageView) view.findViewById(R.id.ibUnitFavoritesShare);
        ibUnitFavoritesShare.setAdjustViewBounds(true);    
        ibUnitFavoritesShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);    
        
        ibUnitFavoritesShare.setOnTouchListener(new View.OnTouchListener() {
			@Override 
 			 public boolean onTouch(View view, MotionEvent motionEvent) {
					try
					{
						 if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
						 {}
                         if (motionEvent.getAction() == MotionEvent.ACTION_UP)
						 {
						 	 // Resets the background on release, then shares the item bound when
						 	 // this listener was last attached.
						 	 view.setBackgroundColor(Color.parseColor("#FFFFFFFF"));	
						 	
						     itemShare(item);
						 }
				         return true;
				    
				        }
				        catch(Exception e)
				        { return true; }
 			  }	        	 
 		}); 
        
        return view;
    }

}
