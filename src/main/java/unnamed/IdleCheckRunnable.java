package unnamed;

/**
 * Runs every 10 s while a session screen is started: the points are checked so a purchase
 * credited at the cashier shows up (and is announced) without a manual refresh.
 */
public final class IdleCheckRunnable implements Runnable {

    @Override
    public void run() {
        // With no started session screen the loop ends without reposting.
        if (ActivityUtils.activeCount <= 0) return;
        ActivityUtils.checkPoints();
        // Removing pending copies first keeps a single 10 s loop even if this runnable was posted
        // twice.
        ActivityUtils.handler.removeCallbacks(this);
        ActivityUtils.handler.postDelayed(this, 10000);
    }
}
