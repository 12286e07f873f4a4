// Stand-in for the library context a ValueHolder reports as its source; it has no members of its own.
package unnamed;

public interface ExecutionContext {
}
