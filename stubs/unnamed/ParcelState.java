// Stand-in for the GMS safe-parcelable (not public) StateParcelCreator reads: its eight fields.
package unnamed;

import android.os.Bundle;

/**
 * Unlike a real GMS safe-parcelable, this stub has no writeToParcel or CREATOR; it only holds
 * fields.
 */
public final class ParcelState {
    public final long firstLong;
    public final long secondLong;
    public final boolean flag;
    public final String firstString;
    public final String secondString;
    public final String thirdString;
    public final Bundle bundle;
    public final String fourthString;

    public ParcelState(long firstLong, long secondLong, boolean flag, String firstString, String secondString,
                       String thirdString, Bundle bundle, String fourthString) {
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.flag = flag;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.bundle = bundle;
        this.fourthString = fourthString;
    }
}
