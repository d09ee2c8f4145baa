/*
 * Lists the reader's fonts, lets the user pick one as the book font, and offers an edit mode where
 * fonts are marked for deletion. initData takes the list from FontManager and drops entries whose
 * file is gone, initView gives that list to the adapter, and each onResume rescans the fonts
 * directory to add newly imported fonts. isDeleteState decides whether a tap sets the font or
 * marks it, and which bottom bar is shown. Marked fonts sit in mDeleteList until a confirmed
 * delete removes them from FontManager and the list.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.booklib.book.page.view.menu.FontManager.FontInfo;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.adapter.BaseListAdapter;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.FilenameUtils;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.adapter.FontChooseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/app/font_setting")
public class FontChooseActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.font_choose_topbar)
    TitleBar titleBar;
    @BindView(R.id.font_list)
    RecyclerView mFontListView;
    @BindView(R.id.wifi_transport_font)
    RelativeLayout mWifiTransportFont;
    @BindView(R.id.import_local_font)
    RelativeLayout mImportLocalFont;
    @BindView(R.id.font_delete_view)
    RelativeLayout mDeleteFontView;
    @BindView(R.id.font_delete)
    TextView tvDelete;
    @BindView(R.id.font_delete_cancel)
    TextView tvCancel;
    private FontChooseAdapter mAdapter;
    private List<FontInfo> mFontInfoList;
    /**
     * Maps a list position to the font at that position. Every confirmed delete ends in
     * finishEdit, which empties this map, so no position outlives the removal that shifts the
     * list.
     */
    private HashMap<Integer, FontInfo> mDeleteList = new HashMap<>();
    private boolean isDeleteState = false;

    @Override
    protected int getContentId() {
        return R.layout.font_choose_layout;
    }

    @Override
    protected void initView() {
        // Starts edit mode when idle and ends it when already editing; the analytics event is
        // logged only on entry.
        titleBar.setRightListener(new TitleBar.RightClickListener() {
            @Override
            public void onClick() {
                if (isDeleteState){
                    finishEdit();
                }else {
                    BQLogAgent.onEvent("js_16_10_0");
                    enterEditStatus();
                }
            }
        });
        mWifiTransportFont.setOnClickListener(this);
        mImportLocalFont.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mFontListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FontChooseAdapter();
        mAdapter.setDeleteStatus(false);
        mAdapter.addItems(mFontInfoList);
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The "系统默认" entry can never be marked; in edit mode a tap on it does nothing. A
                // tap on a marked font removes its position and a tap on an unmarked one adds it,
                // so two taps restore the start. The adapter's row mark toggles alongside, and the
                // delete button is relabelled with the new count.
                if(isDeleteState && !mFontInfoList.get(pos).getName().equals("系统默认")) {
                    if (mDeleteList.containsValue(mFontInfoList.get(pos))) {
                        mDeleteList.remove(pos);
                    } else {
                        mDeleteList.put(pos, mFontInfoList.get(pos));
                    }
                    mAdapter.select(pos);
                    updateDeleteButtonUI();
                } else if (!isDeleteState){
                    setFont(pos);
                }

            }
        });
        mFontListView.setAdapter(mAdapter);
    }

    /**
     * Saves the chosen font's name in BookConfig, then redraws every row against the new setting.
     */
    private void setFont(int pos) {
        BookConfig.setFont(mFontInfoList.get(pos).getName());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        mFontInfoList = new ArrayList<>();
        mFontInfoList = FontManager.getInstance().getFontList();

        //过滤已删除数据
        for (Iterator<FontInfo> it = mFontInfoList.iterator(); it.hasNext();) {
            FontInfo x = it.next();
            // The default entry is kept without a file check; any other entry stays only if
            // FileUtil finds a file at its path.
            if (!"系统默认".equals(x.getName()) && !FileUtil.isFileExist(x.getPath())) {
                it.remove();
            }
        }
    }

    /**
     * Each file becomes a FontInfo named by its file name without extension ("Song.ttf" gives
     * "Song"), with its formatted size and absolute path. Every file goes to FontManager.addFont,
     * but only names not yet in mFontInfoList are appended, so repeated resumes add no duplicate
     * rows. A null directory listing leaves both list and adapter untouched.
     */
    private void reloadFont() {
        File[] fontFiles = FileUtil.getFilesInDirectory(PathUtil.getFontsDirPath());
        if (fontFiles != null){
            for (File item : fontFiles){
                String name = FilenameUtils.getBaseName(item.getName());
                FontInfo fontInfo = new FontInfo(name, "", FileUtil.formatFileSize(item), 0);
                fontInfo.setPath(item.getAbsolutePath());
                FontManager.getInstance().addFont(fontInfo);
                if (!contain(fontInfo)){
                    mFontInfoList.add(fontInfo);
                }
            }
            mAdapter.refreshItems(mFontInfoList);
        }
    }

    /**
     * Compares by name only, so a file whose base name matches an existing entry counts as
     * present; an empty list contains nothing.
     */
    private boolean contain(FontInfo fontInfo) {
        if (!CollectionUtil.isEmpty(mFontInfoList)) {
            for (FontInfo info : mFontInfoList) {
                if (info.getName().equals(fontInfo.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadFont();
    }

    /**
     * Dispatches the four controls registered in initView by view id; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.wifi_transport_font:
                goToWiFiTransportFontActivity();
                break;
            case R.id.import_local_font:
                goToLocalBrowseFontActivity();
                break;
            case R.id.font_delete:
                deleteFonts();
                break;
            case R.id.font_delete_cancel:
                finishEdit();
                break;
            default:
                break;
        }
    }
    private void goToWiFiTransportFontActivity() {
        BQLogAgent.onEvent("js_16_10_1");
        ARouter.getInstance().build("/app/font_wifi_transport").navigation();
    }

    private void goToLocalBrowseFontActivity() {
        BQLogAgent.onEvent("js_16_10_2");
        ARouter.getInstance().build("/app/font_local_transport").navigation();
    }
    private void deleteFonts(){
        if (mDeleteList.isEmpty()) {
            ToastUtils.show(this, "请选择要删除的字体");
        }else {
            showLogoutDialog();
        }
    }
    private void showLogoutDialog(){
        new AlertDialog.Builder(this).setTitle("删除字体").
                setMessage("你确定要删除所选字体吗？").
                setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For each marked font, the name is recorded, FontManager deletes it, and
                        // every list entry with that name is removed. The adapter refreshes after
                        // each font. The toast then joins the names with ", " in the map's
                        // iteration order, so names A and B end the message with "A, B".
                        List<String> deletedNames = new ArrayList<>();
                        for (Map.Entry<Integer, FontInfo> entry : mDeleteList.entrySet()) {
                            deletedNames.add(entry.getValue().getName());
                            FontManager.getInstance().deleteFont(entry.getValue().getName());
                            for (Iterator<FontInfo> it = mFontInfoList.iterator(); it.hasNext();) {
                                FontInfo x = it.next();
                                if (entry.getValue().getName().equals(x.getName())){
                                    it.remove();
                                }
                            }
                            mAdapter.refreshItems(mFontInfoList);
                        }
                        ToastUtils.show(getContext(), "删除字体" + TextUtils.join(", ", deletedNames));
                        finishEdit();
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }


    private void enterEditStatus(){
        isDeleteState = true;
        titleBar.setRightText(getString(R.string.complete));
        updateBottomUI();
        mAdapter.setDeleteStatus(true);
    }

    private void updateBottomUI(){
        if (isDeleteState){
            mWifiTransportFont.setVisibility(View.GONE);
            mImportLocalFont.setVisibility(View.GONE);
            mDeleteFontView.setVisibility(View.VISIBLE);
        }else {
            mWifiTransportFont.setVisibility(View.VISIBLE);
            mImportLocalFont.setVisibility(View.VISIBLE);
            mDeleteFontView.setVisibility(View.GONE);
        }
    }

    /**
     * The map is cleared before updateDeleteButtonUI so the button falls back to its plain label
     * and dark color; selectNone removes the adapter's row marks to match.
     */
    private void finishEdit() {
        isDeleteState = false;
        titleBar.setRightText(getString(R.string.edit));
        clearDeleteList();
        updateBottomUI();
        updateDeleteButtonUI();
        mAdapter.setDeleteStatus(false);
        mAdapter.selectNone();
    }

    /**
     * With marked fonts, the count is filled into the delele_choosed format, so 3 marked fonts put
     * 3 into that text, and the color turns red; otherwise the plain delete text shows in dark
     * gray.
     */
    private void updateDeleteButtonUI() {
        if (mDeleteList != null && !mDeleteList.isEmpty()) {
            tvDelete.setText(String.format(getString(R.string.delele_choosed), mDeleteList.size()));
            tvDelete.setTextColor(Color.parseColor("#ee5048"));
        } else {
            tvDelete.setText(R.string.delete);
            tvDelete.setTextColor(Color.parseColor("#3a3a3a"));
        }
    }

    private void clearDeleteList() {
        if (mDeleteList != null) {
            mDeleteList.clear();
        }
    }
}
