/*
 * Replacement server: event tags (labelinfo) and works themes (worktheme).
 */
package server;

import static server.KinderServer.route;

class EventRoutes {

    static void register() {
    }
}
