/*
 * Drives a RecyclerView list of reader fonts taken from the FontManager singleton. Each row's
 * state (selected, downloaded, downloading or not downloaded) is kept in an int array that runs
 * parallel to the font list. initData builds both the list and the state array: it drops
 * user-added fonts whose files are gone and repairs a saved selection whose file is missing, and
 * refreshData reruns it. A click on a downloaded row moves the selection and tells the listener. A
 * click on a not-downloaded row starts a FontManager download, whose callbacks update the shared
 * progress value and the row's state and then repaint the list on the main thread.
 */
package com.evrovan.booklib.book.page.view.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.view.menu.FontManager.FontInfo;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;

import java.util.LinkedList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    /**
     * Row states stored per position in mItemStatus; onBindViewHolder picks each row's status
     * text, background and progress from them.
     */
    private static final int STATUS_SELECTED = 1;
    private static final int STATUS_DOWNLOADED = 2;
    private static final int STATUS_DOWNLOADING = 3;
    private static final int STATUS_NOT_DOWNLOAD = 4;

    private List<FontInfo> mData;
    private OnFontSelectedListener mListener;
    private int mSelectedPosition;
    /**
     * Percentage of the running download, shared by whichever row is STATUS_DOWNLOADING; -1 means
     * idle, and onItemClick only starts a new download while it is -1.
     */
    private int mProgress = -1;
    private FontManager mFontManager;
    /**
     * Parallel to mData: mItemStatus[i] belongs to mData.get(i), so initData rebuilds both
     * together.
     */
    private int[] mItemStatus;
    private Context mContext;

    FontAdapter(Context context) {
        mContext = context;
        mFontManager = FontManager.getInstance();
        initData();
    }


    public void setListener(OnFontSelectedListener listener) {
        mListener = listener;
    }

    private void initData() {
        // getFontList hands back a copy, so the removals below change the manager's own list only
        // through deleteFont.
        mData = mFontManager.getFontList();
        mProgress = -1;
        List<FontInfo> removeList = new LinkedList<>();
        for (FontInfo fontInfo : mData) {
            // A font that is not the system font, has no download URL (so it was added from a
            // local file) and whose file no longer exists can't be shown again, so it is dropped.
            if (!fontInfo.isSystem() && TextUtils.isEmpty(fontInfo.getDownloadUrl())
                    && !FileUtil.isFileExist(fontInfo.getPath())) {
                removeList.add(fontInfo);
            }
        }
        // Removal happens after the scan so mData is not changed while it is being iterated.
        for (FontInfo remove : removeList) {
            mData.remove(remove);
            mFontManager.deleteFont(remove.getName());
        }
        // Sized after the removals so each index matches the trimmed mData.
        mItemStatus = new int[mData.size()];
        String font = BookConfig.getFont();
        boolean isDefaultFont = font.equals("系统默认");
        // Example: the saved font is entry 2 and its file exists, so row 2 becomes selected. If
        // its file is missing, row 0 is selected instead, row 2 is marked not downloaded and the
        // saved setting falls back to the system-font name, which is the first entry in
        // FontManager's default list.
        for (int i = 0; i < mData.size(); i++) {
            FontInfo fontInfo = mData.get(i);
            if (font.equals(fontInfo.getName())) {
                if (!isDefaultFont) {
                    if (fontInfo.isExist()) {
                        mItemStatus[i] = STATUS_SELECTED;
                        mSelectedPosition = i;
                    } else {
                        mSelectedPosition = 0;
                        mItemStatus[0] = STATUS_SELECTED;
                        mItemStatus[i] = STATUS_NOT_DOWNLOAD;
                        BookConfig.setFont("系统默认");
                    }
                } else {
                    // The system font has no file, so it is marked selected without an existence
                    // check.
                    mItemStatus[i] = STATUS_SELECTED;
                }
            } else if (!fontInfo.isExist() && !fontInfo.isSystem()) {
                mItemStatus[i] = STATUS_NOT_DOWNLOAD;
            } else {
                mItemStatus[i] = STATUS_DOWNLOADED;
            }
        }
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.reader_menu_text_font_item, parent, false);
        // Keeps a tap from first going to focus, so the click listener fires on the first touch.
        root.setFocusableInTouchMode(false);
        FontHolder holder = new FontHolder(root);
        holder.status = holder.itemView.findViewById(R.id.reader_menu_text_font_status);
        holder.progress = holder.itemView.findViewById(R.id.reader_menu_text_font_progress);
        holder.icon = holder.itemView.findViewById(R.id.reader_menu_text_font_icon);
        holder.name = holder.itemView.findViewById(R.id.reader_menu_text_font_name);
        // The handler reads the holder's position at click time rather than at creation, so a
        // recycled row reports the entry it currently shows.
        root.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }


    final void onItemClick(FontHolder holder, View v) {
        int position = holder.getAdapterPosition();
        FontInfo fontInfo = null;
        // getAdapterPosition can return -1 while a layout update is pending, so out-of-range
        // positions are ignored.
        if (position >= 0 && position < mData.size()) {
            fontInfo = mData.get(position);
        }
        if (fontInfo != null) {
            int itemStatus = mItemStatus[position];
            if (itemStatus == STATUS_DOWNLOADED) {
                // The old selection drops back to downloaded before the tapped row is marked,
                // keeping a single selected row.
                mItemStatus[mSelectedPosition] = STATUS_DOWNLOADED;
                mItemStatus[position] = STATUS_SELECTED;
                mSelectedPosition = position;
                if (mListener != null) {
                    mListener.onSelected(fontInfo);
                    // Logged value is the selected position capped at 6: position 3 logs "3",
                    // position 8 logs "6". Nothing is logged when no listener is set.
                    int value = mSelectedPosition;
                    if (value > 5) {
                        value = 6;
                    }
                    BQLogAgent.onEvent("mj_7_18", String.valueOf(value));
                }
                notifyUpdateView();
            } else if (itemStatus == STATUS_NOT_DOWNLOAD && mProgress == -1) {
                mFontManager.downloadFont(fontInfo, new FontManager.FontDownloadListener() {
                    @Override
                    public void onStart() {
                        ToastUtils.show(mContext, "开始下载");
                        // Setting mProgress to 0 blocks further downloads; no repaint is requested
                        // here, so the row redraws on the first progress report.
                        mProgress = 0;
                        mItemStatus[position] = STATUS_DOWNLOADING;
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Only increases are applied, so reports of 10, 10, 25 cause two repaints.
                        if (mProgress < progress) {
                            mProgress = progress;
                            notifyUpdateView();
                        }
                    }

                    @Override
                    public void onFail() {
                        // Resetting to -1 and back to not downloaded lets the user tap the row to
                        // retry.
                        mProgress = -1;
                        mItemStatus[position] = STATUS_NOT_DOWNLOAD;
                        ToastUtils.show(mContext, "下载失败");
                        notifyUpdateView();
                    }

                    @Override
                    public void onFinish() {
                        mProgress = -1;
                        ToastUtils.show(mContext, "下载完成");
                        mItemStatus[position] = STATUS_DOWNLOADED;
                        notifyUpdateView();
                    }
                });
            }
        }
    }

    private void notifyUpdateView() {
        // Download callbacks may arrive off the main thread, and RecyclerView must be notified on
        // the main thread, so the refresh is posted there.
        ExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        int itemStatus = mItemStatus[position];
        FontInfo fontInfo = mData.get(position);
        // Built-in and downloadable fonts show a drawable chosen by name; fonts added from local
        // files show their name as text.
        if (fontInfo.isSystem() || !TextUtils.isEmpty(fontInfo.getDownloadUrl())) {
            int fontIcon = getFontIcon(fontInfo.getName());
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(fontIcon);
            holder.name.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(fontInfo.getName());
        }
        // Cleared first because a recycled holder may still show another row's progress.
        holder.progress.setProgress(0);
        if (itemStatus == STATUS_SELECTED) {
            holder.itemView.setSelected(true);
            holder.status.setText("");
            holder.status.setBackgroundResource(R.drawable.reader_menu_text_font_selected);
        } else {
            holder.itemView.setSelected(false);
            // The size is the default text, replaced below for downloaded and downloading rows.
            holder.status.setText(fontInfo.getSize());
            holder.status.setBackgroundResource(R.drawable.transparent);
            if (itemStatus == STATUS_DOWNLOADED) {
                holder.status.setText("已下载");
            } else if (itemStatus == STATUS_NOT_DOWNLOAD) {
                holder.status.setText(fontInfo.getSize());
            } else if (itemStatus == STATUS_DOWNLOADING) {
                holder.progress.setProgress(mProgress);
                holder.status.setText(mContext.getString(R.string.reader_menu_progress_text, mProgress));
            }
        }
    }

    private int getFontIcon(String name) {
        // Any name not listed, such as a font added from a local file, falls back to the
        // system-font drawable.
        return "系统默认".equals(name) ?
                R.drawable.reader_menu_text_font_system
                : "思源黑体".equals(name) ?
                R.drawable.reader_menu_text_font_heiti
                : "方正准圆".equals(name) ?
                R.drawable.reader_menu_text_font_zhunyuan
                : "方正喵呜".equals(name) ?
                R.drawable.reader_menu_text_font_miaowu
                : "方正新楷".equals(name) ?
                R.drawable.reader_menu_text_font_xinkai
                : "方正宋三".equals(name) ?
                R.drawable.reader_menu_text_font_songsan
                : R.drawable.reader_menu_text_font_system;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Calls notifyDataSetChanged directly rather than posting it, so it must be called on the main
     * thread.
     */
    public void refreshData() {
        initData();
        notifyDataSetChanged();
    }

    public interface OnFontSelectedListener {
        void onSelected(FontInfo font);
    }

    /**
     * Child views are looked up once in onCreateViewHolder and kept here for every later bind.
     */
    static class FontHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView status;
        TextView name;
        ProgressBar progress;

        FontHolder(View itemView) {
            super(itemView);
        }
    }
}
