// Stand-in for the DataBinding runtime's DataBindingComponent: the binding adapters a binding may be given (none
// here; generated bindings take it as an opaque value).
package androidx.databinding;

public interface DataBindingComponent {
}
