/*
 * Binds one font list row, with its name, a "read" thumbnail label, an in-use or use tag, and an
 * optional delete-selection icon. The owner calls setDel and setSelect before onBind, because
 * onBind reads those flags to choose icons and visibility.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.commonlib.kits.FilenameUtils;
import com.evrovan.reader.doggy.R;

public class FontHolder extends ViewHolderImpl<FontManager.FontInfo> {

	public TextView mFontName;
	public TextView mIsInUsed;
	public TextView mThumbnail;
	public ImageView mState;

	/**
	 * Delete mode shows the state icon and hides the "use" tag on fonts that are not in use.
	 */
	private boolean isDel = false;
	private boolean isSelect = false;
	
	@Override
	public void initView() {
		mState = findById(R.id.font_item_icon);
		mFontName = findById(R.id.font_item_name);
		mIsInUsed = findById(R.id.font_item_state);
		mThumbnail = findById(R.id.font_item_thumbnail);
	}

	@Override
	public void onBind(FontManager.FontInfo data, int pos) {

		if(isDel){
			mState.setVisibility(View.VISIBLE);
			mState.setImageResource(R.drawable.font_delete_unselected);
		}else{
			mState.setVisibility(View.GONE);
		}
		String baseName = data.getName();
		mThumbnail.setText(R.string.read);
		mFontName.setText(baseName);

		// Matches the configured font path's base name against this font's name to find the active
		// font.
		if (FilenameUtils.getBaseName(BookConfig.getFont()).equals(baseName)) {
			mIsInUsed.setText(getContext().getString(R.string.font_using));
			mIsInUsed.setTextColor(getContext().getResources().getColor(R.color.font_setting_unused_color));
			mIsInUsed.setBackgroundResource(R.drawable.font_unused);
			mIsInUsed.setVisibility(View.VISIBLE);
		} else {
			// The active font keeps its in-use tag even in delete mode. Its icon is never switched
			// to selected, because the selection check runs only in this else branch.
			if(!isDel){
				mIsInUsed.setText(getContext().getString(R.string.font_do_use));
				mIsInUsed.setTextColor(getContext().getResources().getColor(R.color.font_setting_used_color));
				mIsInUsed.setBackgroundResource(R.drawable.font_used);
				mIsInUsed.setVisibility(View.VISIBLE);	
			}else{
				mIsInUsed.setVisibility(View.GONE);	
			}

			if (isSelect) {
				mState.setImageResource(R.drawable.font_delete_selected);
			} else {
				mState.setImageResource(R.drawable.font_delete_unselected);
			}
		}
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.font_list_item;
	}

	public void setDel(boolean isDel){
		this.isDel = isDel;
	}
	
	public void setSelect(boolean selectState){
		this.isSelect = selectState;
	}
}
