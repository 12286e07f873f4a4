package unnamed;

// Stand-in for the library values kept in ReferenceArray slots; it has no members of its own.
public class SlotValue {
}
