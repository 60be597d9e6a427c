/* Stand-in for the ad SDK's error: a() its code, d() the full text, e() its description. */
package com.anythink.core.b;

public class m {
    private final String code;
    private final String desc;

    public m(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String a() {
        return code;
    }

    public String d() {
        return "code[ " + code + " ], desc[ " + desc + " ]";
    }

    public String e() {
        return desc;
    }
}
