/*
 * Replacement server: class notices (news) and the message inbox (message/*).
 */
package server;

import static server.KinderServer.route;

class MsgRoutes {

    static void register() {
        // msg_sqare (sic) names the subject read: a news article for msg_type 1.
        route("GET", "message/updateNoReadMessage", req -> {
            Inbox.markRead(req.q("to_user").isEmpty() ? req.user.info.id : req.q("to_user"), req.q("msg_type"), req.q("msg_sqare"));
            return "success";
        });
    }
}
