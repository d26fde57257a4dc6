/*
 * Replacement server: the profile (avatar, nickname), the visitor QR code and face collection.
 */
package server;

import static server.KinderServer.route;

class MediaRoutes {

    static void register() {
    }
}
