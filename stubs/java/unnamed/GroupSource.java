// Stand-in for the library source a TaskDispatcher of type 7 groups entries for; it has no
// members of its own.
package unnamed;

public interface GroupSource {
}
