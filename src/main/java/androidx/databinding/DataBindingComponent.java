package androidx.databinding;

/**
 * The binding component that every binding class takes (the data-binding compiler writes it; the
 * runtime does not ship it). It would hold a getter for each class with instance binding adapters;
 * the app's adapters (ui.adapters.BindingAdapters) are all static, so it has none.
 */
public interface DataBindingComponent {
}
