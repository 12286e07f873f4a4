/*
 * Passes a HostContext to BaseRetainedHolder and adds no behaviour of its own.
 */
package unnamed;

public final class RetainedContextHolder extends BaseRetainedHolder {

    public RetainedContextHolder(HostContext context) {
        super(context);
    }
}
