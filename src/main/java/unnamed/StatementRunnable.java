package unnamed;

import androidx.room.QueryInterceptorStatement;

public final class StatementRunnable implements Runnable {
    public final int mode;
    public final QueryInterceptorStatement statement;

    public StatementRunnable(QueryInterceptorStatement statement, int i) {
        mode = i;
        this.statement = statement;
    }

    @Override
    public final void run() {
        // Modes 0 to 3 each pick one static call. Any other value, negative ones included, runs
        // the last call.
        switch (mode) {
            case 0:
                QueryInterceptorStatement.oUwea6YHUgxV0pYe(statement);
                return;
            case 1:
                QueryInterceptorStatement.rOfcM1GUAKdRpr96(statement);
                return;
            case 2:
                QueryInterceptorStatement.ieKGlHwmzubUheuY(statement);
                return;
            case 3:
                QueryInterceptorStatement.V7jCvLfoNNxzEdiF(statement);
                return;
            default:
                QueryInterceptorStatement.O9juXBPWURVAM1Eg(statement);
        }
    }
}
