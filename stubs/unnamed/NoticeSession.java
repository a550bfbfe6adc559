// Stand-in for the session type (GMS notice internals) the notice binder is handed.
package unnamed;

public class NoticeSession {
}
