package unnamed;

// Stand-in for the entries a DialogBuilder(kind, entries...) holds; it has no members of its own.
public interface Entry {
}
