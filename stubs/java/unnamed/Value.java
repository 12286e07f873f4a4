// Stand-in for the library value CheckedValueWrapper wraps after a null check; it has no members of its own.
package unnamed;

public class Value {
}
