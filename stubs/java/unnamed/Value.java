package unnamed;

// Stand-in for the library value ValueHolder2 wraps after a null check; it has no members of its own.
public class Value {
}
