/*
 * Looks up, decodes and deletes key-value entries in the local cache through CacheDaoUtil. Most
 * getters parse the login record stored under USER_LOGIN_INFO from JSON into a LoginResBean with
 * Gson. Nothing is kept in fields, so every call queries and parses the cache again. When a key
 * has several entries, only the first is used. String getters return an empty string when the
 * entry, user or field is missing, while getLoginInfo and getUserInfo return null.
 */
package com.briverex.kindergarten.tools;

import android.content.Context;
import android.text.TextUtils;

import com.dralafen.lib.sql.util.CacheDaoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.UploadPhotoResBean;

import data.cache.lib.sql.bean.CacheBean;

import java.util.List;

/**
 * 数据库管理工具
 *
 */
public class CacheQueryUtils {

   //清除数据库存储
    public static void clearCache(Context context, String key){
        // Deletes only the first entry for the key, so any other entries under the same key stay.
        // Unlike queryCacheForKEY, this method does not catch exceptions from the DAO.
        List<CacheBean> cacheEntries = CacheDaoUtil.getInstance(context).queryByKey(key);
        if (cacheEntries!=null&&cacheEntries.size()>0){
            CacheDaoUtil.getInstance(context).delete(cacheEntries.get(0));
        }

    }

    /**
     * 通过Key查询内容
     */
    public static CacheBean queryCacheForKEY(Context context, String KEY) {
        CacheBean cacheEntry = null;
        // Any exception is swallowed, so a failed query looks the same as a missing key: the
        // method returns null.
        try {
            List<CacheBean> cacheEntries = CacheDaoUtil.getInstance(context).queryByKey(KEY);
            if (cacheEntries != null && cacheEntries.size() > 0) {
                cacheEntry = cacheEntries.get(0);
            }
        } catch (Exception e) {

        }
        return cacheEntry;
    }


    /**
     * 获取本地存储的登入信息
     */
    public static LoginResBean getLoginInfo(Context context, String KEY) {
        LoginResBean resBean = null;
        CacheBean cacheEntry = queryCacheForKEY(context, KEY);
        if (cacheEntry != null) {
            String cacheData = cacheEntry.getValueStr();
            // A null or empty stored value gives null without parsing. Gson parse errors on
            // malformed JSON are not caught here.
            if (!TextUtils.isEmpty(cacheData))
                resBean = new Gson().fromJson(cacheData, LoginResBean.class);
        }
        return resBean;
    }

    /**
     * Same lookup and parse as getLoginInfo, but it decodes the value as an UploadPhotoResBean.
     */
    public static UploadPhotoResBean getUploadPhotoInfo(Context context,String Key){
        UploadPhotoResBean resBean = null;
        CacheBean cacheEntry = queryCacheForKEY(context, Key);
        if (cacheEntry != null) {
            String cacheData = cacheEntry.getValueStr();
            if (!TextUtils.isEmpty(cacheData))
                resBean = new Gson().fromJson(cacheData, UploadPhotoResBean.class);
        }
        return resBean;

    }
//    获取离线登入的权限
    public static String getAuthorityCodes(Context context, String KEY) {
        // Returns an empty string only when no login record exists. If the record lacks the field,
        // the null field is returned unchanged.
        LoginResBean beanInfo =  getLoginInfo(context,KEY) ;
        if (beanInfo!=null){
            return beanInfo.appAuthorityCodes;
        }else{
            return "";
        }
    }



    //    获取本地存储的用户信息
    public static LoginResBean.UserBean getUserInfo(Context context, String KEY) {
        LoginResBean loginInfo = getLoginInfo(context, KEY);
        if (loginInfo != null) {
            LoginResBean.UserBean userBean = loginInfo.user;
            if (userBean != null)
                return userBean;
        }
        return null;
    }

    public static String getUserId(Context context) {
        // Always reads the fixed key USER_LOGIN_INFO and returns an empty string when the user or
        // the id is missing or empty.
        LoginResBean.UserBean userBean = getUserInfo(context, "USER_LOGIN_INFO");
        if (userBean != null && !TextUtils.isEmpty(userBean.id)) {
            return userBean.id;
        } else
            return "";
    }

    public static String getUserName(Context context) {// 获取用户名
        LoginResBean.UserBean  userInfo=getUserInfo(context, "USER_LOGIN_INFO");
        if (userInfo!=null&&!TextUtils.isEmpty(userInfo.name)){
            return userInfo.name;
        }else{
            return "";
        }
    }

    public static String getDeptId(Context context){// 获取部门id
        LoginResBean.UserBean  userInfo=getUserInfo(context, "USER_LOGIN_INFO");
        if (userInfo!=null&&!TextUtils.isEmpty(userInfo.inDept)){
            return userInfo.inDept;
        }else{
            return "";
        }
    }

    public static String getGardenId(Context context){// 获取幼儿园id
        LoginResBean.UserBean  userInfo=getUserInfo(context, "USER_LOGIN_INFO");
        if (userInfo!=null&&!TextUtils.isEmpty(userInfo.inGarden)){
            return userInfo.inGarden;
        }else{
            return "";
        }
    }

    /*获取幼儿园名称*/
    public static String getGardenName(Context context){
        // Checks garden for null but not the name, so it can return null when the stored garden
        // has no name.
        LoginResBean  userInfo = getLoginInfo(context,"USER_LOGIN_INFO");
        if (userInfo!=null&&userInfo.garden!=null){
            return userInfo.garden.name;
        }else{
            return "";
        }

    }
    /*获取用户图片*/
    public static String getUserSign(Context context) {
        LoginResBean.UserBean  userInfo=getUserInfo(context, "USER_LOGIN_INFO");
        if (userInfo!=null&&!TextUtils.isEmpty(userInfo.userSign)){
            return userInfo.userSign;
        }else{
            return "";
        }
    }
    /*获取幼儿园icon*/
    public static String getGardenIcon(Context context) {
        String iconStr="";
        LoginResBean  userInfo=getLoginInfo(context, "USER_LOGIN_INFO");
        if (userInfo!=null&&userInfo.garden!=null){
            Gson gson =new Gson();

            // The garden's logo field holds a JSON array of FileReqBean. For a logo of
            // [{enclosure_path:"a.png"},{enclosure_path:"b.png"}] the method returns "a.png". A
            // null logo parses to null, and an empty array leaves the result as the empty string.
            List<FileReqBean> beans = gson.fromJson( userInfo.garden.logo, new TypeToken<List< FileReqBean >>(){}.getType());
            if (beans!=null&&beans.size()>0){
                iconStr = beans.get(0).enclosure_path;
            }

        }

        return iconStr;
    }


}
