/*
 * Holds one history record as strings plus a completion flag. The package-private constructor
 * fills most fields, and a separate setter fills addinfo7 and addinfo8. Several getters turn a
 * null or empty field into a default and store that default back, so the first read changes the
 * object and later reads return the same value.
 */
package com.valravo.note.history;

public final class HistoryItem {
	private boolean 	complete_yn;
	/**
	 * The folder, project, enter time, memo and bar fields are returned exactly as stored, null
	 * included; only the title and addinfo getters supply defaults.
	 */
	private String  	folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type, 
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, 
						addinfo7, addinfo8, addinfo9, addinfo10, addinfo12, addinfo13, 
						folder_name, folder_memo_cnt, 
						project_enter_time, project_name;

	/**
	 * Parameter order differs from field order: complete_yn and addinfo13 come last, after
	 * project_name. addinfo7 and addinfo8 are not taken here, so they stay null until
	 * setAddinfo7And8 is called.
	 */
	HistoryItem(String folder_enter_time, String dday_ymd, String dday_title, String enter_time, String memo_ct, 
		    					String bar_yn, String bar_type, 
								String addinfo1, String addinfo2, String addinfo3, String addinfo4, String addinfo5, 
								String addinfo9, String addinfo10, String addinfo12, 
								String folder_name, String folder_memo_cnt, 
								String project_enter_time, String project_name,
								boolean complete_yn, String addinfo13) {
		
		this.folder_enter_time = folder_enter_time;
		this.dday_ymd = dday_ymd;
		this.dday_title = dday_title;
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
		this.addinfo10 = addinfo10;
		this.addinfo12 = addinfo12;
		this.addinfo13 = addinfo13;
		
		this.folder_name = folder_name;
		this.folder_memo_cnt = folder_memo_cnt;
		
		this.project_enter_time = project_enter_time;
		this.project_name = project_name;
		
		this.complete_yn = complete_yn;
	}
	
	/**
	 * The constructor leaves addinfo7 and addinfo8 unset; if this is never called, their getters
	 * return an empty string.
	 */
	void setAddinfo7And8(String addinfo7, String addinfo8) {
		this.addinfo7 = addinfo7;
		this.addinfo8 = addinfo8;
	}
	
	public String getFolderEnterTime() {
		return folder_enter_time;
	}
	public String getDdayYmd() {
		return dday_ymd;
	}
	public String getDdayTitle() {
		if(dday_title==null) dday_title = "";
		return dday_title;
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
		return addinfo4;
	}
	public String getAddinfo5() {
		if(addinfo5==null) addinfo5 = "";
		return addinfo5;
	}
	public String getAddinfo7() {
		if(addinfo7==null) addinfo7 = "";
		return addinfo7;
	}	
	public String getAddinfo8() {
		if(addinfo8==null) addinfo8 = "";
		return addinfo8;
	}
	public String getAddinfo9() {
		// Null and empty both fall back to white; for example, a stored "" is rewritten to
		// "#FFFFFF" on the first call, and that value is kept afterwards.
		if(addinfo9==null) addinfo9 = "#FFFFFF";
		if(addinfo9.equals("")) addinfo9 = "#FFFFFF";
		return addinfo9;
	}
	public String getAddinfo10() {
		if(addinfo10==null) addinfo10 = "";
		return addinfo10;
	}

	
	public String getAddinfo12() {
		if(addinfo12==null) addinfo12 = "";
		// Null is first mapped to "" by the line above, so both null and empty end up as "16".
		if(addinfo12.equals("")) addinfo12 = "16";	// ==> 이건 16
		return addinfo12;
	}

	public String getAddinfo13() {
		if(addinfo13==null) addinfo13 = "";
		if(addinfo13.equals("")) addinfo13 = "";
		return addinfo13;
	}
	
	public String getFolderName() {
		return folder_name;
	}
	public String getFolderMemoCnt() {
		return folder_memo_cnt;
	}
	public String getProjectEnterTime() {
		return project_enter_time;
	}
	
	public String getProjectName() {
		return project_name;
	}
	
	public boolean getCompleteYn() {
		return complete_yn;
	}
	
}
