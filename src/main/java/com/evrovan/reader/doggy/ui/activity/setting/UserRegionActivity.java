/*
 * Shows a fixed list of regions in a single-choice list and returns the chosen name to the caller
 * as the "region" extra. The region passed in under the same key is matched against the list to
 * pick the highlighted row, which RegionAdapter draws. Tapping a row records its text and then
 * goes through onBackPressed. A tap, the back key and the title bar's left button therefore all
 * return RESULT_OK with whatever selectedRegion holds at that moment, which may be the unchanged
 * incoming value or null.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.adapter.RegionAdapter;

import java.util.Arrays;
import java.util.List;

@Route(path = "/app/user_region")
public class UserRegionActivity extends BaseActivity {

    /**
     * Built once in initView from a fixed string; searchSelectedPos scans it.
     */
    private List<String> regionList;
    private RegionAdapter adapter;
    private String selectedRegion;
    /**
     * Index of the highlighted row, or -1 when the incoming region is not in the list.
     */
    private int selectPos = 0;

    @BindView(R.id.title_bar_region)
    TitleBar mToolbar;

    @BindView(R.id.user_region_list)
    ListView regionListView;

    @Override
    protected int getContentId() {
        return R.layout.activity_user_region;
    }

    @Override
    protected void initView() {
        mToolbar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.putExtra("region", selectedRegion);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        regionListView = findViewById(R.id.user_region_list);
        regionListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Splitting on the full-width comma yields the row labels. Arrays.asList returns a
        // fixed-size list, so rows cannot be added to it later.
        regionList = Arrays.asList(("北京市，天津市，重庆市，上海市，河北省，山西省，辽宁省，吉林省，黑龙江省，江苏省，浙江省，安徽省，" +
                "福建省，江西省，山东省，河南省，湖北省，湖南省，广东省，海南省，四川省，贵州省，云南省，陕西省，" +
                "甘肃省，青海省，台湾省，内蒙古自治区，广西壮族自治区，西藏自治区，宁夏回族自治区，新疆维吾尔自治区，" +
                "香港特别行政区，澳门特别行政区").split("，"));
        selectedRegion = getIntent().getStringExtra("region");
        // For example, an incoming region equal to the third label gives 2, while null or an
        // unknown name gives -1.
        selectPos = searchSelectedPos(selectedRegion);
        adapter = new RegionAdapter(this, regionList);
        regionListView.setAdapter(adapter);
        // When nothing matches, -1 is passed straight to the adapter; only the scroll below is
        // guarded.
        adapter.setSelectedPos(selectPos);
        if (selectPos >= 0) {
            // Scrolls the list to bring the preselected row into view.
            regionListView.setSelection(selectPos);
        }
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the label from the clicked row view, which must be a TextView; any other
                // row layout would throw ClassCastException here.
                selectedRegion = ((TextView)view).getText().toString();
                adapter.setSelectedPos(position);
                adapter.notifyDataSetChanged();
                onBackPressed();
            }
        });
    }

    /**
     * Linear scan that calls equals on the list items, so a null region matches nothing and the
     * method returns -1.
     */
    private int searchSelectedPos(String region) {
        for (int i=0;i<regionList.size();i++) {
            if (regionList.get(i).equals(region)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // Always reports RESULT_OK, even when no row was tapped; selectedRegion may then be the
        // original value or null.
        intent.putExtra("region", selectedRegion);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
}
