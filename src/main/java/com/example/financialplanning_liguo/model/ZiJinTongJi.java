/*
 * Holds nine String totals: AllBenXi, AllBenJin and AllLixi, then a Waiting group and a Waited
 * group of three fields each. Nothing here parses, sums or checks them, so any number format or
 * relation between the two groups is left to whoever fills the fields.
 */
package com.example.financialplanning_liguo.model;

/**
 * Fields are public as well as having accessors, so callers can read or write them either way with
 * the same effect; the setters add no checks.
 */
public class ZiJinTongJi {
	public String AllBenXi;
	public String AllBenJin;
	public String AllLixi;
	public String WaitingAllAmount;
	public String WaitingAmount;
	public String WaitingProspectiveEarnings;
	public String WaitedAllAmount;
	public String WaitedAmount;
	public String WaitedProspectiveEarnings;
	/**
	 * Leaves every field null; callers then fill them one by one through setters or by direct
	 * assignment.
	 */
	public ZiJinTongJi() {
		super();
	}
	/**
	 * Parameters follow field declaration order, so swapping two of the nine String arguments
	 * still compiles but stores the values under the wrong names.
	 */
	public ZiJinTongJi(String allBenXi, String allBenJin, String allLixi,
			String waitingAllAmount, String waitingAmount,
			String waitingProspectiveEarnings, String waitedAllAmount,
			String waitedAmount, String waitedProspectiveEarnings) {
		super();
		AllBenXi = allBenXi;
		AllBenJin = allBenJin;
		AllLixi = allLixi;
		WaitingAllAmount = waitingAllAmount;
		WaitingAmount = waitingAmount;
		WaitingProspectiveEarnings = waitingProspectiveEarnings;
		WaitedAllAmount = waitedAllAmount;
		WaitedAmount = waitedAmount;
		WaitedProspectiveEarnings = waitedProspectiveEarnings;
	}
	public String getAllBenXi() {
		return AllBenXi;
	}
	public void setAllBenXi(String allBenXi) {
		AllBenXi = allBenXi;
	}
	public String getAllBenJin() {
		return AllBenJin;
	}
	public void setAllBenJin(String allBenJin) {
		AllBenJin = allBenJin;
	}
	public String getAllLixi() {
		return AllLixi;
	}
	public void setAllLixi(String allLixi) {
		AllLixi = allLixi;
	}
	public String getWaitingAllAmount() {
		return WaitingAllAmount;
	}
	public void setWaitingAllAmount(String waitingAllAmount) {
		WaitingAllAmount = waitingAllAmount;
	}
	public String getWaitingAmount() {
		return WaitingAmount;
	}
	public void setWaitingAmount(String waitingAmount) {
		WaitingAmount = waitingAmount;
	}
	public String getWaitingProspectiveEarnings() {
		return WaitingProspectiveEarnings;
	}
	public void setWaitingProspectiveEarnings(String waitingProspectiveEarnings) {
		WaitingProspectiveEarnings = waitingProspectiveEarnings;
	}
	public String getWaitedAllAmount() {
		return WaitedAllAmount;
	}
	public void setWaitedAllAmount(String waitedAllAmount) {
		WaitedAllAmount = waitedAllAmount;
	}
	public String getWaitedAmount() {
		return WaitedAmount;
	}
	public void setWaitedAmount(String waitedAmount) {
		WaitedAmount = waitedAmount;
	}
	public String getWaitedProspectiveEarnings() {
		return WaitedProspectiveEarnings;
	}
	public void setWaitedProspectiveEarnings(String waitedProspectiveEarnings) {
		WaitedProspectiveEarnings = waitedProspectiveEarnings;
	}
	/**
	 * Prints the fields in declaration order with their capitalized names; a null field shows as
	 * the text null rather than throwing.
	 */
	@Override
	public String toString() {
		return "ZiJinTongJi [AllBenXi=" + AllBenXi + ", AllBenJin="
				+ AllBenJin + ", AllLixi=" + AllLixi + ", WaitingAllAmount="
				+ WaitingAllAmount + ", WaitingAmount=" + WaitingAmount
				+ ", WaitingProspectiveEarnings="
				+ WaitingProspectiveEarnings + ", WaitedAllAmount="
				+ WaitedAllAmount + ", WaitedAmount=" + WaitedAmount
				+ ", WaitedProspectiveEarnings=" + WaitedProspectiveEarnings
				+ "]";
	}
	
}
