package unnamed;

// Stand-in for the listener LowestBoundTracker passes each update on to.
public interface Delegate {
    void update(Update update, BoundSource source);
}
