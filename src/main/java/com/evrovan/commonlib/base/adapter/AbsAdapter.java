/*
 * Backs a list-style widget with a list of T and builds each row from a layout resource filled in
 * by a ViewHolder that is created by reflection. Callers change the one shared list through the
 * addData family, changeData, setDataList and clearAdapterDataList, and getCount, getItem and
 * getView read that same list. Only updateData calls notifyDataSetChanged, so after any other
 * change the caller must notify the adapter before the widget redraws.
 */
package com.evrovan.commonlib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/********************************
 * 
 * The abstract adapter
 * 
 *********************************/
public abstract class AbsAdapter<T> extends BaseAdapter {

	protected List<T> mDataList;
	int mResId;
	LayoutInflater mInflater;
	Class<?> mHolderCls;

	public interface ViewHolder<T> {
		public void onCreate(View root);

		public void load(int position, T data);
	}

	/**
	 * Leaves the inflater, layout id and holder class unset, and getView uses all three.
	 */
	public AbsAdapter(){}

	public AbsAdapter(Context c, Class<? extends ViewHolder<T>> viewHolderCls,
			int resId) {
		this(c, null, viewHolderCls, resId);
	}

	public AbsAdapter(Context c, List<T> dataList,
			Class<? extends ViewHolder<T>> viewHolderCls, int resId) {
		mDataList = dataList;
		mHolderCls = viewHolderCls;
		mResId = resId;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 添加数据（新的方法，将旧数据全部清空）
	 * 
	 * @param list
	 */
	public void addData(List<T> list) {
		// Replaces the contents in place. Any list handed in through setDataList is emptied too,
		// because the field holds that same list.
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}
		mDataList.clear();
		mDataList.addAll(list);
	}

	/**
	 * 增加一条数据
	 * 
	 * @param location
	 * @param item
	 */
	public void addData(T item, int location) {
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}
		// An index equal to the size appends. For a list of 3 items, location 3 adds at the end,
		// while location 4 or -1 drops the item without any error.
		if(location>=0 && location<=mDataList.size())
			mDataList.add(location, item);
	}

	/**
	 * 增加数据（未指定增加的下标）
	 *
	 * @param item
	 */
	public void addData(T item) {
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}
		mDataList.add(item);
	}

	/**
	 * 在指定位置插入数据，位置超出时追加在原有数据后面
	 * 
	 * @param list
	 * @param location
	 */
	public void addData(List<T> list, int location) {
		// A negative index is clamped to 0. An index past the end appends: with 2 items, location
		// 5 adds the new items after them.
		if (0 > location) {
			location = 0;
		}
		if (mDataList != null) {
			if (mDataList.size() >= location) {
				mDataList.addAll(location, list);
			} else {
				mDataList.addAll(list);
			}
		} else {
			mDataList = new ArrayList<T>();
			mDataList.addAll(list);
		}
	}

	/**
	 * 添加数据到旧数据的前面
	 * @param list
	 */
	public void addDataBeforeExistList(List<T> list) {
		if (mDataList != null) {
			mDataList.addAll(0, list);
		} else {
			mDataList = new ArrayList<T>();
			mDataList.addAll(list);
		}
	}

	/**
	 * 添加数据，追加在原有数据后面
	 *
	 * @param list
	 */
	public void addDataAfterExistList(List<T> list) {
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}
		// A null list is ignored here, but the other list-taking add methods pass it straight to
		// addAll.
		if (list != null) {
			mDataList.addAll(list);
		}
	}

	/**
	 * 删除数据再增加一条
	 * 
	 * @param loacation
	 * @param item
	 */
	public void changeData(T item, int loacation) {
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}
		// Removing and then inserting at the same index replaces that one item. An index outside 0
		// to size-1 is ignored.
		if(loacation>=0&&loacation<mDataList.size()){
			mDataList.remove(loacation);
			mDataList.add(loacation, item);
		}		
	}

	/**
	 * 清除数据
	 */
	public void clearAdapterDataList() {
		if (null != mDataList) {
			mDataList.clear();
			// Clearing empties the list object, and nulling the field makes getCount return 0 and
			// getDataList return null. The next add starts a new ArrayList.
			mDataList = null;
		}
	}
	
	
	
	/**
	 * 默认的返回方法
	 */
	public List<T> getDataList(){
		if(mDataList!=null)
			return mDataList;
		else
			return null;
	}
	
	
	public void setDataList(List<T> dataList) {
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the size gives null instead of throwing.
		return mDataList != null && position < mDataList.size() ? mDataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids follow the order of the list and are not tied to the
		// items.
		return position;
	}

	public void updateData(List<T> dataList) {
		this.mDataList = dataList;
		this.notifyDataSetChanged();
	}

	public T getData(int position){
		return (T) getItem(position);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder<T> gridholder = null;
		// A new row gets a holder from the holder class's no-argument constructor, and onCreate
		// runs once for that view. The holder is stored in the view's tag so that a recycled row
		// reuses it, and only load runs again for each position.
		if (convertView == null) {
			convertView = mInflater.inflate(mResId, parent, false);
			try {
				gridholder = (ViewHolder<T>) mHolderCls.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			gridholder.onCreate(convertView);
			convertView.setTag(gridholder);
		} else {
			gridholder = (ViewHolder<T>) convertView.getTag();
		}
		gridholder.load(position, (T) getItem(position));
		return convertView;
	}
}
