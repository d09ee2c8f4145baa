/*
 * Generic list adapter base that keeps its rows in one list and builds each row from a layout
 * resource plus a holder class created by reflection. The list may be null; getCount then reports
 * 0, and every add method first creates an empty list. The add and change methods only edit the
 * list and do not refresh the view, while updateData swaps the list and calls
 * notifyDataSetChanged. getView inflates a view and creates its holder only when no recycled view
 * is given, then calls load for every position.
 */
package com.evrovan.reader.doggy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;
    LayoutInflater mInflater;
    Class<?> mHolderCls;
    int mResId;

    public AbsAdapter() {
    }

    /**
     * With no list the adapter starts empty until data is added or set.
     */
    public AbsAdapter(Context context, Class<? extends ViewHolder<T>> holderCls,
            int resId) {
        this(context, null, holderCls, resId);
    }

    @SuppressWarnings("unchecked")
    public AbsAdapter(Context context, List<T> dataList,
            Class<? extends ViewHolder<T>> holderCls, int resId) {
        mDataList = dataList;
        mHolderCls = holderCls;
        mResId = resId;
        mContext = context;
        // The inflater is looked up once here; adapters built through the no-argument constructor
        // leave it null.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void addData(List<T> list) {
        if (mDataList == null) mDataList = new ArrayList<T>();
        // Replaces rather than appends: existing rows are cleared before the new ones are copied
        // in.
        mDataList.clear();
        mDataList.addAll(list);
    }

    public void addData(T item,int location) {
        if (mDataList == null) mDataList = new ArrayList<T>();
        // Valid insert positions run from 0 to size inclusive, where size appends; any other
        // position is ignored with no error.
        if(location<0 || location>mDataList.size()){
            return;
        }
        mDataList.add(location,item);
    }

    public void addData(T item) {
        if (mDataList == null) mDataList = new ArrayList<T>();
        mDataList.add(item);
    }
    public void addData(List<T> list,int location) {
        // A negative position is clamped to 0, and one past the end falls back to appending; for
        // example, with 3 rows, location 5 adds the list after the last row.
        if(location<0){
            location = 0;
        }
        if (mDataList != null) {
            if(mDataList.size()>=location){
                mDataList.addAll(location,list);
            }else{
                mDataList.addAll(list);
            }
        } else {
            mDataList = new ArrayList<T>();
            mDataList.addAll(list);
        }
    }
    /**
     * 在已有数据前面添加新数据
     * @param list
     */
    public void addDataBeforeExistList(List<T> list) {
        if (mDataList != null) {
            // Index 0 puts the whole new batch ahead of the existing rows while keeping the
            // batch's own order.
            mDataList.addAll(0,list);
        } else {
            mDataList = new ArrayList<T>();
            mDataList.addAll(list);
        }
    }

    /**
     * 在已有数据后面添加新数据
     * @param list
     */
    public void addDataAfterExistList(List<T> list) {
        if(mDataList == null){
            mDataList = new ArrayList<T>();
        }
        if(list != null){
            mDataList.addAll(list);
        }
    }
    
    /**
     * 更改Location处的数据
     * @param item
     * @param loacation
     *
     */
    public void changeData(T item,int loacation){
        if (mDataList == null) mDataList = new ArrayList<T>();
        // Only an existing index can be replaced, so with 3 rows the valid positions are 0 to 2;
        // removing and then adding at the same index keeps the row count unchanged.
        if(loacation<0 || loacation>=mDataList.size()){
            return;
        }
        mDataList.remove(loacation);
        mDataList.add(loacation,item);
    }

    /** 清空并释放adapter的内部列表 **/
    public void clearAdapterDataList() {
        if (mDataList != null) {
            mDataList.clear();
            // Dropping the reference makes getCount return 0 and makes the next add start a fresh
            // list.
            mDataList = null;
        }
    }

    public List<T> getDataList() {
        if (mDataList != null)
            return mDataList;
        return null;
    }

    public void setDataList(List<T> dataList) {
        // The adapter keeps the given list itself, so later edits through the add methods also
        // change the caller's list.
        this.mDataList = dataList;
    }
    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        return mDataList != null && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    public void updateData(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public T getData(int position) {
        return (T) getItem(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> gridholder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(mResId, parent, false);
            try {
                // The holder class needs a no-argument constructor reachable by reflection; any
                // failure here is rethrown unchecked.
                gridholder = (ViewHolder<T>) mHolderCls.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // onCreate runs once per inflated view so the holder can find its child views; the
            // holder is then stored as the tag and reused when the view is recycled.
            gridholder.onCreate(convertView);
            convertView.setTag(gridholder);
        } else
            gridholder = (ViewHolder<T>) convertView.getTag();

        // load runs on every call, fresh or recycled, so a holder must set every field it shows or
        // stale values from an earlier row remain.
        gridholder.load(position, (T) getItem(position));
        return convertView;
    }

    /**
     * Row binder contract: onCreate receives the inflated row once, and load receives each
     * position with its item, which may be null.
     */
    public interface ViewHolder<T> {
        public void load(int position, T t);

        public void onCreate(View view);
    }

}
