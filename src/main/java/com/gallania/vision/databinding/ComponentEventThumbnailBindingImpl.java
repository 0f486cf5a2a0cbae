/*
 * Binds an event thumbnail card to an ApiTripEventsModel by passing the model's eventType and
 * reviewStatus to BindingAdapters static methods, which fill the icon, label, video preview and
 * review-status views. setViewModel stores the model and sets dirty bit 0x1, and invalidateAll
 * sets bit 0x2. executeBindings takes and clears those bits under the instance lock before it
 * updates the views. The model is never registered as an observable, so only a new setViewModel
 * call or invalidateAll refreshes the card; changes inside the same model object are not seen.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.R;

public class ComponentEventThumbnailBindingImpl extends ComponentEventThumbnailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and stored at fixed slots 6 to 10 of
        // the bindings array; slots 0 to 5 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.event_unplugged_thumbnail_overlay, 6);
        sViewsWithIds.put(R.id.thumbnail_overlay, 7);
        sViewsWithIds.put(R.id.thumbnail_play_logo, 8);
        sViewsWithIds.put(R.id.preview_layout, 9);
        sViewsWithIds.put(R.id.preview_animation, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.widget.RelativeLayout reviewStatusLayout;
    @NonNull
    private final android.widget.TextView reviewStatusText;

    /**
     * mapBindings walks the inflated hierarchy once into an 11-slot array, one slot per view index
     * used below, and hands it to the private constructor.
     */
    public ComponentEventThumbnailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observable fields because nothing is observed; the eight views the base class
     * exposes are cast from their slots, while the card, review layout and review text stay
     * private here.
     */
    private ComponentEventThumbnailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        // These tags were only needed to locate the views, so they are cleared once the views are
        // held in fields.
        this.eventIcon.setTag(null);
        this.eventText.setTag(null);
        this.eventVideoPreview.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.reviewStatusLayout = (android.widget.RelativeLayout) bindings[3];
        this.reviewStatusLayout.setTag(null);
        this.reviewStatusText = (android.widget.TextView) bindings[4];
        this.reviewStatusText.setTag(null);
        // Links the root view to this binding so a later bind lookup on the root finds it;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2; because executeBindings tests 0x3 as a whole, this bit
     * alone refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 41 is the only variable known here; any other id leaves the binding untouched and returns
     * false, and a value of another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.gallania.vision.api.model.ApiTripEventsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so the pass that requestRebind schedules
     * reads the new model; notifyPropertyChanged(41) tells listeners on this binding that the view
     * model changed.
     */
    @Override
    public void setViewModel(@Nullable com.gallania.vision.api.model.ApiTripEventsModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Always false because no observable field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change made during this pass sets fresh bits
            // and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.api.model.ApiTripEventsModel viewModel = mViewModel;
        int viewModelEventType = 0;
        int viewModelReviewStatus = 0;

        // Mask 0x3 covers the model bit and the invalidate bit; after construction and one
        // setViewModel the flags are 0x2 | 0x1 = 0x3, so the model is read and every view
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both ints stay 0, and the icon, name and review-status
                // adapters still run with 0 instead of being skipped.
                if (viewModel != null) {
                    // read viewModel.eventType
                    viewModelEventType = viewModel.eventType;
                    // read viewModel.reviewStatus
                    viewModelReviewStatus = viewModel.reviewStatus;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setEventIcon(this.eventIcon, viewModelEventType);
            com.gallania.vision.ui.adapters.BindingAdapters.setEventName(this.eventText, viewModelEventType);
            // This adapter receives the whole model, which may be null, rather than one of its
            // fields.
            com.gallania.vision.ui.adapters.BindingAdapters.setEventVideoPreview(this.eventVideoPreview, viewModel);
            com.gallania.vision.ui.adapters.BindingAdapters.setReviewStatusTextVisibility(this.reviewStatusLayout, viewModelReviewStatus);
            com.gallania.vision.ui.adapters.BindingAdapters.setReviewStatusText(this.reviewStatusText, viewModelReviewStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
