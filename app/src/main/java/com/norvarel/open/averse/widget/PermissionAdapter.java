/*
 * Adapter that lists PermissionItem rows. Each row is inflated from the permission item layout and
 * shown through ItemViewHolder's title and description views.
 */
package com.norvarel.open.averse.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.open.averse.R;
import com.norvarel.open.averse.data.PermissionItem;

public class PermissionAdapter extends BaseRecyclerAdapter<BaseViewHolder<PermissionItem>, PermissionItem> {

    public PermissionAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<PermissionItem> newViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout params are resolved.
        return inflater.inflate(R.layout.averse_permission_item, parent, false);
    }

    public class ItemViewHolder extends BaseViewHolder<PermissionItem> {
        private TextView titleView;
        private TextView descView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            // This method is called from the base constructor, before this class's constructor
            // body. The lookups stick only because these fields have no initializers.
            titleView = findView(R.id.permission_item_title);
            descView = findView(R.id.permission_item_desc);
        }

        @Override
        public void bindData(PermissionItem item) {
            String title = item.getTitle();
            // A null or empty title or description hides its view rather than leaving a blank gap.
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous row's state.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }

            String desc = item.getDesc();
            if (TextUtils.isEmpty(desc)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }
        }

        @Override
        protected void onItemClick(View itemView, PermissionItem item) {
            // This only delegates to the base method, which is empty, so a row click has no
            // effect.
            super.onItemClick(itemView, item);
        }
    }
}
