// Stand-in for protobuf-lite's LiteralByteString: bytes held in an array, read through the accessors ByteStringSlice overrides.
package unnamed;

public abstract class ByteStringBase {
    public final byte[] bytes;

    public ByteStringBase(byte[] bytes) {
        this.bytes = bytes;
    }

    public abstract byte get(int index);

    public abstract byte getUnchecked(int index);

    public abstract int getSize();

    public abstract int getOffset();
}
