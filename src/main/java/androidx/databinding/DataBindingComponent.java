package androidx.databinding;

/**
 * The component DataBindingUtil hands to every binding. The app's bindings use no instance
 * binding adapters, so it has no members (what the data binding compiler would generate).
 */
public interface DataBindingComponent {
}
