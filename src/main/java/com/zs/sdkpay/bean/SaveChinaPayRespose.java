/*
 * Holds a response with the usual return code, its Sc, Tc and En descriptions and a message id. It
 * also holds a payment gateway name and fourteen further fields whose names start with a capital
 * letter. Every field is a string that is stored and returned unchanged, with one getter and one
 * setter each and no parsing or checks. toString prints all twenty fields in quotes and in
 * declaration order.
 */
package com.zs.sdkpay.bean;

public class SaveChinaPayRespose {
    /**
     * returnCode : HMP10000
     * returnDescSc : 成功
     * returnDescTc : 成功
     * returnDescEn : succ
     * messageId : 4BE47D6F5BDB4800B45E6EE5E42C5D78
     * paymentGateway : ChinaPay
     * TransAmt : 123
     * CuryId : 156
     * TransDate : 20191220
     * TransTime : 16:07:36
     * TransType : 0
     * CountryId : 156
     * TimeZone : 8
     * DSTFlag : 1
     * ExtFlag : zs_test_wr_T2019122000405004_6
     * OrdId : QT2019122000000005
     * ChkValue : 19B376BE6BEAA86A9A7359A9FF0E3A0B35D4EAC8
     */

    private String returnCode;
    private String returnDescSc;
    private String returnDescTc;
    private String returnDescEn;
    private String messageId;
    /**
     * Kept as text; this class chooses nothing based on it.
     */
    private String paymentGateway;
    /**
     * Capitalised field names are kept as written, and the accessors are built on them directly.
     * For example, MerId has getMerId and setMerId, and the setter's parameter shadows the field,
     * hence this.MerId in the setter.
     */
    private String MerId;
    /**
     * An amount held as a string, such as "123" in the sample. No unit or decimal handling is
     * applied here.
     */
    private String TransAmt;
    private String CuryId;
    /**
     * The sample shows TransDate as eight digits and TransTime as colon-separated fields. Neither
     * value is parsed or checked here.
     */
    private String TransDate;
    private String TransTime;
    private String TransType;
    private String CountryId;
    private String TimeZone;
    private String DSTFlag;
    private String ExtFlag;
    private String OrdId;
    /**
     * Stored and returned as given; this class neither computes nor compares it.
     */
    private String ChkValue;
    /**
     * Absent from the doc sample, like MerId and BgRetUrl, so it stays null unless a setter
     * provides it.
     */
    private String PageRetUrl;
    private String BgRetUrl;

    /**
     * All accessors are plain field reads and writes; none of them trims, defaults or converts a
     * value.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDescSc() {
        return returnDescSc;
    }

    public void setReturnDescSc(String returnDescSc) {
        this.returnDescSc = returnDescSc;
    }

    public String getReturnDescTc() {
        return returnDescTc;
    }

    public void setReturnDescTc(String returnDescTc) {
        this.returnDescTc = returnDescTc;
    }

    public String getReturnDescEn() {
        return returnDescEn;
    }

    public void setReturnDescEn(String returnDescEn) {
        this.returnDescEn = returnDescEn;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getMerId() {
        return MerId;
    }

    public void setMerId(String MerId) {
        this.MerId = MerId;
    }

    public String getTransAmt() {
        return TransAmt;
    }

    public void setTransAmt(String TransAmt) {
        this.TransAmt = TransAmt;
    }

    public String getCuryId() {
        return CuryId;
    }

    public void setCuryId(String CuryId) {
        this.CuryId = CuryId;
    }

    public String getTransDate() {
        return TransDate;
    }

    public void setTransDate(String TransDate) {
        this.TransDate = TransDate;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setTransTime(String TransTime) {
        this.TransTime = TransTime;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String TransType) {
        this.TransType = TransType;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String CountryId) {
        this.CountryId = CountryId;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String TimeZone) {
        this.TimeZone = TimeZone;
    }

    public String getDSTFlag() {
        return DSTFlag;
    }

    public void setDSTFlag(String DSTFlag) {
        this.DSTFlag = DSTFlag;
    }

    public String getExtFlag() {
        return ExtFlag;
    }

    public void setExtFlag(String ExtFlag) {
        this.ExtFlag = ExtFlag;
    }

    public String getOrdId() {
        return OrdId;
    }

    public void setOrdId(String OrdId) {
        this.OrdId = OrdId;
    }

    public String getChkValue() {
        return ChkValue;
    }

    public void setChkValue(String ChkValue) {
        this.ChkValue = ChkValue;
    }

    public String getPageRetUrl() {
        return PageRetUrl;
    }

    public void setPageRetUrl(String PageRetUrl) {
        this.PageRetUrl = PageRetUrl;
    }

    public String getBgRetUrl() {
        return BgRetUrl;
    }

    public void setBgRetUrl(String BgRetUrl) {
        this.BgRetUrl = BgRetUrl;
    }

    /**
     * Each value is wrapped in single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "SaveChinaPayRespose{" +
                "returnCode='" + returnCode + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                ", messageId='" + messageId + '\'' +
                ", paymentGateway='" + paymentGateway + '\'' +
                ", MerId='" + MerId + '\'' +
                ", TransAmt='" + TransAmt + '\'' +
                ", CuryId='" + CuryId + '\'' +
                ", TransDate='" + TransDate + '\'' +
                ", TransTime='" + TransTime + '\'' +
                ", TransType='" + TransType + '\'' +
                ", CountryId='" + CountryId + '\'' +
                ", TimeZone='" + TimeZone + '\'' +
                ", DSTFlag='" + DSTFlag + '\'' +
                ", ExtFlag='" + ExtFlag + '\'' +
                ", OrdId='" + OrdId + '\'' +
                ", ChkValue='" + ChkValue + '\'' +
                ", PageRetUrl='" + PageRetUrl + '\'' +
                ", BgRetUrl='" + BgRetUrl + '\'' +
                '}';
    }
}
