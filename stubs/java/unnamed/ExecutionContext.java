package unnamed;

// Stand-in for the library context a ValueHolder reports as its source; it has no members of its own.
public interface ExecutionContext {
}
