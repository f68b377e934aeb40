/*
 * Holds a position's latitude, longitude and a number, all as strings.
 */
package com.valravo.note;

public class PositionObj {
	public	String		TAG 		= "PositionObj";
	
	public	String	sLatitude	= "";
	public	String	sLongitude	= "";
	public	String	sNum		= "";
}
