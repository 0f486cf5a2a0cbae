/*
 * Binds the driving-progress dashboard layout to a DrivingProgressViewModel: it shows the working,
 * recording and connecting sub-layouts according to the view model's show flags, shows two
 * TextViews when working or recording, and sends the stop button's click to the view model's
 * stop(). Setting the view model, or a change notification from it, ORs bits into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits, passes the view model down
 * to each included binding, and then runs their pending bindings. The three included bindings are
 * invalidated, checked for pending work and given the lifecycle owner together with this one.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDashboardDrivingProgressBindingImpl extends FragmentDashboardDrivingProgressBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are eight binding slots: 0 is the root, 1 the container, 2 and 3 the TextViews, 4
        // the stop button, and 5 to 7 the included bindings, as cast in the constructor. This
        // count must match the 8 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The three included layouts sit inside the view at slot 1 and land in slots 5, 6 and 7,
        // in the same order as the names and layout ids.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_dashboard_driving_progress_working", "fragment_dashboard_driving_progress_recording", "fragment_dashboard_driving_progress_connecting"},
            new int[] {5, 6, 7},
            new int[] {com.gallania.vision.R.layout.fragment_dashboard_driving_progress_working, com.gallania.vision.R.layout.fragment_dashboard_driving_progress_recording, com.gallania.vision.R.layout.fragment_dashboard_driving_progress_connecting});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final com.gallania.vision.databinding.FragmentDashboardDrivingProgressWorkingBinding workingBinding;
    @NonNull
    private final com.gallania.vision.databinding.FragmentDashboardDrivingProgressRecordingBinding recordingBinding;
    @NonNull
    private final com.gallania.vision.databinding.FragmentDashboardDrivingProgressConnectingBinding connectingBinding;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton stopButton;
    // listeners
    private final android.view.View.OnClickListener stopClickListener;

    public FragmentDashboardDrivingProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardDrivingProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is declared, the view model that setViewModel registers as
        // field 0. The TextViews at slots 3 and 2 go to the base constructor.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings has already found each view through its tag, so the tag is cleared here and
        // on every other bound view below.
        this.dashcamCaputring.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.workingBinding = (com.gallania.vision.databinding.FragmentDashboardDrivingProgressWorkingBinding) bindings[5];
        // Registers the included binding as contained by this one; the same is done for each of
        // the three.
        setContainedBinding(this.workingBinding);
        this.recordingBinding = (com.gallania.vision.databinding.FragmentDashboardDrivingProgressRecordingBinding) bindings[6];
        setContainedBinding(this.recordingBinding);
        this.connectingBinding = (com.gallania.vision.databinding.FragmentDashboardDrivingProgressConnectingBinding) bindings[7];
        setContainedBinding(this.connectingBinding);
        this.stopButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4];
        this.stopButton.setTag(null);
        this.ongoingTrip.setTag(null);
        setRootTag(root);
        // listeners
        stopClickListener = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full rebind and bit 0x1 means the view model changed. Assigning
                // rather than ORing replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        workingBinding.invalidateAll();
        recordingBinding.invalidateAll();
        connectingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts, because executeBindings here also runs
        // theirs.
        if (workingBinding.hasPendingBindings()) {
            return true;
        }
        if (recordingBinding.hasPendingBindings()) {
            return true;
        }
        if (connectingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view-model id 41 is accepted; any other id leaves the binding unchanged and
        // returns false.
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
        // Observes the new view model as local field 0, replacing any earlier one, so its change
        // notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to each included binding.
        workingBinding.setLifecycleOwner(lifecycleOwner);
        recordingBinding.setLifecycleOwner(lifecycleOwner);
        connectingBinding.setLifecycleOwner(lifecycleOwner);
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
        // Only field id 0 marks the binding dirty; a change reported for any other property id
        // returns false and triggers no rebind.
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
        // Flags are copied and cleared under the lock. A change that arrives while the views are
        // being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowRecording = false;
        boolean viewModelShowWorking = false;
        com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel viewModel = mViewModel;
        boolean viewModelShowConnecting = false;
        boolean customVideoEnabled = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null view model all three flags stay false, so every included layout and both
            // TextViews are hidden.
            if (viewModel != null) {
                // read viewModel.showRecording
                viewModelShowRecording = viewModel.showRecording;
                // read viewModel.showWorking
                viewModelShowWorking = viewModel.showWorking;
                // read viewModel.showConnecting
                viewModelShowConnecting = viewModel.showConnecting;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowWorking) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // read viewModel.showWorking || viewModel.showRecording
            customVideoEnabled = ((viewModelShowWorking) ? true : (viewModelShowRecording));
        }
        // Trace: after construction and setViewModel the flags are 0x3, so this block and the
        // listener block both run. A later notification sets only 0x1, which refreshes the
        // visibilities but skips setting the listener again.
        if ((dirtyFlags & 0x3L) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.dashcamCaputring, customVideoEnabled);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.workingBinding.getRoot(), viewModelShowWorking);
            // The same view model is passed into each included binding; executeBindingsOn below
            // then runs whatever those bindings have pending.
            this.workingBinding.setViewModel(viewModel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.recordingBinding.getRoot(), viewModelShowRecording);
            this.recordingBinding.setViewModel(viewModel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.connectingBinding.getRoot(), viewModelShowConnecting);
            this.connectingBinding.setViewModel(viewModel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.ongoingTrip, customVideoEnabled);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.stopButton.setOnClickListener(stopClickListener);
        }
        // Included bindings run after this binding, so they see the view model set above in the
        // same pass.
        executeBindingsOn(workingBinding);
        executeBindingsOn(recordingBinding);
        executeBindingsOn(connectingBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel viewModel = mViewModel;
        boolean viewModelNotNull = false;



        // The view model is read once into a local, so a concurrent setViewModel(null) cannot
        // clear it between the check and the stop() call. With no view model the click is ignored.
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {


            viewModel.stop();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
