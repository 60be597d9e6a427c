package org.cocos2dx.javascript.TTAd.bean;

/** The params of the XiaoMan page's showAd message, read by Gson. */
public class XiaoManAdResponseBean {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
