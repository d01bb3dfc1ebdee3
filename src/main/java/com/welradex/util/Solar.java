/*
 * Holds one solar setup: an id, six string values and an optional list of strings. Values come in
 * through one of three constructors or the setters and go out unchanged. No constructor touches
 * the list, so it stays null until setListValue is called.
 */
package com.welradex.util;

import java.util.List;

public class Solar {

	int id;
	String dc_system;
	String module_type;
	String array_type;
	String system_losse;
	String tilt;
	String azimuth;

	public Solar() {

	}

	// constructor
	public Solar(int id, String _dcSystem, String _moduleType,
			String _arrayType, String _systemLosse, String _tilt, String _azimuth) {
		this.id = id;
		this.dc_system = _dcSystem;
		this.module_type = _moduleType;
		this.array_type = _arrayType;
		this.system_losse = _systemLosse;
		this.tilt = _tilt;
		this.azimuth = _azimuth;
	}

	// constructor
	public Solar(String _dcSystem, String _moduleType, String _arrayType,
			String _systemLosse, String _tilt, String _azimuth) {
		// This constructor leaves id at its default 0.
		this.dc_system = _dcSystem;
		this.module_type = _moduleType;
		this.array_type = _arrayType;
		this.system_losse = _systemLosse;
		this.tilt = _tilt;
		this.azimuth = _azimuth;
	}

	// getting ID
	public int getID() {
		return this.id;
	}

	// setting id
	public void setID(int id) {
		this.id = id;
	}

	// getting dc_system
	public String getDcSystem() {
		return this.dc_system;
	}

	// setting dc_system
	public void setDcSystem(String dc_system) {
		this.dc_system = dc_system;
	}

	// getting module_type
	public String getModuleType() {
		return this.module_type;
	}

	// setting moduleType
	public void setModuleTyper(String ModuleType) {
		// The module_type setter goes by the name setModuleTyper, so callers must use that exact
		// name.
		this.module_type = ModuleType;
	}

	public String getArrayType() {
		return this.array_type;
	}

	// setting array_type
	public void setArrayType(String array_type) {
		this.array_type = array_type;
	}

	// getting system_losse
	public String getSystemLosse() {
		return this.system_losse;
	}

	// setting system_losse
	public void setSystemLosse(String system_losse) {
		this.system_losse = system_losse;
	}

	// getting tilt
	public String getTilt() {
		return this.tilt;
	}

	// setting tilt
	public void setTilt(String tilt) {
		this.tilt = tilt;
	}

	// getting azimuth
	public String getAzimuth() {
		return this.azimuth;
	}

	// setting azimuth
	public void setAazimuth(String azimuth) {
		// The azimuth setter goes by the name setAazimuth, so callers must use that exact name.
		this.azimuth = azimuth;
	}

	// List
	List<String> solarList;

	// Setting Values based on List

	public void setListValue(List<String> list) {

		// Stores the caller's list reference, not a copy, so later changes to that list show
		// through getListvalues.
		solarList = list;
	}

	// Getting the values based on List

	public List<String> getListvalues() {
		// Returns null if setListValue was never called.
		return solarList;
	}

}
