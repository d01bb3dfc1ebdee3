package com.welradex.util;

/*
 * The CIPPA values for PPA Rate Calculation.
 */
public class CIPPA {

	/**
	 * Every value except id is a string that is never parsed here. Callers convert it before any
	 * rate calculation, and an empty or non-numeric value passes through unchanged.
	 */
	int id;
	String name;
	String system_Size;
	String annual_Production;
	/**
	 * Neither constructor sets system_losse, so it stays null until setSystem_losse is called.
	 */
	String system_losse;
	String ppa_Term;
	String ppa_Escalation;
	String ppa_Cap;
	String ppa_Deposit_Tenure;
	String ppa_Requirement;
	String ppa_rate; // Result
	String epc;

	/**
	 * This form leaves id at 0 and every string null, ready for filling through the setters.
	 */
	public CIPPA() {

	}

	// constructor
	public CIPPA(int id, String name, String system_Size, String annual_Production,
			String ppa_Term, String ppa_Escalation, String ppa_Cap,
			String ppa_Deposit_Tenure, String ppa_Requirement,
			String ppa_rate, String epc) {
		this.id = id;
		this.name = name;
		this.system_Size = system_Size;
		this.annual_Production = annual_Production;
		this.ppa_Term = ppa_Term;
		this.ppa_Escalation = ppa_Escalation;
		this.ppa_Cap = ppa_Cap;
		this.ppa_Deposit_Tenure = ppa_Deposit_Tenure;
		this.ppa_Requirement = ppa_Requirement;
		this.ppa_rate = ppa_rate;
		this.epc = epc;
	}

	// constructor
	public CIPPA(String name, String _sytemSize, String _annualProduction,
			String ppa_Term, String ppa_Escalation, String ppa_Cap,
			String ppa_Deposit_Tenure, String ppa_Requirement,
			String ppa_rate, String epc) {
		// This matches the full constructor except that id stays 0. Call setID when the record has
		// an id.
		this.name = name;
		this.system_Size = _sytemSize;
		this.annual_Production = _annualProduction;
		this.ppa_Term = ppa_Term;
		this.ppa_Escalation = ppa_Escalation;
		this.ppa_Cap = ppa_Cap;
		this.ppa_Deposit_Tenure = ppa_Deposit_Tenure;
		this.ppa_Requirement = ppa_Requirement;
		this.ppa_rate = ppa_rate;
		this.epc = epc;
	}

	// getting ID
	public int getID() {
		return this.id;
	}

	// setting id
	public void setID(int id) {
		this.id = id;
	}

	// getting name
	public String getName() {
		return this.name;
	}

	// setting name
	public void setName(String name) {
		this.name = name;
	}

	// getting epc
	public String getEpc() {
		return this.epc;
	}

	// setting epc
	public void setEpc(String epc) {
		this.epc = epc;
	}

	// getting system size
	public String getSystem_Size() {
		return this.system_Size;
	}

	// setting system size
	public void setSystem_Size(String system_Size) {
		this.system_Size = system_Size;
	}

	// getting annual_production
	public String getAnnual_Production() {
		return this.annual_Production;
	}

	// setting annual_production
	public void setAnnual_Production(String annual_Production) {
		this.annual_Production = annual_Production;
	}

	// getting system losse
	public String getSystem_losse() {
		return this.system_losse;
	}

	// setting system losse
	public void setSystem_losse(String system_losse) {
		this.system_losse = system_losse;
	}

	// getting ppa term
	public String getPpa_Term() {
		return this.ppa_Term;
	}

	// setting ppa term
	public void setPpa_Term(String ppa_Term) {
		this.ppa_Term = ppa_Term;
	}

	// getting ppa escalation
	public String getPpa_Escalation() {
		return this.ppa_Escalation;
	}

	// setting ppa escaLation
	public void setPpa_Escalation(String ppa_Escalation) {
		this.ppa_Escalation = ppa_Escalation;
	}

	// getting ppa cap
	public String getPpa_Cap() {
		return this.ppa_Cap;
	}

	// setting ppa cap
	public void setPpa_Cap(String ppa_Cap) {
		this.ppa_Cap = ppa_Cap;
	}

	// getting ppa deposit tenure
	public String getPpa_Deposit_Tenure() {
		return this.ppa_Deposit_Tenure;
	}

	// setting ppa deposit tenure
	public void setPpa_Deposit_Tenure(String ppa_Deposit_Tenure) {
		this.ppa_Deposit_Tenure = ppa_Deposit_Tenure;
	}

	// getting ppa requirement
	public String getPpa_Requirement() {
		return this.ppa_Requirement;
	}

	// setting ppa requirement
	public void setPpa_Requirement(String ppa_Requirement) {
		this.ppa_Requirement = ppa_Requirement;
	}

	// getting ppa_rate
	public String getPpa_rate() {
		return this.ppa_rate;
	}

	// setting ppa_rate
	public void setPpa_rate(String ppa_rate) {
		this.ppa_rate = ppa_rate;
	}

}
