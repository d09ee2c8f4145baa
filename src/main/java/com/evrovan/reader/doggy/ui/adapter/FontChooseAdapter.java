/*
 * List adapter for font entries that adds a delete mode in which rows can be marked. Marks are
 * stored as a set of row positions. Each bind pushes the delete flag into the holder and, in
 * delete mode, also that row's marked state, before the base bind runs.
 */
package com.evrovan.reader.doggy.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.commonlib.base.adapter.BaseListAdapter;
import com.evrovan.commonlib.base.adapter.BaseViewHolder;
import com.evrovan.commonlib.base.adapter.IViewHolder;
import com.evrovan.reader.doggy.ui.adapter.viewholder.FontHolder;

import java.util.HashSet;
import java.util.Set;

public class FontChooseAdapter extends BaseListAdapter<FontManager.FontInfo>{

    @Override
    protected IViewHolder<FontManager.FontInfo> createViewHolder(int viewType) {
        return new FontHolder();
    }

    /**
     * Holds positions, not fonts, so a mark stays with its index if the list changes.
     */
    private Set<Integer> selectList = new HashSet<>();
    private boolean isDeleteStatus;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IViewHolder iHolder = ((BaseViewHolder)holder).holder;
        FontHolder h = (FontHolder) iHolder;
        h.setDel(isDeleteStatus);
        if(isDeleteStatus){
            if(selectList.contains(position)){
                h.setSelect(true);
            }else{
                h.setSelect(false);
            }
        }
        // The flags are set before the base bind, so they are already in place when the item is
        // bound.
        super.onBindViewHolder(holder,position);
    }

    public void setDeleteStatus(boolean isDeleteStatus) {
        this.isDeleteStatus = isDeleteStatus;
        notifyDataSetChanged();
    }

    public void select(int position){
        if(selectList.contains(position)){
            // Toggles the mark: a marked position is unmarked; the int is boxed, so this removes
            // the value rather than an index.
            selectList.remove(position);
        }else{
            selectList.add(position);
        }
        notifyDataSetChanged();
    }
    /**
     * Clears the marks without a refresh, so rows show the change only on their next bind.
     */
    public void selectNone(){
        if(selectList!=null){
            selectList.clear();
        }
    }
}
