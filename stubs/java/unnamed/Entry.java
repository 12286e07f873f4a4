// Stand-in for the entries a DialogBuilder(kind, entries...) holds; it has no members of its own.
package unnamed;

public interface Entry {
}
