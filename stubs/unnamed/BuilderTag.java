// Stand-in for the tag type (protobuf-lite internal) passed, as null, to PlaybackSettings' builder.
package unnamed;

public class BuilderTag {
}
