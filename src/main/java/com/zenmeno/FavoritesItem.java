package com.zenmeno;

/**
 * Read-only row of the zenmeno table. Every field is set once in the constructor and only
 * read afterwards. Values are copied straight from the cursor, so any getter may return null where
 * the column holds null.
 */
public final class FavoritesItem {

	private String web_title;
	private String url;
	private String memo_ct;				
	private String enter_time;
	private String favorites;
	private String ymd_hms;
	private String category;     
	private String addinfo1;     
	private String addinfo2;      
	private String addinfo3;     
	private String addinfo4;      
	private String addinfo5;
	
	
	/**
	 * Argument order must follow the field order. Every caller passes twelve strings positionally,
	 * so swapping two arguments compiles silently and mislabels the row.
	 */
	FavoritesItem(String sWebTitle, String sUrl, String sMemoCt, String sEnterTime, String sFavorites, String sYmdHms, String sCategory, String sAddinfo1, String sAddinfo2, String sAddinfo3, String sAddinfo4, String sAddinfo5) {
    	web_title = sWebTitle;
    	url = sUrl;
    	memo_ct = sMemoCt;
    	enter_time = sEnterTime;
    	favorites = sFavorites;
    	ymd_hms = sYmdHms;
    	category = sCategory;
    	addinfo1 = sAddinfo1;
    	addinfo2 = sAddinfo2;
    	addinfo3 = sAddinfo3;
    	addinfo4 = sAddinfo4;
    	addinfo5 = sAddinfo5;
    }
	
	public String getWebTitle() {
        return web_title;
	}

	public String getUrl() {
		return url;
	}
	
	public String getMemoCt() {
		return memo_ct;
	}
	
	public String getEnterTime() {
		return enter_time;
	}
	
	public String getFavorites() {
		return favorites;
	}
	
	public String getYmdHms() {
		return ymd_hms;
	}
	
	public String getCategory() {
		return category;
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
