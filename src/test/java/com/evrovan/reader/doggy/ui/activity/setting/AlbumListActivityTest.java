package com.evrovan.reader.doggy.ui.activity.setting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.manager.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The avatar from an album picture: the album (/app/album_list, started directly: the app's ARouter
 * root isn't in this build) lists the pictures the media store knows, and the crop screen makes
 * the framed part the avatar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumListActivityTest {

    /**
     * The media store as the album's scan queries it: the paths of the pictures put on the storage.
     */
    public static class Media extends ContentProvider {
        final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : pictures) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mountStorage() throws Exception {
        ScreenTestSupport.renewSingletons();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserManager.getInstance().setUserAvatar(null);
    }

    @After
    public void releaseARouter() {
        // the next test's application initialises ARouter again
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** A 400 x 200 PNG, its left half red and its right half blue. */
    private static String picture(File dir, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 200, red);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void albumPictureCroppedBecomesTheAvatar() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        media.pictures.add(picture(camera, "a.png"));
        media.pictures.add(picture(camera, "b.png"));
        new File(camera, "video.mp4").createNewFile();

        AlbumListActivity album = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        final GridView grid = album.findViewById(R.id.view);
        ScreenTestSupport.waitUntil(() -> grid.getAdapter() != null);
        // the camera first, then the folder's pictures and nothing else
        ListAdapter pictures = grid.getAdapter();
        assertEquals(3, pictures.getCount());
        assertNull(pictures.getItem(0));
        assertEquals(new HashSet<>(Arrays.asList("a.png", "b.png")), new HashSet<>(Arrays.asList(pictures.getItem(1), pictures.getItem(2))));
        assertEquals("2张", ((TextView) album.findViewById(R.id.id_total_count)).getText().toString());

        pictures.getView(1, null, grid).performClick();
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new File(camera, (String) pictures.getItem(1)).getAbsolutePath(), crop.getStringExtra("imguri"));
        ClipHeadIconActivity clip = Robolectric.buildActivity(ClipHeadIconActivity.class, crop).setup().get();
        clip.findViewById(R.id.right_button).performClick();
        assertTrue(clip.isFinishing());
        // the frame held the picture's middle square: red on the left, blue on the right
        Bitmap avatar = UserManager.getInstance().getUserAvatar();
        assertEquals(174, avatar.getWidth());
        assertEquals(174, avatar.getHeight());
        assertEquals(Color.RED, avatar.getPixel(20, 87));
        assertEquals(Color.BLUE, avatar.getPixel(154, 87));
    }
}
