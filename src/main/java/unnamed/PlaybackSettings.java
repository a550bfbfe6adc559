/*
 * Holds playback settings as a message object: an enabled flag, a kind, label and description
 * strings, an item list and a ratio, each read through a getter. dynamicMethod answers numbered
 * requests by returning a new instance, a builder, schema info, the shared default instance, a
 * lazily created parser or fixed values. The has methods each test one bit of presenceBits.
 */
package unnamed;

import java.util.List;

public final class PlaybackSettings extends LiteMessage {
  private int presenceBits;
  private boolean enabled_;
  public boolean isEnabled() {
    return enabled_;
  }

  private int kind_;
  /**
   * Converts the stored number through PlaybackKind.fromNumber and reports a 0 result as 1, so
   * this getter never returns 0.
   */
  public int getKind() {
    int result = PlaybackKind.fromNumber(kind_);
    return result == 0 ? 1 : result;
  }

  private String label_;
  public String getLabel() {
    return label_;
  }

  private String description_;
  public String getDescription() {
    return description_;
  }

  /**
   * Starts as the shared RepeatedArrayList.EMPTY list, so getItemsList returns that list until
   * another is assigned.
   */
  private RepeatedField items_ =
      RepeatedArrayList.EMPTY;
public List getItemsList() {
  return this.items_;
}

  private double ratio_;
  public double getRatio() {
    return ratio_;
  }

  @Override public final Object dynamicMethod(
      int method) {
    // The method number is shifted down by one to index MethodSwitchMap.VALUES; a mapped value
    // outside 1 to 7 falls through to the UnsupportedOperationException.
    switch (MethodSwitchMap.VALUES[method - 1]) {
      case 1: {
        return new PlaybackSettings();
      }
      case 2: {
        return new MessageBuilder(
            15, (BuilderTag) null);
      }
      case 3: {
        Object[] objects = {
          "",
          "",
          KindVerifier.INSTANCE,
          "",
          PlaybackSettings.class,
          "",
          "",
          "",
          "",
        };
        String info =
            "";
        return new MessageSchemaInfo(
            DEFAULT_INSTANCE,
            info,
            objects);
      }
      case 4: {
        return DEFAULT_INSTANCE;
      }
      // Double-checked locking on the class, together with the volatile PARSER field, creates the
      // parser at most once even when threads race here.
      case 5: {
        MessageParser parser = PlaybackSettings.PARSER;
        if (parser == null) {
          synchronized (PlaybackSettings.class) {
            parser = PlaybackSettings.PARSER;
            if (parser == null) {
              PlaybackSettings.PARSER =
                  parser = new DefaultMessageParser();
            }
          }
        }
        return parser;
      }
      case 6: {
        // Case 6 answers with byte 1 and case 7 with null.
        return (byte) 1;
      }
      case 7: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Label and description start as empty strings, so their getters do not return null on a fresh
   * instance.
   */
  public PlaybackSettings() {
    label_ = "";
    description_ = "";
  }

  private static final PlaybackSettings DEFAULT_INSTANCE;
  static {
    // The default instance is built once at class load and registered with LiteMessage under this
    // class; case 4 and getDefaultInstance both hand out this same object.
    PlaybackSettings defaultInstance = new PlaybackSettings();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(
        PlaybackSettings.class, DEFAULT_INSTANCE);
  }

  public static PlaybackSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser PARSER;

/**
 * Items use bit 0x8, kind 0x4 and ratio 0x10 of presenceBits.
 */
public boolean hasItems() {
    return (presenceBits & 0x00000008) != 0;
  }

public boolean hasKind() {
    return (presenceBits & 0x00000004) != 0;
  }

public boolean hasRatio() {
    return (presenceBits & 0x00000010) != 0;
  }

}
