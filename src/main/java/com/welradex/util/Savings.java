/*
 * Holds one savings record as an id plus six string values, filled either by a constructor or by
 * the setters. No arithmetic happens here. total_sav is stored as given, not derived from the
 * other fields, so it changes only when a caller sets it.
 */
package com.welradex.util;

/*
 * Savings values
 */
public class Savings {

	/**
	 * The only numeric field. Every value after it stays a string, so any calculation needs
	 * parsing outside this class.
	 */
	int id;
	String ppaRate;
	String gridEnergy;
	String gridEscalation;
	String unitConsumed;
	String dieselBill;
	String total_sav;

	public String getTotal_sav() {
		return total_sav;
	}

	public void setTotal_sav(String total_sav) {
		this.total_sav = total_sav;
	}

	/**
	 * Leaves every string null and id at 0 until the setters run.
	 */
	public Savings() {

	}

	// constructor
	public Savings(int id, String _ppaRate, String _gridEnergy,
			String _gridEscalation, String _unitConsumed, String _dieselBill,
			String _totalSav) {
		this.id = id;
		this.ppaRate = _ppaRate;
		this.gridEnergy = _gridEnergy;
		this.gridEscalation = _gridEscalation;
		this.unitConsumed = _unitConsumed;
		this.dieselBill = _dieselBill;
		this.total_sav = _totalSav;
	}

	// constructor
	public Savings(String _ppaRate, String _gridEnergy, String _gridEscalation,
			String _unitConsumed, String _dieselBill, String _totalSav) {
		// Same as the full constructor minus the id, which stays 0 until setID is called.
		this.ppaRate = _ppaRate;
		this.gridEnergy = _gridEnergy;
		this.gridEscalation = _gridEscalation;
		this.unitConsumed = _unitConsumed;
		this.dieselBill = _dieselBill;
		this.total_sav = _totalSav;
	}

	// getting ppaRate
	public String getPpaRate() {
		return this.ppaRate;
	}

	// setting ppaRate
	public void setPpaRate(String ppaRate) {
		this.ppaRate = ppaRate;
	}

	/**
	 * Returns gridEnergy exactly as stored, with no conversion.
	 */
	public String getGridEnergy() {
		return this.gridEnergy;
	}

	// setting gridEnergy
	public void setGridEnergy(String gridEnergy) {
		this.gridEnergy = gridEnergy;
	}

	// getting gridEscalation
	public String getGridEscalation() {
		return this.gridEscalation;
	}

	// setting gridEscalation
	public void setGridEscalation(String gridEscalation) {
		this.gridEscalation = gridEscalation;
	}

	// getting unitConsumed
	public String getUnitConsumed() {
		return this.unitConsumed;
	}

	// setting unitConsumed
	public void setUnitConsumed(String unitConsumed) {
		this.unitConsumed = unitConsumed;
	}

	// getting dieselBill
	public String getDieselBill() {
		return this.dieselBill;
	}

	// setting dieselBill
	public void setDieselBill(String dieselBill) {
		this.dieselBill = dieselBill;
	}

	// getting ID
	public int getID() {
		return this.id;
	}

	// setting id
	public void setID(int id) {
		this.id = id;
	}

}
