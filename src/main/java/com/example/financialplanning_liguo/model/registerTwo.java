/*
 * Holds eight String values, from UserName to IsChannel, in public fields with plain accessors; it
 * is also the type of the Data payload in mdataInfo.
 */
package com.example.financialplanning_liguo.model;

public class registerTwo {
	public String UserName;
	public String Email;
	public String AuthCode;
	public String ImageAuthCode;
	/**
	 * Password and ConfirmPassword are separate fields that are never compared here, so any check
	 * that they match must happen outside this class.
	 */
	public String Password;
	public String ConfirmPassword;
	public String InviterID;
	/**
	 * Text rather than a boolean, so any yes-or-no reading of it requires parsing by the caller.
	 */
	public String IsChannel;
	public registerTwo() {
		super();
	}
	public registerTwo(String userName, String email, String authCode,
			String imageAuthCode, String password, String confirmPassword,
			String inviterID, String isChannel) {
		super();
		UserName = userName;
		Email = email;
		AuthCode = authCode;
		ImageAuthCode = imageAuthCode;
		Password = password;
		ConfirmPassword = confirmPassword;
		InviterID = inviterID;
		IsChannel = isChannel;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getAuthCode() {
		return AuthCode;
	}
	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}
	public String getImageAuthCode() {
		return ImageAuthCode;
	}
	public void setImageAuthCode(String imageAuthCode) {
		ImageAuthCode = imageAuthCode;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getConfirmPassword() {
		return ConfirmPassword;
	}
	public void setConfirmPassword(String confirmPassword) {
		ConfirmPassword = confirmPassword;
	}
	public String getInviterID() {
		return InviterID;
	}
	public void setInviterID(String inviterID) {
		InviterID = inviterID;
	}
	public String getIsChannel() {
		return IsChannel;
	}
	public void setIsChannel(String isChannel) {
		IsChannel = isChannel;
	}
	/**
	 * Prints all eight fields, both password fields included; mdataInfo.toString embeds this same
	 * text for its Data.
	 */
	@Override
	public String toString() {
		return "registerTwo [UserName=" + UserName + ", Email=" + Email
				+ ", AuthCode=" + AuthCode + ", ImageAuthCode=" + ImageAuthCode
				+ ", Password=" + Password + ", ConfirmPassword="
				+ ConfirmPassword + ", InviterID=" + InviterID + ", IsChannel="
				+ IsChannel + "]";
	}
	
}
