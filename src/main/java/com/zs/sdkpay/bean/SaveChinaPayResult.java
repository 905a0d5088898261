package com.zs.sdkpay.bean;

/**
 * Reply whose html field carries a complete page. In the sample, that page holds a form of hidden
 * fields and a script that submits it as soon as it loads. It must be rendered somewhere scripts
 * run, or the submit never happens.
 */
public class SaveChinaPayResult {
    /**
     * returnCode : HMP10000
     * returnDescSc : 成功
     * returnDescTc : 成功
     * returnDescEn : succ
     * messageId : 8E5F66EBB6A34AECA4DA48BA18381C59
     * html : "
     <html>
     <body>
     <form name=\"form\" method=\"POST\" action=\"http://192.168.8.58:81/AP/INETREQ/bnet.jsp\">
     <input type=hidden name=\"TransAmt\" value=\"100\">
     <input type=hidden name=\"CuryId\" value=\"156\">
     <input type=hidden name=\"TransDate\" value=\"20191220\">
     <input type=hidden name=\"TransTime\" value=\"10:27:52\">
     <input type=hidden name=\"TransType\" value=\"0\">
     <input type=hidden name=\"CountryId\" value=\"156\">
     <input type=hidden name=\"TimeZone\" value=\"8\">
     <input type=hidden name=\"OrdId\" value=\"QT2019122000000002\">
     <input type=hidden name=\"DSTFlag\" value=\"1\">
     <input type=hidden name=\"ExtFlag\" value=\"zs_test_wr_T2019122000005001_6\">
     <input type=hidden name=\"MemberId\" value=\"zs_test\">
     <input type=hidden name=\"ChkValue\" value=\"7EB21B2A8062FC5706F01DF1453CAB44DDF76CB3\">
     <script language=\"javaScript\">form.submit();</script></form>
     </body>
     </html>"
     */

    private String returnCode;
    private String returnDescSc;
    private String returnDescTc;
    private String returnDescEn;
    private String messageId;
    /**
     * The gateway fields (TransAmt, CuryId, OrdId, ChkValue and the rest) arrive already inside
     * this html. Unlike SaveChinaPayRespose, this class has no separate fields for them.
     */
    private String html;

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

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * The whole html string is printed, so the output contains every hidden field value.
     */
    @Override
    public String toString() {
        return "SaveChinaPayResult{" +
                "returnCode='" + returnCode + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                ", messageId='" + messageId + '\'' +
                ", html='" + html + '\'' +
                '}';
    }
}
