// Stand-in for protobuf-lite's ByteString.checkRange: checks that start..end lies within size and returns the length.
package unnamed;

public final class BoundsChecker {
    public static int checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("Range " + start + ".." + end + " outside 0.." + size);
        }
        return end - start;
    }
}
