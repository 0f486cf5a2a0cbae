/*
 * Shows a trip's events as thumbnails in a single row layout. Before the base bind, each row gets
 * a highlighted border if its event equals the active item, which is set by setActiveItem or by a
 * click. The row's preview is hidden when the trip has the driver camera disabled and the event
 * type is 9. Rows are matched by tripEventId and redrawn when the old and new events are not
 * equal.
 */
package com.gallania.vision.ui.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripsModel;

public class TripEventAdapter extends BaseAdapter<ApiTripEventsModel> {

    private static final DiffUtil.ItemCallback<ApiTripEventsModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull ApiTripEventsModel oldItem, @SuppressLint("RecyclerView") @NonNull ApiTripEventsModel newItem) {
            return oldItem.tripEventId.equals(newItem.tripEventId);
        }

        @Override
        public boolean areContentsTheSame(@NonNull ApiTripEventsModel oldItem, @NonNull ApiTripEventsModel newItem) {
            return oldItem.equals(newItem);
        }
    };
    /**
     * Fixed at construction and read on every bind for its driver-camera flag.
     */
    private ApiTripsModel trip;

    public TripEventAdapter(ApiTripsModel trip) {
        super(DIFF_CALLBACK, R.layout.component_event_thumbnail);
        this.trip = trip;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter.BaseViewHolder holder, int position) {
        View itemView = holder.itemView;
        View thumbnailOverlay = itemView.findViewById(R.id.thumbnail_overlay);

        ApiTripEventsModel item = getItem(position);

        // Each branch sets the state both ways because recycled holders keep the background,
        // visibility and tag left from the row they showed before.
        if (thumbnailOverlay != null) {
            if (activeItem != null && item.equals(activeItem)) {
                thumbnailOverlay.setBackground(itemView.getContext().getDrawable(R.drawable.shape_preview_selected_rounded_border));
            } else {
                thumbnailOverlay.setBackground(itemView.getContext().getDrawable(R.drawable.shape_rounded));
            }
        }

        // Event type 9 has no preview when the driver camera is off
        if (!trip.isDriverCameraEnabled && item.eventType == 9) {
            RelativeLayout previewLayout = itemView.findViewById(R.id.preview_layout);
            ImageView thumbnailPlayLogo = itemView.findViewById(R.id.thumbnail_play_logo);
            if (previewLayout != null) {
                previewLayout.setVisibility(View.GONE);
                // The hidden preview carries the trip as its tag, and the visible branch resets
                // the tag to null so a recycled row does not keep a stale trip.
                previewLayout.setTag(trip);
            }
            if (thumbnailPlayLogo != null) {
                // INVISIBLE keeps the play logo's space in the layout, while the preview layout
                // above is made GONE and takes no space.
                thumbnailPlayLogo.setVisibility(View.INVISIBLE);
            }
        } else {
            View previewLayout = itemView.findViewById(R.id.preview_layout);
            View thumbnailPlayLogo = itemView.findViewById(R.id.thumbnail_play_logo);
            if (previewLayout != null) {
                previewLayout.setVisibility(View.VISIBLE);
                previewLayout.setTag(null);
            }
            if (thumbnailPlayLogo != null) {
                thumbnailPlayLogo.setVisibility(View.VISIBLE);
            }
        }
        // The base bind runs last, so the item is bound, and the view callback fires for the
        // active row, only after these view changes.
        super.onBindViewHolder(holder, position);
    }

    public void setActiveItem(ApiTripEventsModel event) {
        // Only stores the item: rows already bound keep their old border until they are bound
        // again, for example after the adapter is notified of a change.
        activeItem = event;
    }

}
