/*
 * Holds one record that combines product, order, investor, delivery and customer details in
 * twenty-seven fields. Twenty-two fields are public, and the five from IdentityCard to
 * RegisterTime are private. Those five can only be set through the full constructor or their
 * setters, while the rest can also be assigned directly. No method derives or checks anything:
 * amounts, counts and times pass through exactly as given.
 */
package com.example.financialplanning_liguo.model;

public class pay {
	public String ProductName;	//产品名称
	/**
	 * An int, while UserSysNo below is a String, so the two identifiers cannot be compared without
	 * converting one of them.
	 */
	public int SysNo;	//	我的项目的SysNo
	public String OrderNo;//	订单编号
	public int Phase;//	期数
	public String PhaseName;//		期数名称
	/**
	 * A bare int; this class defines no meaning for its values.
	 */
	public int Status;  //状态
	public int AddreskansSysNo; //收货地址编号
	public String UserSysNo; //用户编号
	public int ProSysNom; //产品编号
	public int ShareCount;//	份数
	/**
	 * A double, whereas Amount below is a float, so arithmetic that mixes them widens Amount to
	 * double first.
	 */
	public double ProspectiveEarnings;//预期收益
	/**
	 * A float keeps about seven significant digits: 1234567.89f is stored as 1234567.875 and
	 * prints as 1234567.9, so totals of that size cannot keep two decimal places exactly.
	 */
	public float Amount;//	总额
	public String CreateTime;//	创建时间
	public String PayBeginTime;//	付款开始时间
	/**
	 * A primitive, so it is false unless set; its getter is isIsNew because the field name already
	 * starts with Is.
	 */
	public boolean IsNew;
	public String InvestorName;//  领取份额人姓名
	public String InvestorId;//  领取份额人身份证号码
	public String ConsigneeName;//	 收件人
	public String StreetAddress;//	详细地址
	public String Cellphone;//	手机
	public String ProductDetail;//	产品详情信息
	/**
	 * Public, while UserId a few lines below is private, so the two user identifiers are reached
	 * in different ways.
	 */
	public String YsbUserId;	//用户Id
	/**
	 * From here on the fields are private, unlike every field above.
	 */
	private String IdentityCard;//		身份证
	private boolean IsIdConfirmed;	//是否完成身份通过
	private String UserId;	//用户ID
	private String CustomerName;	//客户名称
	private String RegisterTime;	//注册时间
	
	/**
	 * Leaves object fields null, numeric fields at 0 and both booleans false.
	 */
	public pay() {
		super();
	}
	/**
	 * Takes all twenty-seven values in declaration order; because it has runs of same-typed
	 * parameters, such as the String groups, a swapped argument still compiles and lands in the
	 * wrong field.
	 */
	public pay(String productName, int sysNo, String orderNo, int phase,
			String phaseName, int status, int addreskansSysNo, String userSysNo,
			int proSysNom, int shareCount, double prospectiveEarnings,
			float amount, String createTime, String payBeginTime, boolean isNew,
			String investorName, String investorId, String consigneeName,
			String streetAddress, String cellphone, String productDetail,
			String ysbUserId, String identityCard, boolean isIdConfirmed,
			String userId, String customerName, String registerTime) {
		super();
		ProductName = productName;
		SysNo = sysNo;
		OrderNo = orderNo;
		Phase = phase;
		PhaseName = phaseName;
		Status = status;
		AddreskansSysNo = addreskansSysNo;
		UserSysNo = userSysNo;
		ProSysNom = proSysNom;
		ShareCount = shareCount;
		ProspectiveEarnings = prospectiveEarnings;
		Amount = amount;
		CreateTime = createTime;
		PayBeginTime = payBeginTime;
		IsNew = isNew;
		InvestorName = investorName;
		InvestorId = investorId;
		ConsigneeName = consigneeName;
		StreetAddress = streetAddress;
		Cellphone = cellphone;
		ProductDetail = productDetail;
		YsbUserId = ysbUserId;
		IdentityCard = identityCard;
		IsIdConfirmed = isIdConfirmed;
		UserId = userId;
		CustomerName = customerName;
		RegisterTime = registerTime;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public int getSysNo() {
		return SysNo;
	}
	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public int getPhase() {
		return Phase;
	}
	public void setPhase(int phase) {
		Phase = phase;
	}
	public String getPhaseName() {
		return PhaseName;
	}
	public void setPhaseName(String phaseName) {
		PhaseName = phaseName;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public int getAddreskansSysNo() {
		return AddreskansSysNo;
	}
	public void setAddreskansSysNo(int addreskansSysNo) {
		AddreskansSysNo = addreskansSysNo;
	}
	public String getUserSysNo() {
		return UserSysNo;
	}
	public void setUserSysNo(String userSysNo) {
		UserSysNo = userSysNo;
	}
	public int getProSysNom() {
		return ProSysNom;
	}
	public void setProSysNom(int proSysNom) {
		ProSysNom = proSysNom;
	}
	public int getShareCount() {
		return ShareCount;
	}
	public void setShareCount(int shareCount) {
		ShareCount = shareCount;
	}
	public double getProspectiveEarnings() {
		return ProspectiveEarnings;
	}
	public void setProspectiveEarnings(double prospectiveEarnings) {
		ProspectiveEarnings = prospectiveEarnings;
	}
	public float getAmount() {
		return Amount;
	}
	public void setAmount(float amount) {
		Amount = amount;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getPayBeginTime() {
		return PayBeginTime;
	}
	public void setPayBeginTime(String payBeginTime) {
		PayBeginTime = payBeginTime;
	}
	public boolean isIsNew() {
		return IsNew;
	}
	public void setIsNew(boolean isNew) {
		IsNew = isNew;
	}
	public String getInvestorName() {
		return InvestorName;
	}
	public void setInvestorName(String investorName) {
		InvestorName = investorName;
	}
	public String getInvestorId() {
		return InvestorId;
	}
	public void setInvestorId(String investorId) {
		InvestorId = investorId;
	}
	public String getConsigneeName() {
		return ConsigneeName;
	}
	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}
	public String getStreetAddress() {
		return StreetAddress;
	}
	public void setStreetAddress(String streetAddress) {
		StreetAddress = streetAddress;
	}
	public String getCellphone() {
		return Cellphone;
	}
	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}
	public String getProductDetail() {
		return ProductDetail;
	}
	public void setProductDetail(String productDetail) {
		ProductDetail = productDetail;
	}
	public String getYsbUserId() {
		return YsbUserId;
	}
	public void setYsbUserId(String ysbUserId) {
		YsbUserId = ysbUserId;
	}
	public String getIdentityCard() {
		return IdentityCard;
	}
	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}
	public boolean isIsIdConfirmed() {
		return IsIdConfirmed;
	}
	public void setIsIdConfirmed(boolean isIdConfirmed) {
		IsIdConfirmed = isIdConfirmed;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getRegisterTime() {
		return RegisterTime;
	}
	public void setRegisterTime(String registerTime) {
		RegisterTime = registerTime;
	}
	/**
	 * Labels each field with its declared name in declaration order; a null String prints as null,
	 * and Amount prints in Float's text form, for example 1000.0.
	 */
	@Override
	public String toString() {
		return "pay [ProductName=" + ProductName + ", SysNo=" + SysNo
				+ ", OrderNo=" + OrderNo + ", Phase=" + Phase + ", PhaseName="
				+ PhaseName + ", Status=" + Status + ", AddreskansSysNo="
				+ AddreskansSysNo + ", UserSysNo=" + UserSysNo
				+ ", ProSysNom=" + ProSysNom + ", ShareCount=" + ShareCount
				+ ", ProspectiveEarnings=" + ProspectiveEarnings + ", Amount="
				+ Amount + ", CreateTime=" + CreateTime + ", PayBeginTime="
				+ PayBeginTime + ", IsNew=" + IsNew + ", InvestorName="
				+ InvestorName + ", InvestorId=" + InvestorId
				+ ", ConsigneeName=" + ConsigneeName + ", StreetAddress="
				+ StreetAddress + ", Cellphone=" + Cellphone
				+ ", ProductDetail=" + ProductDetail + ", YsbUserId="
				+ YsbUserId + ", IdentityCard=" + IdentityCard
				+ ", IsIdConfirmed=" + IsIdConfirmed + ", UserId=" + UserId
				+ ", CustomerName=" + CustomerName + ",RegisterTime=" + RegisterTime + "]";
	}
	
}
