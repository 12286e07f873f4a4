// Stand-in for the firebase factory of a fixed instance.
package unnamed;

public class ConstantFactory implements InstanceFactory {
    public final int kind;
    public final Object value;

    public ConstantFactory(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
