// Stand-in for kotlin.jvm.internal.Lambda: the base of compiled kotlin lambdas, which records how
// many arguments the lambda takes.
package unnamed;

public abstract class Lambda {
    /**
     * Arity is dropped; kotlin's Lambda keeps it.
     */
    protected Lambda(int arity) {
    }
}
