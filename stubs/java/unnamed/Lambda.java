package unnamed;

// Stand-in for kotlin.jvm.internal.Lambda: the base of compiled kotlin lambdas, which records how
// many arguments the lambda takes.
public abstract class Lambda {
    protected Lambda(int arity) {
    }
}
