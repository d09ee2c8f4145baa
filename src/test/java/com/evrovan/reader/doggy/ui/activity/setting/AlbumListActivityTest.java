package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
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
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.manager.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.evrovan.reader.doggy.ScreenTestSupport.nextStarted;
import static com.evrovan.reader.doggy.RunningApp.USER;
import static com.evrovan.reader.doggy.RunningApp.USER_SGID;
import static com.evrovan.reader.doggy.ScreenTestSupport.open;
import static com.evrovan.reader.doggy.ui.activity.setting.ProfileTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The avatar from an album picture: the profile's avatar menu opens the album (/app/album_list),
 * which lists the pictures the media store knows; the crop screen makes the framed part the avatar
 * and goes back to the profile.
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

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    @Before
    public void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
    public void albumPictureCroppedBecomesTheProfilesAvatar() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        media.pictures.add(picture(camera, "a.png"));
        media.pictures.add(picture(camera, "b.png"));
        new File(camera, "video.mp4").createNewFile();
        signIn(USER, USER_SGID);
        ActivityController<UserInformationActivity> profile = open(ARouter.getInstance().build("/app/user_information"));

        // the avatar menu's "change"
        profile.get().findViewById(R.id.user_info_avatar).performClick();
        profile.get().findViewById(R.id.layout_gender_boy).performClick();
        AlbumListActivity album = ScreenTestSupport.<AlbumListActivity>open(nextStarted()).get();
        final GridView grid = album.findViewById(R.id.view);
        ScreenTestSupport.waitUntil(() -> grid.getAdapter() != null);
        // the camera first, then the folder's pictures and nothing else
        ListAdapter pictures = grid.getAdapter();
        assertEquals(3, pictures.getCount());
        assertNull(pictures.getItem(0));
        assertEquals(new HashSet<>(Arrays.asList("a.png", "b.png")), new HashSet<>(Arrays.asList(pictures.getItem(1), pictures.getItem(2))));
        assertEquals("2张", ((TextView) album.findViewById(R.id.id_total_count)).getText().toString());

        pictures.getView(1, null, grid).performClick();
        Intent crop = nextStarted();
        assertEquals(new File(camera, (String) pictures.getItem(1)).getAbsolutePath(), crop.getStringExtra("imguri"));
        ClipHeadIconActivity clip = ScreenTestSupport.<ClipHeadIconActivity>open(crop).get();
        clip.findViewById(R.id.right_button).performClick();
        assertTrue(clip.isFinishing());
        // the frame held the picture's middle square: red on the left, blue on the right
        Bitmap avatar = UserManager.getInstance().getUserAvatar();
        assertEquals(174, avatar.getWidth());
        assertEquals(174, avatar.getHeight());
        assertEquals(Color.RED, avatar.getPixel(20, 87));
        assertEquals(Color.BLUE, avatar.getPixel(154, 87));

        // back to the profile (singleTask), which shows the new avatar
        Intent back = nextStarted();
        assertEquals(UserInformationActivity.class.getName(), back.getComponent().getClassName());
        profile.pause().newIntent(back).resume();
        ImageView shown = profile.get().findViewById(R.id.setting_item_right_iv);
        assertSame(avatar, ((RoundedBitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void aPhotoTakenBeforeTheProcessDiedGoesToTheCropScreen() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        String photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.jpg").getAbsolutePath();
        SpUser.setPhotoPath(photo);
        // a new process: the static target file is gone, the preference is kept
        ReflectionHelpers.setStaticField(AlbumListActivity.class, "mPhotoFile", null);
        AlbumListActivity album = ScreenTestSupport.<AlbumListActivity>open(ARouter.getInstance().build("/app/album_list")).get();
        // the camera's request code
        shadowOf(album).callOnActivityResult(100, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals(ClipHeadIconActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getStringExtra("imguri"));
    }
}
