/*
 * Binds the client-selection screen to a SelectClientIdViewModel. The view model's adapter fills a
 * RecyclerView, and the continue button is enabled only while canContinue is true and isLoading is
 * false. Cancel and continue clicks are forwarded to the view model. An included user-button
 * binding gets fixed values once, on full invalidation. setViewModel and view-model change notices
 * set bits in mDirtyFlags and request a rebind; executeBindings takes the bits, adds branch bits
 * for canContinue to its local copy and updates the views those bits cover, then runs the included
 * binding.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.R;
import com.gallania.vision.ui.adapters.SelectStringAdapter;
import com.gallania.vision.viewmodels.login.SelectClientIdViewModel;

public class FragmentLoginSelectClientBindingImpl extends FragmentLoginSelectClientBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The LinearLayout at index 2 includes the user-button layout, whose binding mapBindings
        // stores in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"component_user_button"},
            new int[] {5},
            new int[] {R.layout.component_user_button});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final ComponentUserButtonBinding mboundView21;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    /**
     * Callback id 2, used for the button in slot 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    /**
     * Callback id 1, used for the button in slot 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    // state
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginSelectClientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLoginSelectClientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-object slot, used for the view model.
        super(bindingComponent, root, 1);
        // views
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        mboundView21 = (ComponentUserButtonBinding) bindings[5];
        // Registers the included user-button binding as a child of this one.
        setContainedBinding(this.mboundView21);
        mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback54 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback53 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        // Runs last because the rebind it requests reads the views and listeners assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so its fixed values are rebound.
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((SelectClientIdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SelectClientIdViewModel ViewModel) {
        // Moves observer slot 0 to the new view model so its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 41 is the variable id setVariable routes here.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SelectClientIdViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SelectClientIdViewModel ViewModel, int fieldId) {
        // Only the all-properties notice (field id 0) marks the binding dirty; other field ids
        // return false and request no rebind.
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
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock the setters use, so changes arriving mid-bind set
            // fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        boolean viewModelCanContinue = false;
        boolean viewModelIsLoading = false;
        SelectStringAdapter viewModelAdapter = null;
        SelectClientIdViewModel viewModel = mViewModel;
        boolean viewModelNotLoading = false;
        boolean viewModelCanContinueAndNotLoading = false;

        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.canContinue
                    viewModelCanContinue = viewModel.canContinue;
                }


        // Records which branch canContinue took: 0x8 for true, 0x4 for false. These bits exist
        // only in the local copy and decide whether isLoading is read below.
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelCanContinue) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        }
        // isLoading is only read when canContinue is set
        if ((dirtyFlags & 0x8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }

                // Example: canContinue true and isLoading false gives bit 0x8, notLoading true,
                // and the button is enabled; canContinue false gives 0x4, isLoading is skipped and
                // the button is disabled.
                viewModelNotLoading = !viewModelIsLoading;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Applies when either stored bit is set, whichever branch canContinue took.
                viewModelCanContinueAndNotLoading = viewModelCanContinue ? viewModelNotLoading : false;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback53);
            // Fixed values for the included user button, set only on full invalidation.
            this.mboundView21.setSyncStatus(-1);
            this.mboundView21.setShowUser(true);
            this.mboundView4.setOnClickListener(mCallback54);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Recomputed on a view model change or full invalidation; a null view model leaves the
            // adapter null and the button disabled.
            this.mboundView3.setAdapter(viewModelAdapter);
            this.mboundView4.setEnabled(viewModelCanContinueAndNotLoading);
        }
        // Runs the included binding's pending work after this layout's own.
        executeBindingsOn(mboundView21);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the button in slot 1 and calls cancel; 2 comes from the button in
        // slot 4 and calls continueClick. The view model is read at click time, so with none bound
        // a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SelectClientIdViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.cancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                SelectClientIdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.continueClick();
                }
                break;
            }
        }
    }
}
