package cn.welrivel.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceUtilsTest {

    @Test
    public void namesResolveInTheAppPackageAndUnknownNamesGiveZero() {
        Context context = RuntimeEnvironment.getApplication();
        int id = ResourceUtils.getResId(context, "string", "app_name");
        assertNotEquals(0, id);
        assertEquals("smdms", context.getString(id));
        assertEquals(0, ResourceUtils.getDrawableId(context, "no_such_drawable"));
    }
}
