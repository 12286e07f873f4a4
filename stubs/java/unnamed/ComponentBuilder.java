// Stand-in for firebase Component.Builder: the interfaces the component will provide.
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ComponentBuilder {
    public final Set<InterfaceKey> interfaces = new HashSet<>();

    public ComponentBuilder(InterfaceKey anInterface, InterfaceKey[] additionalInterfaces) {
        // Null interfaces are kept here, while firebase's builder rejects them.
        interfaces.add(anInterface);
        interfaces.addAll(Arrays.asList(additionalInterfaces));
    }
}
