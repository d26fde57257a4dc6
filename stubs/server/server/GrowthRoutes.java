/*
 * Replacement server: growth records: the cloud album and the batch upload with its assignment.
 */
package server;

import static server.KinderServer.route;

class GrowthRoutes {

    static void register() {
    }
}
