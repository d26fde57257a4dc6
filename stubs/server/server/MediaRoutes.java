/*
 * Replacement server: the profile (avatar, nickname), the visitor QR code and face collection.
 */
package server;

import com.briverex.kindergarten.bean.HeadBean;
import com.briverex.kindergarten.bean.QrCodeBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.KinderServer.route;

class MediaRoutes {

    /** a parent's visitor pass of the day, by user id */
    static final Map<String, QrCodeBean> passes = new ConcurrentHashMap<>();

    static void register() {
        passes.clear();
        route("POST", "user/changeHeadImage", req -> {
            HeadBean bean = req.json(HeadBean.class);
            if (bean.headImageUrl == null || bean.headImageUrl.isEmpty()) {
                throw new KinderServer.Refused("请选择头像");
            }
            req.user.info.headImageUrl = bean.headImageUrl;
            req.user.info.updateTime = Store.now();
            return "修改成功";
        });
        route("POST", "user/changeNickName", req -> {
            HeadBean bean = req.json(HeadBean.class);
            if (bean.nickName == null || bean.nickName.trim().isEmpty()) {
                throw new KinderServer.Refused("请输入昵称");
            }
            req.user.info.nickName = bean.nickName.trim();
            req.user.info.updateTime = Store.now();
            return "修改成功";
        });
        // A parent's pass to visit the garden until the end of the day; the receptionist is a
        // teacher of the first child's class. The code names the pass, the visitor and its end.
        route("GET", "qrCode/getData", req -> {
            if (!req.user.is("家长")) {
                throw new KinderServer.Refused("仅家长可生成访客码");
            }
            String day = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            QrCodeBean pass = passes.get(req.user.info.id);
            if (pass == null || !pass.invalidTime.startsWith(day)) {
                pass = new QrCodeBean();
                pass.appointRecordId = Store.newId();
                pass.orderId = Store.newId();
                pass.invalidTime = day + " 23:59:59";
                pass.visitorName = req.user.info.name;
                StudentInfoBean child = req.user.children.isEmpty() ? null : Store.students.get(req.user.children.get(0));
                for (Store.User u : Store.users.values()) {
                    if (child != null && u.is("老师") && u.depts.contains(child.inDept)) {
                        pass.receptionistId = u.info.id;
                        pass.receptionistName = u.info.name;
                        break;
                    }
                }
                pass.qrCode = "VISIT:" + pass.appointRecordId + ":" + req.user.info.id + ":" + pass.invalidTime;
                passes.put(req.user.info.id, pass);
            }
            return pass;
        });
        // No face recognition here: the photo is kept as the user's face image.
        route("POST", "common/faceCollectionTest", req -> {
            List<FileReqBean> files = CommonRoutes.uploads(req, "file", "image");
            req.user.info.faceImageUrl = files.get(0).enclosure_path;
            return "上传成功";
        });
    }
}
