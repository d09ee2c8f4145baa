/* Stand-in for the qbw RecyclerView library's StickyLayout (not served): a frame around a
 * RecyclerView that pins the header of the group being scrolled through to its top. */
package com.qbw.recyclerview.expandable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StickyLayout extends FrameLayout {

    /** What the RecyclerView's adapter tells the sticky layout. */
    public interface StickyListener {

        RecyclerView.ViewHolder onCreateStickyGroupViewHolder(int groupType, ViewGroup parent);

        void onBindStickyGroupViewHolder(int adapterPosition, int groupPosition, RecyclerView.ViewHolder stickyGroupViewHolder);

        int getStickyGroupViewHolderHeight(int groupType);

        /** Left and right margins of the pinned header, or null for none. */
        int[] getStickyGroupViewHolderHorizontalMargin(int groupType);

        boolean isPostionGroup(int adapterPosition);

        boolean isPostionGroupChild(int adapterPosition);

        boolean isPositionFooter(int adapterPosition);
    }

    private final SparseArray<RecyclerView.ViewHolder> mStickyHolders = new SparseArray<>();
    private RecyclerView mRecyclerView;
    private boolean mSticky;

    public StickyLayout(Context context) {
        super(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Finds the RecyclerView inside; sticky true pins group headers while it scrolls. */
    public void init(boolean sticky) {
        mSticky = sticky;
        for (int i = 0; i < getChildCount() && mRecyclerView == null; i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) getChildAt(i);
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        updateSticky();
                    }
                });
            }
        }
    }

    private void updateSticky() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        View first = mRecyclerView.getChildAt(0);
        int position = first == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(first);
        if (!mSticky || !(adapter instanceof StickyListener) || position == RecyclerView.NO_POSITION) {
            showSticky(null);
            return;
        }
        StickyListener listener = (StickyListener) adapter;
        if (!listener.isPostionGroup(position) && !listener.isPostionGroupChild(position)) {
            showSticky(null);
            return;
        }
        int groupAdapterPosition = position;
        while (groupAdapterPosition > 0 && !listener.isPostionGroup(groupAdapterPosition)) {
            groupAdapterPosition--;
        }
        if (!listener.isPostionGroup(groupAdapterPosition)) {
            showSticky(null);
            return;
        }
        int groupPosition = 0;
        for (int i = 0; i < groupAdapterPosition; i++) {
            if (listener.isPostionGroup(i)) {
                groupPosition++;
            }
        }
        int groupType = adapter.getItemViewType(groupAdapterPosition);
        RecyclerView.ViewHolder holder = mStickyHolders.get(groupType);
        if (holder == null) {
            holder = listener.onCreateStickyGroupViewHolder(groupType, this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, listener.getStickyGroupViewHolderHeight(groupType));
            int[] margins = listener.getStickyGroupViewHolderHorizontalMargin(groupType);
            if (margins != null) {
                params.leftMargin = margins[0];
                params.rightMargin = margins[1];
            }
            addView(holder.itemView, params);
            mStickyHolders.put(groupType, holder);
        }
        listener.onBindStickyGroupViewHolder(groupAdapterPosition, groupPosition, holder);
        showSticky(holder.itemView);
        // The next group's header pushes the pinned one up as it arrives.
        int translation = 0;
        for (int i = 1; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int childPosition = mRecyclerView.getChildAdapterPosition(child);
            if (childPosition > groupAdapterPosition && childPosition != RecyclerView.NO_POSITION
                    && (listener.isPostionGroup(childPosition) || listener.isPositionFooter(childPosition))) {
                translation = Math.min(0, child.getTop() - holder.itemView.getLayoutParams().height);
                break;
            }
        }
        holder.itemView.setTranslationY(translation);
    }

    private void showSticky(View sticky) {
        for (int i = 0; i < mStickyHolders.size(); i++) {
            View view = mStickyHolders.valueAt(i).itemView;
            view.setVisibility(view == sticky ? VISIBLE : GONE);
        }
    }
}
