/*
 * Keeps the preferences screen in step with a SettingsPreferencesViewModel and its
 * PreferencesModel, in both directions. The shared state is the bit mask mDirtyFlags. setViewModel
 * and change notifications set bits in it, and executeBindings takes a snapshot, clears it, then
 * reads and pushes only the properties whose bits are set. Four switches write their checked state
 * back through inverse listeners, and five click callbacks send their source ids to
 * _internalCallbackOnClick, which calls a method on the view model. The constructor finds the
 * views, creates the callbacks and then calls invalidateAll, so the first pass installs every
 * listener.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDashboardSettingsPreferencesBindingImpl extends FragmentDashboardSettingsPreferencesBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views that are looked
     * up only by id; mapBindings receives them as they are.
     */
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
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN holds element N of the array from mapBindings: 1, 2, 7, 9 and 13 take click
     * listeners, 5, 6, 11 and 12 are two-way switches, 3, 8, 10 and 14 receive values through
     * adapters, and 4 has its visibility toggled.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial mboundView11;
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial mboundView5;
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each callback's source id differs from its field suffix: 15 is id 1 (view 1), 16 is id 2
     * (view 2), 17 is id 3 (view 7), 18 is id 4 (view 9) and 19 is id 5 (view 13).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Runs when switch 11 is toggled and copies isChecked into the model through
     * setIsDisconnectedOnStop. If the view model or its model is null, the new state is not stored
     * and the switch keeps showing it until the next rebind.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView11androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.model.isDisconnectedOnStop
            boolean isDisconnectedOnStop = mboundView11.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;
            // viewModel.model != null
            boolean viewModelModelJavaLangObjectNull = false;
            // viewModel.model
            com.gallania.vision.models.PreferencesModel viewModelModel = null;



            // The model is reached only through the local copy of mViewModel, so a concurrent
            // setViewModel cannot swap it halfway through the null checks.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelModel = viewModel.model;

                viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {




                    viewModelModel.setIsDisconnectedOnStop(((boolean) (isDisconnectedOnStop)));
                }
            }
        }
    };
    /**
     * The same pattern for switch 12, written through setIsWifiHops.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView12androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.model.isWifiHops
            boolean isWifiHops = mboundView12.isChecked();
            // localize variables for thread safety
            // viewModel.model != null
            boolean viewModelModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;
            // viewModel.model
            com.gallania.vision.models.PreferencesModel viewModelModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelModel = viewModel.model;

                viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {




                    viewModelModel.setIsWifiHops(((boolean) (isWifiHops)));
                }
            }
        }
    };
    /**
     * The same pattern for switch 5, written through setIsAutoTrip.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.model.isAutoTrip
            boolean isAutoTrip = mboundView5.isChecked();
            // localize variables for thread safety
            // viewModel.model != null
            boolean viewModelModelJavaLangObjectNull = false;
            // viewModel
            com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.model
            com.gallania.vision.models.PreferencesModel viewModelModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelModel = viewModel.model;

                viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {




                    viewModelModel.setIsAutoTrip(((boolean) (isAutoTrip)));
                }
            }
        }
    };
    /**
     * The same pattern for switch 6, written through setIsKeepScreenOnEnabled.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView6androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.model.isKeepScreenOnEnabled
            boolean isKeepScreenOnEnabled = mboundView6.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;
            // viewModel.model
            com.gallania.vision.models.PreferencesModel viewModelModel = null;
            // viewModel.model != null
            boolean viewModelModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelModel = viewModel.model;

                viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {




                    viewModelModel.setIsKeepScreenOnEnabled(((boolean) (isKeepScreenOnEnabled)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root and collects 15 views, indexes 0 to 14, into the array that the
     * private constructor unpacks.
     */
    public FragmentDashboardSettingsPreferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: slot 0 is the model and slot 1 is the view model, matching the ids
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view, so a later lookup from that root finds the same
        // binding.
        setRootTag(root);
        // listeners
        mCallback17 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.gallania.vision.generated.callback.OnClickListener(this, 5);
        mCallback16 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
        // Must come after the callbacks are created, because the first pass it schedules installs
        // them on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 is the first-binding flag. Every mask tested in executeBindings
                // contains it, so the pass that follows refreshes every view and installs the
                // listeners. Assigning the value, rather than OR-ing it in, discards any bits
                // already set, since a full pass covers them.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings; the views do not change on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the first-binding bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 41 is the id of the viewModel variable; for any other id the method returns false,
        // telling the caller this layout does not declare it.
        boolean variableSet = true;
        // 41: viewModel
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel ViewModel) {
        // Moves observation in slot 1 to the new view model, so its whole-object notifications
        // reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 appears in every property mask, so replacing the view model rereads the
            // model and every bound property on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding itself that the viewModel property changed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true marks the binding
        // dirty so that a rebind follows, and false leaves it untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModel((com.gallania.vision.models.PreferencesModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModel(com.gallania.vision.models.PreferencesModel ViewModelModel, int fieldId) {
        // whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // metricUnit
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // isAutoTrip
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // isKeepScreenOnEnabled
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // signType
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // dashcamConnection
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // isDisconnectedOnStop
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // isWifiHops
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // uploadMethod
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Property ids this layout does not bind return false and cause no rebind.
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel ViewModel, int fieldId) {
        // whole view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the same lock the setters use, so a change that
        // arrives during the pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or model is null: boxed
        // values stay null and unbox to false, and integers stay 0.
        java.lang.Boolean modelIsAutoTrip = null;
        boolean safeUnboxModelIsAutoTrip = false;
        int modelDashcamConnection = 0;
        java.lang.Boolean modelIsWifiHops = null;
        boolean safeUnboxModelIsWifiHops = false;
        boolean viewModelShowZoneDefenceSettings = false;
        java.lang.Boolean modelIsDisconnectedOnStop = null;
        boolean safeUnboxModelIsDisconnectedOnStop = false;
        com.gallania.vision.models.PreferencesModel viewModelModel = null;
        int modelUploadMethod = 0;
        com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;
        java.lang.Boolean modelIsKeepScreenOnEnabled = null;
        boolean safeUnboxModelIsKeepScreenOnEnabled = false;
        int modelSignType = 0;
        int modelMetricUnit = 0;

        // 0x7ff covers all eleven flags, so any dirty bit rereads viewModel.model.
        if ((dirtyFlags & 0x7ffL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.model
                            viewModelModel = viewModel.model;
                        }
                        // Registering the model freshly read into slot 0 makes its property
                        // changes reach onChangeViewModelModel, so a model object replaced on the
                        // view model is picked up on the next pass.
                        updateRegistration(0, viewModelModel);

            // Each property mask combines its own bit with 0x1 (model), 0x2 (viewModel) and 0x400
            // (first binding); here 0x40b = 0x400 | 0x8 | 0x2 | 0x1.
            if ((dirtyFlags & 0x40bL) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.isAutoTrip
                            modelIsAutoTrip = viewModelModel.getIsAutoTrip();
                        }


                        // read safeUnbox(viewModel.model.isAutoTrip)
                        safeUnboxModelIsAutoTrip = androidx.databinding.ViewDataBinding.safeUnbox(modelIsAutoTrip);
            }
            if ((dirtyFlags & 0x503L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.isWifiHops
                            modelIsWifiHops = viewModelModel.getIsWifiHops();
                        }


                        // read safeUnbox(viewModel.model.isWifiHops)
                        safeUnboxModelIsWifiHops = androidx.databinding.ViewDataBinding.safeUnbox(modelIsWifiHops);
            }
            if ((dirtyFlags & 0x443L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.dashcamConnection
                            modelDashcamConnection = viewModelModel.getDashcamConnection();
                        }
            }
            if ((dirtyFlags & 0x483L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.isDisconnectedOnStop
                            modelIsDisconnectedOnStop = viewModelModel.getIsDisconnectedOnStop();
                        }


                        // read safeUnbox(viewModel.model.isDisconnectedOnStop)
                        safeUnboxModelIsDisconnectedOnStop = androidx.databinding.ViewDataBinding.safeUnbox(modelIsDisconnectedOnStop);
            }
            if ((dirtyFlags & 0x413L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.isKeepScreenOnEnabled
                            modelIsKeepScreenOnEnabled = viewModelModel.getIsKeepScreenOnEnabled();
                        }


                        // read safeUnbox(viewModel.model.isKeepScreenOnEnabled)
                        safeUnboxModelIsKeepScreenOnEnabled = androidx.databinding.ViewDataBinding.safeUnbox(modelIsKeepScreenOnEnabled);
            }
            if ((dirtyFlags & 0x603L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.uploadMethod
                            modelUploadMethod = viewModelModel.getUploadMethod();
                        }
            }
            if ((dirtyFlags & 0x423L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.signType
                            modelSignType = viewModelModel.getSignType();
                        }
            }
            // 0x407 = 0x400 | 0x4 | 0x2 | 0x1, the set that view 3's unit text depends on.
            if ((dirtyFlags & 0x407L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.metricUnit
                            modelMetricUnit = viewModelModel.getMetricUnit();
                        }
            }
            // showZoneDefenceSettings is read as a plain field, so its mask carries no model bit:
            // only a new view model, a whole view-model notification or the first pass refreshes
            // it.
            if ((dirtyFlags & 0x402L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showZoneDefenceSettings
                            viewModelShowZoneDefenceSettings = viewModel.showZoneDefenceSettings;
                        }
            }
        }

        // Listeners are installed only on the first pass. The click and inverse listeners read
        // mViewModel when they fire, so they do not need to be reinstalled when the view model
        // changes.
        if ((dirtyFlags & 0x400L) != 0) {

            this.mboundView1.setOnClickListener(mCallback15);
            // No plain OnCheckedChangeListener is set; the inverse listener is the only callback,
            // and it fires on each checked-state change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView11, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView11androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView12, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView12androidCheckedAttrChanged);
            this.mboundView13.setOnClickListener(mCallback19);
            this.mboundView2.setOnClickListener(mCallback16);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            this.mboundView7.setOnClickListener(mCallback17);
            this.mboundView9.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x443L) != 0) {

            // The integer from the model goes to the app's own adapter, which renders it into view
            // 10.
            com.gallania.vision.ui.adapters.BindingAdapters.setConnectionType(this.mboundView10, modelDashcamConnection);
        }
        if ((dirtyFlags & 0x483L) != 0) {

            // CompoundButtonBindingAdapter.setChecked skips the call when the state already
            // matches, so pushing the value just written by the inverse listener does not set it a
            // second time.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, safeUnboxModelIsDisconnectedOnStop);
        }
        if ((dirtyFlags & 0x503L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView12, safeUnboxModelIsWifiHops);
        }
        if ((dirtyFlags & 0x603L) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setUploadMethod(this.mboundView14, modelUploadMethod);
        }
        if ((dirtyFlags & 0x407L) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setUnitType(this.mboundView3, modelMetricUnit);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            // Takes the boolean flag rather than a View visibility constant.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView4, viewModelShowZoneDefenceSettings);
        }
        if ((dirtyFlags & 0x40bL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, safeUnboxModelIsAutoTrip);
        }
        if ((dirtyFlags & 0x413L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, safeUnboxModelIsKeepScreenOnEnabled);
        }
        if ((dirtyFlags & 0x423L) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setSignType(this.mboundView8, modelSignType);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from button 1 and calls close.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.close();
                }
                break;
            }
            // Id 2 comes from row 2, the one whose text view 3 shows the unit type.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectUnitOfMeasurement();
                }
                break;
            }
            // Id 3 comes from row 7, which holds the sign type text in view 8.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectSignType();
                }
                break;
            }
            // Id 4 comes from row 9, which holds the connection text in view 10.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectCameraConnection();
                }
                break;
            }
            // Id 5 comes from row 13, which holds the upload method text in view 14.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectUploadMethod();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.model
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.model.metricUnit
        flag 3 (0x8L): viewModel.model.isAutoTrip
        flag 4 (0x10L): viewModel.model.isKeepScreenOnEnabled
        flag 5 (0x20L): viewModel.model.signType
        flag 6 (0x40L): viewModel.model.dashcamConnection
        flag 7 (0x80L): viewModel.model.isDisconnectedOnStop
        flag 8 (0x100L): viewModel.model.isWifiHops
        flag 9 (0x200L): viewModel.model.uploadMethod
        flag 10 (0x400L): first binding
    flag mapping end*/
}
