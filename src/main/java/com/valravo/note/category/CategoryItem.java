/*
 * Holds one category record as strings that are set once through the constructor and read back
 * through getters. Only the ninth extra value gets special handling: its getter fills in a default
 * colour code when the stored value is missing.
 */
package com.valravo.note.category;

public final class CategoryItem {
	private String ymdhms;
	private String ct_title;
	private String enter_time;
	private String memo_ct;
	private String bar_yn;
	private String bar_type;
	
	private String addinfo1;
	private String addinfo2;
	private String addinfo3;
	private String addinfo4;
	private String addinfo5;
	private String addinfo6;
	private String addinfo7;
	private String addinfo8;
	private String addinfo9;
	
	private String memo_cnt;
	private String addinfo13;

	/**
	 * Package-private, so only code in this package can create items. All seventeen arguments are
	 * strings assigned by position, so swapping two of them still compiles but stores each value
	 * in the wrong field.
	 */
	CategoryItem(String ymdhms, String ct_title, String enter_time, String memo_ct, String bar_yn, String bar_type, String addinfo1, String addinfo2, String addinfo3, String addinfo4, String addinfo5, String addinfo6, String addinfo7, String addinfo8, String addinfo9, String memo_cnt, String addinfo13) {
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
		this.addinfo6 = addinfo6;
		this.addinfo7 = addinfo7;
		this.addinfo8 = addinfo8;
		this.addinfo9 = addinfo9;
		
		this.memo_cnt = memo_cnt;
		this.addinfo13 = addinfo13;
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

	public String getAddinfo6() {
		return addinfo6;
	}

	public String getAddinfo7() {
		return addinfo7;
	}

	public String getAddinfo8() {
		return addinfo8;
	}

	public String getAddinfo9() {
		// A null or empty value is replaced with "#FFFFFF" and written back to the field, so later
		// calls return the stored default. For example, "" becomes "#FFFFFF".
		if(addinfo9 == null) {addinfo9 = "#FFFFFF";}
		// This check must run after the null check, because calling equals on a null field would
		// throw.
		if(addinfo9.equals("")) {addinfo9 = "#FFFFFF";}		
		return addinfo9;
	}

	public String getAddinfo13() {
		return addinfo13;
	}
	
	public String getMemoCnt() {
		return memo_cnt;
	}

}
