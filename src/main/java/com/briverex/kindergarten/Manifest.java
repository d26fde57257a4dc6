/*
 * Holds the app's custom permission names as string constants. Each is namespaced under the app
 * package, so code can refer to them by field instead of repeating the literal strings.
 */
package com.briverex.kindergarten;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.briverex.kindergarten.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.briverex.kindergarten.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.briverex.kindergarten.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.briverex.kindergarten.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.briverex.kindergarten.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.briverex.kindergarten.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.briverex.kindergarten.permission.PUSH_WRITE_PROVIDER";
    }
}
