/*
 * Holds an immutable description of a component: the interface keys it is known by, its dependency
 * keys, integer flags and type, the factory that supplies its instance, and the events it
 * publishes. The constructor stores each set behind a read-only view. `of` builds a definition for
 * an object that already exists, with no dependencies or events, a null name and zero flags and
 * type. `builder` instead starts a ComponentBuilder from a single interface key.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentDefinition {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int flags;
    public final int type;
    public final InstanceFactory factory;
    public final Set publishedEvents;

    public ComponentDefinition(
            String name, Set interfaces, Set dependencies, int flags, int type, InstanceFactory factory, Set publishedEvents
    ) {
        this.name = name;
        // Collections.unmodifiableSet returns a read-only view, so these fields cannot be changed
        // through the view, but later changes to the set the caller passed in still show through.
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.flags = flags;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(publishedEvents);
    }

    public static ComponentBuilder builder(InterfaceKey anInterface) {
        return new ComponentBuilder(anInterface, new InterfaceKey[0]);
    }

    /**
     * The first interface comes first and each extra one is added after it; any null extra is
     * rejected by Checks.requireNonNull with the message "Null interface".
     */
    public static ComponentDefinition of(Object component, Class<?> anInterface, Class<?>... additionalInterfaces) {
        Set<InterfaceKey> interfaces = new HashSet<>();
        Set dependencies = new HashSet<>();
        Set publishedEvents = new HashSet<>();
        interfaces.add(InterfaceKey.of(anInterface));
        for (Class<?> additionalInterface : additionalInterfaces) {
            Checks.requireNonNull(additionalInterface, "Null interface");
            interfaces.add(InterfaceKey.of(additionalInterface));
        }
        // The given object is wrapped in a ConstantFactory instead of being built later by a
        // factory.
        InstanceFactory factory = new ConstantFactory(1, component);
        return new ComponentDefinition(
                null, new HashSet<>(interfaces), new HashSet<>(dependencies), 0, 0, factory, publishedEvents);
    }

    @Override
    public final String toString() {
        // Produces text such as "Component<[k1, k2]>{0, type=0, deps=[]}". The order inside the
        // brackets follows HashSet iteration, so it is not stable.
        return "Component<"
                + Arrays.toString(interfaces.toArray())
                + ">{"
                + flags
                + ", type="
                + type
                + ", deps="
                + Arrays.toString(dependencies.toArray())
                + "}";
    }
}
