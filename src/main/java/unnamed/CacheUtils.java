package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;

import java.util.Locale;

/**
 * App helpers: the response cache ("bpoin_cache"), reading fields of JSON records, the status
 * line under the PIN pads, immersive windows and phone number text.
 */
public final class CacheUtils {

    /** The removed-slot marker of the sparse maps. */
    public static final Object DELETED = new Object();

    // ---------------------------------------------------------------- response cache

    /** The cached JSON under key, or null. */
    public static JsonElement load(Context context, String key) {
        // The application context keeps no activity alive. A cached text that no longer parses
        // counts as missing.
        String text = context.getApplicationContext().getSharedPreferences("bpoin_cache", Context.MODE_PRIVATE).getString(key, null);
        if (text == null) return null;
        try {
            return JsonElement.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void save(Context context, String key, JsonElement value) {
        // A null value makes putString remove the key.
        context.getApplicationContext().getSharedPreferences("bpoin_cache", Context.MODE_PRIVATE)
                .edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static void clearCache(Context context) {
        context.getApplicationContext().getSharedPreferences("bpoin_cache", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Drops the session token and everything cached for it. */
    public static void clearSession(Context context) {
        // Only the token is removed, so other session entries stay. The whole response cache is
        // emptied.
        context.getApplicationContext().getSharedPreferences("bpoin_session", Context.MODE_PRIVATE).edit().remove("token").apply();
        clearCache(context);
    }

    /** No downloadable emoji font provider is bundled, so there is no font configuration. */
    public static FontEmojiConfig createFontConfig(Context context) {
        return null;
    }

    // ---------------------------------------------------------------- JSON records

    /** A member as text: "" when absent or null; whole numbers without ".0". */
    public static String getString(JsonObjectWrapper object, String key) {
        if (object == null) return "";
        JsonElement value = object.get(key);
        if (!(value instanceof JsonPrimitive)) return "";
        // Integral numbers print whole: 12.0 gives "12", while 2.5 gives "2.5". Objects, arrays
        // and JSON null give "".
        Object raw = ((JsonPrimitive) value).value;
        if (raw instanceof Number) {
            double d = ((Number) raw).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return value.getAsString();
    }

    public static String stringOf(JsonObjectWrapper object, String key) {
        return getString(object, key);
    }

    /** A member as a whole number, 0 when absent or not a number. */
    public static int getInt(JsonObjectWrapper object, String key) {
        try {
            // A fraction is cut toward zero, so "7.9" gives 7. Empty or non-numeric text gives 0.
            return (int) Double.parseDouble(getString(object, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A question's type in lower case, e.g. "radio", "checkbox", "input", "address". */
    public static String getType(JsonObjectWrapper object) {
        // Locale.ROOT keeps the lower-casing independent of the device language.
        return getString(object, "type").trim().toLowerCase(Locale.ROOT);
    }

    /** The questionnaire reward can still be claimed by this member. */
    public static boolean isClaimable(JsonObjectWrapper reward) {
        String value = getString(reward, "claimable").trim();
        // A JSON true and the number 1.0 both pass, since getString turns them into "true" and
        // "1".
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /** One answer: {"id": optionId, "text": text}. */
    public static JsonObjectWrapper createAnswer(String id, String text) {
        JsonObjectWrapper answer = new JsonObjectWrapper();
        answer.addProperty("id", id);
        answer.addProperty("text", text);
        return answer;
    }

    /** A one-member object {key: value}. */
    public static JsonObjectWrapper pair(String key, Object value) {
        JsonObjectWrapper object = new JsonObjectWrapper();
        // Numbers and booleans stay JSON numbers and booleans, and null becomes an explicit JSON
        // null. Anything else is stored as its text.
        if (value instanceof JsonElement) object.add(key, (JsonElement) value);
        else if (value instanceof Number) object.addProperty(key, (Number) value);
        else if (value instanceof Boolean) object.addProperty(key, (Boolean) value);
        else if (value == null) object.add(key, JsonNull.INSTANCE);
        else object.addProperty(key, value.toString());
        return object;
    }

    // ---------------------------------------------------------------- status line

    /** Shows the text in the colour, fading the line in when it was hidden. */
    public static void showStatus(TextView view, String text, int color) {
        if (view == null) return;
        view.setText(text);
        view.setTextColor(color);
        // A line that is already visible and opaque only changes its text, without a new fade.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() < 1f) {
            // Cancelling stops a running hideStatus fade, whose end action would otherwise blank
            // the new text.
            view.animate().cancel();
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(180L).start();
        }
    }

    public static void setStatus(TextView view, String text, int color) {
        showStatus(view, text, color);
    }

    public static void showError(TextView view, String text, int color) {
        showStatus(view, text, color);
    }

    /** Empties the line at once. */
    public static void clearStatus(TextView view) {
        if (view == null) return;
        // Stops any fade in progress so the alpha reset below sticks.
        view.animate().cancel();
        view.setText("");
        view.setAlpha(1f);
    }

    /** Fades the line out, keeping its space. */
    public static void hideStatus(TextView view) {
        // There is nothing to do when the line is hidden or already empty.
        if (view == null || view.getVisibility() != View.VISIBLE || view.getText().length() == 0) return;
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(150L).withEndAction(() -> {
            view.setText("");
            view.setAlpha(1f);
        }).start();
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    // ---------------------------------------------------------------- immersive windows

    /** Edge to edge with the system bars hidden until swiped in. */
    public static void hideSystemUi(Window window) {
        // setDecorFitsSystemWindows and the insets controller need API 30 or later.
        window.setDecorFitsSystemWindows(false);
        WindowInsetsController controller = window.getInsetsController();
        // Falls back to the decor view's controller when the window returns none.
        if (controller == null) controller = window.getDecorView().getWindowInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    public static void hideSystemBars(Window window) {
        hideSystemUi(window);
    }

    public static void applyWindowFlags(Window window) {
        hideSystemUi(window);
    }

    // ---------------------------------------------------------------- phone numbers

    /** Groups of four: "081234567890" gives "0812-3456-7890". */
    public static String formatPhone(String phone) {
        // Non-digits are dropped first, and the last group may be shorter: "08123456789" gives
        // "0812-3456-789".
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 4) {
            if (sb.length() > 0) sb.append('-');
            sb.append(digits, i, Math.min(digits.length(), i + 4));
        }
        return sb.toString();
    }

    /** Hides the middle digits: "081234567890" gives "0812****7890". */
    public static String maskPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        // Under eight digits nothing is masked, and exactly eight digits show in full.
        if (digits.length() < 8) return digits;
        return digits.substring(0, 4) + "*".repeat(digits.length() - 8) + digits.substring(digits.length() - 4);
    }
}
