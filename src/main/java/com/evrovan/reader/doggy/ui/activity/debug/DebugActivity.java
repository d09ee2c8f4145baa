/*
 * Shows a debug screen that lists device and account values as name/value rows in a RecyclerView,
 * and has a button that copies the app database to external storage. initView builds a fixed list
 * of seven ExtensibleData rows, all of type TYPE_SIMPLE_VALUE, and gives it to DebugValueAdapter,
 * which renders each row's value so it can be long-pressed and copied. initView uses mContext,
 * which is set only in getContentId, so getContentId has to run before initView.
 */
package com.evrovan.reader.doggy.ui.activity.debug;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.booklib.StorageUtil;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.passportsdk.util.ToastUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.UserManager;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/debug")
public class DebugActivity extends BaseActivity {

    /**
     * These constants are returned by DebugValueAdapter.getItemViewType and choose the row layout:
     * 1 gives a name/value row and 2 gives a name/switch row.
     */
    public static final int TYPE_SIMPLE_VALUE = 1;
    public static final int TYPE_SIMPLE_SWITCH = 2;

    @Override
    protected int getContentId() {
        // mContext is assigned here rather than in initView, because initView and the click
        // listener read it.
        mContext = this;
        return R.layout.activity_debug;
    }

    RecyclerView recyclerView;
    DebugValueAdapter adapter;
    List<ExtensibleData> dataList;
    Button copyDB;

    Context mContext;

    @Override
    protected void initView() {
        super.initView();
        recyclerView = ((RecyclerView) findViewById(R.id.info_list));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DebugValueAdapter(mContext);
        copyDB = findViewById(R.id.copy_db);
        copyDB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reports that the database was copied to the sdcard; it is shown after
                // copyDataBaseToSD returns.
                StorageUtil.copyDataBaseToSD(mContext);
                ToastUtil.shotToast(mContext,"数据库已拷贝至sdcard");
            }
        });
        // The order of the rows added here is the order shown on screen, from IMEI at the top to
        // the channel id at the bottom.
        dataList = new ArrayList<>();
        dataList.add(new ExtensibleData(TYPE_SIMPLE_VALUE, "IMEI", MobileUtil.getImei()));
        dataList.add(new ExtensibleData(TYPE_SIMPLE_VALUE, "UserId", UserManager.getInstance().getUserId()));
        dataList.add(new ExtensibleData(TYPE_SIMPLE_VALUE, "UmengPush", PushAgent.getInstance(mContext).getRegistrationId()));
        dataList.add(new ExtensibleData(TYPE_SIMPLE_VALUE, "sgid", UserManager.getInstance().getSgid()));
        dataList.add(new ExtensibleData(TYPE_SIMPLE_VALUE, "versionCode", AppUtil.getVersionCode(this)));
        dataList.add(new ExtensibleData(TYPE_SIMPLE_VALUE, "versionName", AppUtil.getVersionName(this)));
        dataList.add(new ExtensibleData(TYPE_SIMPLE_VALUE, "eid", AppUtil.getChannelId(this)));
        // The adapter keeps this list by reference and does not notify the view. Filling it before
        // setAdapter means the first layout already counts all seven rows.
        adapter.setDataList(dataList);


        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

}
