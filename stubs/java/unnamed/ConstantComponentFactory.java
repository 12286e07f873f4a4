// Stand-in for the firebase factory of a fixed library-version component.
package unnamed;

public final class ConstantComponentFactory extends ConstantFactory {
    public ConstantComponentFactory(int kind, ComponentImpl value) {
        super(kind, value);
    }
}
