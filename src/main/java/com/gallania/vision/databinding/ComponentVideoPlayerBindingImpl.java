/*
 * Binds one ApiTripEventsModel to the video player layout, and its only data-driven step hands the
 * model and the VideoView to BindingAdapters.setVideoUrl. Setting the model directly, or through
 * setVariable with id 41, sets bit 0x1 of mDirtyFlags and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings later snapshots and clears the flags under the lock and calls
 * setVideoUrl if either bit was set. Views are located once, in the constructor, through
 * mapBindings and the static id table.
 */
package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;

public class ComponentVideoPlayerBindingImpl extends ComponentVideoPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array (slots 2 to 10); slots 0 and 1 are
        // not listed and are read by the constructor as the root and the VideoView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoPlayer_container, 2);
        sViewsWithIds.put(R.id.videoPlayer_thumbnail, 3);
        sViewsWithIds.put(R.id.videoPlayer_spinner, 4);
        sViewsWithIds.put(R.id.videoPlayer_play, 5);
        sViewsWithIds.put(R.id.videoPlaceholder_spinner, 6);
        sViewsWithIds.put(R.id.preview_animation_spinner, 7);
        sViewsWithIds.put(R.id.dvr_video_info, 8);
        sViewsWithIds.put(R.id.dvr_video_tips, 9);
        sViewsWithIds.put(R.id.event_unplugged_video_overlay, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ComponentVideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array size, covering slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ComponentVideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.VideoView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.eventVideoPlayer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass: flags become 0x2, and 0x2 & 0x3 is nonzero, so setVideoUrl
        // runs even while the view model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending 0x1 bit, which is harmless because 0x2
                // alone triggers the same call.
                mDirtyFlags = 0x2L;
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
        // Only id 41 is handled; any other id returns false so the caller knows this binding has
        // no such variable.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.api.model.ApiTripEventsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.api.model.ApiTripEventsModel ViewModel) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // The snapshot and clear happen under the same lock the setters use, so a model set during
        // binding raises a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.api.model.ApiTripEventsModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 = 1, so setVideoUrl runs
        // with the current model.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gallania.vision.ui.adapters.BindingAdapters.setVideoUrl(this.eventVideoPlayer, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
