/*
 * Stores a Context and uses it in two ways: load hands a callback to a DispatchTask on a
 * one-thread background executor, and buildComponents wires a graph of providers built on that
 * context into a ComponentGraph. buildComponents needs appContext to be set. Only the two-argument
 * constructor sets it; after the no-argument constructor, buildComponents throws until the public
 * field is assigned.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundInitializer implements MetadataLoader {

    public Context appContext;

    /**
     * Only i == 3 keeps the given Context as it is; 2 and every other value store its application
     * context instead, so the field does not hold an Activity that was passed here.
     */
    public BackgroundInitializer(Context appContext, int i) {
        switch (i) {
            case 2:
                this.appContext = appContext.getApplicationContext();
                break;
            case 3:
                this.appContext = appContext;
                break;
            default:
                this.appContext = appContext.getApplicationContext();
                break;
        }
    }

    public BackgroundInitializer() {
    }

    @Override
    public void load(MapCameraUtils callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // The deque is unbounded and the pool has at most one thread, so queued tasks run one at a
        // time in submission order instead of being rejected.
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // single worker thread that is released after 15 seconds of idling
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, unit, deque, threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The task gets this loader, the callback and the executor itself; this first execute
        // starts the lone worker thread.
        executor.execute(new DispatchTask(this, callback, executor, 4));
    }

    public ComponentGraph buildComponents() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        // Providers are created in dependency order, and later steps read fields set above, such
        // as contextProvider; moving an assignment below its first read would pass null.
        ComponentGraph providers = new ComponentGraph();
        providers.baseProvider = Providers.provide(ApiClient.DEFAULT_FACTORY);
        ProviderFactory contextFactory = new ProviderFactory(27, context);
        providers.contextProvider = contextFactory;
        ProviderFactory providerFactory = new ProviderFactory(16, contextFactory);
        providers.taskProvider = Providers.provide(new TaskDispatcher(contextFactory, providerFactory, 0));

        ProviderFactory contextProvider = providers.contextProvider;
        providers.dispatchProvider = new ScopedProvider(contextProvider, 1);
        Provider savedValue = Providers.provide(new ScopedProvider(contextProvider, 0));

        ScopedProvider piped = providers.dispatchProvider;
        // cacheProvider combines the two scoped providers built on the context and is reused below
        // in several slots of the scheduler, setup factory and presenter.
        Provider cacheProvider = Providers.provide(new TaskDispatcher(piped, savedValue, 10));
        providers.cacheProvider = cacheProvider;

        ValueFactory valueFactory = new ValueFactory(16);
        ProviderFactory graphContext = providers.contextProvider;
        CompositeProvider mapProvider = new CompositeProvider(graphContext, cacheProvider, valueFactory, 21);
        Provider baseProvider = providers.baseProvider;
        Provider taskProvider = providers.taskProvider;
        TaskScheduler scheduler = new TaskScheduler(0);
        scheduler.baseProvider = baseProvider;
        scheduler.taskProvider = taskProvider;
        scheduler.compositeProvider = mapProvider;
        scheduler.cacheProvider = cacheProvider;
        scheduler.auxiliaryProvider = cacheProvider;
        SetupFactory setupFactory = new SetupFactory(
                graphContext,
                taskProvider,
                cacheProvider,
                mapProvider,
                baseProvider,
                cacheProvider,
                cacheProvider
        );
        QrPresenter qrPresenter = new QrPresenter(
                baseProvider,
                cacheProvider,
                mapProvider,
                cacheProvider,
                17
        );
        // The root provider ties together the scheduler, setup factory and presenter; all three
        // share the base, composite and cache providers.
        providers.rootProvider = Providers.provide(new CompositeProvider(scheduler, setupFactory, qrPresenter, 25));
        return providers;
    }

}
