/*
 * Computes the running Java major version once, when the class loads. For example, 1.8.0_5 splits
 * into 1, 8 and 0_5, and the leading 1 gives way to 8, while 17.0.2 gives 17. If parsing fails,
 * only the leading digits are read. If none parse, MAJOR becomes 6.
 */
package unnamed;

public abstract class JvmVersion {
    public static final int MAJOR;

    static {
        String javaVersion = System.getProperty("java.version");
        int version;
        try {
            String[] parts = javaVersion.split("[._]", 3);
            version = Integer.parseInt(parts[0]);
            if (version == 1 && parts.length > 1) {
                version = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException ignored) {
            version = -1;
        }
        if (version == -1) {
            // Fall back to the leading digits of the version string.
            try {
                StringBuilder digits = new StringBuilder();
                for (int i = 0; i < javaVersion.length(); i++) {
                    char c = javaVersion.charAt(i);
                    if (!Character.isDigit(c)) break;
                    digits.append(c);
                }
                version = Integer.parseInt(digits.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        MAJOR = version == -1 ? 6 : version;
    }
}
