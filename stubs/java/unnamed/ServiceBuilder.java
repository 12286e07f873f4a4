// Stand-in for retrofit Retrofit: turns an interface of annotated methods (see Http) into a Proxy
// whose methods return calls. Each method is read once into an EndpointSpec; a call is an
// HttpApiCall adapted by the platform's call adapters (ExecutorCall: callbacks on the main thread).
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceBuilder {
    public final RequestUrl baseUrl;
    public final HttpClient client;
    public final RuntimePlatform platform = new HandlerProvider(1);
    /** Where callbacks run; null means the platform's (the main thread). Set before create. */
    public Executor callbackExecutor;
    private final Map<Method, EndpointSpec> specs = new ConcurrentHashMap<>();

    public ServiceBuilder(String baseUrl, HttpClient client) {
        if (!baseUrl.endsWith("/")) throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        this.baseUrl = RequestUrl.get(baseUrl);
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // Only the interface check is made; Retrofit also rejects interfaces with type parameters.
        if (!service.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
        Executor executor = callbackExecutor != null ? callbackExecutor : platform.defaultCallbackExecutor();
        List<CallAdapterProvider> adapters = platform.createHandlers(executor);
        List<ConverterProvider> converters = platform.createDefaultList();
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (proxy, method, args) -> {
            // Object methods are answered by identity and a fixed name, where Retrofit invokes
            // them on its handler.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getName() + " proxy";
                }
            }
            EndpointSpec spec = specs.computeIfAbsent(method, m -> new EndpointSpecBuilder(this, m).build());
            Type returnType = method.getGenericReturnType();
            CallAdapterProvider.CallAdapter adapter = null;
            // The adapter and converter are searched on each call; Retrofit caches them with the
            // parsed method.
            for (CallAdapterProvider provider : adapters) {
                if ((adapter = provider.get(returnType)) != null) break;
            }
            if (adapter == null) throw new IllegalArgumentException("Unable to create call adapter for " + returnType + "\n    for method " + method.getName());
            ResponseConverter converter = null;
            for (ConverterProvider provider : converters) {
                if ((converter = provider.responseBodyConverter(adapter.getResponseType())) != null) break;
            }
            if (converter == null) throw new IllegalArgumentException("Unable to create converter for " + adapter.getResponseType() + "\n    for method " + method.getName());
            return adapter.convert(new HttpApiCall<>(spec, args, client, converter));
        });
    }
}
