/*
 * Checks that ModuleLoader builds the channel module named in the manifest's naf_userimp, which
 * must be a WelrivelChannel.
 */
package naf.sdk.channel;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import naf.sdk.shell.module.ModuleLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The channel module comes from the manifest's naf_userimp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelrivelChannelTest {

    @Test
    public void moduleLoaderCreatesTheChannelTheManifestNames() {
        // getCommonInterface takes the application context and returns the instance it creates
        // from the manifest entry.
        assertTrue(ModuleLoader.getInstance().getCommonInterface(RuntimeEnvironment.getApplication())
                instanceof WelrivelChannel);
    }
}
