package unnamed;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Defers one of two static calls on the same database, query and program until run.
 */
public final class QueryInterceptorRunnable implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;
    public final SupportSQLiteQuery query;
    public final QueryInterceptorProgram program;

    public QueryInterceptorRunnable(QueryInterceptorDatabase database, SupportSQLiteQuery query,
                                    QueryInterceptorProgram program, int mode) {
        this.mode = mode;
        this.database = database;
        this.query = query;
        this.program = program;
    }

    @Override
    public final void run() {
        // Mode 0 selects the first call; any other value selects the second.
        switch (mode) {
            case 0:
                QueryInterceptorDatabase.XGBaYVIURKLhyi9q(database, query, program);
                break;
            default:
                QueryInterceptorDatabase.O9juXBPWURVAM1Eg(database, query, program);
        }
    }
}
