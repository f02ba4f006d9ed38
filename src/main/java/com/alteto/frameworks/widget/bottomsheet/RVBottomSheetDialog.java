/*
 * Shows a bottom-sheet dialog listing RVItem rows in a vertical RecyclerView inside
 * bottom_sheet_view, with an optional title. RVDelegate supplies the row layout and creates an
 * RVHolder for each row. The holder sets the row's title and icon and attaches a click handler. A
 * tap dismisses the dialog and then hands the item to the dialog's listener. The listener is read
 * at click time, so it can be set after construction.
 */
package com.alteto.frameworks.widget.bottomsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alteto.frameworks.R;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.network.common.StringUtils;

import java.util.ArrayList;

public class RVBottomSheetDialog extends BottomSheetDialog {

    /**
     * Read when a row is tapped. While it is null, taps do nothing.
     */
    private OnRVItemClickListener<RVItem> itemClickListener;

    public RVBottomSheetDialog(@NonNull Context context,ArrayList<RVItem> items) {
        // A null title leaves the layout's own title text.
        this(context,items,null);
    }

    public RVBottomSheetDialog(@NonNull Context context,ArrayList<RVItem> items,String title) {
        super(context);
        initContentView(context,items,title);
    }

    private void initContentView(Context context, ArrayList<RVItem> items, String title) {
        // Inflated without a parent and set as the dialog content before any lookups.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_view,null);
        setContentView(contentView);
        // The title view is only changed when StringUtils.isEmpty reports the title as non-empty.
        if (!StringUtils.isEmpty(title)){
            AppCompatTextView dialogTitle = contentView.findViewById(R.id.dialogTitle);
            dialogTitle.setText(title);
        }

        RecyclerView rvContent = contentView.findViewById(R.id.rvContent);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // The items list goes straight to the adapter, and RVDelegate serves every row.
        BaseRVAdapter<RVItem> adapter = new BaseRVAdapter<>(items,new RVDelegate());
        rvContent.setAdapter(adapter);

    }

    public void setItemClickListener(OnRVItemClickListener<RVItem> itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * An inner class, so it can reach the dialog's listener and dismiss.
     */
    class RVHolder extends BaseViewHolder<RVItem>{

        private AppCompatImageView icon;
        private AppCompatTextView title;

        public RVHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }

        @Override
        public void onBindViewHolder(RVItem data) {
            title.setText(data.getTitle());
            // The dialog is dismissed before the callback runs. With no listener, the tap is
            // ignored and the dialog stays open.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null){
                    dismiss();
                    itemClickListener.onClick(v,data);
                }
            });
            // 0 hides the icon, 1 keeps its space empty, anything else is a drawable resource id
            switch (data.getIcon()){
                case 0:
                    icon.setVisibility(View.GONE);
                    break;
                case 1:
                    icon.setVisibility(View.INVISIBLE);
                    break;
                // Any other value is used as a drawable resource id.
                default:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(data.getIcon());
            }
        }
    }

    class RVDelegate extends BaseDelegate<RVItem>{

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RVHolder(getItemView(parent,viewType));
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.bottom_sheet_item;
        }

        @Override
        public int getItemViewType(RVItem data){
            // Every item uses the single view type 0.
            return 0;
        }
    }
}
