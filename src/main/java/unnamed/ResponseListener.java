package unnamed;

/**
 * Success side of an API call's success/error pair: the parsed reply body.
 */
public interface ResponseListener {
    /**
     * This receives the body whether or not the server accepted it. Check ToastUtils.isSuccess
     * first, as SubmissionCallback does.
     */
    void onResponse(JsonObjectWrapper body);
}
