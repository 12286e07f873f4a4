// Stand-in for the datatransport cct ClientInfo AutoValue base (shrunk to "c3").
package unnamed;

public abstract class c3 {
}
