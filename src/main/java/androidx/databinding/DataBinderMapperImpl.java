package androidx.databinding;

/** The top-level mapper that the data-binding compiler generates in the application module. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.rensarix.octopus.DataBinderMapperImpl());
    }
}
