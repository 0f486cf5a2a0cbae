/*
 * Lists environments in a single row layout. Rows are matched across list updates by region. A
 * matched row is redrawn only when its name, region, production flag, port or host differs.
 */
package com.gallania.vision.ui.adapters;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.gallania.vision.R;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.viewmodels.login.SelectEnvironmentViewModel;

public class SelectEnvironmentAdapter extends BaseAdapter<EnvironmentModel> {

    private static final DiffUtil.ItemCallback<EnvironmentModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull EnvironmentModel oldItem, @SuppressLint("RecyclerView") @NonNull EnvironmentModel newItem) {
            // Region is the identity: two environments with the same region are treated as one row
            // even if their hosts differ, and the content check then decides whether it is
            // redrawn.
            return oldItem.getRegion().equals(newItem.getRegion());
        }

        @Override
        public boolean areContentsTheSame(@NonNull EnvironmentModel oldItem, @NonNull EnvironmentModel newItem) {
            return oldItem.getName().equals(newItem.getName())
                    && oldItem.getRegion().equals(newItem.getRegion())
                    && oldItem.isProduction() == newItem.isProduction()
                    && oldItem.getPort() == newItem.getPort()
                    && oldItem.getHost().equals(newItem.getHost());
        }
    };

    public SelectEnvironmentAdapter(SelectEnvironmentViewModel viewModel) {
        super(DIFF_CALLBACK, R.layout.fragment_login_select_environment_item);
    }
}
