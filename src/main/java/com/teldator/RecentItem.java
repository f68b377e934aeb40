/*
 * Holds one row of the recents table as text: the enter_time key, a title, a favourites value and
 * twenty extra columns. RecentManager builds each instance from every column read off a cursor,
 * and RecentItemAdapter reads the title and key to draw a list row and addinfo5 to share it.
 * Values are fixed at construction. The one later change is getAddinfo7 turning a null into an
 * empty string.
 */
package com.teldator;

public final class RecentItem {

    /**
     * Row key: RecentManager updates, deletes and looks up rows by it, and the adapter passes it
     * as the favourite key.
     */
    private String enter_time;
    private String search_title;
    private String favorites;
    /**
     * Twenty text columns copied one to one. In the shown code, addinfo6 is the entry kind,
     * addinfo4 is the id matched for YOUTUBE entries, addinfo5 is the address matched for other
     * kinds and shared, and addinfo2 is the full list's sort key.
     */
    private String addinfo1;
    private String addinfo2;
    private String addinfo3;
    private String addinfo4;
    private String addinfo5;
    private String addinfo6;
    private String addinfo7;
    private String addinfo8;
    private String addinfo9;
    private String addinfo10;
    private String addinfo11;
    private String addinfo12;
    private String addinfo13;
    private String addinfo14;
    private String addinfo15;
    private String addinfo16;
    private String addinfo17;
    private String addinfo18;
    private String addinfo19;
    private String addinfo20;

    /**
     * Stores every argument as given, nulls included. Being package-private, only classes in this
     * package can create items.
     */
    RecentItem(String enter_time, String search_title, String favorites, String addinfo1, String addinfo2,
               String addinfo3, String addinfo4, String addinfo5, String addinfo6, String addinfo7,
               String addinfo8, String addinfo9, String addinfo10, String addinfo11, String addinfo12,
               String addinfo13, String addinfo14, String addinfo15, String addinfo16, String addinfo17,
               String addinfo18, String addinfo19, String addinfo20) {
        this.enter_time = enter_time;
        this.search_title = search_title;
        this.favorites = favorites;
        this.addinfo1 = addinfo1;
        this.addinfo2 = addinfo2;
        this.addinfo3 = addinfo3;
        this.addinfo4 = addinfo4;
        this.addinfo5 = addinfo5;
        this.addinfo6 = addinfo6;
        this.addinfo7 = addinfo7;
        this.addinfo8 = addinfo8;
        this.addinfo9 = addinfo9;
        this.addinfo10 = addinfo10;
        this.addinfo11 = addinfo11;
        this.addinfo12 = addinfo12;
        this.addinfo13 = addinfo13;
        this.addinfo14 = addinfo14;
        this.addinfo15 = addinfo15;
        this.addinfo16 = addinfo16;
        this.addinfo17 = addinfo17;
        this.addinfo18 = addinfo18;
        this.addinfo19 = addinfo19;
        this.addinfo20 = addinfo20;
    }

    public String getEnterTime() {
        return enter_time;
    }

    public String getSearchTitle() {
        return search_title;
    }

    public String getFavorites() { return favorites;  }

    public String getAddinfo1() { return addinfo1; }
    public String getAddinfo2() { return addinfo2; }
    public String getAddinfo3() { return addinfo3; }
    public String getAddinfo4() { return addinfo4; }
    public String getAddinfo5() { return addinfo5; }
    public String getAddinfo6() { return addinfo6; }
    public String getAddinfo7() {

        // A null addinfo7 is replaced by "" and kept, so this getter, unlike the others, never
        // returns null.
        if (addinfo7 == null) {
            addinfo7 = "";
        }
        return addinfo7;
    }
    public String getAddinfo8() { return addinfo8; }
    public String getAddinfo9() { return addinfo9; }
    public String getAddinfo10() { return addinfo10; }
    public String getAddinfo11() { return addinfo11; }
    public String getAddinfo12() { return addinfo12; }
    public String getAddinfo13() { return addinfo13; }
    public String getAddinfo14() { return addinfo14; }
    public String getAddinfo15() { return addinfo15; }
    public String getAddinfo16() { return addinfo16; }
    public String getAddinfo17() { return addinfo17; }
    public String getAddinfo18() { return addinfo18; }
    public String getAddinfo19() { return addinfo19; }
    public String getAddinfo20() { return addinfo20; }

}
