/*
 * Replacement server: assessments (evacomment) and the principal's mailbox.
 */
package server;

import static server.KinderServer.route;

class AssessRoutes {

    static void register() {
    }
}
