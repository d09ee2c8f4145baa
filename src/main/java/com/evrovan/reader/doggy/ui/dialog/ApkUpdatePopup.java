/*
 * Full-screen popup offering an app update described by a VersionBean. The constructor first
 * checks whether the APK for the offered version code is already in the version directory,
 * recording its path. It then fills the views: either a "download finished" title with an install
 * button, or a prompt with a download button, plus the HTML description. For forced updates the
 * close button is hidden. The main button installs the stored file when present; otherwise it logs
 * a Wi-Fi or non-Wi-Fi event and starts a download. Either way the popup closes.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.booklib.PathUtil;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.PackageUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.VersionBean;
import com.evrovan.reader.doggy.model.VersionData;
import com.evrovan.reader.doggy.utils.CheckUpdateUtil;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

public class ApkUpdatePopup extends BasePopupWindow implements View.OnClickListener{
    private View popupView;
    private VersionBean versionBean;
    private Button btnInstall;
    private ImageView ivClose;
    private TextView tvTitle,tvSubTitle;
    /**
     * Absolute path of the expected APK. isApkExisted sets it whenever version data exists, even
     * if the file is missing.
     */
    private String updateApkFileAbsolutePath="";
    private boolean isApkExisted=false;



    public ApkUpdatePopup(Context context, VersionBean versionBean) {
        super(context);
        this.versionBean = versionBean;
        // Must run before initView, which uses the result to choose the title and button text.
        isApkExisted = isApkExisted(versionBean);

        setPopupWindowFullScreen(true);
        initView(isApkExisted);
    }


    private void initView(boolean isApkExisted){
        // popupView is assigned in onCreatePopupView; while it is still null, no views are bound
        // and no listeners are set.
        if(popupView!=null){
            btnInstall = (Button) findViewById(R.id.version_update_install_btn);
            ivClose = (ImageView) findViewById(R.id.version_update_cancel_btn);
            tvTitle = (TextView) findViewById(R.id.version_update_notice_txt);
            tvSubTitle = (TextView) findViewById(R.id.version_update_content);
            btnInstall.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            // 判断apk是否存在
            String html ;
            if(isApkExisted ){
                html = ("<html><body><p><font color=\"#d23a17\">" + "温馨提示："
                        + "</p><p><font color=\"#3b3b3b\">" + "新版本已经下载完成"
                        + "</p></body></html>");
                btnInstall.setText(R.string.install);
            }else{
                html = ("<html><body><p><font color=\"#d23a17\">" + "温馨提示："
                        + "</p><p><font color=\"#3b3b3b\">" + "有新版本了快来更新吧"
                        + "</p></body></html>");
                btnInstall.setText(R.string.download);
            }
            tvTitle.setText(Html.fromHtml(html));
            // Without version data the description keeps its layout text and the close button
            // stays visible.
            if(versionBean.getData()!=null){
                if(!Empty.check(versionBean.getData().getDescription())){
                    tvSubTitle.setText(Html.fromHtml(versionBean.getData().getDescription()));
                }
                if(versionBean.getData().getForceUpdate()){
                    ivClose.setVisibility(View.GONE);
                }
            }

        }
    }

    private boolean isApkExisted(VersionBean versionBean){
        boolean isApkExisted = false;
        if(versionBean!=null && versionBean.getData()!=null){
            VersionData vData = versionBean.getData();
            String apkFileName = CheckUpdateUtil.getApkFileName(vData.getVersionCode());
            // The file name is derived only from the version code, so a file left by an earlier
            // download of the same version counts as present.
            updateApkFileAbsolutePath = PathUtil.getVersionDirPath() + apkFileName;
            File tempFile = new File(updateApkFileAbsolutePath);
            if (tempFile.exists()) {
                isApkExisted = true;
            }
        }
        return isApkExisted;

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.version_update_install_btn:
                // isApkExisted reflects the file as checked at construction, not at the moment of
                // the click.
                if (isApkExisted && !TextUtils.isEmpty(updateApkFileAbsolutePath)) {
                    PackageUtil.installApk(updateApkFileAbsolutePath, getContext());
                } else {
                    if (NetworkUtil.isWifiConnected(getContext())) {
                        BQLogAgent.onEvent("js_10_1_1");
                    } else {
                        BQLogAgent.onEvent("js_10_1_0");
                    }
                    CheckUpdateUtil.downloadNewApk(versionBean);
                }
                dismiss();
            break;
            case R.id.version_update_cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        // Only a show animation is defined here; initAnimaView returns null.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        // Taps on this view dismiss the popup, so the view must exist in popup_update_apk.
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_update_apk, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

}
