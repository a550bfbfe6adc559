/*
 * Presents a sub-range of a byte array as its own byte string, shifting each index by offset. get
 * checks the index against the slice length, while getUnchecked skips that check.
 */
package unnamed;

public final class ByteStringSlice extends ByteStringBase {
    public final int offset;
    public final int length;

    public ByteStringSlice(byte[] bytes, int offset, int length) {
        super(bytes);
        // The range check gets start offset, end offset + length and the array size before any
        // field is set; for a 10-byte array, offset 8 with length 4 gives end 12.
        BoundsChecker.checkRange(offset, offset + length, bytes.length);

        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte get(int i) {
        // One sign test covers both bounds: with size 4, i = 4 gives 4 - 5 = -1, i = -1 makes the
        // OR negative through its sign bit, and 0 to 3 stay non-negative.
        int size = length;
        // Negative when i < 0 or i >= size
        if ((size - (i + 1) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException("Index < 0: " + i);
            }
            throw new ArrayIndexOutOfBoundsException("Index > length: " + i + ", " + size);
        }
        return bytes[offset + i];
    }

    @Override
    public final byte getUnchecked(int i) {
        // There is no slice-length check here, so an index of length or more reads bytes that lie
        // past the slice in the backing array.
        return bytes[offset + i];
    }

    @Override
    public final int getSize() {
        return length;
    }

    @Override
    public final int getOffset() {
        return offset;
    }
}
