/*
 * Collects the server endpoint addresses used by the app's requests. Each is built by appending a
 * fixed path to the base held in mApiPathUri, and the update address is configured separately. All
 * values are computed once, when the class is first loaded, from JVM system properties that fall
 * back to built-in defaults. Addresses ending in "?" or "/" expect callers to add query parameters
 * or a path segment; the comments above each field record the parameters the server expects.
 */
package com.example.financialplanning_liguo.url;

/**
 * Every field is public static and not final, so any class can reassign it. Reassigning
 * mApiPathUri after the class has loaded does not rebuild the other fields, because each was
 * concatenated once during static initialisation.
 */
public class HttpUrlAdress {

	/**
	 * Reads the "api.url" system property and falls back to the built-in default when it is unset.
	 * It must stay declared before the fields that use it, because Java rejects an unqualified
	 * forward reference in a static initialiser at compile time. For example, with api.url set to
	 * X, GetProjectYinPiaoDaiUrl becomes X followed by "/api/Products/GetProducts?". The version
	 * update address does not use this base; it reads its own "update.url" property.
	 */
	public static String mApiPathUri = System.getProperty("api.url", "http://203.0.113.9:8085");

	//	银票带
	public static String GetProjectYinPiaoDaiUrl = mApiPathUri + "/api/Products/GetProducts?";

	//	投资记录
	public static String TouZiJiLuUrl = mApiPathUri + "/api/Orders/GetOrders?";

	//	删除投资订单
	public static String DelateTouzi = mApiPathUri + "/api/Orders/PostCancleOrder";

	/***
	 * 登录
	 */
	public static String LoginUrl = mApiPathUri + "/api/Account/PostLogin";

	/*************************************个人中心************************************/
	/****
	 * 修改密码
	 */
	public static String ChangepassUrl = mApiPathUri + "/api/Account/PostChangePassword";
	/**
	 * 获取注册验证码
	 */
	public static String RegisterYanZhengMaUrl = mApiPathUri +"/api/Account/GetSmsCode/";

	/**
	 * 获取主页显示的年化利率
	 */
	public static String IndexAddNianHuaLiLv = mApiPathUri +"/api/Account/GetAPCconfigure/";

	/**
	 * 注册
	 */
	public static String RegisterUrl = mApiPathUri + "/api/Account/PostRegister";

	/**
	 * 注册判断
	 */
	public static String IfRegisterUrl = mApiPathUri +"/api/Account/GetUserName";
	/**
	 * 点击立即抢购
	 * ...............>>>>>>>>参数>>>>>>>>>>     params =====>  Uid 用户ID
	 * 																											 PrductNumber 产品ID
	 * 																											 ProductParNumber子产品ID
	 * 																											 Money投资金额
	 * 																											 TimeLimit要投资的天数
	 * 																											 PaymentMethod付款方式 
	 * 																											 TransmitId红包ID
	 * 																											 VerificationCode手机参数认证
	 */
	public static String LiJiQiangGouUrl = mApiPathUri +"/api/Orders/PostPayOrder";

	/**
	 * 点击银票带的Items某一项
	 */
	public static String YinPiaoDaiItemUrl = mApiPathUri +"/api/Orders/PostCreateOrder";

	/**
	 * 立即抢购账户余额
	 * ...............>>>>>>>>参数>>>>>>>>>>  params =====>  Uid
	 */
	public static String LiJiQiangGouzhanghuyueUrl = mApiPathUri +"/api/Account/GetQueryBalance?";

	/**
	 * 资产统计
	 * ...............>>>>>>>>参数>>>>>>>>>>  params =====>  id  获取登录时候的个人ID
	 */
	public static String ZiJinTongJiUrl = mApiPathUri +"/api/Account/GetUserStatis?";

	/**
	 * 投标设置 --------类型
	 * requestId            //请求Id 非空
	 * accountId/获取用户ID     //帐号Id
	 */
	public static String TouBiaoSheZhileixingUrl = mApiPathUri +"/api/Account/GetAutoBidType?";

	/**
	 * 投标设置
	 * requestId            //请求Id 非空  String
	 * accountId/获取用户ID     //帐号Id String
	 * MaxDebtBalance    //自动投标最大标的 非空  Double
	 * MinDebtBalance    //自动投标最小标的 非空  Double
	 * MaxDebtInterestRate    //自动投标最大利率 非空  Double
	 * MinDebtInterestRate    //自动投标最小利率 非空  Double
	 * FlowControl    //金额流控制（是否连续投标） 非空  Boolean
	 * ControlAmount    //每天控制投标金额  非空  Double
	 * TimeLimitType       // 期限类型   String 非空
	 */
	public static String TouBiaoSheZhiUrl = mApiPathUri +"/api/Account/PostSetAutoBid";

	/**
	 * 实名认证
	 * 
	 * requestId            //请求Id        非空   String
	 * accountId/获取用户ID         //帐号Id   非空 String
	 * Name    //真实名字              非空   String
	 * IdentityCard  //身份证                       String
	 * MobileNumber  //电话            非空   String
	 * AreaType      //地区类型       非空   String
	 * ArchiveNo    //档案编号                      String
	 * ArchiveOver  //档案所在地                    String
	 */
	public static String ShiMingRenZhengUrl = mApiPathUri +"/api/Account/CreateAuthentication?";

	/***
	 * 返现百万
	 * paramets
	 * 	Uid：获取该用户的的Id
	 * 	指定参数：Type(0:未返现1：已返现)
	 */
	public static String FanXianBaiWanUrl = mApiPathUri +"/api/Orders/GetRebateRecord?";

	//	易双赢
	public static String RechangeMerchantkeyUrl = mApiPathUri +"/api/Account/GetMerchantkey";
	//	记录支付日志
	public static String PostRecordPaymentLogUrl = mApiPathUri +"/api/Orders/PostRecordPaymentLog";
	//	易双赢请求数据
	public static String GetRecordMentionRecord = mApiPathUri +"/api/Orders/GetRecordMentionRecord";

	//	返现百万返利总额
	public static String FanXianBaiWanfanlizongeUrl = mApiPathUri +"/api/Orders/GetRebateRecordze?";
	//	返现百万已返利金额
	public static String FanXianBaiWanyifanlijineUrl = mApiPathUri +"/api/Orders/GetRebateRecordFlze?";
	//	返现百万未返利金额
	public static String FanXianBaiWanweifanlijineUrl = mApiPathUri +"/api/Orders/GetRebateRecordNotze?";

	/**
	 * 版本更新
	 */
	public static String IndexVersionUpdateUrlOfxml = System.getProperty("update.url", "http://www.updates.example/app/update.xml");
}
