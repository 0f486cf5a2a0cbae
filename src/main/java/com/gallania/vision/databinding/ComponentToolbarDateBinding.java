package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.utils.BasicIntCallback;

/**
 * Base type for the component_toolbar_date layout, the date toolbar included by the trips and
 * score card screens. Its variables come from the including layout, not from a view model.
 */
public abstract class ComponentToolbarDateBinding extends ViewDataBinding {
  /**
   * Each field is written through its abstract setter in the implementing class, and the getter
   * returns that stored value.
   */
  @Bindable
  protected View.OnClickListener mOnCalendarClick;

  /**
   * Boolean and Integer are boxed, so each stays null until the including layout sets it. The
   * score card screen sets the calendar and back-button flags only on a full rebind.
   */
  @Bindable
  protected Boolean mShowCalendar;

  @Bindable
  protected Boolean mShowText;

  @Bindable
  protected Boolean mShowBackButton;

  @Bindable
  protected View.OnClickListener mOnBackButtonClick;

  /**
   * This receives the selected tab index. In the score card screen that index goes to
   * selectDateRange.
   */
  @Bindable
  protected BasicIntCallback mOnTabSelect;

  /**
   * The score card screen passes its currentDateRange here, so the tab index and the date range
   * use the same numbering.
   */
  @Bindable
  protected Integer mCurrentTab;

  @Bindable
  protected String mText;

  /**
   * This layout exposes no views by id, so the constructor only passes the standard arguments on.
   */
  protected ComponentToolbarDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnCalendarClick(@Nullable View.OnClickListener onCalendarClick);

  @Nullable
  public View.OnClickListener getOnCalendarClick() {
    return mOnCalendarClick;
  }

  public abstract void setShowCalendar(@Nullable Boolean showCalendar);

  @Nullable
  public Boolean getShowCalendar() {
    return mShowCalendar;
  }

  public abstract void setShowText(@Nullable Boolean showText);

  @Nullable
  public Boolean getShowText() {
    return mShowText;
  }

  public abstract void setShowBackButton(@Nullable Boolean showBackButton);

  @Nullable
  public Boolean getShowBackButton() {
    return mShowBackButton;
  }

  public abstract void setOnBackButtonClick(@Nullable View.OnClickListener onBackButtonClick);

  @Nullable
  public View.OnClickListener getOnBackButtonClick() {
    return mOnBackButtonClick;
  }

  public abstract void setOnTabSelect(@Nullable BasicIntCallback onTabSelect);

  @Nullable
  public BasicIntCallback getOnTabSelect() {
    return mOnTabSelect;
  }

  public abstract void setCurrentTab(@Nullable Integer currentTab);

  @Nullable
  public Integer getCurrentTab() {
    return mCurrentTab;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ComponentToolbarDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentToolbarDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ComponentToolbarDateBinding>inflateInternal(inflater, R.layout.component_toolbar_date, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentToolbarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentToolbarDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ComponentToolbarDateBinding>inflateInternal(inflater, R.layout.component_toolbar_date, null, false, component);
  }

  @NonNull
  public static ComponentToolbarDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentToolbarDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a component_toolbar_date layout.
    return (ComponentToolbarDateBinding)bind(component, view, R.layout.component_toolbar_date);
  }
}
