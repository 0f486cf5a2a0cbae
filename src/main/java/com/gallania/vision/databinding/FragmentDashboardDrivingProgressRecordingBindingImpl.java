/*
 * Binds the recording sub-layout to a DrivingProgressViewModel. It shows a progress bar filled
 * from customVideoProgress out of customVideoProgressMax and a recording-time text, and it shows
 * exactly one of two layouts, chosen by showRecordingProgress. setViewModel observes the view
 * model as local field 0 and sets dirty bit 0x1, while invalidateAll sets 0x2. executeBindings
 * reads the view model only when either bit is set and writes every view in one block.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDashboardDrivingProgressRecordingBindingImpl extends FragmentDashboardDrivingProgressRecordingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar recordingProgressBar;
    @NonNull
    private final android.widget.LinearLayout noProgressLayout;
    @NonNull
    private final android.widget.LinearLayout progressLayout;
    @NonNull
    private final android.widget.TextView recordingTimeText;

    public FragmentDashboardDrivingProgressRecordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots: 0 is the root, and 1 to 4 are the progress bar, the two layouts and
        // the time text, as cast in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardDrivingProgressRecordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // mapBindings has already located each view by its tag, so the tags are cleared.
        this.rootLayout.setTag(null);
        this.recordingProgressBar = (android.widget.ProgressBar) bindings[1];
        this.recordingProgressBar.setTag(null);
        this.noProgressLayout = (android.widget.LinearLayout) bindings[2];
        this.noProgressLayout.setTag(null);
        this.progressLayout = (android.widget.LinearLayout) bindings[3];
        this.progressLayout.setTag(null);
        this.recordingTimeText = (android.widget.TextView) bindings[4];
        this.recordingTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit; it replaces the all-ones initial value, and the first pass then
                // writes every view.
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
        // Only the view-model id 41 is accepted; other ids return false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel ViewModel) {
        // Switches observation to the new view model before storing it, then sets bit 0x1 and
        // requests a rebind. notifyPropertyChanged(41) tells observers of this binding that its
        // view model changed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change that arrives during binding set a new
        // bit and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowRecordingProgress = false;
        java.lang.String viewModelRecordingTime = null;
        com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel viewModel = mViewModel;
        int viewModelCustomVideoProgress = 0;
        boolean notShowRecordingProgress = false;
        int viewModelCustomVideoProgressMax = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the defaults: progress 0 of 0, null text and
                // showRecordingProgress false, so only noProgressLayout is shown.
                if (viewModel != null) {
                    // read viewModel.showRecordingProgress
                    viewModelShowRecordingProgress = viewModel.showRecordingProgress;
                    // read viewModel.recordingTime
                    viewModelRecordingTime = viewModel.recordingTime;
                    // read viewModel.customVideoProgress
                    viewModelCustomVideoProgress = viewModel.customVideoProgress;
                    // read viewModel.customVideoProgressMax
                    viewModelCustomVideoProgressMax = viewModel.customVideoProgressMax;
                }


                // read !viewModel.showRecordingProgress
                notShowRecordingProgress = (!(viewModelShowRecordingProgress));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Max is set before progress because ProgressBar.setProgress clamps to the current
            // max. With an old max of 100, a new max of 300 and progress 250, setting progress
            // first would store 100.
            this.recordingProgressBar.setMax(viewModelCustomVideoProgressMax);
            this.recordingProgressBar.setProgress(viewModelCustomVideoProgress);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.recordingProgressBar, viewModelShowRecordingProgress);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.noProgressLayout, notShowRecordingProgress);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.progressLayout, viewModelShowRecordingProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordingTimeText, viewModelRecordingTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
