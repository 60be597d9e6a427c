/*
 * Stand-in for the ad SDK's ad info: the placement id (h), the format (i), the custom data given in
 * the local extras (m), the stand-in's revenue (f), and plain values for the rest.
 */
package com.anythink.core.b;

import java.util.UUID;

public class a_2 {
    private final String placementId;
    private final String format;
    private final String customData;
    private final String showId = UUID.randomUUID().toString();

    public a_2(String placementId, String format, String customData) {
        this.placementId = placementId;
        this.format = format;
        this.customData = customData;
    }

    public String a() { return "standin"; }
    public String b() { return "0"; }
    public int c() { return 1; }
    public int d() { return 0; }
    public String e() { return showId; }
    public double f() { return AdStandIn.revenue; }
    public String g() { return "CNY"; }
    public String h() { return placementId; }
    public String i() { return format; }
    public String j() { return "publisher_defined"; }
    public String k() { return "standin_" + placementId; }
    public int l() { return 0; }
    public String m() { return customData; }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", format=" + format + ", showId=" + showId
                + ", revenue=" + f() + ", customData=" + customData + "}";
    }
}
