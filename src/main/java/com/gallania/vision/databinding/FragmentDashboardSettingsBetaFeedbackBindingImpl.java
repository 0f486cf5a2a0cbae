/*
 * Binds the beta-feedback layout to a SettingsBetaFeedbackViewModel. It shows the view model's
 * webpageTitle in the title text and forwards clicks on the close icon to close(). State changes
 * set bits in mDirtyFlags, and requestRebind leads to executeBindings, which clears the bits and
 * applies only what they cover. The WebView is only captured and handed to the base class; nothing
 * here binds content into it.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.BR;
import com.gallania.vision.R;

public class FragmentDashboardSettingsBetaFeedbackBindingImpl extends FragmentDashboardSettingsBetaFeedbackBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The WebView is the only view mapped by id, into slot 3, which the constructor passes up
        // as feedbackWebview. Slots 0 to 2 hold the root, close icon and title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedback_webview, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView closeIcon;
    @NonNull
    private final android.widget.TextView titleText;
    // listeners
    private final android.view.View.OnClickListener closeClickListener;

    public FragmentDashboardSettingsBetaFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots, indexes 0 to 3, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsBetaFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is used for the view model.
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeIcon = (android.widget.ImageView) bindings[1];
        this.closeIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        closeClickListener = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only the listener bit is set, replacing any pending view-model bit. The 0x3 mask
                // in executeBindings still rereads webpageTitle, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 41, the same id that setViewModel notifies with.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel ViewModel) {
        // Registering in slot 0 routes the view model's notifications to onFieldChange with
        // localFieldId 0.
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
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel ViewModel, int fieldId) {
        // Only BR._all marks the view model dirty; a single-property change returns false and
        // leaves the title as it is.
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
            // Clearing under the lock lets bits set during this pass trigger a later pass rather
            // than vanish.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field variables.
        com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel viewModel = mViewModel;
        java.lang.String viewModelWebpageTitle = null;

        // Example: if the first pass runs with no view model, dirtyFlags is 0x2 and the title is
        // set to null. After a later setViewModel the flags are 0x1 and the title is reread.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.webpageTitle
                    viewModelWebpageTitle = viewModel.webpageTitle;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on the 0x2 bit, so it survives view model swaps and reads mViewModel
            // at click time.
            this.closeIcon.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelWebpageTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View clickedView) {
        com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean hasViewModel = false;



        hasViewModel = (viewModel) != (null);
        // A click before any view model is set is dropped.
        if (hasViewModel) {


            viewModel.close();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): initial binding of the click listener
    flag mapping end*/
}
