/*
 * Selectable list entry with a click flag, a string position and a name; the name starts empty
 * rather than null.
 */
package com.welradex.util;

/*
 * The List values of StateBean
 */

public class StateBean {

	boolean isClick;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	String position;

	public boolean isClick() {
		return isClick;
	}

	/**
	 * Returns the value just stored, so callers can set and test in one step.
	 */
	public boolean setClick(boolean isClick) {
		this.isClick = isClick;
		return isClick;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String name = "";

	public String getName() {
		return this.name;
	}
}
