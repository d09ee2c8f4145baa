/*
 * Lets the user pick an avatar from pictures on the device or take a new photo. initView builds
 * the grid and its camera header, then getImages scans MediaStore for jpeg/png images on a
 * background thread. The scan groups results by parent folder, counts each folder's files with
 * IMAGE_FILTER and keeps the folder with the most pictures. At the end of the scan, closeCursor
 * posts message 0x110 to mHandler. On the main thread, the handler dismisses the progress dialog,
 * shows the largest folder through firstPageView and builds the folder popup, whose selection
 * calls selected. A camera launch stores the target path in SpUser and mPhotoFile;
 * onActivityResult resolves the final path, registers it in MediaStore and hands it to
 * ClipHeadIconActivity.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.booklib.StorageUtil;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.ui.view.avatar.AlbumAdapter;
import com.evrovan.reader.doggy.ui.view.avatar.ImageFolder;
import com.evrovan.reader.doggy.ui.view.avatar.ListImageDirPopupWindow;
import com.evrovan.reader.doggy.ui.view.avatar.parallaxlistview.ParallaxGridView;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@Route(path = "/app/album_list")
public class AlbumListActivity extends BaseActivity implements ListImageDirPopupWindow.OnImageDirSelected, AlbumAdapter.TakeCameraListener, View.OnClickListener{

    @BindView(R.id.album_list_title)
    TitleBar titleBar;

    /**
     * Passed to AlbumAdapter when it is built. True when the grid shows the largest folder, or a
     * folder whose name contains "Camera".
     */
    private boolean isFirstPage = false;
    private ImageFolder maxImageFolder = null;
    private ParallaxGridView mGridView = null;
    private View v = null;
    private View vCamera = null;
    /**
     * Folder paths already turned into an ImageFolder, so a folder holding many images is counted
     * once. It is set to null when the scan finishes.
     */
    private HashSet<String> mDirPaths = new HashSet<>();
    private ProgressDialog mProgressDialog;
    private Object albumLock = new Object();

    /**
     * The picture files of a folder, by the extensions the scan counts.
     */
    private static final FilenameFilter IMAGE_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // Suffix match is case-sensitive: "a.jpg" and "a.JPG" pass, but "a.Jpg" and "a.JPEG"
            // do not.
            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".JPG") || filename.endsWith(".PNG");
        }
    };

    /**
     * One entry per scanned folder whose listing was readable, in the order the cursor first
     * reached it.
     */
    private List<ImageFolder> mImageFolders = new ArrayList<ImageFolder>();
    /**
     * Largest picture count seen so far; mImgDir and maxImageFolder always point at the folder
     * that set it.
     */
    private int mPicsSize;
    private File mImgDir;
    /**
     * File names of the folder on screen, in reverse of the order File.list returned them.
     */
    private List<String> mImgs;
    private ListImageDirPopupWindow mListImageDirPopupWindow;

    @BindView(R.id.container)RelativeLayout mContainer;
    @BindView(R.id.id_bottom_ly)LinearLayout mBottomLy;
    @BindView(R.id.id_choose_dir)TextView mChooseDir;
    @BindView(R.id.id_total_count)TextView mImageCount;
    private ImageView imageCameraView;
    private AlbumAdapter mAdapter;
    private int mScreenHeight;
    /**
     * Sum of the picture counts of every folder added to mImageFolders.
     */
    int totalCount = 0;

    @BindView(R.id.selected_avatar_camera)ImageView cameraImageView;

    @Override
    protected int getContentId() {
        return R.layout.activity_album_list;
    }

    @Override
    public void initView() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Screen height sizes the folder popup at 70% of it.
        mScreenHeight = outMetrics.heightPixels;

        // The standalone camera button stays hidden unless the scan finds no usable folder.
        cameraImageView.setVisibility(View.GONE);

        // Attaching to mContainer makes inflate return the container, so the grid is looked up
        // inside it.
        v = getLayoutInflater().inflate(R.layout.list_album_gridview, mContainer, true);
        mGridView = v.findViewById(R.id.view);
        vCamera = getLayoutInflater().inflate(R.layout.list_album_header, mGridView, false);
        imageCameraView = vCamera.findViewById(R.id.imageCameraView);
        mGridView.setParallaxView(vCamera);

        titleBar.setTvTitle(getString(R.string.setting_user_avatar));
        titleBar.setLeftBtnVisiable(true);
        titleBar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

        // The scan runs off the main thread; firstPageView and the popup are built only after its
        // completion message arrives.
        getImages();
        initEvent();
    }

    private void firstPageView(){
        // mImgDir is null only if the scan added no folder. The bottom folder bar is then hidden
        // and the standalone camera button is shown instead.
        if(mImgDir==null){
            mBottomLy.setVisibility(View.GONE);
            cameraImageView.setVisibility(View.VISIBLE);
            mGridView.setParallaxView(getLayoutInflater().inflate(R.layout.list_album_header, mGridView, false));
        }else {
            mGridView.setParallaxView(getLayoutInflater().inflate(R.layout.list_album_header, mGridView, false));
            mBottomLy.setVisibility(View.VISIBLE);
            mImgs = Arrays.asList(mImgDir.list(IMAGE_FILTER));
            isFirstPage = true;//是否首页
            Collections.reverse(mImgs);
            setmGridViewAdapter();
            mAdapter.setCameraClickListener(this);
            // Shows the largest folder's count with the "张" suffix, for example 42 becomes "42张".
            mImageCount.setText(mPicsSize + "张");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initListDirPopupWindw() {
        // With no folders the popup is never created, so a tap on the bottom bar does nothing.
        if (mImageFolders.size() == 0) {
            return;
        }
        // The height is 70% of the screen, truncated: 1920 px gives 1344.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenHeight * 0.7), mImageFolders,
                LayoutInflater.from(getApplicationContext()).
                        inflate(R.layout.list_album_dir, null), this);

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming applied when the popup is shown.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    private void getImages() {
        // Without mounted storage there is no scan and no progress dialog, and the handler is
        // never triggered.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储,请开启~", Toast.LENGTH_SHORT).show();
            mBottomLy.setVisibility(View.GONE);
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole scan, including writes to the folder fields, runs while holding
                // albumLock.
                synchronized (albumLock){
                    String firstImage = null;
                    Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = AlbumListActivity.this.getContentResolver();
                    //只查询jpeg和png的图片
                    Cursor cursor = contentResolver.query(imageUri, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"},
                            MediaStore.Images.Media.DATE_MODIFIED);

                    // A null cursor still goes through closeCursor, so the completion message is
                    // sent and the dialog is dismissed.
                    if (cursor == null) {
                        closeCursor(cursor);
                        return;
                    }
                    while (cursor.moveToNext()) {
                        // 获取图片的路径
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));

                        if (firstImage == null)
                            firstImage = path;
                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();
                        // A path with no parent cannot be grouped into a folder and is skipped.
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        }
                        mDirPaths.add(dirPath);
                        // 初始化imageFloder
                        ImageFolder imageFolder = new ImageFolder();
                        imageFolder.setDir(dirPath);
                        imageFolder.setFirstImagePath(path);
                        String[] fileList = parentFile.list(IMAGE_FILTER);
                        // File.list returns null when a folder cannot be listed. Such a folder is
                        // left out of the list and the totals, but its path stays marked as seen.
                        if (fileList != null) {
                            int picSize = fileList.length;
                            totalCount += picSize;
                            imageFolder.setCount(picSize);
                            mImageFolders.add(imageFolder);
                            // Strict greater-than keeps the first folder on a tie: folders A and B
                            // with 10 pictures each leave A selected.
                            if (picSize > mPicsSize) {
                                mPicsSize = picSize;
                                mImgDir = parentFile;
                                maxImageFolder = imageFolder;
                            }
                        }
                    }
                    closeCursor(cursor);
                }
            }
        }).start();
    }

    /**
     * Every scan path ends here, making this the single completion signal. It frees the
     * seen-folder set and wakes mHandler.
     */
    private void closeCursor(Cursor cursor){
        if (cursor != null) {
            cursor.close();
        }
        // 扫描完成，辅助的HashSet也就可以释放内存了
        mDirPaths = null;
        mHandler.sendEmptyMessage(0x110);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. The message value is not checked. firstPageView runs before the popup is built.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            firstPageView();
            initListDirPopupWindw();
        }
    };

    private void initEvent() {

        mBottomLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListImageDirPopupWindow != null) {
                    mListImageDirPopupWindow
                            .setAnimationStyle(R.style.anim_popup_dir);
                    // The popup drops below the bottom bar and the window is dimmed to alpha 0.3;
                    // the dismiss listener restores it.
                    mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                    // 设置背景颜色变暗
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = .3f;
                    getWindow().setAttributes(lp);
                }

            }
        });
        // The camera view in the grid header and the standalone camera button both lead to
        // onClick.
        if (imageCameraView != null) {
            imageCameraView.setOnClickListener(this);
        }
        if (cameraImageView!= null){
            cameraImageView.setOnClickListener(this);
        }
    }


    @Override
    public void selected(ImageFolder folder) {
        // Reloads the grid for the chosen folder. The camera header is kept only when the folder
        // name contains "Camera", matched case-sensitively; otherwise the header is removed.
        mImgDir = new File(folder.getDir());
        mImgs = Arrays.asList(mImgDir.list(IMAGE_FILTER));
        Collections.reverse(mImgs);
        if (folder.getName().contains("Camera")) {
            isFirstPage = true;
            mGridView.setParallaxView(getLayoutInflater().inflate(R.layout.list_album_header, mGridView, false));
        } else {
            isFirstPage = false;
            mGridView.removeALLHeadViewInfo();
        }
        // isFirstPage is set above before the adapter is rebuilt, because the adapter reads it at
        // construction.
        setmGridViewAdapter();
        // The count shown comes from the folder's scan result, not from the length of mImgs.
        mImageCount.setText(folder.getCount() + "张");
        mChooseDir.setText(folder.getName());
        if (mListImageDirPopupWindow != null) {
            mListImageDirPopupWindow.dismiss();
        }
    }

    @Override
    public void onCameraClick() {
        startCamera();
    }

    private void startCamera() {
        // Without mounted storage the method does nothing and shows no message.
        boolean isSDCard = android.os.Environment
                .getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED);
        try{
            if (isSDCard) {
                Intent intent = null;
                // On the "m1 note" model, the camera app is opened through its launch intent
                // instead of ACTION_IMAGE_CAPTURE. Any exception on this path, including a missing
                // package, ends in the toast below.
                if("m1 note".equals(Build.MODEL)){
                    String packageName = "com.meizu.media.camera";
                    intent = AlbumListActivity.this.getPackageManager().getLaunchIntentForPackage(packageName);
                }else{
                    intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                }

                File destDir = new File(
                        StorageUtil.getSDPath()
                                + File.separator
                                + "DCIM/Camera/"
                );
                // The DCIM/Camera folder is created first so the camera has somewhere to write the
                // photo.
                if(!destDir.exists()){
                    destDir.mkdirs();
                }
                String photoPath = StorageUtil.getSDPath()
                        + File.separator
                        + "DCIM/Camera/"
                        + getPhotoFileName();
                // The target path is kept both in SpUser and in the static mPhotoFile.
                // onActivityResult falls back to SpUser when the file is missing.
                SpUser.setPhotoPath(photoPath);
                mPhotoFile = new File(photoPath);
                Uri imageUri = Uri.fromFile(mPhotoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent,
                        CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a MediaStore row holding only the file path, and only when no row has that exact
     * path yet, so repeat calls do not add duplicates.
     */
    public void savePicToDB(String drawer_name) {
        Cursor query;
        ContentValues values_drawer = new ContentValues();
        values_drawer.put(MediaStore.Images.Media.DATA, drawer_name);
        ContentResolver contentResolver = this.getContentResolver();
        query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DATA + " = ?", new String[]{drawer_name}, null);
        if (!query.moveToNext()) {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values_drawer);
        }
        query.close();
    }

    private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static File mPhotoFile;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{

            // Path resolution order: the photo file if it exists, then the returned URI, then the
            // path saved in SpUser. A file URI gives its path directly; other URIs are queried for
            // the DATA column.
            if (resultCode == RESULT_OK) {
                if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                    String path = null;
                    if(mPhotoFile != null && mPhotoFile.exists()){
                        path = mPhotoFile.getAbsolutePath();
                    }else if(data != null){
                        Uri uri = data.getData();
                        if (uri != null) {
                            if ("file".equals(uri.getScheme())) {
                                path = uri.getPath();
                            } else {
                                Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                                if (c != null) {
                                    if (c.moveToFirst()) {
                                        path = c.getString(0);
                                    }
                                    c.close();
                                }
                            }
                        }
                    }else if(data == null){
                        path = SpUser.getPhotoPath();
                    }
                    // Also covers a returned URI that gave no path.
                    if (path == null) {
                        path = SpUser.getPhotoPath();
                    }
                    // With no path at all, no MediaStore row is written, but ClipHeadIconActivity
                    // is still started.
                    if (path != null) {
                        savePicToDB(path);
                    }
                    Intent intent = new Intent(this, ClipHeadIconActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imguri", path);
                    bundle.putString("from", "camera");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing here means Back from the cropping screen does not return to this
                    // album.
                    finish();
                }

            }
        }catch (Exception e){
            // Any failure during result handling is only logged; the activity stays open.
            Log.e("mmm", "e.getMessage = " + e.getMessage());
        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make "IMG" literal, so names take the form IMG_yyyyMMdd_HHmmss.jpg in the
        // default time zone. Two photos taken within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * A new adapter is built on every call. mImgDir and mImgs must already be set.
     */
    private void setmGridViewAdapter() {
        mAdapter = new AlbumAdapter(getApplicationContext(), mImgs,
                R.layout.list_album_item, mImgDir.getAbsolutePath(),
                this, isFirstPage);
        mGridView.setAdapter(mAdapter);
        // The grid uses three stretched columns with 4 px spacing each way.
        mGridView.setNumColumns(3);
        mGridView.setClipToPadding(true);
        mGridView.setVerticalSpacing(4);
        mGridView.setHorizontalSpacing(4);
        mGridView.setCacheColorHint(this.getResources().getColor(R.color.share_limit_gray));
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setClipChildren(true);
        mGridView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Both camera views start the same camera flow; clicks on any other view are ignored.
        int id = v.getId();
        switch (id){
            case R.id.selected_avatar_camera:
                startCamera();
                break;
            case R.id.imageCameraView:
                startCamera();
                break;
         }
    }
}
