package com.evrovan.reader.doggy.module.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.HotWordDataResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索和搜索历史: 历史按queryKey存在本地, 最近的在前; 点击词条即搜索
 */
public class HotFragment extends BaseFragment {

    private static final String PREFS = "search_history";

    private String queryKey;
    private List<String> history;
    private SearchSuggestionAdapter hotAdapter;
    private SearchSuggestionAdapter historyAdapter;
    private View historyLayout;

    public static HotFragment newInstance(String queryKey) {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query_key", queryKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void initData() {
        queryKey = getArguments().getString("query_key");
        history = loadHistory();
    }

    @Override
    protected void initView() {
        View view = getView();
        historyLayout = view.findViewById(R.id.history_layout);
        GridView hotGrid = view.findViewById(R.id.hot_word_grid);
        ListView historyList = view.findViewById(R.id.history_list);
        hotAdapter = new SearchSuggestionAdapter(getActivity());
        historyAdapter = new SearchSuggestionAdapter(getActivity());
        historyAdapter.setDeleteBtnEnable(true);
        hotGrid.setAdapter(hotAdapter);
        historyList.setAdapter(historyAdapter);
        AdapterView.OnItemClickListener search = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((SearchActivity) getActivity()).updateQuery((String) parent.getItemAtPosition(position));
            }
        };
        hotGrid.setOnItemClickListener(search);
        historyList.setOnItemClickListener(search);
        historyAdapter.setOnItemDeleteListener(new SearchSuggestionAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(String str) {
                history.remove(str);
                saveHistory();
            }
        });
        view.findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.clear();
                saveHistory();
            }
        });
        showHistory();
    }

    @Override
    protected void processLogic() {
        KHostApi.getService().getHotwords()
                .compose(XApi.<HotWordDataResult>getFlowableScheduler())
                .subscribe(new ApiSubscriber<HotWordDataResult>() {
                    @Override
                    protected void onSuccess(HotWordDataResult result) {
                        if (hotAdapter != null && !CollectionUtil.isEmpty(result.getHotwords())) {
                            hotAdapter.setData(result.getHotwords());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                    }
                });
    }

    /**
     * 记入搜索历史, 已有的词移到最前
     */
    public void addQueryList(String query) {
        history.remove(query);
        history.add(0, query);
        saveHistory();
    }

    private List<String> loadHistory() {
        String json = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(queryKey, null);
        List<String> list = json == null ? null : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    private void saveHistory() {
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(queryKey, new Gson().toJson(history)).apply();
        showHistory();
    }

    private void showHistory() {
        if (historyAdapter != null) {
            historyAdapter.setData(history);
            historyLayout.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
