// Stand-in for the library values kept in ReferenceArray slots; it has no members of its own.
package unnamed;

public class SlotValue {
}
