// Stand-in for com.cy.cyflowlayoutlibrary.FlowLayoutAdapter (CYFlowLayout), which no registry here serves.
package com.cy.cyflowlayoutlibrary;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/** Items of a FlowLayout: each is inflated from getItemLayoutID, bound, and reports taps. */
public abstract class FlowLayoutAdapter<T> {

    private final List<T> mList;

    public FlowLayoutAdapter(List<T> list) {
        mList = list;
    }

    int getCount() {
        return mList == null ? 0 : mList.size();
    }

    T getItem(int position) {
        return mList.get(position);
    }

    public abstract int getItemLayoutID(int position, T bean);

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);

    /** Wraps one inflated item view. */
    public static class ViewHolder {

        private final View mItemView;

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }

        /** Sets the text of the TextView with that id inside the item. */
        public void setText(int id, String text) {
            ((TextView) mItemView.findViewById(id)).setText(text);
        }
    }
}
