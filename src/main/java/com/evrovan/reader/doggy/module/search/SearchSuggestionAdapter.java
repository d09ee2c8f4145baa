/*
 * Feeds a list of strings to a ListView-style widget, showing either search suggestions or search
 * history. The SuggestionDataResult overload of setData loads suggestions and turns delete buttons
 * off; the List overload loads history and leaves that setting alone. When deletion is on, each
 * row's button reports its string to the registered OnItemDeleteListener, which decides what to
 * remove.
 */
package com.evrovan.reader.doggy.module.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.net.model.SuggestionDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {

    public class ViewHolder {
        public TextView content;
        public ImageView deleteBtn;
    }

    public interface OnItemDeleteListener {

        public void onItemDelete(String str);
    }

    private Context context;
    private List<String> dataList = new ArrayList<>();
    private OnItemDeleteListener listener;
    /**
     * Also serves as the history-mode flag that isHistoryList reports.
     */
    private boolean deleteBtnEnable = false;//是否显示历史搜索列表的delete按钮
    private String keyword;

    public SearchSuggestionAdapter(Context ctx) {
        context = ctx;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener l) {
        this.listener = l;
    }

    /**
     * 设置搜索提示内容
     */
    public void setData(SuggestionDataResult data) {
        dataList.clear();
        // Replaces the whole list with the suggestion array, keeping its order.
        dataList.addAll(Arrays.asList(data.getSuggestion()));
        keyword = data.getSearchquery();
        deleteBtnEnable = false;
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so rows change only on the next setData or rebind.
     */
    public void setDeleteBtnEnable(boolean enable) {
        deleteBtnEnable = enable;
    }

    /**
     * 是否显示了历史搜索列表
     */
    public boolean isHistoryList() {
        return deleteBtnEnable;
    }

    /**
     * 设置历史搜索列表数据
     */
    public void setData(List<String> list) {
        dataList.clear();
        dataList.addAll(list);
        // deleteBtnEnable is not reset, so history rows keep the last value set by
        // setDeleteBtnEnable.
        keyword = "";
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Standard recycling: a new row is inflated only when there is no convertView, and its
        // holder is stored as the tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.content = convertView.findViewById(R.id.item_suggestion_content);
            viewHolder.deleteBtn = convertView.findViewById(R.id.delete_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (deleteBtnEnable) {
            viewHolder.deleteBtn.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a recycled row reports the string at its
            // current position.
            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemDelete(dataList.get(position));
                    }
                }
            });
        } else {
            viewHolder.deleteBtn.setVisibility(View.GONE);
        }

        viewHolder.content.setText(dataList.get(position));

        return convertView;
    }
}
