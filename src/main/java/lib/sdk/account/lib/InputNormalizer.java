package lib.sdk.account.lib;

/**
 * Puts typed codes into one form: no spaces, upper case.
 */
public final class InputNormalizer {

    private InputNormalizer() {
    }

    public static String normalize(String input) {
        if (input == null) {
            return "";
        }
        // Example: " ab 1\tc" becomes "AB1C". The root locale keeps upper-casing the same on every
        // device.
        return input.replaceAll("\\s+", "").toUpperCase(java.util.Locale.ROOT);
    }
}
