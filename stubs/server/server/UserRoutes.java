/*
 * Replacement server: sign-in and account endpoints.
 */
package server;

import com.briverex.kindergarten.bean.JushInfoBean;
import com.briverex.kindergarten.bean.req.ForgetReqBean;
import com.briverex.kindergarten.bean.req.RegiestReqBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.UploadPhotoResBean;
import com.google.gson.JsonObject;

import java.util.Random;

import static server.KinderServer.openRoute;
import static server.KinderServer.route;

class UserRoutes {

    static void register() {
        openRoute("GET", "vCode", req -> {
            String mobile = req.q("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new KinderServer.Refused("手机号码格式不正确");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            Store.smsCodes.put(mobile, code);
            // The server stands in for the SMS gateway: it prints the code with the mobile number.
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return "验证码已发送";
        });
        openRoute("POST", "login", req -> {
            JsonObject body = req.json().getAsJsonObject();
            String mobile = str(body, "loginId");
            String code = str(body, "vCode");
            Store.User u = Store.userByMobile(mobile);
            if (u == null) {
                throw new KinderServer.Refused("用户不存在");
            }
            if (!code.isEmpty()) {
                checkCode(mobile, code);
            } else if (!u.password.equals(str(body, "loginPsd"))) {
                throw new KinderServer.Refused("密码错误");
            }
            req.signIn(u);
            return loginInfo(u);
        });
        openRoute("POST", "register", req -> {
            RegiestReqBean bean = req.json(RegiestReqBean.class);
            checkCode(bean.mobile, bean.vCode);
            if (Store.userByMobile(bean.mobile) != null) {
                throw new KinderServer.Refused("该手机号已注册");
            }
            if (bean.pwd == null || bean.pwd.isEmpty()) {
                throw new KinderServer.Refused("请输入密码");
            }
            Store.User u = Store.user(Store.newId(), bean.mobile, bean.mobile, "游客", "1", "");
            u.password = bean.pwd;
            // a guest sees the garden's tiles; the app answers each tap with 无权限
            u.codes = Store.ALL_CODES;
            return null;
        });
        openRoute("POST", "forgetPsd", req -> {
            ForgetReqBean bean = req.json(ForgetReqBean.class);
            checkCode(bean.mobile, bean.vCode);
            Store.User u = Store.userByMobile(bean.mobile);
            if (u == null) {
                throw new KinderServer.Refused("用户不存在");
            }
            u.password = bean.newPsd;
            return null;
        });
        openRoute("GET", "common/getFileSize", req -> new UploadPhotoResBean());
        route("GET", "user/get", req -> {
            Store.User u = Store.users.get(req.q("id"));
            if (u == null) {
                throw new KinderServer.Refused("用户不存在");
            }
            return u.info;
        });
        route("POST", "common/msg", req -> {
            JushInfoBean bean = req.json(JushInfoBean.class);
            req.user.info.msgId = bean.msgId;
            return "success";
        });
    }

    static LoginResBean loginInfo(Store.User u) {
        LoginResBean res = new LoginResBean();
        res.roleName = u.role;
        res.appAuthorityCodes = u.codes;
        res.authorityCodes = u.codes;
        res.dataSource = "APP";
        res.garden = Store.garden;
        res.leader = u.is("园长");
        res.user = u.info;
        return res;
    }

    static void checkCode(String mobile, String code) {
        String sent = Store.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new KinderServer.Refused("验证码错误");
        }
        Store.smsCodes.remove(mobile);
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
