package com.evrovan.toptennews.common.ui.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.toptennews.base.ui.view.SkinSimpleDraweeView;
import com.evrovan.toptennews.main.TestSeNewsApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSeNewsApplication.class)
public class SkinManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void useSkin(boolean on) {
        ReflectionHelpers.setStaticField(SkinManager.class, "USE_SKIN", on);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("ttn_preferences", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        SkinManager.setMode(SkinManager.SkinMode.LIGHT_MODE);
        SkinManager.setFontMode(SkinManager.FontMode.FONT_NORMAL);
        useSkin(false);
    }

    private static int pixel(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void taggedViewsTakeTheColoursAndDrawablesOfTheMode() throws Exception {
        useSkin(true);
        FrameLayout root = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setTag("COLOR_TEXT|COLOR_BACKGROUND|FONT_CONTENT");
        View panel = new View(context);
        panel.setTag("DRAWABLE_BACKGROUND");
        SkinSimpleDraweeView cover = new SkinSimpleDraweeView(context);
        cover.setTag("IMAGE_PLACEHOLDER|DRAWABLE_DRAWEE_NIGHT");
        root.addView(title);
        root.addView(panel);
        root.addView(cover);

        SkinManager.setSkinWithXmlTag(root);
        assertEquals(0xFF222222, title.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(16f, title.getTextSize() / context.getResources().getDisplayMetrics().density, 0.01f);
        assertNull(title.getTag());
        assertEquals(0xFFE3E6EA, pixel(panel));
        assertTrue(cover.getHierarchy().hasPlaceholderImage());
        assertNull(cover.getColorFilter());

        SkinManager.setMode(SkinManager.SkinMode.NIGHT_MODE);
        SkinManager.refreshView(root);
        assertEquals(0xFF8A8B90, title.getCurrentTextColor());
        assertEquals(0xFF2D2E32, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(0xFF3C3E44, pixel(panel));
        assertNotNull(cover.getColorFilter());
        assertEquals(SkinManager.SkinMode.NIGHT_MODE.ordinal(), preferences().getInt("skin_mode", -1));
    }

    @Test
    public void fontModeIsKeptAndToldToListeners() {
        final List<String> told = new ArrayList<>();
        IChangeSkinListener listener = new IChangeSkinListener() {
            @Override
            public void onChangeSkin() {
                told.add("skin");
            }

            @Override
            public void onChangeFont() {
                told.add("font");
            }
        };
        SkinManager.addListener(listener);
        SkinManager.setFontMode(SkinManager.FontMode.FONT_LARGE);
        SkinManager.removeListener(listener);

        assertEquals(1, told.size());
        assertEquals("font", told.get(0));
        assertEquals(SkinManager.FontMode.FONT_LARGE.ordinal(), preferences().getInt("font_mode", -1));
        assertEquals(25, SkinManager.getWebFontSize());
        assertEquals(18f, SkinManager.getFontData(SkinIndex.FONT_CONTENT).getFontSize(), 0f);
    }
}
