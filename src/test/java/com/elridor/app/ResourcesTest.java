/*
 * Robolectric tests that check the built resources against the generated R class, the manifest's
 * application entries, and the splash theme. All tests read from the application Robolectric
 * builds. The splash test applies the style to a fresh theme, compares resolved attribute ids,
 * then inspects the layers of the background drawable. The helper turns a theme attribute into the
 * resource id it points at.
 */
package com.elridor.app;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // R's nested classes hold static int fields, so a null receiver is enough.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names may contain dots that R fields spell as underscores, so
                // "Theme.App.SplashScreen" must match field Theme_App_SplashScreen.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void manifestNamesLabelIconsAndTheme() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void splashThemeShowsLogoAndKeepsAppTheme() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.Theme_App_SplashScreen, true);
        assertEquals(R.drawable.ic_launcher_background, attribute(theme, android.R.attr.windowBackground));
        assertEquals(R.color.colorPrimary, attribute(theme, android.R.attr.colorPrimary));
        assertEquals(R.drawable.rn_edit_text_material, attribute(theme, android.R.attr.editTextBackground));
        // The casts require a layer list whose layer 0 is a solid color and layer 1 a bitmap; any
        // other shape throws ClassCastException.
        LayerDrawable splash = (LayerDrawable) res.getDrawable(R.drawable.ic_launcher_background, theme);
        assertEquals(res.getColor(R.color.splashscreen_background, theme), ((ColorDrawable) splash.getDrawable(0)).getColor());
        assertEquals(Gravity.CENTER, ((BitmapDrawable) splash.getDrawable(1)).getGravity());
    }

    private static int attribute(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed so resourceId names the final resource
        // rather than an intermediate attribute.
        theme.resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
