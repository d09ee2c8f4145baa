/*
 * Shows the folders that the currently selected shelf books can be moved into, plus a final row
 * for creating a new folder. The constructor keeps only the folders from groupList that do not
 * already hold every selected book. getCount, getItem and getView all share one row layout, which
 * depends on isSelectAllInRoot. When every selected book lies loose on the root shelf, the rows
 * are the kept folders and then the create row. Otherwise a synthetic root-shelf row is put in
 * front of them. isSelectAllInRoot is recomputed from groupList and selectedBookArray on each
 * call, so changes to either one show up on the next refresh.
 */
package com.evrovan.reader.doggy.ui.adapter;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.model.ShelfBookGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShelfMoveToGroupAdapter extends BaseAdapter {

	/**
	 * Folders offered as targets, in groupList order. It excludes any folder that already contains
	 * all selected books.
	 */
	private List<ShelfBookGroup> dirs;

	/**
	 * Mixed shelf entries, both folders and loose books; the root-shelf row is built from the
	 * loose books.
	 */
	private List<ShelfBookGroup> groupList;

	private LayoutInflater inflater;

	private Context mContext;

	/**
	 * Selected books keyed by a long id; only the values are compared, against shelf and folder
	 * contents.
	 */
	private LongSparseArray<Book> selectedBookArray;

	private boolean isSelectAllInDir = false;

	public ShelfMoveToGroupAdapter(Context ctx,
			List<ShelfBookGroup> groupList,
			LongSparseArray<Book> selectedBookArray) {
		super();
		this.groupList = groupList;
		this.inflater = LayoutInflater.from(ctx);
		this.mContext = ctx;
		this.selectedBookArray = selectedBookArray;

		// With an empty selection, isSelectAllInDir returns true for every folder, so dirs stays
		// empty and only the create row (plus no root row) is listed.
		dirs = new ArrayList<ShelfBookGroup>();
		for (ShelfBookGroup item : groupList) {
			if (!item.isDir()) {
				continue;
			}
			if (!isSelectAllInDir(item)) {
				dirs.add(item);
			} else {
				isSelectAllInDir = true;
			}
		}
	}

	@Override
	public int getCount() {
		// For example, with 3 kept folders and a selection that is not wholly on the root shelf,
		// the count is 5: row 0 is the root shelf, rows 1 to 3 are folders and row 4 is the create
		// row.
		return isSelectAllInRoot()? dirs.size() + 1 : dirs.size() + 2;
	}

	@Override
	public ShelfBookGroup getItem(int position) {
		// Returns null for the create row and for the root-shelf row, since neither maps to an
		// entry of dirs.
		if (isSelectAllInRoot()) {
			return position == getCount() - 1 ? null : dirs.get(position);
		} else {
			return position == 0 || position == getCount() - 1 ? null : dirs.get(position - 1);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through the ViewHolder tag, so every branch below must reset any
		// visibility or text that another row type may have set.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shelf_item_dir, null);
			holder = new ViewHolder();
			holder.groupView = convertView.findViewById(R.id.rl_group);
			holder.bookName = convertView.findViewById(R.id.book_name);
			holder.bookDirAdd = convertView.findViewById(R.id.book_dir_add);
			holder.groupImg0 = convertView.findViewById(R.id.img_book_group_0);
			holder.groupImg1 = convertView.findViewById(R.id.img_book_group_1);
			holder.groupImg2 = convertView.findViewById(R.id.img_book_group_2);
			holder.groupImg3 = convertView.findViewById(R.id.img_book_group_3);
			holder.groupBookNameTv0 = convertView.findViewById(R.id.tv_book_group_0);
			holder.groupBookNameTv1 = convertView.findViewById(R.id.tv_book_group_1);
			holder.groupBookNameTv2 = convertView.findViewById(R.id.tv_book_group_2);
			holder.groupBookNameTv3 = convertView.findViewById(R.id.tv_book_group_3);
			holder.groupDefaultImg0 = convertView.findViewById(R.id.img_default_group_0);
			holder.groupDefaultImg1 = convertView.findViewById(R.id.img_default_group_1);
			holder.groupDefaultImg2 = convertView.findViewById(R.id.img_default_group_2);
			holder.groupDefaultImg3 = convertView.findViewById(R.id.img_default_group_3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Last row: hide the folder preview and show the add icon with the "create new folder"
		// label.
		if (position == getCount() - 1) {
			holder.groupView.setVisibility(View.GONE);
			holder.bookDirAdd.setVisibility(View.VISIBLE);
			holder.bookName.setText("创建新文件夹");
		} else {
			ShelfBookGroup dir;
			if (isSelectAllInRoot()) {
				dir = dirs.get(position);
			} else if (position == 0 && !isSelectAllInRoot()) {
				Iterator<ShelfBookGroup> it = groupList.iterator();
				ArrayList<Book> books = new ArrayList<Book>();
				while (it.hasNext()) {
					ShelfBookGroup temp = it.next();
					if (temp.isBook()) {
						books.add(temp.getBook());
					}
				}
				dir = new ShelfBookGroup("书架", books, false);
			} else {
				dir = dirs.get(position - 1);
			}

			holder.groupView.setVisibility(View.VISIBLE);
			holder.bookDirAdd.setVisibility(View.GONE);

			ImageView[] group4Img = { holder.groupImg0, holder.groupImg1,
					holder.groupImg2, holder.groupImg3 };
			TextView[] group4Tv = { holder.groupBookNameTv0,
					holder.groupBookNameTv1, holder.groupBookNameTv2,
					holder.groupBookNameTv3 };
			ImageView[] group4DefaultImg = { holder.groupDefaultImg0,
					holder.groupDefaultImg1, holder.groupDefaultImg2,
					holder.groupDefaultImg3 };

			// Fills up to four preview slots from the first four books of the group; a group of 2
			// books fills slots 0 and 1 and clears slots 2 and 3.
			for (int i = 0; i < 4; i++) {
				if (dir.getGroup().size() > i) {
					group4DefaultImg[i].setVisibility(View.VISIBLE);
					group4Tv[i].setText(dir.getGroup().get(i).getName());
					if (!TextUtils.isEmpty(dir.getGroup().get(i).getCover())) {
						ImageLoaderManager.getImageLoader(mContext).displayImage(dir.getGroup().get(i).getCover(), group4Img[i]);
					} else {
						group4Img[i].setImageResource(R.drawable.transparent_pic);
					}
				} else {
					group4Img[i].setImageResource(R.drawable.transparent_pic);
					group4Tv[i].setText("");
					group4DefaultImg[i].setVisibility(View.GONE);
				}
			}

			holder.bookName.setText(dir.getName());
		}

		return convertView;
	}

	class ViewHolder {
		public View groupView;
		TextView bookName;
		ImageView bookDirAdd;
		ImageView groupImg0;
		ImageView groupImg1;
		ImageView groupImg2;
		ImageView groupImg3;
		TextView groupBookNameTv0;
		TextView groupBookNameTv1;
		TextView groupBookNameTv2;
		TextView groupBookNameTv3;
		ImageView groupDefaultImg0;
		ImageView groupDefaultImg1;
		ImageView groupDefaultImg2;
		ImageView groupDefaultImg3;
	}

	/**
	 * True when every selected book is a loose book on the root shelf, so the root is not offered
	 * as a target. An empty selection also returns true.
	 */
	public boolean isSelectAllInRoot() {
		Set<Book> rookBooksSet = new HashSet<Book>();
		for (ShelfBookGroup item : groupList) {
			if (item.isBook()) {
				rookBooksSet.add(item.getBook());
			}
		}
		for (int i = 0; i < selectedBookArray.size(); i++) {
			if (!rookBooksSet.contains(selectedBookArray.valueAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the folder's books include every selected book, which makes moving into it
	 * pointless.
	 */
	private boolean isSelectAllInDir(ShelfBookGroup shelfBookGroup) {
		Set<Book> booksSet = new HashSet<>();
		booksSet.addAll(shelfBookGroup.getGroup());
		for (int i = 0; i < selectedBookArray.size(); i++) {
			if (!booksSet.contains(selectedBookArray.valueAt(i))) {
				return false;
			}
		}
		return true;
	}
}
