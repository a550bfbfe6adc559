// Stand-in for a notice action (GMS notice internals): hands the notice's content to the view provider when run.
package unnamed;

public final class ActionItem implements Runnable {
    public final Notice notice;
    public final ViewProvider viewProvider;
    public final int index;
    public final int kind;

    public ActionItem(Notice notice, ViewProvider viewProvider, int index, int kind) {
        this.notice = notice;
        this.viewProvider = viewProvider;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewProvider.setContent(notice.content);
    }
}
