package com.evrovan.reader.doggy.ui.activity.local;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.reader.doggy.R;

/**
 * @ClassName LocalBookImportActivity
 * @Description 导入本地书籍主要处理类
 */

@Route(path = "/app/import")
public class LocalBookImportActivity extends BaseActivity {
    FragmentManager fragmentManager;
    IntelligentScanFragment intelligentScanFragment;
    FragmentTransaction fragmentTransaction;

    @Override
    protected int getContentId() {
        return R.layout.activity_local_book_import;
    }

    @Override
    protected void initView() {
        // The scan fragment goes into the local_fragment_content container, without a tag. A
        // fragment already restored into that container is reused instead of adding a new one.
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.local_fragment_content) instanceof IntelligentScanFragment) {
            intelligentScanFragment = (IntelligentScanFragment) fragmentManager.findFragmentById(R.id.local_fragment_content);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        intelligentScanFragment = new IntelligentScanFragment();
        fragmentTransaction.add(R.id.local_fragment_content, intelligentScanFragment);
        fragmentTransaction.commit();
    }
}
