package unnamed;

/**
 * The reply envelope as the transaction callbacks read it; the same rules as ToastUtils.
 */
public final class ApiResults {

    /**
     * Each method only delegates to ToastUtils, so both readers follow the same envelope rules.
     */
    public static JsonObjectWrapper parseBody(Response response) {
        return ToastUtils.readBody(response);
    }

    public static boolean isSuccess(JsonObjectWrapper body) {
        return ToastUtils.isSuccess(body);
    }

    public static JsonElement getData(JsonObjectWrapper body) {
        return ToastUtils.getData(body);
    }

    public static String getMessage(JsonObjectWrapper body) {
        return ToastUtils.errorMessage(body);
    }

    public static String describeError(Throwable error) {
        return ToastUtils.describeError(error);
    }
}
