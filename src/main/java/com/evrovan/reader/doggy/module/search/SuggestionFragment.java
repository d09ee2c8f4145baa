package com.evrovan.reader.doggy.module.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.reader.doggy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索提示列表; 点击提示词即搜索
 */
public class SuggestionFragment extends BaseFragment {

    private List<String> data = new ArrayList<>();
    private SearchSuggestionAdapter adapter;

    public static SuggestionFragment newInstance() {
        return new SuggestionFragment();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_suggestion;
    }

    @Override
    protected void initView() {
        ListView listView = getView().findViewById(R.id.suggestion_list);
        adapter = new SearchSuggestionAdapter(getActivity());
        adapter.setData(data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SearchActivity) getActivity()).updateQuery(data.get(position));
            }
        });
    }

    /**
     * May come before the view is created; the list is shown once it is.
     */
    public void setData(List<String> list) {
        data = new ArrayList<>(list);
        if (adapter != null) {
            adapter.setData(data);
        }
    }
}
