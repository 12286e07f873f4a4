package unnamed;

import java.util.Map;

/**
 * The final registration call: fullname, nohp, nik, uuid, otp and pin create the account.
 */
public interface RegistrationApi {

    /**
     * The body map's keys must match the field names listed above.
     */
    @Http.POST("register/final")
    PendingRequest<JsonObjectWrapper> register(@Http.Body Map<String, Object> body);
}
