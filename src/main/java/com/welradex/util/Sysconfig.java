/*
 * Holds one system component: names, unit and price as strings, and power, current and volt as
 * ints. It is filled by the full constructor, or by setters after the empty one, with no
 * validation.
 */
package com.welradex.util;

public class Sysconfig {

	String sysname;
	String brand;
	String modelNo;

	int power;
	String powerunit;
	int current;
	int volt;
	String price;

	public Sysconfig(String name, String brand, String modelno, int power,
			String powerunit, int current, int volt, String price) {
		// The constructor's name argument is stored in sysname and read back through getSysname.
		this.sysname = name;
		this.brand = brand;
		this.modelNo = modelno;
		this.power = power;
		this.powerunit = powerunit;
		this.current = current;
		this.volt = volt;
		this.price = price;
	}

	/**
	 * Leaves the strings null and power, current and volt at 0.
	 */
	public Sysconfig() {
	}

	public String getSysname() {
		return sysname;
	}

	public void setSysname(String sysname) {
		this.sysname = sysname;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModelNo() {
		return modelNo;
	}

	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public String getPowerunit() {
		return powerunit;
	}

	public void setPowerunit(String powerunit) {
		this.powerunit = powerunit;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getVolt() {
		return volt;
	}

	public void setVolt(int volt) {
		this.volt = volt;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
