/*
 * Immutable value holding an advertising id, its type string and a limit-tracking flag, with
 * equality and hashing over all three fields. Only the id is checked for null, and the check runs
 * before any field is assigned.
 */
package unnamed;

public final class AdvertisingIdInfo {
    public final String advertisingId;
    public final String advertisingIdType;
    public final boolean limitAdTracking;

    public AdvertisingIdInfo(String advertisingId, String advertisingIdType, boolean limitAdTracking) {
        if (advertisingId == null) {
            throw new NullPointerException("Null advertisingId");
        }
        this.advertisingId = advertisingId;
        this.advertisingIdType = advertisingIdType;
        this.limitAdTracking = limitAdTracking;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AdvertisingIdInfo)) {
            return false;
        }
        AdvertisingIdInfo that = (AdvertisingIdInfo) other;
        return this.advertisingId.equals(that.advertisingId) && this.advertisingIdType.equals(that.advertisingIdType) && this.limitAdTracking == that.limitAdTracking;
    }

    public final int hashCode() {
        // The flag contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses. That is XORed with the two string hashes, which are mixed by repeated
        // multiplication.
        return (this.limitAdTracking ? 1231 : 1237) ^ ((((this.advertisingId.hashCode() ^ 1000003) * 1000003) ^ this.advertisingIdType.hashCode()) * 1000003);
    }

    public final String toString() {
        return "AdvertisingIdInfo{advertisingId=" + this.advertisingId + ", advertisingIdType=" + this.advertisingIdType + ", isLimitAdTracking=" + this.limitAdTracking + "}";
    }
}
