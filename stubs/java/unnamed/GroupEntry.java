package unnamed;

// Stand-in for one entry of a TaskDispatcher type 7 group: the source and the ids it covers.
public final class GroupEntry {
    public GroupEntry(GroupSource source, int[] ids) {
    }
}
