// Stand-in for PlaybackSettings' generated enum after enum unboxing: number n is n + 1, an unknown (negative) number 0; the constants are not known here.
package unnamed;

public final class PlaybackKind {
    public static int fromNumber(int number) {
        return number < 0 ? 0 : number + 1;
    }
}
