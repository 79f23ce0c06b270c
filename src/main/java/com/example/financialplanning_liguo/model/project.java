/*
 * Describes one investment product through counts, money and rate figures, and timing strings, all
 * in public fields that also have plain accessors. No method computes or checks anything.
 * Relations between fields, such as SaledCount plus PayingCount staying within TotalCount, are not
 * enforced here and must be kept by whoever sets them.
 */
package com.example.financialplanning_liguo.model;

public class project {
	/**
	 * The four count fields, MinInvestmentCount, PayingCount, TotalCount and SaledCount, are ints
	 * with no lower or upper bound applied in this class.
	 */
	public int MinInvestmentCount; //至少投资几份 
	public int PayingCount; //支付中
	public int SysNo; //标志
	public String ProductNo; //产品号
	public String ProductName; //产品名称
	/**
	 * A float with no unit fixed by the code; nothing here converts it, so the same rate could
	 * arrive as 8.5 or as 0.085 depending on the caller.
	 */
	public float AnnualRateOfReturn; //年化收益 
	public int ProjectTimeLimit; //项目期限 
	/**
	 * The money fields, AmountOfFinancing and InvestmentUnit, are doubles, while the rate fields
	 * AnnualRateOfReturn and ExtendInterest are floats.
	 */
	public double AmountOfFinancing; //融资总额 
	public String Explain; //项目说明
	public int TotalCount; //总份数
	public int SaledCount;//已出售
	public int ProductPhase; //期数 
	public double InvestmentUnit; //每份金额
	public float ExtendInterest;
	public String Draft;
	/**
	 * Times and dates stay as text, so comparing BeginTime, EndTime and ProjectDueDate requires
	 * the caller to parse them first.
	 */
	public String BeginTime; //开始时间 
	public String EndTime; //结束时间 
	public String ProjectDueDate; //到期日期
	/**
	 * Leaves numeric fields at 0 and Strings null.
	 */
	public project() {
		super();
	}
	/**
	 * Parameters mirror declaration order; an int argument also widens into a float or double
	 * parameter, so a misplaced count compiles and lands silently in a rate or money field.
	 */
	public project(int minInvestmentCount, int payingCount, int sysNo,
			String productNo, String productName, float annualRateOfReturn,
			int projectTimeLimit, double amountOfFinancing, String explain,
			int totalCount, int saledCount, int productPhase,
			double investmentUnit, float extendInterest, String draft,
			String beginTime, String endTime, String projectDueDate) {
		super();
		MinInvestmentCount = minInvestmentCount;
		PayingCount = payingCount;
		SysNo = sysNo;
		ProductNo = productNo;
		ProductName = productName;
		AnnualRateOfReturn = annualRateOfReturn;
		ProjectTimeLimit = projectTimeLimit;
		AmountOfFinancing = amountOfFinancing;
		Explain = explain;
		TotalCount = totalCount;
		SaledCount = saledCount;
		ProductPhase = productPhase;
		InvestmentUnit = investmentUnit;
		ExtendInterest = extendInterest;
		Draft = draft;
		BeginTime = beginTime;
		EndTime = endTime;
		ProjectDueDate = projectDueDate;
	}
	public int getMinInvestmentCount() {
		return MinInvestmentCount;
	}
	public void setMinInvestmentCount(int minInvestmentCount) {
		MinInvestmentCount = minInvestmentCount;
	}
	public int getPayingCount() {
		return PayingCount;
	}
	public void setPayingCount(int payingCount) {
		PayingCount = payingCount;
	}
	public int getSysNo() {
		return SysNo;
	}
	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}
	public String getProductNo() {
		return ProductNo;
	}
	public void setProductNo(String productNo) {
		ProductNo = productNo;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public float getAnnualRateOfReturn() {
		return AnnualRateOfReturn;
	}
	public void setAnnualRateOfReturn(float annualRateOfReturn) {
		AnnualRateOfReturn = annualRateOfReturn;
	}
	public int getProjectTimeLimit() {
		return ProjectTimeLimit;
	}
	public void setProjectTimeLimit(int projectTimeLimit) {
		ProjectTimeLimit = projectTimeLimit;
	}
	public double getAmountOfFinancing() {
		return AmountOfFinancing;
	}
	public void setAmountOfFinancing(double amountOfFinancing) {
		AmountOfFinancing = amountOfFinancing;
	}
	public String getExplain() {
		return Explain;
	}
	public void setExplain(String explain) {
		Explain = explain;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public int getSaledCount() {
		return SaledCount;
	}
	public void setSaledCount(int saledCount) {
		SaledCount = saledCount;
	}
	public int getProductPhase() {
		return ProductPhase;
	}
	public void setProductPhase(int productPhase) {
		ProductPhase = productPhase;
	}
	public double getInvestmentUnit() {
		return InvestmentUnit;
	}
	public void setInvestmentUnit(double investmentUnit) {
		InvestmentUnit = investmentUnit;
	}
	public float getExtendInterest() {
		return ExtendInterest;
	}
	public void setExtendInterest(float extendInterest) {
		ExtendInterest = extendInterest;
	}
	public String getDraft() {
		return Draft;
	}
	public void setDraft(String draft) {
		Draft = draft;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getProjectDueDate() {
		return ProjectDueDate;
	}
	public void setProjectDueDate(String projectDueDate) {
		ProjectDueDate = projectDueDate;
	}
	/**
	 * Prints fields in declaration order except Draft, which is moved to the end after
	 * ProjectDueDate.
	 */
	@Override
	public String toString() {
		return "project [MinInvestmentCount=" + MinInvestmentCount
				+ ", PayingCount=" + PayingCount + ", SysNo=" + SysNo
				+ ", ProductNo=" + ProductNo + ", ProductName=" + ProductName
				+ ", AnnualRateOfReturn=" + AnnualRateOfReturn
				+ ", ProjectTimeLimit=" + ProjectTimeLimit
				+ ", AmountOfFinancing=" + AmountOfFinancing + ", Explain="
				+ Explain + ", TotalCount=" + TotalCount + ", SaledCount="
				+ SaledCount + ", ProductPhase=" + ProductPhase
				+ ", InvestmentUnit=" + InvestmentUnit + ", ExtendInterest="
				+ ExtendInterest + ", BeginTime=" + BeginTime + ", EndTime="
				+ EndTime + ", ProjectDueDate=" + ProjectDueDate + ", "
						+ "Draft=" + Draft + "]";
	}
	
}
