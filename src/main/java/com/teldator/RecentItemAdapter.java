/*
 * Binds recent-history entries to list rows and handles each row's touch controls. getView
 * inflates or reuses a row, fills the title, and wires four touch listeners: a row highlight, a
 * star that reads and flips favourite state held by RecentActivity using the entry's enter_time, a
 * category button, and a share button that calls itemShare. itemShare builds a plain-text message
 * from the entry and app details and opens the system share chooser from the activity. Listeners
 * are attached anew on each bind and capture that bind's item, so a recycled row always acts on
 * the entry it currently shows.
 */
package com.teldator;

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
import com.valravo.note.R;

import java.util.ArrayList;

final class RecentItemAdapter extends ArrayAdapter<RecentItem> {

    public ImageLoader imageLoader;

    /**
     * Owning screen: it holds the favourite state, supplies resources and the inflater context,
     * and launches the chooser.
     */
    private final RecentActivity activity;

    RecentItemAdapter(RecentActivity activity) {
        // The backing list starts empty, so rows appear only after items are added to the adapter.
        // The layout id is only ArrayAdapter's default, since getView inflates the row itself.
        super(activity, R.layout.favorites_list_item, new ArrayList<RecentItem>());
        this.activity = activity;
        imageLoader = new ImageLoader(this.getContext());

    }

    public synchronized void applyCategory(String sLcTimeStamp) {

    }

    /**
     * Shares the page as the favourites list does: its title and address (addinfo5) in a
     * plain-text message, through the system chooser with request code 2.
     */
    public synchronized void itemShare(final RecentItem item) {
        try {
            MyApp myApp = new MyApp();
            String sTitle = activity.getResources().getString(R.string.title_share);

            // The text is the app name and page title, then the address, a dashed separator, and a
            // store link built from getSShortCutKey.
            String sSend = "[" + myApp.getSShortCutName() + "] " + item.getSearchTitle() + "\n\n";
            sSend += sTitle + " Url : " + item.getAddinfo5() + "\n\n\n\n----------\n\n\n";
            sSend += "[" + myApp.getSShortCutName() + "] Application Download \n\n";
            sSend += sTitle + " Url : https://play.google.com/store/apps/details?id=" + myApp.getSShortCutKey() + "\n\n";

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "[" + myApp.getSShortCutName() + "] Web Share");
            intent.putExtra(Intent.EXTRA_TEXT, sSend);
            // The activity receives request code 2 when the chooser returns.
            activity.startActivityForResult(Intent.createChooser(intent, sTitle + " Web"), 2);
        } catch (Exception e) {
            // Failures are only logged under tag share, so a failed share shows nothing to the
            // user.
            Log.d("share", e.toString());
        }
    }

    @Override
    public View getView(int position, View oneUnitFavorites, ViewGroup parent) {

        // A recycled row is kept only when it is a LinearLayout. A null view, as on first display,
        // or any other view is replaced by a new inflation.
        if (!(oneUnitFavorites instanceof LinearLayout)) {
            oneUnitFavorites = LayoutInflater.from(activity).inflate(R.layout.favorites_list_item, parent, false);
        }

        final RecentItem item = getItem(position);

        // enter_time identifies the entry for the star and category listeners below.
        final String sLcTimeStamp = item.getEnterTime();

        LinearLayout llFavoritesListOneUnit = (LinearLayout) oneUnitFavorites.findViewById(R.id.llFavoritesListOneUnit);

        // Touch down highlights the row, and a release or a cancel restores white.
        llFavoritesListOneUnit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundColor(Color.parseColor("#FF99FFFF"));
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    }
                } catch (Exception e) {
                }
                // Returning true consumes every event, so the row's own touch and click handling
                // never runs. The other listeners below do the same.
                return true;
            }
        });

        // 전체배경이미지
        ImageView ivMain = (ImageView) oneUnitFavorites.findViewById(R.id.ivUnitFavoritesMain);

        ivMain.setScaleType(ImageView.ScaleType.FIT_XY);
        ivMain.setAdjustViewBounds(true);
        ivMain.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        // 찜버튼
        final ImageView imgFavorites = (ImageView) oneUnitFavorites.findViewById(R.id.ibFavoritesFavorites);

        imgFavorites.setVisibility(View.VISIBLE);

        // The star is set on every bind, so a recycled row never shows the previous entry's state.
        if (activity.getFavoriteKeyAdd(sLcTimeStamp)) {
            imgFavorites.setImageResource(R.drawable.icon_star_on);
        } else {
            imgFavorites.setImageResource(R.drawable.icon_star_off);
        }

        imgFavorites.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Only the release toggles the star. It rereads the state from the
                        // activity, so repeated taps alternate. It then flips the icon at once and
                        // passes "-" to clear the key or "+" to set it.
                        if (activity.getFavoriteKeyAdd(sLcTimeStamp)) {
                            imgFavorites.setImageResource(R.drawable.icon_star_off);

                            activity.setFavoriteKeyAdd(sLcTimeStamp, "-");
                        } else {
                            imgFavorites.setImageResource(R.drawable.icon_star_on);

                            activity.setFavoriteKeyAdd(sLcTimeStamp, "+");
                        }
                    }
                } catch (Exception e) {
                }

                return true;
            }
        });

        // 카테고리 버튼  ibUnitFavoritesCategory
        ImageView ivCategory = (ImageView) oneUnitFavorites.findViewById(R.id.ibUnitFavoritesCategory);

        ivCategory.setVisibility(View.VISIBLE);

        ivCategory.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        applyCategory(sLcTimeStamp);
                    }
                } catch (Exception e) {
                }

                return true;
            }
        });



        // The page title goes where the favourites list shows it.
        TextView tvTitle = (TextView) oneUnitFavorites.findViewById(R.id.favorites_detail);
        tvTitle.setText(item.getSearchTitle());

        // 항목 공유 (숨김)
        ImageView ivItemShare = (ImageView) oneUnitFavorites.findViewById(R.id.ibFavoritesItemShare);

        ivItemShare.setAdjustViewBounds(true);
        ivItemShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // INVISIBLE rather than GONE keeps the hidden button's space in the row.
        ivItemShare.setVisibility(View.INVISIBLE);

        // 공유
        ImageView ivShare = (ImageView) oneUnitFavorites.findViewById(R.id.ibUnitFavoritesShare);

        ivShare.setAdjustViewBounds(true);
        ivShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        ivShare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The release resets the button background and shares the entry captured
                        // at this bind.
                        v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

                        itemShare(item);
                    }
                } catch (Exception e) {
                }

                return true;
            }
        });

        return oneUnitFavorites;
    }

}
