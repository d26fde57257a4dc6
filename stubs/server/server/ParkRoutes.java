/*
 * Replacement server: the park tab's news (behavior/page) and the version check (version/get).
 */
package server;

import com.briverex.kindergarten.bean.VersionBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ZiXunResBean;
import com.briverex.kindergarten.bean.res.ZiXunResultDataBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static server.KinderServer.GSON;
import static server.KinderServer.openRoute;
import static server.KinderServer.route;

public class ParkRoutes {

    static final int PAGE_SIZE = 10;
    /** the garden's news articles (资讯), written by the garden's admin */
    public static final List<ZiXunResultDataBean> articles = new ArrayList<>();
    /** the app version on offer; equal to the app's own "1.0", so no update is offered */
    public static VersionBean version;

    static void register() {
        seed();
        // Published articles of the user's garden, newest first; pageIndex starts at 1.
        route("GET", "behavior/page", req -> {
            List<ZiXunResultDataBean> list = new ArrayList<>();
            for (ZiXunResultDataBean a : articles) {
                if (a.in_garden.equals(req.user.info.inGarden) && a.publish_status.equals(req.q("publish_status"))) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparing((ZiXunResultDataBean a) -> a.update_time).reversed());
            int page = req.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(req.q("pageIndex"));
            ZiXunResBean res = new ZiXunResBean();
            int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
            res.resultData = new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
            return res;
        });
        // The version check asks without the session; data is VersionBean as a JSON string.
        openRoute("GET", "version/get", req -> GSON.toJson(version));
    }

    /** The url of an article, or the id itself when there is no such article. */
    static String urlOf(String articleId) {
        for (ZiXunResultDataBean a : articles) {
            if (a.id.equals(articleId)) {
                return a.url;
            }
        }
        return articleId;
    }

    static void seed() {
        articles.clear();
        article("秋季运动会圆满结束", "2", "2024-10-18 16:30:00", picture(new Color(0x6BD27B)));
        article("本周食谱公布", "2", "2024-10-21 09:00:00", "[]");
        article("冬季传染病预防知识", "2", "2024-10-25 10:15:00", picture(new Color(0x5BBBF3)));
        article("元旦活动安排（草稿）", "0", "2024-10-26 11:00:00", "[]");
        // Every user is told of each published article; msg_spare is the article's url (the inbox opens it).
        List<String> everyone = new ArrayList<>(Store.users.keySet());
        for (ZiXunResultDataBean a : articles) {
            if (a.publish_status.equals("2")) {
                Inbox.send(null, everyone, "1", "园所资讯", a.title, a.url);
            }
        }
        version = new VersionBean();
        version.androidVersion = "1.0";
        version.andriodUrl = KinderServer.base() + Store.FILES + "kindergarten-1.0.apk";
        version.androidContent = "当前已是最新版本";
    }

    static void article(String title, String status, String time, String enclosure) {
        ZiXunResultDataBean a = new ZiXunResultDataBean();
        a.id = Store.newId();
        a.title = title;
        a.content = title;
        // the article's page, served from this server like an uploaded file
        a.url = KinderServer.base() + Store.saveFile(a.id + ".html", ("<html><head><meta charset=\"utf-8\"></head><body><h1>"
                + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        a.enclosure = enclosure;
        a.in_garden = Store.garden.id;
        a.gardenName = Store.garden.name;
        a.publish_status = status;
        a.status = "1";
        a.type = "1";
        a.create_time = time;
        a.publish_date = time;
        a.update_time = time;
        articles.add(a);
    }

    /** A one-colour picture kept as an uploaded file; the enclosure JSON names it. */
    static String picture(Color color) {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        FileReqBean file = new FileReqBean();
        file.enclosure = "news.png";
        file.enclosure_path = Store.saveFile("news.png", out.toByteArray());
        file.width = "160";
        file.height = "100";
        file.fileType = "image";
        return GSON.toJson(Arrays.asList(file));
    }
}
