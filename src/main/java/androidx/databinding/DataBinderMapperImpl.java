package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it asks the app's mapper for the app's
 * layouts, and through it the adapters library's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zennoto.rentalcars.DataBinderMapperImpl());
    }
}
