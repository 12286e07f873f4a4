// Stand-in for one entry of a TaskDispatcher type 7 group: the source and the ids it covers.
package unnamed;

public final class GroupEntry {
    public GroupEntry(GroupSource source, int[] ids) {
    }
}
