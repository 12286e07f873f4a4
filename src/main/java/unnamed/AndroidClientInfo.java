/*
 * Immutable value object that carries twelve descriptive fields about an Android client (SDK
 * level, device and build identifiers, locale, country, mccMnc and app build) as a subtype of the
 * datatransport AndroidClientInfo. Equality, hashing and the string form all go through the fields
 * in declaration order, so a new field has to be added to the constructor, equals, hashCode and
 * toString together.
 */
package unnamed;

public final class AndroidClientInfo extends com.google.android.datatransport.cct.internal.AndroidClientInfo {
    /**
     * equals and hashCode call methods on every field, so each field must be non-null there, and
     * the constructor does no checking.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Returns true at once for the same instance, otherwise compares all twelve fields with equals
     * and stops at the first mismatch.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof com.google.android.datatransport.cct.internal.AndroidClientInfo) {
            AndroidClientInfo androidClientInfo = (AndroidClientInfo) obj;
            return this.sdkVersion.equals(androidClientInfo.sdkVersion) && this.model.equals(androidClientInfo.model) && this.hardware.equals(androidClientInfo.hardware) && this.device.equals(androidClientInfo.device) && this.product.equals(androidClientInfo.product) && this.osBuild.equals(androidClientInfo.osBuild) && this.manufacturer.equals(androidClientInfo.manufacturer) && this.fingerprint.equals(androidClientInfo.fingerprint) && this.locale.equals(androidClientInfo.locale) && this.country.equals(androidClientInfo.country) && this.mccMnc.equals(androidClientInfo.mccMnc) && this.applicationBuild.equals(androidClientInfo.applicationBuild);
        }
        return false;
    }

    public final int hashCode() {
        // Starts from the sdkVersion hash xor 1000003, then for each later field multiplies by
        // 1000003 and xors in that field's hash, with int overflow simply wrapping. For example,
        // with sdkVersion 0 the seed is 0 ^ 1000003 = 1000003, which is multiplied by 1000003
        // before the model hash is mixed in.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    public final String toString() {
        // Appends each label and value in declaration order, then passes the builder, the final
        // applicationBuild value and the closing brace to StringUtil.finish.
        return StringUtil.finish(new StringBuilder("AndroidClientInfo{sdkVersion=").append(this.sdkVersion).append(", model=").append(this.model).append(", hardware=").append(this.hardware).append(", device=").append(this.device).append(", product=").append(this.product).append(", osBuild=").append(this.osBuild).append(", manufacturer=").append(this.manufacturer).append(", fingerprint=").append(this.fingerprint).append(", locale=").append(this.locale).append(", country=").append(this.country).append(", mccMnc=").append(this.mccMnc).append(", applicationBuild="), this.applicationBuild, "}");
    }
}
