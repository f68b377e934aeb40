package com.weldanex;

/**
 * One row of the weldanex table, with each field copied from the column of the same name. Any
 * field may be null where that column holds NULL.
 */
public final class WebItem {
    private String search_title;
    private String enter_time;
    private String favorites;
    private String addinfo1;
    private String addinfo2;
    private String addinfo3;
    private String addinfo4;
    private String addinfo5;

    /**
     * Package-private, so only this package builds items. Argument order must match the field
     * order, since all eight are Strings and a swap would still compile.
     */
    WebItem(String search_title, String enter_time, String favorites, String addinfo1, String addinfo2, String addinfo3, String addinfo4, String addinfo5) {
        this.search_title = search_title;
        this.enter_time = enter_time;
        this.favorites = favorites;
        this.addinfo1 = addinfo1;
        this.addinfo2 = addinfo2;
        this.addinfo3 = addinfo3;
        this.addinfo4 = addinfo4;
        this.addinfo5 = addinfo5;
    }

    public String getSearchTitle() {
        return search_title;
    }

    public String getEnterTime() {
        return enter_time;
    }

    public String getFavorites() {
        return favorites;
    }

    public String getAddinfo1() {
        return addinfo1;
    }

    public String getAddinfo2() {
        return addinfo2;
    }

    public String getAddinfo3() {
        return addinfo3;
    }

    public String getAddinfo4() {
        return addinfo4;
    }

    public String getAddinfo5() {
        return addinfo5;
    }
}
