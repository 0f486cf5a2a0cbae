/*
 * Binds a trip summary card's views from an ApiTripsModelWrapper and three Boolean switches:
 * event-count visibility, pending-trip styling and smart-cam visibility. Each setter stores its
 * value, ORs its own bit into mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the instance lock and pushes values only to the views whose inputs
 * changed. Bits 0x1, 0x2, 0x4 and 0x8 mark the four variables and 0x10 marks a full refresh, so
 * each mask tested there pairs variable bits with 0x10. Null Booleans unbox to false, and a null
 * view model binds zeros, nulls and placeholder address text.
 */
package com.gallania.vision.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.ui.adapters.BindingAdapters;

import java.time.Instant;

/**
 * No observable fields are tracked, so only the four setters or setVariable cause a rebind;
 * changing fields inside the held view model shows nothing until setViewModel is called again.
 */
public class ComponentTripSummaryBindingImpl extends ComponentTripSummaryBinding  {

    /**
     * Both are null because the layout has no included layouts and no views that carry only an id,
     * so mapBindings finds every view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    /**
     * mboundView8 takes three inputs: its stop-reason text from the view model, its visibility
     * from isSmartCam and its color from the pending flag.
     */
    @NonNull
    private final TextView mboundView8;

    /**
     * Maps the 15 tagged views under root into an array indexed by binding tag and hands it to the
     * private constructor.
     */
    public ComponentTripSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Indices 4 and 9 to 14 go to the parent's named views and the others to local fields; each
     * setTag(null) clears a tag after it was used for mapping, and invalidateAll comes last so the
     * first bind sees every view assigned.
     */
    private ComponentTripSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.numberOfEvents.setTag(null);
        this.tripDistance.setTag(null);
        this.tripDuration.setTag(null);
        this.tripEndLocation.setTag(null);
        this.tripEndedAt.setTag(null);
        this.tripStartLocation.setTag(null);
        this.tripStartedAt.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (31 == variableId) {
            setShowEventCount((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setIsPendingTrip((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setIsSmartCam((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((ApiTripsModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowEventCount(@Nullable java.lang.Boolean ShowEventCount) {
        this.mShowEventCount = ShowEventCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setIsPendingTrip(@Nullable java.lang.Boolean IsPendingTrip) {
        this.mIsPendingTrip = IsPendingTrip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setIsSmartCam(@Nullable java.lang.Boolean IsSmartCam) {
        this.mIsSmartCam = IsSmartCam;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ApiTripsModelWrapper ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showEventCount = mShowEventCount;
        java.lang.Boolean isPendingTrip = mIsPendingTrip;
        java.lang.Boolean isSmartCam = mIsSmartCam;
        ApiTripsModelWrapper viewModel = mViewModel;

        boolean hideEventCount;
        // safeUnbox turns a null showEventCount into false, so null makes hideEventCount true.
        if ((dirtyFlags & 0x11L) != 0) {
            hideEventCount = !ViewDataBinding.safeUnbox(showEventCount);
        }
        else {
            hideEventCount = false;
        }

        long pendingTripDirty = dirtyFlags & 0x12L;
        int tripStartedAtColor;
        int tripEndLocationColor;
        int stopReasonColor;
        int tripStartLocationColor;
        int tripEndedAtColor;
        boolean isPendingTripValue;
        if (pendingTripDirty != 0) {
            // A null isPendingTrip counts as not pending.
            isPendingTripValue = ViewDataBinding.safeUnbox(isPendingTrip);
            if (pendingTripDirty != 0) {
                if (isPendingTripValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            // Pending gives the secondary text color to the start and end times, both locations
            // and the stop reason; otherwise those use the main text color, except the stop
            // reason, which turns blue.
            if (isPendingTripValue) {
                tripStartedAtColor = getColorFromResource(this.tripStartedAt, R.color.vision_secondary_text_color);
            }
            else {
                tripStartedAtColor = getColorFromResource(this.tripStartedAt, R.color.vision_main_text_color);
            }
            if (isPendingTripValue) {
                tripEndedAtColor = getColorFromResource(this.tripEndedAt, R.color.vision_secondary_text_color);
            }
            else {
                tripEndedAtColor = getColorFromResource(this.tripEndedAt, R.color.vision_main_text_color);
            }
            if (isPendingTripValue) {
                tripStartLocationColor = getColorFromResource(this.tripStartLocation, R.color.vision_secondary_text_color);
            }
            else {
                tripStartLocationColor = getColorFromResource(this.tripStartLocation, R.color.vision_main_text_color);
            }
            if (isPendingTripValue) {
                stopReasonColor = getColorFromResource(this.mboundView8, R.color.vision_secondary_text_color);
            }
            else {
                stopReasonColor = getColorFromResource(this.mboundView8, R.color.vision_blue);
            }
            if (isPendingTripValue) {
                tripEndLocationColor = getColorFromResource(this.tripEndLocation, R.color.vision_secondary_text_color);
            }
            else {
                tripEndLocationColor = getColorFromResource(this.tripEndLocation, R.color.vision_main_text_color);
            }
        }
        else {
            // These zeros never reach the views, because the color setters below run under the
            // same 0x12 mask.
            tripEndLocationColor = 0;
            tripStartedAtColor = 0;
            stopReasonColor = 0;
            tripEndedAtColor = 0;
            tripStartLocationColor = 0;
            isPendingTripValue = false;
        }

        boolean notSmartCam;
        if ((dirtyFlags & 0x14L) != 0) {
            // True for a false or null isSmartCam.
            notSmartCam = !ViewDataBinding.safeUnbox(isSmartCam);
        }
        else {
            notSmartCam = false;
        }

        double viewModelDistanceInKMs = 0.0;
        java.lang.String eventCountLabel;
        double viewModelDurationInMinutes;
        int viewModelValidEventCount;
        java.lang.String viewModelAssetName;
        boolean viewModelStopAddressIsEmpty;
        boolean viewModelStartAddressIsEmpty;
        int viewModelProvider;
        Instant viewModelStoppedAt;
        boolean noEvents;
        int viewModelStopType;
        Instant viewModelStartedAt;
        java.lang.String viewModelStopAddress;
        java.lang.String viewModelStartAddress;
        // Mask 0x1a also enters on a pending-only change, because the event-count color below
        // depends on both the pending flag and the event count.
        if ((dirtyFlags & 0x1aL) != 0) {
            long viewModelDirty = dirtyFlags & 0x18L;
            if (viewModelDirty != 0) {
                ApiAssetsModel viewModelAsset;
                // A null view model yields zero distance, duration, provider and stop type, and
                // null addresses, times and asset.
                if (viewModel != null) {
                    viewModelDistanceInKMs = viewModel.distanceInKMs;
                    viewModelStopType = viewModel.stopType;
                    viewModelStartAddress = viewModel.startAddress;
                    viewModelAsset = viewModel.asset;
                    viewModelDurationInMinutes = viewModel.durationInMinutes;
                    viewModelStoppedAt = viewModel.stoppedAt;
                    viewModelStopAddress = viewModel.stopAddress;
                    viewModelProvider = viewModel.provider;
                    viewModelStartedAt = viewModel.startedAt;
                }
                else {
                    viewModelDistanceInKMs = 0.0;
                    viewModelDurationInMinutes = 0.0;
                    viewModelStartAddress = null;
                    viewModelAsset = null;
                    viewModelStopAddress = null;
                    viewModelStartedAt = null;
                    viewModelStopType = 0;
                    viewModelStoppedAt = null;
                    viewModelProvider = 0;
                }
                // TextUtils.isEmpty is true for null or zero length, so a missing address is later
                // swapped for the location-unavailable text.
                viewModelStartAddressIsEmpty = TextUtils.isEmpty(viewModelStartAddress);
                viewModelStopAddressIsEmpty = TextUtils.isEmpty(viewModelStopAddress);
                if (viewModelDirty != 0) {
                    if (viewModelStartAddressIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModelStopAddressIsEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if (viewModelAsset != null) {
                    viewModelAssetName = viewModelAsset.name;
                }
                else {
                    viewModelAssetName = null;
                }
            }
            else {
                viewModelDurationInMinutes = 0.0;
                viewModelAssetName = null;
                viewModelStartAddress = null;
                viewModelStartedAt = null;
                viewModelStopAddress = null;
                viewModelStopType = 0;
                viewModelStoppedAt = null;
                viewModelProvider = 0;
                viewModelStartAddressIsEmpty = false;
                viewModelStopAddressIsEmpty = false;
            }
            // The count is read whenever this block runs, not only on a view-model change, since
            // the count color needs it after a pending-only change too.
            if (viewModel != null) {
                viewModelValidEventCount = viewModel.validEventCount;
            }
            else {
                viewModelValidEventCount = 0;
            }
            long eventCountDirty = dirtyFlags & 0x18L;
            if (eventCountDirty != 0) {
                boolean singleEvent;
                // Exactly 1 picks the singular label; 0, 2 or more pick the plural, e.g. 3 gives
                // trip_page_card_count_events.
                if (viewModelValidEventCount == 1) {
                    singleEvent = true;
                }
                else {
                    singleEvent = false;
                }
                if (eventCountDirty != 0) {
                    if (singleEvent) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if (singleEvent) {
                    eventCountLabel = mboundView5.getResources().getString(R.string.trip_page_card_count_event);
                }
                else {
                    eventCountLabel = mboundView5.getResources().getString(R.string.trip_page_card_count_events);
                }
            }
            else {
                eventCountLabel = null;
            }
            // A zero count later forces the secondary color; a non-zero count sets bit 0x20000 so
            // the pending value is loaded again.
            if (viewModelValidEventCount == 0) {
                noEvents = true;
            }
            else {
                noEvents = false;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (noEvents) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        else {
            viewModelDurationInMinutes = 0.0;
            eventCountLabel = null;
            viewModelAssetName = null;
            viewModelValidEventCount = 0;
            viewModelStopType = 0;
            viewModelProvider = 0;
            viewModelStoppedAt = null;
            viewModelStartedAt = null;
            viewModelStartAddress = null;
            noEvents = false;
            viewModelStartAddressIsEmpty = false;
            viewModelStopAddressIsEmpty = false;
            viewModelDistanceInKMs = 0.0;
            viewModelStopAddress = null;
        }

        // Example: a null view model leaves both addresses null, so both location views get the
        // location_unavailable text.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModelStartAddressIsEmpty) {
                viewModelStartAddress = tripStartLocation.getResources().getString(R.string.location_unavailable);
            }
            if (viewModelStopAddressIsEmpty) {
                viewModelStopAddress = tripEndLocation.getResources().getString(R.string.location_unavailable);
            }
        }
        else {
            // These nulls never reach the views, because the address setText calls run only under
            // the same 0x18 mask.
            viewModelStopAddress = null;
            viewModelStartAddress = null;
        }

        // On a view-model change without a pending change, isPendingTripValue still holds its
        // false default, so loading it here lets a non-empty count take its color from the current
        // pending state.
        if ((dirtyFlags & 0x20000L) != 0) {
            isPendingTripValue = ViewDataBinding.safeUnbox(isPendingTrip);
            if ((dirtyFlags & 0x12L) != 0) {
                if (isPendingTripValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
            }
        }

        // Only a non-zero count on a trip that is not pending turns red, e.g. count 3 with
        // isPendingTrip false or null.
        long eventColorDirty = dirtyFlags & 0x1aL;
        int numberOfEventsColor;
        if (eventColorDirty != 0) {
            // no events or a pending trip both show the count in the secondary color
            if (noEvents) {
                isPendingTripValue = true;
            }
            if (eventColorDirty != 0) {
                if (isPendingTripValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if (isPendingTripValue) {
                numberOfEventsColor = getColorFromResource(numberOfEvents, R.color.vision_secondary_text_color);
            }
            else {
                numberOfEventsColor = getColorFromResource(numberOfEvents, R.color.vision_red);
            }
        }
        else {
            // This zero is not applied, since the numberOfEvents color is set only under the same
            // 0x1a mask.
            numberOfEventsColor = 0;
        }

        // All view-model values go out together on a view-model or full change, including the
        // singular or plural label chosen above for mboundView5.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelAssetName);
            BindingAdapters.setImageResource(this.mboundView2, viewModelProvider);
            TextViewBindingAdapter.setText(this.mboundView5, eventCountLabel);
            BindingAdapters.setStopReasonType(this.mboundView8, viewModelStopType);
            BindingAdapters.setText(this.numberOfEvents, viewModelValidEventCount);
            BindingAdapters.setTripDistance(this.tripDistance, viewModelDistanceInKMs);
            BindingAdapters.setTripDuration(this.tripDuration, viewModelDurationInMinutes);
            TextViewBindingAdapter.setText(this.tripEndLocation, viewModelStopAddress);
            // Start and end times pass the same pattern string to setDate.
            BindingAdapters.setDate(this.tripEndedAt, viewModelStoppedAt, "hh:mm a");
            TextViewBindingAdapter.setText(this.tripStartLocation, viewModelStartAddress);
            BindingAdapters.setDate(this.tripStartedAt, viewModelStartedAt, "hh:mm a");
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // mboundView3 gets showEventCount as is, possibly null, while mboundView7 gets the
            // unboxed negation, so a null showEventCount passes true to mboundView7.
            BindingAdapters.setVisibility(this.mboundView3, showEventCount);
            BindingAdapters.setVisibility(this.mboundView7, hideEventCount);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Both views get the same value, so they always appear or hide together with the
            // smart-cam switch.
            BindingAdapters.setVisibility(this.mboundView6, notSmartCam);
            BindingAdapters.setVisibility(this.mboundView8, notSmartCam);
        }
        // Colors change only on a pending or full change, so a view-model change alone leaves
        // these five colors as they were.
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdapters.setTextColor(this.mboundView8, stopReasonColor);
            BindingAdapters.setTextColor(this.tripEndLocation, tripEndLocationColor);
            BindingAdapters.setTextColor(this.tripEndedAt, tripEndedAtColor);
            BindingAdapters.setTextColor(this.tripStartLocation, tripStartLocationColor);
            BindingAdapters.setTextColor(this.tripStartedAt, tripStartedAtColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Reapplied on a pending, view-model or full change, since this color depends on both
            // the count and the pending flag.
            BindingAdapters.setTextColor(this.numberOfEvents, numberOfEventsColor);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
