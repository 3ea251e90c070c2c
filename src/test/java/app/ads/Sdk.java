package app.ads;

import android.app.Application;

import com.velriza.lib.plugin.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the ad server: writes config.json and self.json into the SDK folder, then starts the SDK
 * again as a host may.
 */
class Sdk {

    static Application serve(String config, String self) throws IOException {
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
        return new String(Files.readAllBytes(Paths.get("stubs/sample", name)), "UTF-8");
    }

    private static void write(String path, String text) throws IOException {
        new File(path).delete();
        if (text != null) {
            try (FileWriter writer = new FileWriter(path)) {
                writer.write(text);
            }
        }
    }
}
