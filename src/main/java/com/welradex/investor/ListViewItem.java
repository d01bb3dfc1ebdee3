/*
 * Holds the eight values for one list row, seven strings and one Drawable image. The constructor
 * sets them together, and plain getters and setters read or replace them.
 */
package com.welradex.investor;

import android.graphics.drawable.Drawable;

public class ListViewItem {

	/**
	 * Arguments are stored as given, with no checks or copies, so null values stay null.
	 */
	public ListViewItem(String id,String txt_unit, String txt_state, String txt_price, String term_left,
			String customr, String install_date,Drawable thub_img) {
		this.id=id;
		this.txt_unit = txt_unit;
		this.txt_state = txt_state;
		this.txt_price = txt_price;
		this.term_left = term_left;
		this.customr = customr;
		this.install_date = install_date;
		this.thub_img = thub_img;
		
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTxt_unit() {
		return txt_unit;
	}
	public void setTxt_unit(String txt_unit) {
		this.txt_unit = txt_unit;
	}
	public String getTxt_state() {
		return txt_state;
	}
	public void setTxt_state(String txt_state) {
		this.txt_state = txt_state;
	}
	public String getTxt_price() {
		return txt_price;
	}
	public void setTxt_price(String txt_price) {
		this.txt_price = txt_price;
	}
	public String getTerm_left() {
		return term_left;
	}
	public void setTerm_left(String term_left) {
		this.term_left = term_left;
	}
	public String getCustomr() {
		return customr;
	}
	public void setCustomr(String customr) {
		this.customr = customr;
	}
	public String getInstall_date() {
		return install_date;
	}
	public void setInstall_date(String install_date) {
		this.install_date = install_date;
	}
	public Drawable getThub_img() {
		return thub_img;
	}
	public void setThub_img(Drawable thub_img) {
		this.thub_img = thub_img;
	}
	
	/**
	 * Package access lets classes in com.welradex.investor read these directly as well as through
	 * the accessors.
	 */
	String id;
	String txt_unit;
	String txt_state;
	String txt_price;
	String term_left;
	String customr;
	String install_date;
	Drawable thub_img;
	
}
