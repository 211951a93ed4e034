package androidx.databinding;

/**
 * Stand-in for the mapper the data-binding compiler generates into the app, which
 * DataBindingUtil creates by this name: it joins the app's own mapper
 * (com.lornenex.viewbug.DataBinderMapperImpl) and the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lornenex.viewbug.DataBinderMapperImpl());
    }
}
