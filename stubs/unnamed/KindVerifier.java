// Stand-in for protobuf-lite's Internal.EnumVerifier of PlaybackSettings' kind field.
package unnamed;

public final class KindVerifier {
    public static final KindVerifier INSTANCE = new KindVerifier();
}
