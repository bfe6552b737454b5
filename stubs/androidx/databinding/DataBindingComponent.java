// Stands in for the androidx.databinding runtime (not served by the registry): the component handed to
// the bindings; this app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
