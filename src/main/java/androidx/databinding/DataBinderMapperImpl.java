/*
 * Registers the app package's layout-to-binding mapper in the merged mapper, so lookups by layout
 * id reach it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates, as the data binding compiler would make it: it
 * merges the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.ixlevex.pdfconverter.DataBinderMapperImpl());
    }
}
