/*
 * Hosts one SubTrashView inside the FrameLayout flTrash and drives it from the activity lifecycle.
 * onCreate sets up the window and content, then showMainView destroys any current sub view,
 * inflates a fresh one and calls its initApply. onResume calls initApply again, and onDestroy
 * removes the view and calls destroyByUser on MyApp. The lifecycle hooks hand off to synchronized
 * ...Proc methods and log any exception instead of rethrowing it. Helpers store single string and
 * float values in a preferences file named by getSShortCutKey(), and string lists as JSON arrays
 * in the default preferences, which the favorite-menu methods use.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dto.DdayInfoUnit;
import com.global.MyApp;
import com.util.ResourceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActTrash extends Activity implements View.OnClickListener  {

    public String TAG = "ActTrash";

    //shared application object
    public MyApp aplMy = null;

    public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>();
    /**
     * Null until a caller assigns a list; while it is null, setFavoriteKeyAdd does nothing and
     * getFavoriteKeyAdd returns false.
     */
    public ArrayList<String> arFavoriteMenus = null;

    //container on which the sub views are stacked
    FrameLayout mstLayout = null;
    SubTrashView vSubTrash=null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Log.i(TAG, ">onCreate : \uc0dd\uc131\uc744 \ud55c\ub2e4.");

            //build the screen
            createProc();

        } catch (Exception e) {
            Log.i(TAG, ">onCreate : " + e.toString());
        }
    }

    public void onResume() {
        super.onResume();

        try {
            resumeProc();

        } catch (Exception e) {
            Log.i(TAG, ">onResume : error : " + e.toString());
        }
    }

    public void onStop() {
        try {
            Log.i(TAG, ">onStop : \uc640\uc774\ud30c\uc774\uc640 \ud30c\uc6cc\ub97c \uc7ac\uc6cc\uc900\ub2e4.");

            stopProc();

        } catch (Exception e) {
            Log.i(TAG, ">onStop : error : " + e.toString());
        }

        super.onStop();
    }

    public void onDestroy() {
        try {
            Log.i(TAG, ">onDestroy \uba54\ubaa8\ub9ac \uc815\ub9ac\ub97c \ud55c\ub2e4.");

            destroyProc();

        } catch (Exception e) {
            Log.i(TAG, ">onDestroy error : " + e.toString());
        }

        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) //key press check
    {
        try {
            // Returning true when keyDownProc consumed the key keeps super.onKeyDown from handling
            // it too; if keyDownProc throws, the key falls through to the default handling.
            if(keyDownProc(keyCode, event)){ return true; }

        } catch (Exception e) {
            Log.i(TAG, ">onKeyDown error : " + e.toString());
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View v) {
        try {
            clickProc(v);

        } catch (Exception e) {
            Log.i(TAG, ">onClick error : " + e.toString());
        }
    }

    public synchronized  void stopProc(){
        try {
            Log.i(TAG, ">stopProc : \uc640\uc774\ud30c\uc774\uc640 \ud30c\uc6cc\ub97c \uc7ac\uc6cc\uc900\ub2e4.");

        } catch (Exception e) {
            Log.i(TAG, ">stopProc : error : " + e.toString());
        }
    }

    public synchronized  void destroyProc(){
        try {
            Log.i(TAG, ">destroyProc : \uc81c\uac70\ucc98\ub9ac\ud55c\ub2e4.");

            //remove all views
            deleteAllView();

            //release the application object
            aplMy.destroyByUser();

            // These are cleared only after deleteAllView and destroyByUser, because deleteSubTrash
            // reads mstLayout and destroyByUser is reached through aplMy.
            TAG = null;
            aplMy = null;
            mstLayout=null;
            arMenuInfo=null;
            arFavoriteMenus=null;

        } catch (Exception e) {
            Log.i(TAG, ">destroyProc : " + e.toString());
        }
    }

    /**
     * Order matters here. aplMy is set first because createSubTrash passes it on. The title
     * feature must be requested before setContentView, or the framework throws. mstLayout must be
     * found before showMainView adds the sub view to it. The cast throws unless MyApp is the
     * application class, and any throw skips the remaining steps and is only logged.
     */
    public synchronized  void createProc(){
        try {
            Log.i(TAG, ">createProc : \uc0dd\uc131\ucc98\ub9ac\ub97c \ud55c\ub2e4.");

            //Application
            aplMy = (MyApp) getApplicationContext();

            clearTitleBar();

            //store the screen size
            aplMy.setScreenSize();

            //xml mapping
            setContentView(R.layout.trash);

            //container where the sub views are stacked
            mstLayout = (FrameLayout) findViewById(R.id.flTrash);


            //draw the main view first
            showMainView();

        } catch (Exception e) {
            Log.i(TAG, ">createProc : error : " + e.toString());
        }
    }


    /**
     * Only the back key is consumed: it finishes the activity and returns true, and every other
     * key returns false so the default handler gets it.
     */
    public synchronized  boolean keyDownProc(int keyCode, KeyEvent event){

        if (keyCode == KeyEvent.KEYCODE_BACK) //back key pressed
        {
            try {
                Log.i(TAG, ">keyDownProc \ub4a4\ub85c\ubc84\ud2bc\uc774 \ud074\ub9ad\ub418\uc5c8\ub2e4.");
                finish();

                return true;

            } catch (Exception e) {
                Log.i(TAG, ">onKeyDown error : " + e.toString());
            }
        }

        return false;
    }


    /**
     * Always rebuilds: showCommonDeleteView destroys the current sub view first, so createSubTrash
     * finds vSubTrash null and inflates a new one, which is then shown and initialized.
     */
    public synchronized void showMainView(){
        try {
            Log.i(TAG, ">showMainView : \uba54\uc778\ubdf0\ub97c \ub744\uc6cc\uc900\ub2e4");

            //clear the previous views
            showCommonDeleteView();

            //create view
            createSubTrash();

            //show and initialize
            vSubTrash.setVisibility(View.VISIBLE);
            vSubTrash.initApply();

        } catch (Exception e) {
            Log.i(TAG, ">showMainView : error : " + e.toString());
        }
    }

    //create view
    public synchronized void createSubTrash(){
        // A live view reaches here only when no delete ran first; it is then just hidden and
        // reused rather than inflating a second one over it.
        if(vSubTrash != null ){ vSubTrash.setVisibility(View.INVISIBLE); return; }

        //frame layout params
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated with a null parent, so its size comes from lp when it is added; the root of
        // sub_trash_view must be a SubTrashView or the cast throws.
        vSubTrash= (SubTrashView) getLayoutInflater().inflate(R.layout.sub_trash_view, null);

        // Added as a full-size child, so it covers the whole container; initObjectId runs only
        // after the view is attached and hidden.
        mstLayout.addView(vSubTrash, lp);

        //hidden until shown
        vSubTrash.setVisibility(View.INVISIBLE);


        //initialize last
        vSubTrash.initObjectId(aplMy, this);
    }

    //remove view
    public synchronized void deleteSubTrash(){
        // Detaches the view before its destroyProc and then nulls the field, so the next
        // createSubTrash builds a fresh one; with no view this does nothing.
        if(vSubTrash != null){
            mstLayout.removeView(vSubTrash);
            if(vSubTrash != null ) vSubTrash.destroyProc();
            vSubTrash =null;
        }
    }


    //removes the other views so that a single view can be shown
    public synchronized void showCommonDeleteView(){
        try {
            Log.i(TAG, ">showCommonDeleteView : \ud558\ub098\uc758 \ubdf0\ub97c \ud638\ucd9c\ud558\uae30 \uc704\ud574 \ub2e4\ub978 \ubdf0\ub4e4\uc744 \uc9c0\uc6cc\uc900\ub2e4");

            //views that need to be removed
            deleteSubTrash();

        } catch (Exception e) {
            Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
        }
    }


    //removes every view on screen
    public synchronized  void deleteAllView(){
        try {
            Log.i(TAG, ">deleteAllView : \ubaa8\ub4e0 \ubdf0\ub4e4\uc744 \uc9c0\uc6cc\uc900\ub2e4.");

            //views that need to be removed
            deleteSubTrash();

        } catch (Exception e) {
            Log.i(TAG, ">deleteAllView : error : " + e.toString());
        }
    }

    /**
     * On the first resume this repeats the initApply that showMainView already ran during
     * onCreate.
     */
    public synchronized  void resumeProc(){
        try {
            Log.i(TAG, ">resumeProc : ");

            if(vSubTrash != null) vSubTrash.initApply();
        } catch(Exception e){
            Log.i(TAG, ">resumeProc error : " + e.toString());
        }
    }

    public synchronized  void applicationRetry(String msg){}

    public synchronized  void restartApplication(){}

    public synchronized  void clearTitleBar(){
        try {


            requestWindowFeature(Window.FEATURE_NO_TITLE);

        } catch (Exception e) {
            Log.i(TAG, ">clearTitleBar : error : " + e.toString());
        }
    }

    /**
     * The dialog title is whatever ResourceUtil.getResourceName returns for app_name. The OK
     * listener can stay empty because AlertDialog dismisses itself when a button is pressed.
     */
    public synchronized  void alertCommonMsg(String pMessage){

        String alertMsg = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
        StringBuffer bMsg = new StringBuffer();
        bMsg.append(pMessage);

        new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setIcon(R.drawable.icon_character)
                .setTitle(alertMsg)
                .setMessage(bMsg.toString())
                .setPositiveButton(R.string.button_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        }).show();
    }

    public synchronized  void clickProc(View v){}


    /*
     * Receives the results of the camera and mail activities.
     */
    private static final int ACT_TAKE_PIC =1;
    private static final int MAIL_SEND =2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            switch (requestCode) {
                case ACT_TAKE_PIC:
                    // A null Intent or missing extras throws inside the inner try and is
                    // swallowed, so the toast below still appears.
                    if (resultCode == RESULT_OK) {
                        try {
                            Bundle extras = data.getExtras();
                            Bitmap imageBitmap = (Bitmap) extras.get("data");
                        } catch (Exception e) {
                        }
                    }
                    break;

                case MAIL_SEND:
                    break;
            }

            // Shown for every result, including cancelled ones and request codes other than the
            // two constants.
            Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.i(TAG, ">onActivityResult error : " + e.toString());
        }

    }

    /**
     * Scales by screen density and rounds: 16 dp at density 2.0 gives 32 px, and 15 dp at density
     * 1.5 gives 22.5, which Math.round makes 23.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }


    //set value of name and value in preference
    public synchronized  void setSharePreferenceStringValue(String pKey, String pVal){
        String prefName=null;
        String key=null;
        String value=null;
        try {
            //MODE_PRIVATE = 0;
            prefName = aplMy.getSShortCutKey();  //SHORT CUT KEY
            key= pKey;   //KEY NAME
            value = pVal;  //STRING
            int modeType = 0;

            // Mode 0 is MODE_PRIVATE. The file name comes from aplMy.getSShortCutKey(), so values
            // written under one key name are not seen when it returns another.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(prefName, modeType);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString(key, value);
            editor.commit();

        } catch (Exception e) {
            Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
        }
    }

    //get value of name in preference
    public synchronized  String getSharePreferenceStringValue(String pKey){
        String prefName=null;
        String key=null;
        String value="";
        try {
            prefName = aplMy.getSShortCutKey();  //SHORT CUT KEY
            key= pKey;   //KEY NAME

            int modeType = 0;
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(prefName, modeType);

            // A missing key yields "", and so does any exception, because value starts as "" and
            // the catch leaves it unchanged.
            value= sharedPreferences.getString(key, "");

        } catch (Exception e) {
            Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
        }

        return value;
    }

    //set value of name and value in preference
    public synchronized  void setSharePreferenceFloatValue(String pKey, float pVal){
        String prefName=null;
        String key=null;
        float value;
        try {
            //MODE_PRIVATE = 0;
            prefName = aplMy.getSShortCutKey();  //SHORT CUT KEY
            key= pKey;   //KEY NAME
            value = pVal;  //FLOAT
            int modeType = 0;

            // This is the same file the string helpers use, so a key must keep one type. getFloat
            // on a key holding a string throws ClassCastException, which the float getter catches,
            // returning 0f.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(prefName, modeType);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putFloat(key, value);
            editor.commit();

        } catch (Exception e) {
            Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
        }
    }

    //get value of name in preference
    public synchronized  float getSharePreferenceFloatValue(String pKey){
        String prefName = null;
        String key = null;
        float value = 0f;
        try {
            prefName = aplMy.getSShortCutKey();  //SHORT CUT KEY
            key = pKey;   //KEY NAME

            int modeType = 0;
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(prefName, modeType);

            // A missing key and any exception both return 0f, so a stored 0f cannot be told apart
            // from no value.
            value = sharedPreferences.getFloat(key, 0f);

        } catch (Exception e) {
            Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
        }

        return value;
    }

    /**
     * Saves a string list as a JSON array
     */
    public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        // For the list a, b the stored text is ["a","b"]. An empty list stores null, which
        // SharedPreferences treats as removing the key, so getStringArrayPref then returns an
        // empty list.
        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }

    /**
     * Loads a string list saved as a JSON array
     */
    public static ArrayList<String> getStringArrayPref(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(key, null);
        ArrayList<String> values = new ArrayList<>();
        // A missing key gives an empty list. Malformed JSON prints a stack trace and also gives an
        // empty list, because the JSONArray constructor fails before any item is added.
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    values.add(a.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return values;
    }


    //adds or removes a favorite
    public synchronized void setFavoriteKeyAdd(String pData, String pMode){

        if(arFavoriteMenus != null){
            int cnt = 0;
            boolean isMatched = false;
            // Setting cnt past the size ends the loop at the first match, so "-" removes only the
            // first equal entry and never scans the shifted indices.
            for(cnt=0; cnt < arFavoriteMenus.size(); cnt++){
                if(arFavoriteMenus.get(cnt).equals(pData)){
                    if(pMode.equals("-")) arFavoriteMenus.remove(cnt);
                    cnt = arFavoriteMenus.size() + 1;
                    isMatched = true;
                }
            }

            // With [x, y]: (y, "-") leaves [x], (z, "+") gives [x, y, z], and (x, "+") changes
            // nothing. Any other mode leaves the list unchanged, but it is still saved under
            // favorite_menus.
            if(isMatched == false && pMode.equals("+")){
                arFavoriteMenus.add(pData);
            }

            //save
            setStringArrayPref(getApplicationContext(), "favorite_menus", arFavoriteMenus);

        }
    }

    //whether the key is a favorite
    public synchronized boolean getFavoriteKeyAdd(String pData){
        // Uses the same first-match scan as setFavoriteKeyAdd but does not change the list.
        if(arFavoriteMenus == null) return false;

        int cnt = 0;
        boolean isMatched = false;
        for(cnt=0; cnt < arFavoriteMenus.size(); cnt++){
            if(arFavoriteMenus.get(cnt).equals(pData)){
                cnt = arFavoriteMenus.size() + 1;
                isMatched = true;
            }
        }

        return isMatched;
    }
}
