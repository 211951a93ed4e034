package androidx.databinding;

/**
 * Stand-in for the interface the data-binding compiler generates into every app that uses data
 * binding (this build has no data-binding compiler). The app declares no binding adapters that
 * need instances, so it is empty, as the generated one is in that case.
 */
public interface DataBindingComponent {
}
