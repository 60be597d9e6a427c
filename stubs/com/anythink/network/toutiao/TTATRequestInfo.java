/* Stand-in for the ad SDK's Toutiao request info: holds what it is given. */
package com.anythink.network.toutiao;

public class TTATRequestInfo {
    private final String appId;
    private final String slotId;
    private final boolean personalTemplate;
    private String adSourceId;

    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
        this.appId = appId;
        this.slotId = slotId;
        this.personalTemplate = personalTemplate;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
