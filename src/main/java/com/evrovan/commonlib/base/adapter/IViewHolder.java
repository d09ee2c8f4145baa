package com.evrovan.commonlib.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/***
 * 自定义View需实现这个接口，来实现View的逻辑
 */
public interface IViewHolder<T> {

	/**** 生成当前View ***/
	public View createItemView(ViewGroup parent);
	
	/***** 初始化界面信息 ****/
	public void initView();
	
	/***** 设置需要显示内容 ***/
	public void onBind(T mData,int position);
	
	/** 点击事件 ****/
	public void onClick();
}
