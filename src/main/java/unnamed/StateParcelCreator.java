/*
 * Rebuilds a ParcelState from a parcel of tagged fields. createFromParcel takes an end position
 * from ToolbarUtils.validateObjectHeader, then reads headers until the data position reaches that
 * end. It sends each field id to the matching ToolbarUtils reader and calls ensureAtEnd when done.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class StateParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ToolbarUtils.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, and a repeated id overwrites the
        // value read earlier.
        long firstLong = 0L;
        long secondLong = 0L;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle bundle = null;
        String fourthString = null;
        boolean flag = false;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so the header
            // 0x00080004 gives id 4.
            char fieldId = (char)header;
            switch(fieldId) {
				case '\001':
					firstLong = ToolbarUtils.readLong(header, parcel);
					break;
				case '\002':
					secondLong = ToolbarUtils.readLong(header, parcel);
					break;
				case '\003':
					flag = ToolbarUtils.readBoolean(header, parcel);
					break;
				case '\004':
					firstString = ToolbarUtils.createString(header, parcel);
					break;
				case '\005':
					secondString = ToolbarUtils.createString(header, parcel);
					break;
				case '\006':
					thirdString = ToolbarUtils.createString(header, parcel);
					break;
				case '\007':
					bundle = ToolbarUtils.createBundle(header, parcel);
					break;
				case '\b':
					fourthString = ToolbarUtils.createString(header, parcel);
					break;
				default:
					// Ids other than 1 to 8 are handed, with their header, to skipUnknownField.
					ToolbarUtils.skipUnknownField(header, parcel);
					break;
				}
        } while(true);
        ToolbarUtils.ensureAtEnd(end, parcel);
        // The flag read under id 3 is the third constructor argument, placed before the strings
        // read under ids 4 to 6.
        return new ParcelState(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle, fourthString);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ParcelState[size];
    }
}
