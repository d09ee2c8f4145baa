/*
 * Shows whether the device is on Wi-Fi. When it is, it displays the address and network name and
 * starts a NanoHTTPServer that is handed this screen's handler. Every UI change goes through
 * mHandler: initView posts MSG_SHOW_IP, and handling that message fills in the connected UI and
 * starts the server. After that, the handler accepts the file name and size, running byte counts
 * and a completion message that carries the saved path. mFontFileSize, mFontFileName and
 * mCurrentTransportSize hold that upload state between messages, and onDestroy stops the server if
 * one was started.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.utils.FontUtil;
import com.evrovan.reader.doggy.utils.nano.NanoHTTPServer;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@Route(path = "/app/font_wifi_transport")
public class FontWiFiTransportActivity extends BaseActivity {
    private ImageView mBack;
    private ImageView mWiFiIcon;
    private TextView mWiFiState;
    private TextView mWiFiName;
    private TextView mTransportNotice;
    private ProgressBar mWiFiProgressBar;
    private TextView mFontName;
    private TextView mTransportPercent;
    private TextView mWiFiConnectedText;
    private TextView mTransportIp;

    private NanoHTTPServer mNanoHTTPServer;

    /**
     * Codes 5 and 6 go through the same switch as the public codes below, so all six values must
     * stay distinct.
     */
    private static final int MSG_SHOW_EBOOK_DECODE = 5;
    private static final int MSG_HIDE_LOADING_VIEW = 6;
    private FrameLayout mLoadingView;

    private static final int STATUS_OK = 0;
    public static final int MSG_SHOW_IP = 1;
    public static final int MSG_FONT_FILE_SIZE = 2;
    public static final int MSG_UPDATE_TRANSPORT_PERCENT = 3;
    public static final int MSG_TRANSPORT_OK = 4;
    /**
     * Total size from MSG_FONT_FILE_SIZE. It stays zero until that message arrives, and
     * updateProgressbarUI shows 0% in that case.
     */
    private int mFontFileSize;
    private String mFontFileName;
    /**
     * Latest byte count, set from MSG_UPDATE_TRANSPORT_PERCENT and forced to the total on
     * MSG_TRANSPORT_OK.
     */
    private int mCurrentTransportSize;

    /**
     * Created on the first progress update and reused for later ones.
     */
    DecimalFormat df;


    @Override
    protected int getContentId() {
        return R.layout.font_wifi_transport;
    }


    /**
     * Runs FontUtil.copyFontHtmlToSdcard on a separate thread and only logs its result. initView
     * does not wait for it, so the server can be started before the copy has finished.
     */
    private void checkHtmlFileIsOk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("@@@", "" + FontUtil.copyFontHtmlToSdcard());
            }
        }).start();
    }

    @Override
    public void initView() {
        mWiFiIcon = findViewById(R.id.font_wifi_transport_wifi_icon);
        mWiFiState = findViewById(R.id.font_wifi_transport_wifi_state);
        mWiFiName = findViewById(R.id.font_wifi_transport_wifi_host);
        mTransportNotice = findViewById(R.id.font_wifi_transport_notice);
        mWiFiProgressBar = findViewById(R.id.font_wifi_transport_progress_bar);
        mFontName = findViewById(R.id.font_wifi_transport_font_name);
        mTransportPercent = findViewById(R.id.font_wifi_transport_percent);
        mWiFiConnectedText = findViewById(R.id.font_wifi_transport_connected_text);
        mTransportIp = findViewById(R.id.font_wifi_transport_ip);
        mLoadingView = findViewById(R.id.font_wifi_transport_loading_view);
        checkHtmlFileIsOk();

        // The server is started only on Wi-Fi. Otherwise the screen switches to its no-connection
        // state and nothing further is set up.
        boolean isWifi = NetworkUtil.isWifiConnected(this);
        if (isWifi) {
            String ip = NetworkUtil.getWiFiIpAddress(getApplication());
            Bundle bundle = new Bundle();
            bundle.putString("ip", ip);
            String ssid = NetworkUtil.getWiFiIpSSID(getApplication());
            bundle.putString("ssid", ssid);
            // Posting the message instead of calling directly defers the UI update and the server
            // start to a later turn of the main loop.
            Message wifiConneted = new Message();
            wifiConneted.what = MSG_SHOW_IP;
            wifiConneted.setData(bundle);
            mHandler.sendMessage(wifiConneted);
        } else {
            updateWiFiUnconnectedUI();
        }
    }

    private void updateWiFiUnconnectedUI() {
        mWiFiIcon.setImageResource(R.drawable.recommend_book_no_wifi);
        mWiFiState.setText(R.string.font_wifi_transport_unconnected);
        mWiFiName.setVisibility(View.GONE);
        mTransportNotice.setText(R.string.font_wifi_transport_uncontected_notice);
        mFontName.setVisibility(View.GONE);
        mTransportPercent.setVisibility(View.GONE);
        mWiFiConnectedText.setVisibility(View.INVISIBLE);
        mTransportIp.setText(R.string.font_wifi_transport_uncontected_text);
    }

    /**
     * The address text is formatted with the IP and the number 8000 as arguments, and the network
     * line with the SSID.
     */
    private void updateWiFiConntectedUI(String ip, String ssid) {
        mTransportIp.setText(String.format(getString(R.string.ip),
                ip, 8000));
        mWiFiName.setText(String.format(getString(R.string.connect_ip), ssid));
    }

    /**
     * Example: 1,000 of 4,000 bytes gives 0.25. The ##% pattern formats it as 25% because percent
     * formatting multiplies by 100, and the bar receives 25. A zero total yields 0 instead of a
     * division by zero.
     */
    private void updateProgressbarUI() {
        if (df == null) {
            df = (DecimalFormat) NumberFormat.getPercentInstance();
        }
        df.applyPattern("##%");
        float percent = mFontFileSize == 0 ? 0 : mCurrentTransportSize * 1.0f / mFontFileSize;
        String percentS = df.format(percent);
        float progress = mFontFileSize == 0 ? 0 : mCurrentTransportSize * 1.0f / mFontFileSize;
        mWiFiProgressBar.setProgress((int) (progress * 100));
        mTransportPercent.setText(percentS);
    }

    private void updateFontName() {
        mFontName.setText(mFontFileName);
    }


    /**
     * An empty path shows the failure toast. A non-empty path shows the success toast only when
     * FontManager accepts it as a font file, and otherwise shows nothing.
     */
    private void processTransportFile(String fontFilePath) {
        if (TextUtils.isEmpty(fontFilePath)) {
            ToastUtils.show(this, getString(R.string.upload_failed));
            return;
        }

        if (FontManager.isFontFile(fontFilePath)) {
            ToastUtils.show(this, getString(R.string.upload_succeed));
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // There is no break here, so after the toast the loading view is hidden too.
                // msg.obj must be non-null for toString.
                case MSG_SHOW_EBOOK_DECODE:
                    ToastUtils.show(getContext(), msg.obj.toString());
                case MSG_HIDE_LOADING_VIEW:
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_IP:
                    Bundle bundle = msg.getData();
                    String ip = bundle.getString("ip");
                    String ssid = bundle.getString("ssid");
                    updateWiFiConntectedUI(ip, ssid);
                    // The server is obtained and started only here, after the connected UI is
                    // filled in. The same handler is passed so that its later messages land in
                    // this switch.
                    mNanoHTTPServer = NanoHTTPServer.getInstance();
                    mNanoHTTPServer.setHandler(mHandler);
                    mNanoHTTPServer.start();
                    break;
                case MSG_FONT_FILE_SIZE:
                    // arg1 carries the total size and obj carries the file name shown above the
                    // bar.
                    mFontFileSize = msg.arg1;
                    mFontFileName = (String) msg.obj;
                    updateFontName();
                    break;
                case MSG_UPDATE_TRANSPORT_PERCENT:
                    mCurrentTransportSize = msg.arg1;
                    updateProgressbarUI();
                    break;
                case MSG_TRANSPORT_OK:
                    // Setting the count to the total forces the display to 100%, for example 4,000
                    // of 4,000.
                    mCurrentTransportSize = mFontFileSize;
                    updateProgressbarUI();
                    String fontFilePath = (String) msg.obj;
                    processTransportFile(fontFilePath);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when Wi-Fi was off and MSG_SHOW_IP never ran, and then there is nothing to
        // stop.
        if (mNanoHTTPServer != null) {
            mNanoHTTPServer.stop();
        }
    }

}
