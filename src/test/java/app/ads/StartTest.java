/*
 * Checks what BaseApplication.init sets up on the Robolectric application, which is itself a
 * BaseApplication. This covers the settings flag, the SDK folder paths and icon folder, and that
 * ad types stay disallowed until served files are read.
 */
package app.ads;

import android.app.Application;

import com.velriza.lib.plugin.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import m.z.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void hostStartSetsUpTheSdkAndReadsConfigJson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // Cleared first so that the check after init proves init turns it on.
        GlobalSettings.enabled = false;
        BaseApplication.init(app);

        assertSame(app, hn.a);
        assertTrue(GlobalSettings.enabled);
        String dir = app.getFilesDir() + "/velriza/";
        assertEquals(dir + "config.json", AdResources.configFilePath);
        assertEquals(dir + "self.json", AdResources.selfFilePath);
        assertTrue(new File(AdResources.iconDir).isDirectory());
        // No config.json: nothing is allowed.
        for (String type : new String[]{AdResources.selfType, AdResources.pushType, AdResources.videoType}) {
            // With no config.json read, self, push and video are all refused. The type name serves
            // as the assertion message.
            assertFalse(type, AdConfigManager.getInstance().isAdAllowed(type, null));
        }

        Sdk.serveSample();
        assertTrue(AdConfigManager.getInstance().isAdAllowed(AdResources.pushType, null));
        assertEquals(2, AdConfigManager.getInstance().getCount("install"));
    }
}
