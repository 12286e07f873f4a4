// Stand-in for the listener LowestBoundTracker passes each update on to.
package unnamed;

public interface Delegate {
    void update(Update update, BoundSource source);
}
