package androidx.databinding;

/**
 * The app's data-binding glue, as the data-binding compiler writes it: hands the app's mapper to the
 * runtime, which DataBindingUtil asks for each bound layout's binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only code in the androidx.databinding package can create this mapper.
     */
    DataBinderMapperImpl() {
        addMapper(new app.binding.LayoutBinderMapper());
    }
}
