package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.customer.basmalah.R;

/**
 * The one factory of the API services: base URL from the setting (string resource api_base_url,
 * system property bpoin.baseUrl first), the session token added to every request.
 */
public final class ApiClient {

    /** The executor factory of the transport component graph: one background worker. */
    public static final InstanceProvider DEFAULT_FACTORY = new InstanceProvider() {
        @Override
        public Object get() {
            // One worker thread, so background tasks run one at a time in submission order.
            return java.util.concurrent.Executors.newSingleThreadExecutor();
        }
    };

    public static ServiceBuilder builder;
    public static ApiService service;
    public static RegistrationApi registration;

    /** The API base, ending in "/", e.g. http://127.0.0.1:8080/api/mobile/v1/. */
    public static String baseUrl(Context context) {
        // The system property wins over the resource; a blank property is ignored.
        String url = System.getProperty("bpoin.baseUrl");
        if (url == null || url.trim().isEmpty()) url = context.getString(R.string.api_base_url);
        url = url.trim();
        // A base without the slash would drop its last path segment when relative paths resolve
        // against it.
        return url.endsWith("/") ? url : url + "/";
    }

    /** The host root the images are served under: the base without "api/mobile/v1/". */
    public static String hostUrl(Context context) {
        String base = baseUrl(context);
        // Cut at the first occurrence; a base without that segment is returned whole.
        int at = base.indexOf("api/mobile/v1/");
        return at >= 0 ? base.substring(0, at) : base;
    }

    public static synchronized ApiService get(Context context) {
        ServiceBuilder b = builder(context);
        // Created once; later base URL changes are not seen because the builder is cached too.
        if (service == null) service = b.create(ApiService.class);
        return service;
    }

    public static synchronized RegistrationApi registrationApi(Context context) {
        ServiceBuilder b = builder(context);
        if (registration == null) registration = b.create(RegistrationApi.class);
        return registration;
    }

    /** One client for every service. */
    private static ServiceBuilder builder(Context context) {
        if (builder == null) {
            // The application context, so the cached client holds no activity.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            HttpClient client = new HttpClient();
            // The token is read per request, so a new login takes effect at once.
            client.transformers.add(request -> {
                SharedPreferences prefs = app.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE);
                String token = prefs.getString("token", null);
                // No token or a blank one: the request goes out without Authorization.
                if (token == null || token.trim().isEmpty()) return request;
                return request.newBuilder().header("Authorization", "Bearer " + token.trim()).build();
            });
            builder = new ServiceBuilder(baseUrl(app), client);
        }
        return builder;
    }

    /** Digits only, e.g. "0812-3456 7890" gives "081234567890". */
    public static String normalizeDigits(String raw) {
        return raw == null ? "" : raw.replaceAll("\\D", "");
    }

    /** Digits with the local prefix: "+62 812..." and "812..." both give "0812...". */
    public static String normalizePhone(String raw) {
        String digits = normalizeDigits(raw);
        // "6281234" becomes "081234".
        if (digits.startsWith("62")) return "0" + digits.substring(2);
        if (digits.startsWith("8")) return "0" + digits;
        // Any other start is kept, e.g. "0812" stays "0812".
        return digits;
    }
}
