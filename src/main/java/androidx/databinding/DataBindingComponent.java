package androidx.databinding;

/**
 * Made by the data binding compiler; this app's layouts use no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
