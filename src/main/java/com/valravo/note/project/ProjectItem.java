/*
 * Holds one project record as strings, set once by a package-private constructor in the same order
 * as the fields and read through getters. Some getters normalise their field on read and store the
 * result back. A null addinfo1 to 3 becomes "", addinfo4 can fall to "0", and a null or empty
 * addinfo9 becomes white.
 */
package com.valravo.note.project;

import com.util.StringUtil;

public final class ProjectItem {
	private String ymdhms, ct_title, enter_time, memo_ct, bar_yn, bar_type,
							addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, folder_cnt, addinfo13;

	ProjectItem(String ymdhms, String ct_title, String enter_time, String memo_ct, String bar_yn, String bar_type, 
							String addinfo1, String addinfo2, String addinfo3, String addinfo4, String addinfo5, 
							String addinfo9, String folder_cnt, String addinfo13) {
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
		this.addinfo9 = addinfo9;
		this.folder_cnt = folder_cnt;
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
		if(addinfo1==null) addinfo1 = "";
		return addinfo1;
	}
	
	public String getAddinfo2() {
		if(addinfo2==null) addinfo2 = "";
		return addinfo2;
	}
	
	public String getAddinfo3() {
		if(addinfo3==null) addinfo3 = "";
		return addinfo3;
	}
	
	public String getAddinfo4() {
		if(addinfo4==null) addinfo4 = "";
		// The result of Chg replaces the field, so later calls run Chg on what is already stored.
		// If it comes back empty, the next line sets "0"; for example, null goes to "" and then to
		// "0".
		addinfo4 = StringUtil.Chg (addinfo4," ","");
		if(addinfo4.equals("")) addinfo4 = "0";
		return addinfo4;
	}
	
	/**
	 * Unlike the other addinfo getters, those for addinfo5 and addinfo13 return the value as
	 * stored, which may be null.
	 */
	public String getAddinfo5() {
		return addinfo5;
	}
	
	public String getAddinfo9() {
		if(addinfo9==null) addinfo9 = "#FFFFFF";
		if(addinfo9.equals("")) addinfo9 = "#FFFFFF";
		return addinfo9;
	}
	
	public String getFolderCnt() {
		return folder_cnt;
	}
	
	public String getAddinfo13() {
		return addinfo13;
	}
}
