package com.evrovan.reader.doggy.ui.view.avatar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.ui.activity.setting.ClipHeadIconActivity;

import java.io.File;
import java.util.List;

/**
 * The pictures of one album folder. On the first page the first cell is the camera; a picture
 * opens the crop screen.
 */
public class AlbumAdapter extends BaseAdapter {

    public interface TakeCameraListener {
        void onCameraClick();
    }

    private final Context context;
    private final List<String> names;
    private final int itemLayout;
    private final String dirPath;
    private TakeCameraListener cameraListener;
    private final boolean isFirstPage;

    public AlbumAdapter(Context context, List<String> names, int itemLayout, String dirPath,
                        TakeCameraListener cameraListener, boolean isFirstPage) {
        this.context = context;
        this.names = names;
        this.itemLayout = itemLayout;
        this.dirPath = dirPath;
        this.cameraListener = cameraListener;
        this.isFirstPage = isFirstPage;
    }

    public void setCameraClickListener(TakeCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    @Override
    public int getCount() {
        return names.size() + (isFirstPage ? 1 : 0);
    }

    /**
     * The picture's file name, null for the camera cell.
     */
    @Override
    public String getItem(int position) {
        if (isFirstPage) {
            return position == 0 ? null : names.get(position - 1);
        }
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.album_item_image);
        final String name = getItem(position);
        if (name == null) {
            image.setImageResource(R.drawable.album_camera);
            image.setScaleType(ImageView.ScaleType.CENTER);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraListener != null) {
                        cameraListener.onCameraClick();
                    }
                }
            });
            return convertView;
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderManager.getImageLoader(context).displayImage(dirPath + File.separator + name, image);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the context is the application's, so the screen opens in a new task
                Intent intent = new Intent(context, ClipHeadIconActivity.class);
                intent.putExtra("imguri", dirPath + File.separator + name);
                intent.putExtra("from", "album");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
