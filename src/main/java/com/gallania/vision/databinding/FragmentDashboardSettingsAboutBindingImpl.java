package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.BR;

public class FragmentDashboardSettingsAboutBindingImpl extends FragmentDashboardSettingsAboutBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-slot mapping for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.google.android.material.button.MaterialButton closeButton;
    @NonNull
    private final android.widget.TextView versionText;
    @NonNull
    private final android.widget.TextView sdkVersionText;
    @NonNull
    private final android.widget.TextView linkText;
    @NonNull
    private final android.widget.TextView eulaText;
    @NonNull
    private final android.widget.TextView copyrightText;
    // listeners
    private final android.view.View.OnClickListener linkClickListener;
    private final android.view.View.OnClickListener eulaClickListener;
    private final android.view.View.OnClickListener closeClickListener;

    public FragmentDashboardSettingsAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots, one per view field, and the private constructor reads indexes 0
        // to 6 back in the same order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, where setViewModel
        // registers the view model.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once its view has been captured from the bindings array.
        this.rootLayout.setTag(null);
        this.closeButton = (com.google.android.material.button.MaterialButton) bindings[1];
        this.closeButton.setTag(null);
        this.versionText = (android.widget.TextView) bindings[2];
        this.versionText.setTag(null);
        this.sdkVersionText = (android.widget.TextView) bindings[3];
        this.sdkVersionText.setTag(null);
        this.linkText = (android.widget.TextView) bindings[4];
        this.linkText.setTag(null);
        this.eulaText = (android.widget.TextView) bindings[5];
        this.eulaText.setTag(null);
        this.copyrightText = (android.widget.TextView) bindings[6];
        this.copyrightText.setTag(null);
        setRootTag(root);
        // listeners
        linkClickListener = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        // Each wrapper carries a source id (close 1, link 2, EULA 3) that _internalCallbackOnClick
        // switches on, so these ids must stay in step with that switch.
        eulaClickListener = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        closeClickListener = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        // Sets only the listener bit, so the first executeBindings attaches the listeners. Because
        // its text mask also covers that bit, that pass writes the texts too, even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This is an assignment, not an OR, so a pending view-model bit is replaced. The
                // 0x3 masks in executeBindings still reread the texts from the current view model,
                // so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including from construction until the first
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the only id accepted; any other id leaves the binding unchanged and returns false,
        // so the caller can tell the variable was not handled.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel ViewModel) {
        // Registers the new view model in observable slot 0, so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id 41 that setVariable accepts, so observers of this binding's
        // viewModel property hear of the swap.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; notifications from any other slot are
                // reported as not handled.
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel ViewModel, int fieldId) {
        // Only a change to all properties (BR._all) marks the view model dirty. A notification for
        // a single field id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so bits set while binding runs stay
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field variables.
        java.lang.String viewModelCopyrightYear = null;
        com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel viewModel = mViewModel;
        java.lang.String viewModelSdkVersion = null;
        java.lang.String viewModelVersion = null;
        java.lang.String formattedCopyright = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.copyrightYear
                    viewModelCopyrightYear = viewModel.copyrightYear;
                    // read viewModel.sdkVersion
                    viewModelSdkVersion = viewModel.sdkVersion;
                    // read viewModel.version
                    viewModelVersion = viewModel.version;
                }


                formattedCopyright = java.lang.String.format(copyrightText.getResources().getString(com.gallania.vision.R.string.settings_about_copyright), viewModelCopyrightYear);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only invalidateAll sets bit 0x2, so swapping the view model leaves the listeners in
            // place; they read mViewModel at click time.
            this.closeButton.setOnClickListener(closeClickListener);
            this.linkText.setOnClickListener(linkClickListener);
            this.eulaText.setOnClickListener(eulaClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sdkVersionText, viewModelSdkVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, formattedCopyright);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View clickedView) {
        // The view model is read at click time, so a click with none set does nothing.
        com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel viewModel = mViewModel;
        // viewModel != null
        boolean hasViewModel = false;



        hasViewModel = (viewModel) != (null);
        if (hasViewModel) {




            switch(sourceId) {
                case 1: {
                    viewModel.close();
                    break;
                }
                case 2: {
                    viewModel.openLink();
                    break;
                }
                case 3: {
                    viewModel.openEula();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): initial binding of the click listeners
    flag mapping end*/
}
