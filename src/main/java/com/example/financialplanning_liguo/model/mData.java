/*
 * Carries one customer record of eighteen String fields and two boolean flags, filled either
 * through the full constructor or field by field through setters. Every field is private, so the
 * accessors are the only way in. None of them validate or convert anything, so scores, times and
 * identifiers all stay as the text they were given.
 */
package com.example.financialplanning_liguo.model;

public class mData {
	private String SysNo;
	private String CustomerID;
	private String Pwd;
	private String Salt;
	private String Status;
	private String Gender;
	private String Email;
	private String TotalScore;
	private String ValidScore;
	private String Note;
	private String RegisterTime;
	private String AuctionRank;
	/**
	 * A primitive, so it reads false until set and can never be null, unlike the String fields
	 * around it; IsChannelRecommend below behaves the same way.
	 */
	private boolean IsIdConfirmed;
	private String IdentityCard;
	private String CustomerName;
	private String UserId;
	private String YsbUserId;
	private String UserType;
	private String InviterID;
	private boolean IsChannelRecommend;
	/**
	 * Leaves all eighteen Strings null and both booleans false.
	 */
	public mData() {
		super();
	}
	public String getSysNo() {
		return SysNo;
	}
	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}
	public String getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}
	public String getPwd() {
		return Pwd;
	}
	public void setPwd(String pwd) {
		Pwd = pwd;
	}
	public String getSalt() {
		return Salt;
	}
	public void setSalt(String salt) {
		Salt = salt;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getTotalScore() {
		return TotalScore;
	}
	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}
	public String getValidScore() {
		return ValidScore;
	}
	public void setValidScore(String validScore) {
		ValidScore = validScore;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getRegisterTime() {
		return RegisterTime;
	}
	public void setRegisterTime(String registerTime) {
		RegisterTime = registerTime;
	}
	public String getAuctionRank() {
		return AuctionRank;
	}
	public void setAuctionRank(String auctionRank) {
		AuctionRank = auctionRank;
	}
	/**
	 * Because the field name itself begins with Is, bean-style naming produces the doubled isIs
	 * prefix; tools that derive property names from getters would see isIdConfirmed, while tools
	 * that read fields directly see IsIdConfirmed.
	 */
	public boolean isIsIdConfirmed() {
		return IsIdConfirmed;
	}
	public void setIsIdConfirmed(boolean isIdConfirmed) {
		IsIdConfirmed = isIdConfirmed;
	}
	public String getIdentityCard() {
		return IdentityCard;
	}
	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getYsbUserId() {
		return YsbUserId;
	}
	public void setYsbUserId(String ysbUserId) {
		YsbUserId = ysbUserId;
	}
	public String getUserType() {
		return UserType;
	}
	public void setUserType(String userType) {
		UserType = userType;
	}
	public String getInviterID() {
		return InviterID;
	}
	public void setInviterID(String inviterID) {
		InviterID = inviterID;
	}
	/**
	 * Same doubled prefix as isIsIdConfirmed, for the same reason.
	 */
	public boolean isIsChannelRecommend() {
		return IsChannelRecommend;
	}
	public void setIsChannelRecommend(boolean isChannelRecommend) {
		IsChannelRecommend = isChannelRecommend;
	}
	/**
	 * Takes all twenty values in field declaration order, with the two booleans at positions 13
	 * and 20; because most neighbouring parameters are Strings, a misordered call still compiles
	 * and silently swaps fields.
	 */
	public mData(String sysNo, String customerID, String pwd, String salt,
			String status, String gender, String email, String totalScore,
			String validScore, String note, String registerTime,
			String auctionRank, boolean isIdConfirmed, String identityCard,
			String customerName, String userId, String ysbUserId,
			String userType, String inviterID, boolean isChannelRecommend) {
		super();
		SysNo = sysNo;
		CustomerID = customerID;
		Pwd = pwd;
		Salt = salt;
		Status = status;
		Gender = gender;
		Email = email;
		TotalScore = totalScore;
		ValidScore = validScore;
		Note = note;
		RegisterTime = registerTime;
		AuctionRank = auctionRank;
		IsIdConfirmed = isIdConfirmed;
		IdentityCard = identityCard;
		CustomerName = customerName;
		UserId = userId;
		YsbUserId = ysbUserId;
		UserType = userType;
		InviterID = inviterID;
		IsChannelRecommend = isChannelRecommend;
	}
	/**
	 * Writes every field, Pwd and Salt included, in declaration order; null Strings appear as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "mData [SysNo=" + SysNo + ", CustomerID=" + CustomerID
				+ ", Pwd=" + Pwd + ", Salt=" + Salt + ", Status=" + Status
				+ ", Gender=" + Gender + ", Email=" + Email + ", TotalScore="
				+ TotalScore + ", ValidScore=" + ValidScore + ", Note=" + Note
				+ ", RegisterTime=" + RegisterTime + ", AuctionRank="
				+ AuctionRank + ", IsIdConfirmed=" + IsIdConfirmed
				+ ", IdentityCard=" + IdentityCard + ", CustomerName="
				+ CustomerName + ", UserId=" + UserId + ", YsbUserId="
				+ YsbUserId + ", UserType=" + UserType + ", InviterID="
				+ InviterID + ", IsChannelRecommend=" + IsChannelRecommend
				+ "]";
	}
	
}
