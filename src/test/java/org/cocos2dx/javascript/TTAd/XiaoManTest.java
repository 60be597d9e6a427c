/*
 * Robolectric tests drive the XiaoMan ad page through GameHost commands, against a loopback
 * XiaoManService. Each test starts a fresh server, points the xiaoman.host system property at it,
 * launches the host and opens the ad for place 2881, user u1 and app version 1.0.1. Later commands
 * feed messages in as if the page sent them. Every assertion is a regex search over the host's
 * recorded output in seen, where the tests expect both the server's placeLog prints and the lines
 * tagged [page].
 */
package org.cocos2dx.javascript.TTAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.anythink.core.b.AdStandIn;
import com.anythink.core.b.m;
import com.hixiaoman.standin.XiaoManService;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.PageShadow.class)
public class XiaoManTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty host
     * and an empty seen buffer.
     */
    private final GameHost host = new GameHost();
    private XiaoManService service;

    @Before
    public void openThePage() throws Exception {
        service = new XiaoManService();
        // Set before launch and before the show command, so the domain lookup and the placeLog
        // reports reach this loopback server.
        System.setProperty("xiaoman.host", service.baseUrl());
        host.launch();
        // The three arguments come back in the page url as placeId=2881, consumerId=u1 and
        // appVersion=1.0.1.
        host.command("XiaoManManager.showXiaoManAd 2881 u1 1.0.1");
    }

    @After
    public void stop() {
        AdStandIn.noFill = null;
        service.stop();
    }

    private boolean printed(String regex) {
        // DOTALL lets .* cross line breaks, so a pattern like a.*b checks that a was printed
        // somewhere before b, while [^\n]* keeps a match inside a single line.
        return Pattern.compile(regex, Pattern.DOTALL).matcher(host.seen.toString()).find();
    }

    @Test
    public void showXiaoManAdReportsFetchesTheDomainAndOpensThePage() {
        // The two report patterns are searched separately, so their order is not checked.
        assertTrue(printed("placeLog \\{[^\\n]*\"placeId\":\"2881\"[^\\n]*\"logsType\":2"));
        assertTrue(printed("placeLog \\{[^\\n]*\"logsType\":0"));
        Intent intent = host.stack.peek().get().getIntent();
        assertEquals(XiaoManActivity.class, host.stack.peek().get().getClass());
        assertEquals("2881", intent.getStringExtra("placeId"));
        // The url's host and port come from the service's base URL, so the page address follows
        // the domain the server answered.
        assertTrue(intent.getStringExtra("url").startsWith(service.baseUrl() + "/activity/index?appKey="));
        assertTrue(intent.getStringExtra("url").endsWith("&placeId=2881&consumerId=u1&apiVersion=102&appVersion=1.0.1"));
        // Pattern.quote is needed because the url holds ? and . characters that would otherwise
        // act as regex syntax.
        assertTrue(printed("\\[page\\] " + Pattern.quote(intent.getStringExtra("url"))));
        assertTrue(printed("jsCallbackXiaoManLoadFinish\\('2881'\\)"));
    }

    @Test
    public void thePageGetsTheDeviceBeanAndTheVideoEvents() throws Exception {
        host.command("page {\"method\":\"setAdParams\",\"callback\":\"cb\"}");
        // The callback name cb from the page message becomes the function called through a
        // javascript: url, with the device fields as its JSON argument.
        assertTrue(printed("\\[page\\] javascript:cb\\(\\{\"networkType\":\"[^\"]*\",\"versionName\":\"1.0.1\",\"imei\""));
        host.command("page {\"method\":\"showAd\",\"callback\":\"cb2\",\"params\":{\"requestId\":\"r1\"}}");
        assertTrue(printed("jsCallbackXiaoManClickBtn\\('2881'\\).*\"Location\":999.*jsCallbackXiaoManDidClose\\('2881'\\)"));
        // The three log types must appear in the order 12, 5, 6, and each must echo the requestId
        // r1 from the showAd params.
        assertTrue(printed("javascript:cb2\\(\\{[^\\n]*\"logType\":12,\"requestId\":\"r1\"\\}\\).*"
                + "javascript:cb2\\(\\{[^\\n]*\"logType\":5,\"requestId\":\"r1\"\\}\\).*"
                + "javascript:cb2\\(\\{[^\\n]*\"logType\":6,\"requestId\":\"r1\"\\}\\)"));
    }

    @Test
    public void showAdWithNoVideoReadyAnswersPlayFailed() throws Exception {
        AdStandIn.noFill = new m("4001", "no fill");
        host.command("page {\"method\":\"showAd\",\"callback\":\"cb\",\"params\":{\"requestId\":\"r1\"}}");
        host.command("page {\"method\":\"showAd\",\"callback\":\"cb\",\"params\":{\"requestId\":\"r2\"}}");
        assertTrue(printed("jsCallbackXiaoManLoadError\\('2881'\\)"));
        // Only the second request, r2, is checked for logType 11; nothing is asserted about the
        // answer to r1.
        assertTrue(printed("javascript:cb\\(\\{[^\\n]*\"logType\":11,\"requestId\":\"r2\"\\}\\)"));
    }

    @Test
    public void aMalformedPageMessageIsIgnored() throws Exception {
        // Counts the [page] lines already printed by the setup, so only lines added by the two
        // messages below are compared.
        int before = host.count("[page]");
        // Unterminated JSON, followed by a complete object that has no method field; neither one
        // may add a [page] line.
        host.command("page {\"callback\":\"cb\"");
        host.command("page {\"callback\":\"cb\"}");
        assertEquals(before, host.count("[page]"));
    }
}
