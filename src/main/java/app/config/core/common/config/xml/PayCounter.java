package app.config.core.common.config.xml;

/**
 * Running total of the amounts paid (in cents).
 */
public class PayCounter {
    private int count;

    /** Adds one payment to the total. */
    public synchronized void setCount(int amount) {
        // Accumulates: each call adds amount to the total rather than replacing it.
        count += amount;
    }

    public synchronized int getCount() {
        return count;
    }
}
