/*
 * Replacement server: the park tab's news (behavior/page) and the version check (version/get).
 */
package server;

import static server.KinderServer.route;

class ParkRoutes {

    static void register() {
    }
}
