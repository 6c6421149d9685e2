// Stand-in for the data binding runtime's DataBindingComponent, which the data binding compiler
// generates; this app's bindings use no binding adapters that need one.
package androidx.databinding;

public interface DataBindingComponent {
}
