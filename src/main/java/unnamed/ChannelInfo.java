package unnamed;

/**
 * One of the app's TV home-screen channels (TvChannelManager). channelId is the TV provider's row
 * id, 0 until the channel is found in or inserted into the provider.
 */
public final class ChannelInfo {
    public String internalProviderId;
    public String displayName;
    public String description;
    public long channelId;
    public boolean browsable;
}
