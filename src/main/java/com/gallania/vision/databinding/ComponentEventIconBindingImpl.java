/*
 * Renders an event icon with a count and a name. The event type selects the icon and the label,
 * the count sets the number and the colors, and the show-text flag toggles the text block. Each
 * setter marks its own dirty bit (type 0x1, show-text 0x2, count 0x4), and invalidateAll marks
 * 0x8. executeBindings then updates only the view groups whose bit, or the full bit, is set.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;

public class ComponentEventIconBindingImpl extends ComponentEventIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has neither included layouts nor id-only views, so both tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ComponentEventIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots: the root, the icon, the text block and its two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentEventIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: values change only through the three setters, never through
        // notifications.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings (0x9, 0xc and 0xa), so a
                // full invalidation refreshes all views.
                mDirtyFlags = 0x8L;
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
        // Ids 8, 33 and 7 route to the type, show-text and count setters; any other id returns
        // false.
        if (8 == variableId) {
            setEventType((java.lang.Integer) variable);
        }
        else if (33 == variableId) {
            setShowText((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setEventCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventType(@Nullable Integer EventType) {
        this.mEventType = EventType;
        synchronized(this) {
            // Each setter marks only its own bit, notifies observers of its variable id, then
            // schedules a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setShowText(@Nullable Boolean ShowText) {
        this.mShowText = ShowText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setEventCount(@Nullable Integer EventCount) {
        this.mEventCount = EventCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so values set during the bind schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer eventType = mEventType;
        java.lang.Boolean showText = mShowText;
        int colorInt = 0;
        java.lang.Integer eventCount = mEventCount;
        int eventTypeValue = 0;
        int iconColorInt = 0;
        int eventCountValue = 0;
        boolean eventCountValueInt0 = false;
        int countColorInt = 0;

        // 0x9 means the type changed or everything was invalidated; a null type leaves
        // eventTypeValue at 0.
        if ((dirtyFlags & 0x9L) != 0) {


            if (eventType != null) {
                // read safeUnbox(eventType)
                eventTypeValue = androidx.databinding.ViewDataBinding.safeUnbox(eventType);
            }
        }
        // 0xc means the count changed or everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {


                // read safeUnbox(eventCount)
                eventCountValue = androidx.databinding.ViewDataBinding.safeUnbox(eventCount);
                eventCountValueInt0 = eventCountValue == 0;
            // The branch bits are set on the local copy only; mDirtyFlags is not touched.
            if ((dirtyFlags & 0xcL) != 0) {
                if (eventCountValueInt0) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }



                // Example: a count of 3 makes eventCountValueInt0 false, so the name, the count
                // and the icon all turn red. A count of 0 or null uses the secondary text color
                // for both texts and the icon color for the tint.
                colorInt = (eventCountValueInt0) ? getColorFromResource(this.mboundView4, R.color.vision_secondary_text_color)
                        : getColorFromResource(this.mboundView4, R.color.vision_red);
                countColorInt = (eventCountValueInt0) ? getColorFromResource(this.mboundView3, R.color.vision_secondary_text_color)
                        : getColorFromResource(this.mboundView3, R.color.vision_red);
                iconColorInt = (eventCountValueInt0) ? getColorFromResource(this.mboundView1, R.color.vision_icon_color)
                        : getColorFromResource(this.mboundView1, R.color.vision_red);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // setImageTintList exists only from API 21, so on older devices the icon keeps its
            // untinted image.
            if (getBuildSdkInt() >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                this.mboundView1.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconColorInt));
            }
            // Count text and color are applied to mboundView3, and the name color to mboundView4.
            com.gallania.vision.ui.adapters.BindingAdapters.setText(this.mboundView3, eventCountValue);
            com.gallania.vision.ui.adapters.BindingAdapters.setTextColor(this.mboundView3, countColorInt);
            com.gallania.vision.ui.adapters.BindingAdapters.setTextColor(this.mboundView4, colorInt);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Icon and name are both derived from the same unboxed type value.
            com.gallania.vision.ui.adapters.BindingAdapters.setEventIcon(this.mboundView1, eventTypeValue);
            com.gallania.vision.ui.adapters.BindingAdapters.setEventName(this.mboundView4, eventTypeValue);
        }
        // 0xa means the show-text flag changed or everything was invalidated; the boxed flag,
        // possibly null, goes straight to setVisibility.
        if ((dirtyFlags & 0xaL) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView2, showText);
        }
    }

}
