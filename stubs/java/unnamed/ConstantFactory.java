// Stand-in for the firebase factory of a fixed instance.
package unnamed;

public class ConstantFactory implements InstanceFactory {
    public ConstantFactory(int kind, Object value) {
    }
}
