package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (the data-binding runtime does not ship it).
 * It hands every layout on to the app's own mapper, which brings in the library mappers it depends
 * on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Without this mapper, no app layout would resolve to its binding class.
    addMapper(new com.gallania.vision.DataBinderMapperImpl());
  }
}
