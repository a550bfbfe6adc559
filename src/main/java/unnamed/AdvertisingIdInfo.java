package unnamed;

public final class AdvertisingIdInfo {
    public final String advertisingId;
    public final String advertisingIdType;
    public final boolean limitAdTracking;

    public AdvertisingIdInfo(String str, String str2, boolean z) {
        // Only advertisingId is null-checked here.
        if (str == null) {
            throw new NullPointerException("Null advertisingId");
        }
        this.advertisingId = str;
        this.advertisingIdType = str2;
        this.limitAdTracking = z;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdvertisingIdInfo)) {
            return false;
        }
        AdvertisingIdInfo advertisingIdInfo = (AdvertisingIdInfo) obj;
        return this.advertisingId.equals(advertisingIdInfo.advertisingId) && this.advertisingIdType.equals(advertisingIdInfo.advertisingIdType) && this.limitAdTracking == advertisingIdInfo.limitAdTracking;
    }

    public final int hashCode() {
        // Mixes the fields with multiplier 1000003. The boolean contributes 1231 or 1237, the same
        // values as Boolean.hashCode.
        return (this.limitAdTracking ? 1231 : 1237) ^ ((((this.advertisingId.hashCode() ^ 1000003) * 1000003) ^ this.advertisingIdType.hashCode()) * 1000003);
    }

    public final String toString() {
        return "AdvertisingIdInfo{advertisingId=" + this.advertisingId + ", advertisingIdType=" + this.advertisingIdType + ", isLimitAdTracking=" + this.limitAdTracking + "}";
    }
}
