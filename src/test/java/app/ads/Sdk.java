/*
 * serve, serveSample and wall are the shared setup of the ad tests. A null argument to serve
 * leaves that file absent, which is how tests model a missing self.json.
 */
package app.ads;

import android.app.Application;
import android.webkit.WebView;

import com.velriza.lib.activity.WebActivity;
import com.velriza.lib.plugin.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the ad server: writes config.json and self.json into the SDK folder, then starts the SDK
 * again as a host may.
 */
class Sdk {

    static Application serve(String config, String self) throws IOException {
        // The files go in before init is called, because init is what reads them, so each call to
        // serve brings in the new content.
        write(AdResources.configFilePath, config);
        write(AdResources.selfFilePath, self);
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.init(app);
        return app;
    }

    /**
     * The sample that stubs/sample holds.
     */
    static Application serveSample() throws IOException {
        return serve(sample("config.json"), sample("self.json"));
    }

    static String sample(String name) throws IOException {
        // The path is relative, so the tests need the working directory to be the project root,
        // where stubs/sample lies.
        return new String(Files.readAllBytes(Paths.get("stubs/sample", name)), "UTF-8");
    }

    /**
     * The activity's WebView, checked to have loaded the wall page and to get the bridge when the
     * page has finished.
     */
    static WebView wall(WebActivity activity, String page, String protocol) {
        WebView webView = activity.findViewById(ResourceUtils.getId("webView"));
        String url = "file:///android_asset/velriza/" + page;
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the test calls onPageFinished itself. The client
        // is then expected to set window.<protocol> through a javascript: URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window." + protocol + "="));
        return webView;
    }

    private static void write(String path, String text) throws IOException {
        // Deleting first means a null text leaves no file at all rather than an old one.
        new File(path).delete();
        if (text != null) {
            try (FileWriter writer = new FileWriter(path)) {
                writer.write(text);
            }
        }
    }
}
