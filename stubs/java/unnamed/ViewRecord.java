// Stand-in for recyclerview's ViewInfoStore.InfoRecord: a holder's pre/post-layout info and which
// of them are set (flags 1 disappeared, 4 pre, 8 post). Records are pooled (at most 20 kept).
package unnamed;

public final class ViewRecord {
    public static final DialogBuilder POOL = new DialogBuilder(20);

    public int flags;
    public ItemInfo preInfo;
    public ItemInfo postInfo;

    public static ViewRecord obtain() {
        ViewRecord record = (ViewRecord) POOL.acquire();
        return record == null ? new ViewRecord() : record;
    }
}
