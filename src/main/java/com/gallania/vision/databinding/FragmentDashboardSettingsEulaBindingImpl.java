/*
 * Binds the EULA settings layout. The view model's eulaSourceFile goes into the WebView through
 * BindingAdapters.setEulaText, and both buttons send clicks through _internalCallbackOnClick to
 * the view model's close. Bit 0x1 marks a view model change and 0x2 a full rebind. executeBindings
 * takes and clears these bits under the lock and applies only what they cover.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDashboardSettingsEulaBindingImpl extends FragmentDashboardSettingsEulaBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the layout has no included layouts and no views located by
        // id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView1;
    @NonNull
    private final android.webkit.WebView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;

    public FragmentDashboardSettingsEulaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsEulaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, 0, is reserved for the view model. Indices 0 to 3 of the mapped array
        // are the root, the first button, the WebView and the second button.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.webkit.WebView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback63 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback64 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        // Both click listeners exist before this call, so the pass it requests can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone marks a full rebind. It attaches the click listeners and also reloads
                // the EULA text, because the mask 0x3 includes it.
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
        // Only variable id 41 is applied; other ids return false and change nothing.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel ViewModel) {
        // Observer slot 0 moves to the new view model before the field is stored, so that object's
        // notifications set 0x1 from now on.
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
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel ViewModel, int fieldId) {
        // Only a whole-object notification (field id 0) refreshes the EULA. Notifications for
        // single properties return false and leave the WebView as it is.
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
        synchronized(this) {
            // Copying and clearing under the lock keeps a notification that lands mid-pass for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel viewModel = mViewModel;
        java.lang.String viewModelEulaSourceFile = null;

        // Example: a view model notification gives 0x1, and 0x1 & 0x3 is nonzero, so
        // eulaSourceFile is re-read. A null view model leaves it null, and null is still passed to
        // setEulaText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.eulaSourceFile
                    viewModelEulaSourceFile = viewModel.eulaSourceFile;
                }
        }
        // Click listeners are attached only on a full rebind, not on every view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback63);
            this.mboundView3.setOnClickListener(mCallback64);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setEulaText(this.mboundView2, viewModelEulaSourceFile);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the button at slot 1 and id 2 the button at slot 3. Both call close, and
        // a click with no view model set is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.close();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
