/*
 * Immutable row of the "project" table as read by TrashManager, with one getter per column. The
 * constructor is package-private, so only code in this package creates instances; bar_yn and
 * bar_type are always "" when built by TrashManager.
 */
package com.valravo.note.trash;

public final class TrashItem {
    private String ymdhms;
    private String ct_title;
    private String enter_time;
    private String memo_ct;
    private String bar_yn;
    private String bar_type;
    /**
     * TrashManager treats "Y" as favorite and stores "N" for new rows.
     */
    private String addinfo1; //즐겨찾기에 사용
    /**
     * Sort key for the ENTER_DATE_DESC and ENTER_DATE_ASC orders, and written from the ddayDetail
     * argument by updateCategoryItem.
     */
    private String addinfo2; //입실 날짜
    private String addinfo3;
    private String addinfo4;
    private String addinfo5;

    TrashItem(String ymdhms, String ct_title, String enter_time, String memo_ct, String bar_yn, String bar_type, String addinfo1, String addinfo2, String addinfo3, String addinfo4, String addinfo5) {
        this.ymdhms = ymdhms;
        this.ct_title = ct_title;
        this.enter_time = enter_time;
        this.memo_ct = memo_ct;
        this.bar_yn = bar_yn;
        this.bar_type = bar_type;
        this.addinfo1 = addinfo1;
        this.addinfo2 = addinfo2;
        this.addinfo3 = addinfo3;
        this.addinfo4 = addinfo4;
        this.addinfo5 = addinfo5;
    }
    public String getYmdHms() {
        return ymdhms;
    }
    public String getCtTitle() {
        return ct_title;
    }
    public String getEnterTime() {
        return enter_time;
    }
    public String getMemoCt() {
        return memo_ct;
    }
    public String getBarYn() {
        return bar_yn;
    }
    public String getBarType() {
        return bar_type;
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
