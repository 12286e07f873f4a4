package unnamed;

import java.util.Map;

/**
 * Every call the screens make to the Bpoin API (paths relative to the base URL). Map bodies go
 * out as JSON; replies are the envelope {"status", "message", "data"} (see ToastUtils).
 */
public interface ApiService {

    /** fullname, nohp, nik: starts a registration and sends an OTP; reply has uuid. */
    @Http.POST("register")
    PendingRequest<JsonObjectWrapper> register(@Http.Body Map<String, Object> body);

    /** uuid, otp. */
    @Http.POST("otp/verify")
    PendingRequest<JsonObjectWrapper> verifyOtp(@Http.Body Map<String, Object> body);

    /** uuid (or nohp): a new OTP under a new uuid. */
    @Http.POST("otp/resend")
    PendingRequest<JsonObjectWrapper> resendOtp(@Http.Body Map<String, Object> body);

    /** nohp, pin, token, firebaseid: reply has token, data the profile. */
    @Http.POST("login")
    PendingRequest<JsonObjectWrapper> login(@Http.Body Map<String, Object> body);

    /** nohp: sends a temporary PIN. */
    @Http.POST("pin/forgot")
    PendingRequest<JsonObjectWrapper> forgotPin(@Http.Body Map<String, Object> body);

    /** pinlama, pin, verpin. */
    @Http.POST("pin/change")
    PendingRequest<JsonObjectWrapper> changePin(@Http.Body Map<String, Object> body);

    /** nohp, pin: data has the payment QR code. */
    @Http.POST("pin/check")
    PendingRequest<JsonObjectWrapper> checkPin(@Http.Body Map<String, Object> body);

    /**
     * data is the member's profile record; ActivityUtils saves it, keeping spend, next_level and
     * next_level_spend from the last points reply when missing.
     */
    @Http.GET("profile")
    PendingRequest<JsonObjectWrapper> getProfile();

    /** Multipart form: fullname, nik, nohp and an optional avatar file part. */
    @Http.Multipart
    @Http.POST("profile/update")
    PendingRequest<JsonObjectWrapper> updateProfile(@Http.Part("fullname") RequestBody fullname,
            @Http.Part("nik") RequestBody nik, @Http.Part("nohp") RequestBody nohp,
            @Http.Part MultipartPart avatar);

    /** data: point, spend, level, next_level, next_level_spend. */
    @Http.GET("points")
    PendingRequest<JsonObjectWrapper> fetchPoints();

    /** type (point/shopping), filter (7D/30D/3M), page, limit. */
    @Http.POST("history")
    PendingRequest<JsonObjectWrapper> fetchHistory(@Http.Body Map<String, Object> body);

    /** The home slide banners running today. */
    @Http.POST("banners")
    PendingRequest<JsonObjectWrapper> fetchBanners(@Http.Body Map<String, Object> body);

    /** start, length, status: nonslide promos. */
    @Http.POST("promo/list")
    PendingRequest<JsonObjectWrapper> fetchPagedList(@Http.Body Map<String, Object> body);

    /** page, limit, currentDate: data {slide, nonslide}. */
    @Http.POST("promos")
    PendingRequest<JsonObjectWrapper> getPromos(@Http.Body Map<String, Object> body);

    /** selectedDate: the promos running that day. */
    @Http.POST("promo/date")
    PendingRequest<JsonObjectWrapper> fetchPromosForDate(@Http.Body Map<String, Object> body);

    /** page, limit, currentDate: the dates (yyyy-MM-dd) that have a promo. */
    @Http.POST("promo/calendar")
    PendingRequest<JsonObjectWrapper> fetchCalendarDates(@Http.Body Map<String, Object> body);

    /** page, limit, search. */
    @Http.POST("blogs")
    PendingRequest<JsonObjectWrapper> getBlogs(@Http.Body Map<String, Object> body);

    /** data: the member's notifications; top-level unread. */
    @Http.GET("notifications")
    PendingRequest<JsonObjectWrapper> getNotifications();

    /** id (or "all"). */
    @Http.POST("notifications/read")
    PendingRequest<JsonObjectWrapper> markNotificationRead(@Http.Body Map<String, Object> body);

    /** lat, lng, radius (metres, optional): stores nearest first. */
    @Http.POST("stores/nearby")
    PendingRequest<JsonObjectWrapper> getNearbyStores(@Http.Body Map<String, Object> body);

    /** lat, lng: data {name, kecamatan, kabupaten, provinsi}. */
    @Http.POST("location")
    PendingRequest<JsonObjectWrapper> fetchLocationInfo(@Http.Body Map<String, Object> body);

    /** level (provinsi/kabupaten/kecamatan/desa), parent: data [{id, nama}]. */
    @Http.POST("regions")
    PendingRequest<JsonObjectWrapper> getRegions(@Http.Body Map<String, Object> body);

    /** data: quo_master_id, cu_name, hp, poin, claimable. */
    @Http.GET("quesioner")
    PendingRequest<JsonObjectWrapper> fetchQuestionnaire();

    /** Reply has soal (the questions) and poin. */
    @Http.GET("quesioner/{id}")
    PendingRequest<JsonObjectWrapper> fetchQuiz(@Http.Path("id") String masterId);

    /** customer {nohp}, quosioner {id}, kota_asal, soal [{id, jawab}]. */
    @Http.POST("quesioner/submit")
    PendingRequest<JsonObjectWrapper> postSubmission(@Http.Body Map<String, Object> body);
}
