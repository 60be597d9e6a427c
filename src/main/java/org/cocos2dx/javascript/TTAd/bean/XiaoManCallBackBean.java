package org.cocos2dx.javascript.TTAd.bean;

/** An ad event reported back to the XiaoMan page; Gson writes it to the page. */
public class XiaoManCallBackBean {
    private String ua;
    private String osType;
    private int logType;
    private String requestId;

    public void setUa(String ua) { this.ua = ua; }
    public void setOsType(String osType) { this.osType = osType; }
    public void setLogType(int logType) { this.logType = logType; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
}
