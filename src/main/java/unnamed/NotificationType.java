package unnamed;

import com.customer.basmalah.R;

import java.util.Locale;

/**
 * Category of a notification: its label, icon and colour on the list and the detail sheet.
 */
public enum NotificationType {
    /**
     * Colours are opaque ARGB ints.
     */
    POINT("Poin", R.drawable.ic_bpoin_coin, 0xFF0B7A42),
    PROMO("Promo", R.drawable.ic_gift, 0xFFC98A00),
    ACCOUNT("Akun", R.drawable.ic_profile, 0xFF1565C0),
    INFO("Info", R.drawable.ic_bell_outline_white, 0xFF5F6B65);

    public final String label;
    public final int icon;
    public final int color;

    NotificationType(String label, int icon, int color) {
        this.label = label;
        this.icon = icon;
        this.color = color;
    }

    /** From the reply's type text, else from words in the title. */
    public static NotificationType of(String type, String title) {
        // A blank or whitespace-only type falls back to the title. A null type, or a null title
        // used as fallback, throws.
        String text = (type.trim().isEmpty() ? title : type).toLowerCase(Locale.ROOT);
        // Checks run point, promo, account in order and match substrings, so "promo poin" is POINT
        // and any word containing "pin" is ACCOUNT.
        if (text.contains("poin") || text.contains("point") || text.contains("koin")) {
            return POINT;
        }
        if (text.contains("promo") || text.contains("diskon") || text.contains("hadiah")) {
            return PROMO;
        }
        if (text.contains("akun") || text.contains("account") || text.contains("pin") || text.contains("profil")) {
            return ACCOUNT;
        }
        return INFO;
    }
}
