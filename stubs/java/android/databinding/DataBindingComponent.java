// Stand-in for the android.databinding runtime's DataBindingComponent (the binding adapter component interface).
package android.databinding;

public interface DataBindingComponent {
}
