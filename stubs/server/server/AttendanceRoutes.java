/*
 * Replacement server: attendance checks, leaves and health checks.
 */
package server;

import static server.KinderServer.route;

class AttendanceRoutes {

    static void register() {
    }
}
