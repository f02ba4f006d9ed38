/*
 * A dropdown list popup that offers the options from the filter_profile string array, with exactly
 * one option marked as selected. The popup's item click handler asks the adapter to move the check
 * mark, then passes the new position to the listener set through setItemClickListener. Choosing
 * the row that is already selected only closes the popup. The adapter holds the selection both in
 * currPosition and in each CheckRVItem's check flag, and it redraws rows from those flags.
 */
package com.alteto.customer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.CheckRVItem;

import java.util.ArrayList;

/**
 * 自定义Window
 */

public class FilterWindow extends ListPopupWindow {

    private FilterAdapter mAdapter;
    private OnItemClickListener itemClickListener;

    public FilterWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FilterWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterWindow(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FilterWindow(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int
            defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mAdapter = new FilterAdapter(context);
        setAdapter(mAdapter);
        // A click on the current row skips both the adapter update and the callback, so listeners
        // hear only about real changes; dismiss runs in every case.
        setOnItemClickListener((adapterView, view, position, l) -> {
            if (mAdapter.currPosition != position) {
                mAdapter.check(position);
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(position);
                }
            }
            dismiss();
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void OnItemClick(int index);
    }


    static class FilterAdapter extends BaseAdapter {

        private final Context mContext;
        /**
         * Index of the checked row. It starts at 0, so the first option is preselected.
         */
        private int currPosition = 0;
        private ArrayList<CheckRVItem> mItems;

        /**
         * Loads the options from resources. The array needs at least one entry, because item 0 is
         * checked right after loading and get(0) on an empty list throws.
         */
        public FilterAdapter(Context context){
            this.mContext = context;
            String[] arr = context.getResources().getStringArray(R.array.filter_profile);
            mItems = new ArrayList<>();
            for (String s : arr) {
                mItems.add(new CheckRVItem(s));
            }
            mItems.get(currPosition).setCheck(true);
        }

        /**
         * Out-of-range indexes are ignored and leave the selection as it was. Otherwise the old
         * row is unchecked before the new one is checked, so when index equals currPosition that
         * row still ends up checked.
         */
        public void check(int index) {
            if (index < 0 || index >= mItems.size()) {
                return;
            }
            mItems.get(this.currPosition).setCheck(false);
            mItems.get(index).setCheck(true);
            this.currPosition = index;
            // Makes the list rebind its visible rows so their colour and check icon reflect the
            // new flags.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int i) {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id; the items are loaded only once, in the constructor.
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row keeps its holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            FilterViewHolder holder;
            if (view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_text_check, viewGroup, false);
                holder = new FilterViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FilterViewHolder) view.getTag();
            }
            // Both the text colour and the icon visibility are set on every bind, because a
            // recycled row may still show another row's state.
            boolean check = mItems.get(i).isCheck();
            holder.filterText.setTextColor(ActivityCompat.getColor(mContext, check ? R.color.colorAccent: R.color.color_text_gray));
            holder.filterText.setText(mItems.get(i).getTitle());
            holder.ivCheck.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
            return view;
        }

        static class FilterViewHolder {
            AppCompatTextView filterText;
            AppCompatImageView ivCheck;

            public FilterViewHolder(View view){
                filterText = view.findViewById(R.id.filterText);
                ivCheck = view.findViewById(R.id.ivCheck);
            }
        }
    }
}
