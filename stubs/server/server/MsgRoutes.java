/*
 * Replacement server: class notices (news) and the message inbox (message/*).
 */
package server;

import static server.KinderServer.route;

class MsgRoutes {

    static void register() {
        // msg_sqare (sic) names the subject read: a news article for msg_type 1.
        route("GET", "message/updateNoReadMessage", req -> {
            // a news article comes as its id; its messages keep the article's url
            String subject = "1".equals(req.q("msg_type")) ? ParkRoutes.urlOf(req.q("msg_sqare")) : req.q("msg_sqare");
            Inbox.markRead(req.q("to_user").isEmpty() ? req.user.info.id : req.q("to_user"), req.q("msg_type"), subject);
            return "success";
        });
    }
}
