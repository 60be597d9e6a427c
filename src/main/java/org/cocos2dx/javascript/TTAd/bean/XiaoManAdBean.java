package org.cocos2dx.javascript.TTAd.bean;

/** The device values the XiaoMan page asks for with setAdParams; Gson writes it to the page. */
public class XiaoManAdBean {
    private String networkType;
    private String versionName;
    private String imei;
    private String mac;
    private String oaid;
    private String userAgent;

    public void setNetworkType(String networkType) { this.networkType = networkType; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setImei(String imei) { this.imei = imei; }
    public void setMac(String mac) { this.mac = mac; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
}
