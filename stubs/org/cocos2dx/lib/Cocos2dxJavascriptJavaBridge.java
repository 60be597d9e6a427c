/*
 * Stand-in for the Cocos2d-x JS bridge: there is no JS engine here, so each statement the game's
 * JS would run is printed, one line each.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println("JS> " + value);
        return 0;
    }
}
