/*
 * The server stand-in's start endpoints: the launch data that LaunchPresenter reads (ads, newest app version,
 * theme, auction bid-rule image), the update check of SettingActivity, the file of each release at its download
 * address, the addresses of in-app web pages, and the pictures that the placeholder image hosts serve (a plain tile
 * of one colour per path, made on request).
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(Router r) {
        r.get("/upgrade/app_starter_data.json", StartEndpoints::launchData);
        r.get("/sys/check/update", call -> newestVersion());
        r.get("/app/{file}", StartEndpoints::releaseFile);
        // The address of an in-app web page (agreement, privacy, rules...), which WebContainerActivity.fetchAndOpen opens.
        r.get("/sys/h5/{a}", StartEndpoints::webPage);
        r.get("/sys/h5/{a}/{b}", StartEndpoints::webPage);
        r.get("/sys/h5/{a}/{b}/{c}", StartEndpoints::webPage);
    }

    private static Object webPage(Call call) {
        String name = call.path.substring("/sys/h5/".length());
        Object url = Store.object("webPages").get(name);
        if (url == null) {
            throw Reply.fail(404, "页面不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        return data;
    }

    /** Ads that have not ended, split by level (1 newAdData, 2 newAdDataLevel), each with the server's time. */
    private static Object launchData(Call call) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> ads = new ArrayList<>();
        List<Map<String, Object>> levelAds = new ArrayList<>();
        for (Map<String, Object> ad : Store.list("ads")) {
            if (Store.number(ad.get("endTime")) <= now) {
                continue;
            }
            Map<String, Object> copy = Store.copy(ad);
            copy.put("nowTime", now);
            (Store.number(ad.get("level")) == 2 ? levelAds : ads).add(copy);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newAdData", ads);
        data.put("newAdDataLevel", levelAds);
        data.put("anVerData", newestVersion());
        Map<String, Object> theme = Store.object("theme");
        if (Store.number(theme.get("themeId")) != 0) {
            data.put("themeData", theme);
        }
        data.put("aAuctionBidRuleCover", Store.object("settings").get("auctionBidRuleCover"));
        return data;
    }

    /** The package of the release whose download address has this path: an archive that names its version. */
    private static Object releaseFile(Call call) throws IOException {
        for (Map<String, Object> version : Store.findAll("appVersions", "platform", "android")) {
            if (Store.text(version.get("url")).endsWith(call.path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write((Store.text(version.get("exposeVersion")) + "\n").getBytes(StandardCharsets.UTF_8));
                }
                return Reply.raw("application/vnd.android.package-archive", out.toByteArray());
            }
        }
        throw Reply.fail(404, "no such file").status(404);
    }

    /** The Android release with the highest version number (versions are digits, "010121"), or null. */
    static Map<String, Object> newestVersion() {
        Map<String, Object> newest = null;
        for (Map<String, Object> version : Store.findAll("appVersions", "platform", "android")) {
            if (newest == null || Store.number(version.get("version")) > Store.number(newest.get("version"))) {
                newest = version;
            }
        }
        return newest;
    }

    /** A PNG tile whose colour follows the path, so that different pictures look different. */
    static Reply picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.raw("image/png", out.toByteArray());
    }
}
