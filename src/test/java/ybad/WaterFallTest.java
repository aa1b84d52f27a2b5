/*
 * Robolectric tests of how the ad waterfall is built: from the unit keys given to TestLaunch.init,
 * from a JSON list, or from a JSON file fetched from a local HTTP server and saved for the next
 * init. units flattens PolyManager's scene-keyed agent maps into "class:key" strings, so a whole
 * map is compared at once.
 */
package ybad;

import static com.yb.adsdk.TestLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.maxad.BannerAdAgent;
import com.yb.adsdk.maxad.InterVideoAdAgent;
import com.yb.adsdk.maxad.NativeAdAgent;
import com.yb.adsdk.maxad.RewardVideoAdAgent;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class WaterFallTest {

    /**
     * One maxad InterVideo unit with key json-inter; a waterfall built from it has that single
     * agent and none of the init keys.
     */
    private static final String JSON = "[{\"index\":1,\"netWork\":\"maxad\",\"adKey\":\"json-inter\","
            + "\"adType\":\"InterVideo\",\"adScene\":\"InterVideo\"}]";

    /**
     * Scene to "class:key" of each agent.
     */
    private static Map<String, String> units(Map<AdType, List<AdAgent>> map) {
        // A TreeMap keyed by scene keeps one entry per scene, so if a scene holds agents keyed "a"
        // then "b", only "b" stays; map equality ignores order.
        Map<String, String> units = new TreeMap<>();
        map.forEach((scene, agents) -> agents.forEach(agent -> units.put(scene.name(),
                agent.getClass().getSimpleName() + ":" + agent.mAdUnitProp.adKey)));
        return units;
    }

    @Test
    public void activityInitBuildsOneAgentPerNonEmptyKey() {
        // The two empty keys give no agent, so their scenes are missing from both maps.
        TestLaunch.init("sdk-key", "iv", "", "b", "b2", "", "n", "img");
        InitUtils.needActivityInit(TestLaunch.gameActivity());
        PolyManager poly = PolyManager.getInstance();
        // No InterImageAdAgent in the maxad module: that unit has no agent
        assertEquals(Map.of("InterVideo", "InterVideoAdAgent:iv", "Banner", "BannerAdAgent:b",
                "Native", "NativeAdAgent:n"), units(poly.agents));
        // The second banner key builds its own agent list, bannerAgents, apart from the main map.
        assertEquals(Map.of("Banner", "BannerAdAgent:b2"), units(poly.bannerAgents));
        assertTrue(poly.agents.get(AdType.InterVideo).get(0) instanceof InterVideoAdAgent);
        assertTrue(poly.agents.get(AdType.Banner).get(0) instanceof BannerAdAgent);
        assertTrue(poly.agents.get(AdType.Native).get(0) instanceof NativeAdAgent);
    }

    @Test
    public void jsonThatDoesNotParseFallsBackToTheDefaultUnits() {
        TestLaunch.init("sdk-key", "iv", "rv");
        // The first argument fails to parse as a list, so the units come from the init keys, iv
        // and rv, instead.
        SDKBridge.initWaterFall("{not a list", TestLaunch.gameActivity());
        assertEquals(Map.of("InterVideo", "InterVideoAdAgent:iv", "RewardVideo", "RewardVideoAdAgent:rv"),
                units(PolyManager.getInstance().agents));
    }

    @Test
    public void downloadedWaterfallIsSavedAndUsedByTheNextInit() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/waterfall", exchange -> {
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            TestLaunch.init("sdk-key", "iv", "rv");
            Activity game = TestLaunch.gameActivity();
            SDKBridge.downloadWaterFallFile(game, "http://127.0.0.1:" + server.getAddress().getPort() + "/waterfall",
                    "waterfall.json");
            // Waits up to 100 × 50 ms, five seconds in all, for InitManager.BLEND_AD_SETTING to
            // fill, then goes on either way, so a missed download fails at the file check.
            for (int i = 0; i < 100 && InitManager.BLEND_AD_SETTING.isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(JSON, Files.readString(new File(game.getFilesDir(), "waterfall.json").toPath()));

            // With no JSON given, the saved setting replaces the init keys, so iv and rv give way
            // to the downloaded json-inter unit.
            SDKBridge.initWaterFall(game);
            assertEquals(Map.of("InterVideo", "InterVideoAdAgent:json-inter"), units(PolyManager.getInstance().agents));
        } finally {
            // Stopped with no delay even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void preloadStartsTheVideoLoads() {
        TestLaunch.init("sdk-key", "iv", "rv");
        Activity game = TestLaunch.gameActivity();
        SDKBridge.initWaterFall(game);
        AdAgent inter = PolyManager.getInstance().agents.get(AdType.InterVideo).get(0);
        AdAgent reward = PolyManager.getInstance().agents.get(AdType.RewardVideo).get(0);
        assertFalse(inter.isReady() || reward.isReady());
        SDKBridge.preloadAd(game);
        // The stub ads answer loads through a task posted to the main looper, so readiness shows
        // only after idle().
        idle();
        assertTrue(inter.isReady() && reward.isReady());
        assertTrue(reward instanceof RewardVideoAdAgent);
    }
}
