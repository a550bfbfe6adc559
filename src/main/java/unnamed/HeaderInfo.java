package unnamed;

/** The signed-in account and its header, shared by every screen (TheApp.localeStore). */
public class HeaderInfo {
}
